/*
 * One element of a PanelGroup, whose kind picks what it draws: 1 wrapped text, 2 bitmap sprite, 3
 * gradient panel, 4 effect tile, 5 animated text, 6 highlight toggle. drawItem, updateEffect and
 * hitTest all apply the same visibility rule to the group's started and finished flags. Each
 * builds its rectangle with rectFor, moving from baseRect to targetRect with the group's progress.
 * The tile and toggle are created lazily on first use and keep the rectangle of that moment.
 * Selections go back to the group through onEvent, and toggle flips through onChange.
 */
package classical.gaming.EscapeToUnknown.panel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HighlightPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

public final class PanelItem extends ScreenListener {
	private String text;
	private int kind;
	private Bitmap bitmap;
	private int style;
	private int padding;
	private int param;
	private float value;
	private int align;
	private RectF baseRect;
	private RectF targetRect;
	private AudioController engine;
	private Assets assets;
	private int colorId;
	private int fontId;
	private PanelGroup panel;
	private Tile effect;
	private boolean animated;
	/**
	 * Shown while the group has not started.
	 */
	private boolean visible;
	private HighlightPanel toggle;
	/**
	 * Set by setActive: shown while the group has started, which includes the animation.
	 */
	private boolean enabledPrimary;
	/**
	 * Set by setSelected: shown once the group has finished.
	 */
	private boolean enabledSecondary;
	private int duration;
	private boolean timerRunning;
	private boolean bitmapScaled;

	public PanelItem(int kind, Assets assets, AudioController engine, PanelGroup panel, int fontId, int colorId) {
		this.assets = assets;
		this.engine = engine;
		this.panel = panel;
		this.kind = kind;
		this.fontId = fontId;
		this.colorId = colorId;
	}

	public final void setValue(float value) {
		this.value = value;
	}

	/**
	 * The Tile gets this item as its listener, so its selection reaches onSelect and then the
	 * group. Its rectangle is fixed at creation. The animated flag picks the constructor that also
	 * takes ButtonTint.RED.
	 */
	private void createEffect(boolean primary, boolean secondary, float progress) {
		if (animated) {
			effect = new Tile(assets, engine, this,
					rectFor(primary, secondary, progress), duration, ButtonTint.RED);
		} else {
			effect = new Tile(assets, engine, this,
					rectFor(primary, secondary, progress), duration);
		}
	}

