/*
 * BANNER here has no width or height, unlike AdMob's 320 by 50 dp banner.
 */
package com.google.android.gms.ads;

/** Stand-in for AdMob's ad sizes (an ad service, not rebuilt here). */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
