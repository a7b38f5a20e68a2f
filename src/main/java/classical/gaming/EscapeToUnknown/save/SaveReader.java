/*
 * Loads one save slot file, reads it whole and splits it on SaveSlots.SEPARATOR into sections
 * exposed by index getters. Getters 0 to 16 read unchecked. Getters 17 to 21 return null, or 0 for
 * the int, when the file has fewer sections. If the file is missing or reading fails, fields stays
 * null and every getter throws NullPointerException.
 */
package classical.gaming.EscapeToUnknown.save;

import android.content.Context;

import classical.gaming.EscapeToUnknown.ui.DebugLog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public final class SaveReader {
	private Context context;
	private String fields[];

	public SaveReader(Context mcontext, int i) {
		context = mcontext;
		String filename = null;
		// A slot other than the three known codes leaves filename null, and new File then throws
		// NullPointerException outside the try.
		if (i == SaveSlots.SLOT_SAVE)
			filename = "etusave.svg";
		else if (i == SaveSlots.SLOT_AUTO)
			filename = "etuautos.svg";
		else if (i == SaveSlots.SLOT_PAUSE)
			filename = "etusonpaus.svg";
		File file = new File(context.getFilesDir(), filename);
		if (file.exists()) {
			try {
				// Resets the shared time that SaveWriter.getLastSaveTime returns, so a load counts
				// as the latest save.
				SaveWriter.markSaveTime();
				DataInputStream datainputstream = new DataInputStream(new FileInputStream(file));
				// The buffer is sized to the whole file, so readFully fills it exactly.
				byte bytes[] = new byte[(int) file.length()];
				datainputstream.readFully(bytes);
				// String.split drops trailing empty sections. For example, "a#CLCS100#b" yields
				// ["a", "b"].
				fields = (new String(bytes)).split(SaveSlots.SEPARATOR);
				datainputstream.close();
			} catch (Exception exception) {
				DebugLog.logErrorInfo("Error reading from save game...");
				DebugLog.logException(exception);
			}
		} else {
			DebugLog.logErrorInfo("ERROR SAVE FILE NOT FOUND");
		}
	}

	public final String getField0() {
		return fields[0];
	}

	public final String getField1() {
		return fields[1];
	}

	public final String getField2() {
		return fields[2];
	}

	public final String getField3() {
		return fields[3];
	}

	public final String getField4() {
		return fields[4];
	}

	public final String getField5() {
		return fields[5];
	}

	public final String getField6() {
		return fields[6];
	}

	public final String getField7() {
		return fields[7];
	}

	public final String getField8() {
		return fields[8];
	}

	public final String getField9() {
		return fields[9];
	}

	public final String getField10() {
		return fields[10];
	}

	public final String getField11() {
		return fields[11];
	}

	public final String getField12() {
		return fields[12];
	}

	public final String getField13() {
		return fields[13];
	}

	public final String getField14() {
		return fields[14];
	}

	public final String getField15() {
		return fields[15];
	}

	public final String getField16() {
		return fields[16];
	}

	public final String getField17() {
		// The length checks let files with fewer than 22 sections still load.
		return fields.length >= 18 ? fields[17] : null;
	}

	public final String getField18() {
		return fields.length >= 19 ? fields[18] : null;
	}

	public final int getField19() {
		// Section 19 holds the version code written by SaveWriter. A non-numeric value throws
		// NumberFormatException.
		return fields.length >= 20 ? (new Integer(fields[19])).intValue() : 0;
	}

	public final String getField20() {
		return fields.length >= 21 ? fields[20] : null;
	}

	public final String getField21() {
		return fields.length >= 22 ? fields[21] : null;
	}

}
