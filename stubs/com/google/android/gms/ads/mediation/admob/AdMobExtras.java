/*
 * The bundle is not kept, unlike AdMob's class, which holds it for the request.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

/** Stand-in for AdMob's network extras (an ad service, not rebuilt here). */
public class AdMobExtras {
	public AdMobExtras(Bundle extras) {
	}
}
