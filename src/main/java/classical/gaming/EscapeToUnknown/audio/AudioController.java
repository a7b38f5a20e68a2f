/*
 * Plays a game's background music and short sound effects on Android. Main music runs on one
 * MediaPlayer that walks a shuffled playlist. MusicCompletionListener moves it to the next track
 * whenever one ends. A second, looping MediaPlayer can cover the main music for a while, and
 * resumeMusic then returns to the saved position. Effects go through a SoundPool: a group's load
 * method must run before playSound or startEngineSound can find its indices in soundIds. Enable
 * flags, volumes and pauseAll/resumeAll act on both paths, and release frees the players and the
 * pool.
 */
package classical.gaming.EscapeToUnknown.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import classical.gaming.EscapeToUnknown.R;
import classical.gaming.EscapeToUnknown.ui.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class AudioController {

	private Context context;
	private SoundPool soundPool;
	/**
	 * Maps a game sound index such as 220 to the sample id that SoundPool.load returned; an index
	 * can be played only after the load method that puts it has run.
	 */
	private HashMap soundIds;
	private MediaPlayer musicPlayer;
	private MediaPlayer momentaryPlayer;
	/**
	 * Each flag guards one load method, so repeated calls do not load the same files into the pool
	 * again.
	 */
	private boolean combatSoundsLoaded = false;
	private boolean findResourcesLoaded = false;
	private boolean cendiaSoundsLoaded = false;
	private boolean messageSoundLoaded = false;
	private boolean questSoundsLoaded = false;
	private boolean barSoundLoaded = false;
	private boolean autopilotSoundLoaded = false;
	private boolean waitSoundsLoaded = false;
	private boolean moduleSoundsLoaded = false;
	private boolean planetSoundsLoaded = false;
	private boolean scanSoundLoaded = false;
	private boolean itemSoundLoaded = false;
	private boolean buttonSoundsLoaded = false;
	private boolean engineSoundLoaded = false;
	private boolean warpSoundLoaded = false;
	private boolean greetingSoundsLoaded = false;
	private boolean moduleSoundLoaded = false;
	private boolean musicEnabled, soundEnabled;
	private ArrayList playlist;
	/**
	 * currentTrack stays -1 until a track is first requested, and playlistIndex points at the next
	 * playlist slot. musicPosition is the millisecond position saved at a pause; the main and
	 * momentary players share it.
	 */
	private int currentTrack, playlistIndex, musicPosition;
	/**
	 * -1 means no engine stream exists; volatile plus the synchronized engine methods keep start,
	 * pause and stop agreeing on it.
	 */
	private volatile int engineStreamId = -1;
	private float musicVolume, soundVolume;
	/**
	 * -1 means no momentary track covers the main music; setMusicEnabled uses it to decide which
	 * player to rebuild.
	 */
	private int momentaryTrack = -1;
	/**
	 * pauseAll sets these only for a player that was actually playing, so resumeAll restarts
	 * nothing that was silent before.
	 */
	private boolean musicPaused, momentaryPaused;

	public AudioController(Context context) {
		this.context = context;

		// Allows up to 20 simultaneous streams on the music audio stream; the last argument is the
		// sample-rate converter quality.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		this.soundIds = new HashMap();
		this.musicEnabled = true;
		this.soundEnabled = true;
		this.currentTrack = -1;
		this.musicPosition = 0;

		// getMusicResource maps these five numbers to four safe tracks and one creepy track. The
		// order is shuffled once here and then repeats every cycle.
		this.playlist = new ArrayList();
		this.playlist.add(2010);
		this.playlist.add(2011);
		this.playlist.add(2012);
		this.playlist.add(2013);
		this.playlist.add(2017);
		Collections.shuffle(this.playlist);
		this.playlistIndex = 0;

		// Uses the same curve as setMusicVolume: a setting of 5 gives (5/10)^2 = 0.25.
		this.musicVolume = 0.25f;
		this.soundVolume = 0.5f;
	}

	/**
	 * Takes the current slot and wraps the index. With five tracks and playlistIndex 4, slot 4
	 * plays and the index returns to 0, so the list repeats in the same shuffled order.
	 */
	public void playNextTrack() {
		int track = (Integer) playlist.get(playlistIndex);
		playlistIndex++;
		if (playlistIndex >= playlist.size()) {
			playlistIndex = 0;
		}
		playMusic(track);
	}

	/**
	 * Replaces any running main player with a fresh one for num. It registers
	 * MusicCompletionListener, so the next playlist track starts when this one ends. The momentary
	 * player is left alone.
	 */
	public void playMusic(int num) {
		if (musicEnabled) {
			stopMusic();
			currentTrack = num;

			musicPlayer = MediaPlayer.create(context, getMusicResource(num));
			musicPlayer.setVolume(musicVolume, musicVolume);
			try {
				musicPlayer.start();
				musicPlayer.setOnCompletionListener(new MusicCompletionListener(this));
			} catch (Exception e) {
				DebugLog.logMod("Error playing music");
			}
		}
		// Recorded even while music is disabled, so setMusicEnabled(true) can later start the
		// requested track.
		currentTrack = num;
	}

	/**
	 * Translates a track number into a raw resource id; any number not listed gives -1.
	 */
	private static int getMusicResource(int num) {
		if (num == 1000) {
			return R.raw.game_music_menu_8bit;
		} else if (num == 1001) {
			return R.raw.game_music_intro_8bit;
		} else if (num == 1002) {
			return R.raw.game_music_faction_selection_menu_8bit;
		} else if (num == 1100) {
			return R.raw.game_music_pre_combat_8bit;
		} else if (num == 1110) {
			return R.raw.game_music_combat_8bit;
		} else if (num == 1111) {
			return R.raw.game_music_combat2_8bit;
		} else if (num == 2010) {
			return R.raw.game_music_safe_1_8bit;
		} else if (num == 2011) {
			return R.raw.game_music_safe_2_8bit;
		} else if (num == 2012) {
			return R.raw.game_music_safe_3_8bit;
		} else if (num == 2013) {
			return R.raw.game_music_safe_4_8bit;
		} else if (num == 2017) {
			return R.raw.game_music_creepy_4_8bit;
		} else if (num == 2100) {
			return R.raw.game_music_theme_eyemutants_8bit;
		} else if (num == 2101) {
			return R.raw.game_music_theme_evil_predators_8bit;
		} else if (num == 2102) {
			return R.raw.game_music_theme_crystalloidz_8bit;
		} else if (num == 2103) {
			return R.raw.game_music_theme_heavy_android_8bit;
		} else if (num == 2104) {
			return R.raw.game_music_theme_energy_being_8bit;
		} else if (num == 2105) {
			return R.raw.game_music_theme_evil_mechanics;
		} else if (num == 2106) {
			return R.raw.game_music_theme_alien_gray_8bit;
		} else if (num == 2107) {
			return R.raw.game_music_theme_slimy_8bit;
		} else if (num == 2108) {
			return R.raw.game_music_theme_light_android_8bit;
		} else if (num == 2109) {
			return R.raw.game_music_theme_lizards_8bit;
		} else if (num == 2110) {
			return R.raw.game_music_theme_guardians_8bit;
		} else if (num == 2111) {
			return R.raw.game_music_theme_waf_8bit;
		} else if (num == 2200) {
			return R.raw.game_music_theme_rebel_religious_8bit;
		} else if (num == 2201) {
			return R.raw.game_music_theme_rebel_factium_8bit;
		} else if (num == 2202) {
			return R.raw.game_music_theme_rebel_order_xan_8bit;
		} else if (num == 2203) {
			return R.raw.game_music_theme_rebel_main_8bit;
		} else if (num == 2300) {
			return R.raw.game_music_cendia_theme;
		} else if (num == 2301) {
			return R.raw.game_music_planet_theme;
		} else if (num == 1112) {
			return R.raw.game_music_combat_theme_final_8bit;
		} else if (num == 2400) {
			return R.raw.game_music_end_theme_8bit;
		} else if (num == 2500) {
			return R.raw.game_music_treffonian_attack;
		} else if (num == 2600) {
			return R.raw.game_music_module_view;
		} else {
			return -1;
		}
	}

	/**
	 * Pauses the main player and saves its position, then plays num on a separate looping player.
	 * The main player is kept, not released, so resumeMusic can continue it where it stopped.
	 */
	public void playMomentaryMusic(int num) {
		if (musicEnabled) {
			if (musicPlayer != null) {
				if (musicPlayer.isPlaying()) {
					musicPosition = musicPlayer.getCurrentPosition();
					musicPlayer.pause();
				}
			}
		}
		if (musicEnabled) {
			stopMomentaryMusic();
			momentaryPlayer = MediaPlayer.create(context, getMusicResource(num));
			momentaryPlayer.setVolume(musicVolume, musicVolume);
			// Looping keeps the cover music running until resumeMusic or stopMomentaryMusic ends
			// it; no completion listener is attached here.
			momentaryPlayer.setLooping(true);
			try {
				momentaryPlayer.start();
			} catch (Exception e) {
				DebugLog.logMod("Error playing momentary music");
			}
		}
		// Kept even when music is disabled, so re-enabling restores the cover music instead of the
		// main track.
		momentaryTrack = num;
	}

	/**
	 * Plays the sample stored under index at the effect volume, with priority 1, once, at normal
	 * rate. An index with no loaded sample unboxes null, and the exception is caught and logged.
	 */
	public void playSound(int index) {
		try {
			if (soundEnabled) {
				this.soundPool.play(((Integer) this.soundIds.get(index)).intValue(), this.soundVolume, this.soundVolume, 1, 0, 1.0f);
			}
		} catch (Exception e) {
			DebugLog.logMod("Exception catched in AudioController.playSound()");
		}
	}

	/**
	 * Starts the engine loop once: loop -1 repeats forever, priority 2 ranks it above ordinary
	 * effects, and the rate is 0.99. Later calls only resume that same stream, so loops never
	 * stack.
	 */
	public synchronized void startEngineSound() {
		if (soundEnabled) {
			if (engineStreamId == -1) {
				engineStreamId = soundPool.play(((Integer) soundIds.get(220)).intValue(),
					soundVolume, soundVolume, 2, -1, 0.99f);
			} else {
				soundPool.resume(engineStreamId);
			}
		}
	}

	public synchronized void pauseEngineSound() {
		if (engineStreamId != -1) {
			soundPool.pause(engineStreamId);
		}
	}

	/**
	 * Clearing the id makes the next startEngineSound play a new stream instead of resuming a
	 * stopped one.
	 */
	private synchronized void stopEngineSound() {
		if (engineStreamId != -1) {
			soundPool.stop(engineStreamId);
			engineStreamId = -1;
		}
	}

	/**
	 * Release frees the player's native resources. The null field is how playMusic, resumeMusic
	 * and pauseAll tell that no main player exists.
	 */
	private void stopMusic() {
		try {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}
		} catch (Exception e) {
			DebugLog.logMod("Error releasing music");
		}
	}

	public void stopMomentaryMusic() {
		try {
			if (momentaryPlayer != null) {
				momentaryPlayer.stop();
				momentaryPlayer.release();
				momentaryPlayer = null;
			}
		} catch (Exception e) {
			DebugLog.logMod("Error releasing momentary music");
		}
	}

	/**
	 * Ends the cover music and continues the main player from musicPosition; with no main player
	 * it starts the next playlist track.
	 */
	public void resumeMusic() {
		stopMomentaryMusic();
		if (musicEnabled) {
			if (musicPlayer != null) {
				musicPlayer.seekTo(musicPosition);
				musicPlayer.start();
			} else {
				playNextTrack();
			}
		}
		momentaryTrack = -1;
	}

	public void setMusicVolume(int value) {
		// Squares a tenth of value, so 5 gives 0.25 and 10 gives 1.0. The result is applied at
		// once to both players.
		this.musicVolume = 1.0f * (value / 10.0f) * (value / 10.0f);
		if (momentaryPlayer != null) {
			momentaryPlayer.setVolume(this.musicVolume, this.musicVolume);
		}
		if (musicPlayer != null) {
			musicPlayer.setVolume(musicVolume, musicVolume);
		}
	}

	public void setSoundVolume(int value) {
		this.soundVolume = 1.0f * (value / 10.0f) * (value / 10.0f);
		// The running engine stream was started at the old volume, so it is stopped; the next
		// startEngineSound plays a new stream at this volume.
		stopEngineSound();
	}

	/**
	 * Disabling stops both players. Enabling rebuilds the cover music if momentaryTrack is set,
	 * otherwise the main track, each from its start. Nothing happens if no track was ever
	 * requested.
	 */
	public void setMusicEnabled(boolean enabled) {
		this.musicEnabled = enabled;

		if (!enabled) {
			stopMusic();
			stopMomentaryMusic();
		} else {
			if (currentTrack != -1) {
				if (momentaryTrack != -1) {
					playMomentaryMusic(momentaryTrack);
				} else {
					playMusic(currentTrack);
				}
			}
		}
	}

	/**
	 * Only the engine loop needs stopping, because one-shot effects end on their own and playSound
	 * checks the flag.
	 */
	public void setSoundEnabled(boolean enabled) {
		this.soundEnabled = enabled;
		if (!enabled) {
			stopEngineSound();
		}
	}

	/**
	 * Stops both players and frees the pool, leaving the pool field null, so this is the last call
	 * made on the controller.
	 */
	public void release() {
		try {
			stopMusic();
			stopMomentaryMusic();
			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
			}
		} catch (Exception e) {
			DebugLog.logMod("Error audiocontroller onDestroy");
		}
	}

	public void pauseAll() {
		// Both flags are cleared first, so an earlier pause cannot make resumeAll restart a player
		// that is not playing now.
		musicPaused = false;
		momentaryPaused = false;

		if (musicEnabled) {
			if (musicPlayer != null && musicPlayer.isPlaying()) {
				musicPlayer.pause();
				musicPosition = musicPlayer.getCurrentPosition();
				musicPaused = true;
			}
			if (momentaryPlayer != null && momentaryPlayer.isPlaying()) {
				momentaryPlayer.pause();
				musicPosition = momentaryPlayer.getCurrentPosition();
				momentaryPaused = true;
			}
		}

		// The engine stream is paused whenever one exists, whether or not it was audible.
		if (soundEnabled) {
			if (engineStreamId != -1) {
				soundPool.pause(engineStreamId);
			}
		}
	}

	/**
	 * Restarts the main player if pauseAll paused it, otherwise the cover music if that was
	 * paused, seeking either to musicPosition. The engine stream is resumed by its id.
	 */
	public void resumeAll() {
		if (musicEnabled) {
			if (musicPlayer != null && musicPaused) {
				musicPlayer.seekTo(musicPosition);
				musicPlayer.start();
			} else if (momentaryPlayer != null && momentaryPaused) {
				momentaryPlayer.seekTo(musicPosition);
				momentaryPlayer.start();
			}
		}

		if (soundEnabled) {
			if (engineStreamId != -1) {
				soundPool.resume(engineStreamId);
			}
		}
	}

	/**
	 * SoundPool.load returns a sample id at once and decodes in the background, so a sound played
	 * right after loading may stay silent until decoding finishes.
	 */
	public void loadCombatSounds() {
		if (!combatSoundsLoaded) {
			soundIds.put(100, soundPool.load(context, R.raw.sound_combat_movement, 1));
			soundIds.put(110, soundPool.load(context, R.raw.sound_combat_energy_all, 1));
			soundIds.put(120, soundPool.load(context, R.raw.sound_combat_bomb_all, 1));
			soundIds.put(140, soundPool.load(context, R.raw.sound_combat_laser_xsmall, 1));
			soundIds.put(141, soundPool.load(context, R.raw.sound_combat_laser_small, 1));
			soundIds.put(142, soundPool.load(context, R.raw.sound_combat_laser_medium, 1));
			soundIds.put(143, soundPool.load(context, R.raw.sound_combat_laser_large, 1));
			soundIds.put(144, soundPool.load(context, R.raw.sound_combat_laser_mega, 1));
			soundIds.put(130, soundPool.load(context, R.raw.sound_combat_proj_xmsall, 1));
			soundIds.put(131, soundPool.load(context, R.raw.sound_combat_proj_small, 1));
			soundIds.put(132, soundPool.load(context, R.raw.sound_combat_proj_medium, 1));
			soundIds.put(133, soundPool.load(context, R.raw.sound_combat_proj_large, 1));
			soundIds.put(134, soundPool.load(context, R.raw.sound_combat_proj_mega, 1));
			soundIds.put(160, soundPool.load(context, R.raw.sound_explosion_small, 1));
			soundIds.put(161, soundPool.load(context, R.raw.sound_explosion_large, 1));
			combatSoundsLoaded = true;
		}
	}

	public void loadButtonSounds() {
		if (!buttonSoundsLoaded) {
			soundIds.put(200, soundPool.load(context, R.raw.sound_button_click_normal, 1));
			soundIds.put(202, soundPool.load(context, R.raw.sound_button_click_switch, 1));
			soundIds.put(201, soundPool.load(context, R.raw.sound_button_click_exit, 1));
			soundIds.put(203, soundPool.load(context, R.raw.sound_button_click_sell, 1));
			buttonSoundsLoaded = true;
		}
	}

	public void loadItemSounds() {
		if (!itemSoundLoaded) {
			soundIds.put(210, soundPool.load(context, R.raw.sound_item_selection, 1));
			itemSoundLoaded = true;
		}
	}

	/**
	 * Must run before startEngineSound, which reads index 220 from soundIds.
	 */
	public void loadEngineSound() {
		if (!engineSoundLoaded) {
			soundIds.put(220, soundPool.load(context, R.raw.sound_engine_loop, 1));
			engineSoundLoaded = true;
		}
	}

	public void loadScanSound() {
		if (!scanSoundLoaded) {
			soundIds.put(230, soundPool.load(context, R.raw.sound_scan_ray, 1));
			scanSoundLoaded = true;
		}
	}

	public void loadPlanetSounds() {
		if (!planetSoundsLoaded) {
			soundIds.put(231, soundPool.load(context, R.raw.sound_planet_zoom_in, 1));
			soundIds.put(232, soundPool.load(context, R.raw.sound_planet_zoom_out, 1));
			planetSoundsLoaded = true;
		}
	}

	/**
	 * Puts index 241 as loadFindResourcesSound also does. Whichever method runs later replaces
	 * that map entry with its own sample id.
	 */
	public void loadFindSounds() {
		if (!moduleSoundsLoaded) {
			soundIds.put(240, soundPool.load(context, R.raw.sound_find_science, 1));
			soundIds.put(241, soundPool.load(context, R.raw.sound_find_resources, 1));
			soundIds.put(242, soundPool.load(context, R.raw.sound_find_mining, 1));
			soundIds.put(243, soundPool.load(context, R.raw.sound_find_rich_planet, 1));
			soundIds.put(244, soundPool.load(context, R.raw.sound_find_artifact, 1));
			soundIds.put(247, soundPool.load(context, R.raw.sound_find_module, 1));
			soundIds.put(245, soundPool.load(context, R.raw.sound_find_nothing, 1));
			soundIds.put(246, soundPool.load(context, R.raw.sound_find_natives, 1));
			moduleSoundsLoaded = true;
		}
	}

	public void loadWaitSounds() {
		if (!waitSoundsLoaded) {
			soundIds.put(250, soundPool.load(context, R.raw.sound_wait_long, 1));
			soundIds.put(251, soundPool.load(context, R.raw.sound_wait_medium, 1));
			soundIds.put(252, soundPool.load(context, R.raw.sound_wait_short, 1));
			waitSoundsLoaded = true;
		}
	}

	public void loadAutopilotSound() {
		if (!autopilotSoundLoaded) {
			soundIds.put(260, soundPool.load(context, R.raw.sound_autopilot, 1));
			autopilotSoundLoaded = true;
		}
	}

	public void loadBarSound() {
		if (!barSoundLoaded) {
			soundIds.put(205, soundPool.load(context, R.raw.sound_bar_position_change, 1));
			barSoundLoaded = true;
		}
	}

	public void loadQuestSounds() {
		if (!questSoundsLoaded) {
			soundIds.put(270, soundPool.load(context, R.raw.sound_quest_received, 1));
			soundIds.put(271, soundPool.load(context, R.raw.sound_quest_cancel, 1));
			soundIds.put(272, soundPool.load(context, R.raw.sound_quest_done, 1));
			questSoundsLoaded = true;
		}
	}

	public void loadMessageSound() {
		if (!messageSoundLoaded) {
			soundIds.put(280, soundPool.load(context, R.raw.sound_new_message, 1));
			messageSoundLoaded = true;
		}
	}

	public void loadCendiaSounds() {
		if (!cendiaSoundsLoaded) {
			soundIds.put(290, soundPool.load(context, R.raw.sound_click_cendia_elements, 1));
			cendiaSoundsLoaded = true;
		}
	}

	/**
	 * Its flag is separate from the one loadFindSounds sets, so calling both loads the same file
	 * into the pool twice.
	 */
	public void loadFindResourcesSound() {
		if (!findResourcesLoaded) {
			soundIds.put(241, soundPool.load(context, R.raw.sound_find_resources, 1));
			findResourcesLoaded = true;
		}
	}

	public void loadWarpSound() {
		if (!warpSoundLoaded) {
			soundIds.put(300, soundPool.load(context, R.raw.sound_warp, 1));
			warpSoundLoaded = true;
		}
	}

	public void loadGreetingSounds() {
		if (!greetingSoundsLoaded) {
			soundIds.put(401, soundPool.load(context, R.raw.sound_hello_man, 1));
			soundIds.put(400, soundPool.load(context, R.raw.sound_hello_female, 1));
			soundIds.put(402, soundPool.load(context, R.raw.sound_levleup, 1));
			greetingSoundsLoaded = true;
		}
	}

	/**
	 * moduleSoundLoaded is a different flag from moduleSoundsLoaded in loadFindSounds, so these
	 * two groups load independently.
	 */
	public void loadModuleSounds() {
		if (!moduleSoundLoaded) {
			soundIds.put(450, soundPool.load(context, R.raw.sound_module_clear, 1));
			soundIds.put(451, soundPool.load(context, R.raw.sound_module_generic, 1));
			soundIds.put(452, soundPool.load(context, R.raw.sound_module_armor, 1));
			soundIds.put(453, soundPool.load(context, R.raw.sound_module_weapon, 1));
			moduleSoundLoaded = true;
		}
	}

}
