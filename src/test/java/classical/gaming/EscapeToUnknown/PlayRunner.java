/*
 * Boots the game under Robolectric at a chosen screen configuration, then reads the script file
 * line by line and hands each step to GameHost, echoing it first so the console reads as a
 * transcript. Screenshots are written as PNG files into target/play, named by the shot step's
 * argument.
 */
package classical.gaming.EscapeToUnknown;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Starts the game as Android would and plays a script of steps from the file named by -Dplay.script:
 * tap X Y, drag X1 Y1 X2 Y2, back, wait N, pause, resume, restart, shot NAME.
 * Run with: mvn -q test -Pplay -Dplay.script=FILE [-Dplay.size=w1280dp-h720dp-land-mdpi]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayRunner {
	@Test
	public void play() throws Exception {
		String size = System.getProperty("play.size", "");
		// A missing or empty play.size falls back to an 800 by 480 dp landscape mdpi screen, set
		// before the host starts so the game is created at that size.
		RuntimeEnvironment.setQualifiers(size.isEmpty() ? "w800dp-h480dp-land-mdpi" : size);
		ShadowLog.stream = System.out;
		GameHost host = new GameHost().start();
		File dir = new File("target/play");
		dir.mkdirs();
		for (String line : Files.readAllLines(new File(System.getProperty("play.script")).toPath())) {
			// Splitting on runs of whitespace puts the step name in w[0]; a blank line gives one
			// empty word, which the check below skips along with lines starting with #.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "tap": host.tap(f(w[1]), f(w[2])); break;
			case "drag": host.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
			case "back": host.back(); break;
			case "wait": host.waitFrames(Integer.parseInt(w[1])); break;
			case "pause": host.pause(); break;
			case "resume": host.resume(); break;
			case "restart": host.restart(); break;
			case "shot":
				try (FileOutputStream out = new FileOutputStream(new File(dir, w[1] + ".png"))) {
					host.shot().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			// An unknown step is reported and the script goes on.
			default: System.out.println("unknown step: " + w[0]);
			}
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
