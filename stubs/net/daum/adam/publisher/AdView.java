/*
 * Only the constructor does anything; every setter and destroy is empty, unlike AdAm's view, which
 * reports loads, failures and clicks to these listeners.
 */
package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import net.daum.adam.publisher.impl.AdError;

/**
 * Stand-in for AdAm's banner view (an ad service, not rebuilt here): layout/main inflates it, and
 * it shows nothing, loads no ad and calls none of its listeners.
 */
public class AdView extends RelativeLayout {
	public enum AnimationType { FLIP_HORIZONTAL }

	public interface OnAdClickedListener { void OnAdClicked(); }

	public interface OnAdFailedListener { void OnAdFailed(AdError error, String msg); }

	public interface OnAdLoadedListener { void OnAdLoaded(); }

	public interface OnAdWillLoadListener { void OnAdWillLoad(String url); }

	public interface OnAdClosedListener { void OnAdClosed(); }

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAdClickedListener(OnAdClickedListener listener) {
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
	}

	public void setOnAdClosedListener(OnAdClosedListener listener) {
	}

	public void setAdCache(boolean cache) {
	}

	public void setAnimationType(AnimationType type) {
	}

	public void destroy() {
	}
}
