// Stand-in for the Google Mobile Ads library, which cannot be had here: loadAd reports onAdLoaded
// afterwards on the main thread, and show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	/**
	 * The context is ignored.
	 */
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Unlike the library, loading needs no network and never fails: the posted task marks the
		// ad loaded and calls onAdLoaded once the main looper runs it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// Instead of displaying a full-screen ad, show only logs the unit id under the
		// InterstitialAd tag, which MenuTest counts.
		Log.i("InterstitialAd", "shown: " + adUnitId);
	}
}
