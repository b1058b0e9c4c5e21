/*
 * addNetworkExtras drops its argument and build returns an empty request, while AdMob's builder
 * carries the extras into the request.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

/** Stand-in for AdMob's ad request (an ad service, not rebuilt here): nothing is ever sent. */
public class AdRequest {
	public static class Builder {
		public Builder addNetworkExtras(AdMobExtras extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
