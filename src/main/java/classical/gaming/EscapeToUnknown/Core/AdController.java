/*
 * Schedules interstitial ads. The constructor attaches the close listener and sets the first
 * allowed show time. Loading and showing are posted to the UI thread, and isAdReady requires both
 * a loaded ad and that the wait has passed.
 */
package classical.gaming.EscapeToUnknown.Core;

import com.google.android.gms.ads.InterstitialAd;

public final class AdController {
	private EscapeToUnknownActivity activity;
	InterstitialAd interstitialAd;
	int intervalMinutes = 20;
	long nextAdTime;
	int showCount;
	boolean adLoaded = false;

	public AdController(EscapeToUnknownActivity anActivity) {
		activity = anActivity;
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.setAdListener(new AdCloseListener(AdController.this));
		// The first ad waits half an interval: with 20 minutes, 60000 * 20 / 2 = 600000 ms, which
		// is ten minutes after construction.
		nextAdTime = System.currentTimeMillis() + (60000 * intervalMinutes)/2;
		showCount = 0;
	}

	public final void loadAd() {
		activity.runOnUiThread(new AdLoader(AdController.this));
	}

	public final boolean isAdReady() {
		return adLoaded && (System.currentTimeMillis() >= nextAdTime);
	}

	public final void showAd() {
		activity.runOnUiThread(new AdShower(AdController.this));
	}
}
