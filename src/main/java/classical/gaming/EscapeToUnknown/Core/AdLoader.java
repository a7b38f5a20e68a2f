/*
 * Builds an ad request that marks the emulator as a test device and starts loading the
 * controller's interstitial; AdController.loadAd posts it to the UI thread.
 */
package classical.gaming.EscapeToUnknown.Core;

import com.google.android.gms.ads.AdRequest;

final class AdLoader implements Runnable {
	final AdController controller;

	AdLoader(AdController aController) {
		controller = aController;
	}

	public final void run() {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		AdRequest adRequest = adRequestBuilder.build();
		controller.interstitialAd.loadAd(adRequest);
	}
}
