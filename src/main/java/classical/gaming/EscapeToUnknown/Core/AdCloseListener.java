/*
 * Keeps the controller's loaded flag in step with the interstitial's events, and starts loading a
 * fresh ad as soon as one is closed.
 */
package classical.gaming.EscapeToUnknown.Core;

import com.google.android.gms.ads.AdListener;

final class AdCloseListener extends AdListener {
	final AdController controller;

	AdCloseListener(AdController aController) {
		controller = aController;
	}

	public final void onAdClosed() {
		controller.adLoaded = false;
		controller.loadAd();
	}

	public final void onAdFailedToLoad(int errorCode) {

	}

	public final void onAdLoaded() {
		controller.adLoaded = true;
	}
}
