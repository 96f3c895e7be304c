// Stand-in for the Google Mobile Ads library, which cannot be had here: load callbacks.
package com.google.android.gms.ads;

/**
 * Unlike the library's AdListener, this has only onAdLoaded, with no onAdClosed or
 * onAdFailedToLoad.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