	@Override
	public final void onSelect(int id) {
		panel.onEvent(id);
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final void drawItem(Canvas canvas, boolean primary, boolean secondary, float progress) {
		switch (kind) {
		case 2:
			// Visibility rule shared by every kind: started and active, or finished and selected,
			// or not started and visible. While animating, with started true and finished false,
			// only active items pass.
			if ((primary && enabledPrimary) || (secondary && enabledSecondary) || (!primary && visible)) {
				// setBitmapScaled picks the constructor without the trailing byte argument.
				if (bitmapScaled) {
					new BitmapSprite(assets,
							rectFor(primary, secondary, progress),
							bitmap)
							.draw(canvas);
				} else {
					new BitmapSprite(assets,
							rectFor(primary, secondary, progress),
							bitmap, (byte) 0)
							.draw(canvas);
				}
			}
			break;
		case 3:
			if ((primary && enabledPrimary) || (secondary && enabledSecondary) || (!primary && visible)) {
				new GradientPanel(assets,
						boundsOf(primary, secondary, progress),
						padding, param, text,
						align, value).draw(canvas);
			}
			break;
		case 4:
			if ((primary && enabledPrimary) || (secondary && enabledSecondary) || (!primary && visible)) {
				// Created on the first visible frame and reused after that, so later frames do not
				// follow rectFor.
				if (effect == null) {
					createEffect(primary, secondary, progress);
				}
				effect.draw(canvas);
			}
			break;
		case 5:
			if ((primary && enabledPrimary) || (secondary && enabledSecondary) || (!primary && visible)) {
				// AnimatedText takes a position plus width and height, so the integer bounds are
				// converted.
				Rect rect = boundsOf(primary, secondary, progress);
				new AnimatedText(
						assets, value,
						rect.left, rect.top,
						rect.right - rect.left,
						rect.bottom - rect.top,
						text, align)
						.draw(canvas);
			}
			break;
		case 1:
			if ((primary && enabledPrimary) || (secondary && enabledSecondary) || (!primary && visible)) {
				new WrappedText(assets, fontId, colorId, text,
						rectFor(primary, secondary, progress), 0)
						.draw(canvas);
			}
			break;
		case 6:
			if ((primary && enabledPrimary) || (secondary && enabledSecondary) || (!primary && visible)) {
				if (toggle == null) {
					createToggle(primary, secondary, progress);
				}
				toggle.draw(canvas);
			}
			break;
		default:
			break;
		}
	}

	public final void setBaseRect(RectF baseRect) {
		this.baseRect = baseRect;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void updateEffect(boolean primary, boolean secondary, float progress) {
		// Only the effect kind does per-frame work. It is created here too, in case it was never
		// drawn.
		if ((primary && enabledPrimary) || (secondary && enabledSecondary) || (!primary && visible)) {
			switch (kind) {
			case 4:
				if (effect == null) {
					createEffect(primary, secondary, progress);
				}
				effect.fireIfReady();
				break;
			default:
				break;
			}
		}
	}

	public final boolean hitTest(float x, float y, boolean primary, boolean secondary, float progress) {
		boolean handled = false;
		if ((primary && enabledPrimary) || (secondary && enabledSecondary) || (!primary && visible)) {
			switch (kind) {
			case 4:
				if (effect == null) {
					createEffect(primary, secondary, progress);
				}
				handled = effect.hitTest(x, y, false);
				break;
			case 6:
				if (toggle == null) {
					createToggle(primary, secondary, progress);
				}
				// A touch inside the toggle flips it and reports the new state. For example, an
				// unselected toggle becomes selected and calls onChange(true).
				if (toggle.handleTouch(x, y)) {
					handled = true;
					if (toggle.isSelected() != true) {
						toggle.select();
						panel.onChange(true);
					} else {
						toggle.deselect();
						panel.onChange(false);
					}
				}
				break;
			}
		}
		return handled;
	}

	public final void setAlign(int align) {
		this.align = align;
	}

	public final void setBitmapScaled() {
		bitmapScaled = true;
	}

	public final void setTargetRect(RectF targetRect) {
		this.targetRect = targetRect;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setActive(boolean active) {
		this.enabledPrimary = active;
	}

	public final void setStyle() {
		this.style = 3;
	}

	/**
	 * The value is stored in padding, which case 3 passes as the third GradientPanel argument.
	 * setSpacing likewise fills param, the fourth argument.
	 */
	public final void setColor(int padding) {
		this.padding = padding;
	}

	public final void setSelected(boolean selected) {
		this.enabledSecondary = selected;
	}

	public final void stop() {
		timerRunning = false;
	}

	public final void setSpacing(int spacing) {
		param = spacing;
	}

	// base rect before the animation starts, target rect once it is done, interpolated in between
	private RectF rectFor(boolean primary, boolean secondary, float progress) {
		RectF result;
		if (!primary) {
			// Before the start, the baseRect object itself is returned, not a copy.
			result = baseRect;
		} else if (!secondary) {
			// For example, progress 40 with baseRect.left 100 and targetRect.left 300 gives 100 +
			// 200 × 0.4 = 180.
			float fraction = progress / 100.0f;
			float left = baseRect.left + (targetRect.left - baseRect.left) * fraction;
			float top = baseRect.top + (targetRect.top - baseRect.top) * fraction;
			float right = baseRect.right + (targetRect.right - baseRect.right) * fraction;
			float bottom = baseRect.bottom + (targetRect.bottom - baseRect.bottom) * fraction;
			result = new RectF(left, top, right, bottom);
		} else {
			result = targetRect;
		}
		return result;
	}

	public final void setAnimated(boolean animated) {
		this.animated = animated;
	}

	private Rect boundsOf(boolean primary, boolean secondary, float progress) {
		RectF rect = rectFor(primary, secondary, progress);
		// The casts truncate toward zero, so for example 10.9 becomes 10 and -10.9 becomes -10.
		return new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
	}

	private void createToggle(boolean primary, boolean secondary, float progress) {
		// Like the effect tile, the toggle keeps the bounds it had when first created. The two
		// colours are fixed shades of green.
		toggle = new HighlightPanel(this,
				boundsOf(primary, secondary, progress),
				Color.rgb(10, 225, 10),
				Color.rgb(10, 125, 10));
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}
}
