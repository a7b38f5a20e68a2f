/*
 * Each method writes to the Android log under its own fixed tag, but only while its category flag
 * is set. logException and logErrorInfo check errorEnabled, and every other method checks
 * infoEnabled. The flags are private and this class has no setters, so they change only by editing
 * their initial values.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.util.Log;

public final class DebugLog {
	
	private static boolean infoEnabled = false;
	private static boolean errorEnabled = false;
	private static boolean traceEnabled = false;
	
	public static void logException(Exception e) {
		if (errorEnabled) {
			Log.e("ETUE", "exception", e);
		}
	}

	public static void logInfo(String message) {
		if (infoEnabled) {
			Log.i("ETUS", message);
		}
	}
	

	public static void logBattle(String message) {
		if (infoEnabled) {
			Log.i("ETUBM", message);
		}
	}
	
	/**
	 * Uses the same ETUE tag as logException but writes at info level, gated by errorEnabled
	 * rather than infoEnabled.
	 */
	public static void logErrorInfo(String message) {
		if (errorEnabled) {
			Log.i("ETUE", message);
		}
	}
	
	public static void logMod(String message) {
		if (infoEnabled) {
			Log.i("ETUMOD", message);
		}
	}
	
	public static void logCombat(String message) {
		if (infoEnabled) {
			Log.i("ETUCOMBAT", message);
		}
	}
	public static void logSolar(String message) {
		if (infoEnabled) {
			Log.i("ETUSOLAR", message);
		}
	}
	public static void logSave(String message) {
		if (infoEnabled) {
			Log.i("ETUSAVE", message);
		}
	}
	public static void logArf(String message) {
		if (infoEnabled) {
			Log.i("ETUARF", message);
		}
	}

}
