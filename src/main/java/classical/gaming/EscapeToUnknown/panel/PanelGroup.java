/*
 * Holds the animated items of one panel over a PanelBox background that grows from one rectangle
 * to another. Items are added through the add methods, start() begins the animation, and update()
 * is called once per frame: it counts down a warm-up, lets each item tick, and advances the shared
 * progress by speed until it reaches 100 and sets finished. drawAll and hitTest pass the started
 * and finished flags and the progress to every item, which decides for itself whether it shows.
 * Subclasses react to items through the onEvent and onChange hooks.
 */
package classical.gaming.EscapeToUnknown.panel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public class PanelGroup {
	protected ScreenListener view;
	protected Assets assets;
	protected AudioController engine;
	protected GameState state;
	private PanelBox background;
	private float speed;
	private ArrayList items;
	private float progress;
	private int steps;
	protected int colorId;
	protected int fontId;
	private boolean ready;
	private boolean started;
	private boolean finished;
	/**
	 * Held by drawAll and update so that a draw never iterates the items while update changes them
	 * or the progress.
	 */
	private final Object lock;

	public PanelGroup(ScreenListener view, Assets assets, AudioController engine, GameState state, int fontId,
			int colorId, RectF fromRect, RectF toRect) {
		progress = 0.0f;
		items = new ArrayList();
		lock = new Object();
		this.view = view;
		this.assets = assets;
		this.engine = engine;
		this.state = state;
		// At 5 per update, a started panel needs 20 updates to go from 0 to 100.
		speed = 5.0f;
		this.colorId = colorId;
		this.fontId = fontId;
		started = false;
		finished = false;
		background = new PanelBox(fromRect, toRect);
		// Warm-up countdown: ready becomes true on the 25th update call. Until then drawAll draws
		// nothing and hitTest returns false.
		steps = 25;
		ready = false;
	}

	public final void start() {
		started = true;
	}

	/**
	 * Hook for subclasses. PanelItem.onSelect forwards the id of a selected tile here.
	 */
	public void onEvent(int id) {
	}

	public final void drawAll(Canvas canvas) {
		if (ready == true) {
			synchronized (lock) {
				background.draw(canvas);
				// Snapshots are taken so every item in one frame sees the same state.
				float progressCopy = progress;
				boolean startedCopy = started;
				boolean finishedCopy = finished;
				for (int index = 0; index < items.size(); index++) {
					((PanelItem) items.get(index)).drawItem(canvas, startedCopy, finishedCopy, progressCopy);
				}
			}
		}
	}

	/**
	 * Toggle kind: shown only once the animation has finished, because visible and active are
	 * false and selected is true. The base and target rectangles are the same, so it does not
	 * move.
	 */
	public final void addToggle(RectF rect) {
		PanelItem item = new PanelItem(6, assets, engine, this, fontId, colorId);
		item.setVisible(false);
		item.setActive(false);
		item.setSelected(true);
		item.setBaseRect(rect);
		item.setTargetRect(rect);
		items.add(item);
	}

	/**
	 * Bitmap kind: all three flags are true, so it is shown before, during and after the
	 * animation, moving from baseRect to targetRect.
	 */
	public final void addBitmap(RectF baseRect, RectF targetRect, Bitmap bitmap) {
		PanelItem item = new PanelItem(2, assets, engine, this, fontId, colorId);
		item.setVisible(true);
		item.setActive(true);
		item.setSelected(true);
		item.setBaseRect(baseRect);
		item.setTargetRect(targetRect);
		item.setBitmap(bitmap);
		item.setBitmapScaled();
		item.setStyle();
		items.add(item);
	}

	/**
	 * Text kind: like the toggle, it appears only after the animation has finished.
	 */
	public final void addText(RectF baseRect, RectF targetRect, String text) {
		PanelItem item = new PanelItem(1, assets, engine, this, fontId, colorId);
		item.setVisible(false);
		item.setActive(false);
		item.setSelected(true);
		item.setBaseRect(baseRect);
		item.setTargetRect(targetRect);
		item.setText(text);
		item.setValue(0.66f);
		items.add(item);
	}

	public final void addProgress(RectF baseRect, RectF targetRect, String text, int align) {
		PanelItem item = new PanelItem(5, assets, engine, this, fontId, colorId);
		item.setVisible(false);
		item.setActive(false);
		item.setSelected(true);
		item.setBaseRect(baseRect);
		item.setTargetRect(targetRect);
		item.setAlign(align);
		item.setValue(0.27f);
		item.setText(text);
		items.add(item);
	}

	/**
	 * Title kind: always shown. The colour and spacing end up as the two int arguments that
	 * PanelItem passes to GradientPanel.
	 */
	public final void addTitle(RectF baseRect, RectF targetRect, String text, int align, int color, int spacing) {
		PanelItem item = new PanelItem(3, assets, engine, this, fontId, colorId);
		item.setVisible(true);
		item.setActive(true);
		item.setSelected(true);
		item.setBaseRect(baseRect);
		item.setTargetRect(targetRect);
		item.setAlign(align);
		item.setValue(1.2f);
		item.setText(text);
		item.setColor(color);
		item.setSpacing(spacing);
		items.add(item);
	}

	/**
	 * Hook for subclasses. A toggle item calls it with its new selected state after each flip.
	 */
	public void onChange(boolean value) {
	}

	/**
	 * Effect kind: never shown while animating, because active is false. It is shown before the
	 * start if visible is set, and after the finish if selected is set.
	 */
	public final void addEffect(boolean visible, boolean selected, RectF rect, int duration, boolean animated) {
		PanelItem item = new PanelItem(4, assets, engine, this, fontId, colorId);
		item.setVisible(visible);
		item.setActive(false);
		item.setSelected(selected);
		item.setBaseRect(rect);
		item.setTargetRect(rect);
		item.setDuration(duration);
		item.setAnimated(animated);
		item.stop();
		items.add(item);
	}

	public boolean hitTest(float x, float y) {
		boolean handled = false;
		if (ready == true) {
			handled = false;
			// The loop does not stop at the first hit, so every item receives the touch and
			// overlapping items can all react. The result is true if any of them handled it.
			for (int index = 0; index < items.size(); index++) {
				if (((PanelItem) items.get(index)).hitTest(x, y, started, finished, progress) == true) {
					handled = true;
				}
			}
			return handled;
		}
		return false;
	}

	/**
	 * Jumps to the end: the next update adds speed to 100, clamps it to 100 and only then sets
	 * finished. For example, 100 + 5 = 105 becomes 100 with finished true.
	 */
	public final void finish() {
		started = true;
		progress = 100.0f;
	}

	public final void update() {
		// Once steps reaches 0, ready is set and this branch is skipped, so steps never goes below
		// 0.
		if (ready == false) {
			steps--;
			if (steps == 0) {
				ready = true;
			}
		}
		synchronized (lock) {
			for (int index = 0; index < items.size(); index++) {
				((PanelItem) items.get(index)).updateEffect(started, finished, progress);
			}
			// The background is resized only while animating. After finished, it keeps the
			// rectangle from the last step.
			if (started == true && finished == false) {
				progress += speed;
				if (progress >= 100.0f) {
					progress = 100.0f;
					finished = true;
				}
				background.setProgress(progress);
			}
		}
	}
}
