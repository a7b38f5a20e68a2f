/*
 * Serializes the game state into sections joined by SaveSlots.SEPARATOR and writes them to one of
 * three slot files. It also reports which files exist, when they changed, and whether the regular
 * save or the autosave is newer. save needs the constructor that takes a GameState, while the file
 * queries need only the context. lastSaveTime is static and is shared with SaveReader.
 */
package classical.gaming.EscapeToUnknown.save;

import android.content.Context;
import android.content.pm.PackageManager;

import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.ui.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

public final class SaveWriter {
	private Context context;
	private GameState state;
	/**
	 * Set by autosaves and by SaveReader loads. Regular and pause saves leave it unchanged.
	 */
	public static long lastSaveTime = 0;

	public SaveWriter(Context context) {
		this.context = context;
	}

	public SaveWriter(Context mcontext, byte b) {
		context = mcontext;
	}

	public SaveWriter(GameState mstate, Context mcontext) {
		state = mstate;
		context = mcontext;
	}

	public static void markSaveTime() {
		lastSaveTime = System.currentTimeMillis();
	}

	public static long getLastSaveTime() {
		return lastSaveTime;
	}

	/**
	 * The order of these sections fixes the indices that SaveReader's getters read back, so both
	 * must change together.
	 */
	public final void save(int slot) {
		ArrayList containerCode = new ArrayList();
		containerCode.add(state.getCharacterStats().serialize());
		containerCode.add(state.getNavigation().serialize());
		containerCode.add(state.getStarMap().serialize());
		containerCode.add(state.getQuestLog().serialize());
		containerCode.add(state.getStatsFactory().serialize());
		containerCode.add(state.getTrade().serialize());
		containerCode.add(state.getLeaders().serialize());
		containerCode.add(state.getEventTracker().toSaveString());
		containerCode.add(state.getLootManager().serialize());
		containerCode.add(state.getResearch().toSaveString());
		containerCode.add(state.getFactions().serialize());
		containerCode.add(state.getOptionsString());
		containerCode.add(state.getModuleFactory().getSaveString());
		containerCode.add(state.getQuestController().serialize());
		containerCode.add(state.getClock().serialize());
		containerCode.add(state.getMessageLog().serialize());
		containerCode.add(state.getModuleCatalog().toSaveString());
		containerCode.add(state.getTracker().serialize());
		containerCode.add(state.getAttackManager().serialize());
		try {
			// Becomes section 19, which SaveReader.getField19 parses as an int.
			containerCode.add("" + context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException nameNotFoundException) {
			nameNotFoundException.printStackTrace();
		}
		// Section 20 is kept for the journal, which no class of the game keeps.
		containerCode.add(SaveSlots.EMPTY_TEXT);
		containerCode.add(state.getTutorial().serialize());
		try {
			String filename = null;
			// An unknown slot leaves filename null, and new File throws. The catch below logs it,
			// no file is written and no success message appears.
			if (slot == SaveSlots.SLOT_SAVE)
				filename = "etusave.svg";
			else if (slot == SaveSlots.SLOT_PAUSE)
				filename = "etusonpaus.svg";
			else if (slot == SaveSlots.SLOT_AUTO) {
				lastSaveTime = System.currentTimeMillis();
				filename = "etuautos.svg";
			}
			File file = new File(context.getFilesDir(), filename);
			if (file.exists()) {
				// write to a temporary file first, then replace the existing save
				File tempFile = new File(context.getFilesDir(), "tmpetusave.svg");
				tempFile.createNewFile();
				FileOutputStream fileoutputstream = new FileOutputStream(tempFile);
				// The separator goes only between sections, so 22 sections produce 21 separators
				// and no trailing one.
				for (int index = 0; index < containerCode.size(); index++) {
					fileoutputstream.write(((String) containerCode.get(index)).getBytes());
					if (index + 1 < containerCode.size())
						fileoutputstream.write(SaveSlots.SEPARATOR.getBytes());
				}

				fileoutputstream.close();
				// The old file is removed before the rename so the temporary file can take its
				// name.
				file.delete();
				tempFile.renameTo(new File(context.getFilesDir(), filename));
			} else {
				file.createNewFile();
				FileOutputStream newFileStream = new FileOutputStream(file);
				for (int token = 0; token < containerCode.size(); token++) {
					newFileStream.write(((String) containerCode.get(token)).getBytes());
					if (token + 1 < containerCode.size())
						newFileStream.write(SaveSlots.SEPARATOR.getBytes());
				}

				newFileStream.close();
			}
			// Runs only after the stream has closed without an exception.
			state.showMessage("Game saved successfully!", TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_SHORT, false);
			state.onGameSaved();
		} catch (Exception exception) {
			DebugLog.logErrorInfo("Error creating file");
			DebugLog.logException(exception);
		}
	}

	public final boolean hasSave() {
		return (new File(context.getFilesDir(), "etusave.svg")).exists();
	}

	public final boolean hasAutosave() {
		return (new File(context.getFilesDir(), "etuautos.svg")).exists();
	}

	public final boolean hasPausedSave() {
		return (new File(context.getFilesDir(), "etusonpaus.svg")).exists();
	}

	/**
	 * The pause slot holds a game only until it has been resumed or left; then it is removed so the
	 * next start opens the title screen.
	 */
	public final void deletePausedSave() {
		new File(context.getFilesDir(), "etusonpaus.svg").delete();
	}

	/**
	 * File.lastModified returns 0 for a missing file, which gives a date at the epoch.
	 */
	public final Date getSaveDate() {
		File file = new File(context.getFilesDir(), "etusave.svg");
		return new Date(file.lastModified());
	}

	public final Date getAutosaveDate() {
		File file = new File(context.getFilesDir(), "etuautos.svg");
		return new Date(file.lastModified());
	}

	/**
	 * If only one of the regular save and the autosave exists, that one is chosen. Otherwise their
	 * dates are compared.
	 */
	public final int getLatestSlot() {
		int slot;
		if (hasSave() && !hasAutosave())
			slot = SaveSlots.SLOT_SAVE;
		else if (hasAutosave() && !hasSave())
			slot = SaveSlots.SLOT_AUTO;
		else {
			long dateSave = getSaveDate().getTime();
			long dateAuto = getAutosaveDate().getTime();
			// Ties go to SLOT_SAVE, and so does the case where neither file exists, since both
			// times are then 0.
			if (dateAuto > dateSave)
				slot = SaveSlots.SLOT_AUTO;
			else
				slot = SaveSlots.SLOT_SAVE;
		}
		return slot;
	}
}
