/*
 * Hosts the game. The first resume or configuration change that finds a landscape display builds
 * the call listener, ad controller, game view and the update and draw threads, and does so only
 * once. Touches are forwarded to the view, and the update thread checks the paused flag on every
 * frame. An ordinary pause stops the view and its music, while leaving the task or calling
 * finishGame stops both threads and releases the view's assets. Messages appear as modal dialogs
 * posted to the UI thread.
 */
package classical.gaming.EscapeToUnknown.Core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.util.List;

import classical.gaming.EscapeToUnknown.view.GameView;

public class EscapeToUnknownActivity extends Activity {

    private AnimationThread animationThread;
    private DrawThread drawThread;

    private boolean paused;
    private boolean finishing = false;
    private boolean gameStarted = false;

    private int screenWidth;
    private int screenHeight;

    private CallStateListener callListener;

    private AdController adController;

    GameView gameView;

    /**
     * Does nothing unless height is less than width, so a portrait start waits for a later resume
     * or configuration change. The first landscape call builds everything, and later calls only
     * resume the music.
     */
    private void setupGameView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (screenHeight < screenWidth) {
            if (!gameStarted) {
                callListener = new CallStateListener(this);
                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                if (telephonyManager != null) {
                    telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
                }

                // The ad controller is created before the view because the view receives it, and
                // before loadAd starts the first request.
                adController = new AdController(EscapeToUnknownActivity.this);

                gameView = new GameView(getApplicationContext(), this, adController, screenHeight, screenWidth);
                gameView.setOnTouchListener(new TouchForwarder(EscapeToUnknownActivity.this));
                adController.loadAd();

                gameView.setZOrderOnTop(true);
                setContentView(gameView);

                // Both threads start after setContentView. gameStarted is set only once they are
                // running, so later calls take the resume-music branch instead of building a
                // second set.
                animationThread = new AnimationThread(this, gameView);
                animationThread.setRunning(true);
                animationThread.start();

                drawThread = new DrawThread(gameView);
                drawThread.setRunning(true);
                drawThread.start();

                gameStarted = true;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                gameView.resumeMusic();
            }
            paused = false;
        }
    }

    /**
     * Clears the thread flags so each loop exits after its current pass, drops the references
     * without joining, then frees the view's assets. A second call does nothing, because every
     * step checks for null first.
     */
    private void releaseResources() {
        if (animationThread != null) {
            try {
                animationThread.setRunning(false);
                animationThread = null;
            } catch (Exception e) {
                Log.i("ETUERROR", "Error destroying mAnimationThread onDestroy()");
            }
        }
        if (drawThread != null) {
            try {
                drawThread.setRunning(false);
                drawThread = null;
            } catch (Exception e) {
                Log.i("ETUERROR", "Error destroying mDrawThread onDestroy()");
            }
        }
        if (gameView != null) {
            gameView.releaseAssets();
            gameView = null;
        }
    }

    /**
     * Stops both loops by clearing their running flags; the threads end after their current frame.
     */
    public final void stopGameLoop() {
        if (animationThread != null) {
            animationThread.setRunning(false);
        }
        if (drawThread != null) {
            drawThread.setRunning(false);
        }
    }

    public final void finishGame() {
        // Set before the release so that the rest of onPause skips pausing a view that has just
        // been released.
        finishing = true;
        releaseResources();
        finish();
    }

    public final void showMessage(String title, String message) {
        runOnUiThread(new MessageDialog(EscapeToUnknownActivity.this, title, message));
    }

    @Override
    public void onBackPressed() {
        if (gameView != null) {
            gameView.showExitDialog();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Builds the view only before the game has started, for example when the device rotates
        // into landscape after a portrait start.
        if (!gameStarted) {
            setupGameView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Treats the pause as leaving the app when the top task's activity belongs to another
        // package; in that case it pauses and then finishes the game.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        boolean killed = !taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(getPackageName());
        if (killed) {
            if (gameView != null) {
                paused = true;
                gameView.onPause();
                gameView.pauseMusic();
            }
            finishGame();
        }

        // An ordinary pause, such as the screen turning off, keeps both threads alive; the paused
        // flag makes the update loop skip updates while drawing goes on.
        if (!finishing && gameView != null) {
            paused = true;
            gameView.onPause();
            gameView.pauseMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupGameView();
        // Cleared here as well, because setupGameView leaves the paused flag untouched while the
        // screen is still in portrait.
        paused = false;
    }

    /**
     * Ends the draw loop after its current frame, while the update loop keeps running.
     */
    public final void pauseDrawing() {
        if (drawThread != null) {
            drawThread.setRunning(false);
        }
    }

    /**
     * Unlike onPause, this leaves the paused flag alone, so the update thread keeps calling update
     * while the view and music are paused.
     */
    public final void pauseGame() {
        if (gameView != null) {
            gameView.onPause();
            gameView.pauseMusic();
        }
    }

    public final void resumeGame() {
        if (gameView != null) {
            gameView.resumeMusic();
        }
    }

    public final AdController getAdController() {
        return adController;
    }

    public final boolean isPaused() {
        return paused;
    }
}
