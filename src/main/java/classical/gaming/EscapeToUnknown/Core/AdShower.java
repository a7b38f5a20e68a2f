/*
 * Shows the interstitial only if it has loaded, first pushing the next allowed show a full
 * interval ahead and counting the show.
 */
package classical.gaming.EscapeToUnknown.Core;

final class AdShower implements Runnable {
	final AdController controller;

	AdShower(AdController aController) {
		controller = aController;
	}

	public final void run() {
		if (controller.interstitialAd.isLoaded()) { 
			controller.nextAdTime = System.currentTimeMillis() + (60000 * controller.intervalMinutes);
			++controller.showCount;
			controller.interstitialAd.show();
		}
	}
}
