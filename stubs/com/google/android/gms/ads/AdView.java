/*
 * setAdUnitId and setAdSize keep nothing, unlike AdMob's view, which needs both set before loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for AdMob's banner view (an ad service, not rebuilt here): it shows nothing and loads no ad. */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
