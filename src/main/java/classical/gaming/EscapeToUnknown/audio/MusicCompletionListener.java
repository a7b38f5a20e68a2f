/*
 * Connects MediaPlayer's end-of-track callback to AudioController, starting the next playlist
 * track whenever the main music player finishes.
 */
package classical.gaming.EscapeToUnknown.audio;

import android.media.MediaPlayer;

final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioController audioController;

	MusicCompletionListener(AudioController audioController) {
		this.audioController = audioController;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		audioController.playNextTrack();
	}
}
