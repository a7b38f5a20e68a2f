/*
 * Shows a "Round N" caption in the battle view. Draw passes the text, bounds, progress divided by
 * 15 and a light grey colour to the panel drawer. Update lowers a countdown of 100 by a
 * mode-chosen step and calls the owner's banner-done callback once it reaches zero.
 */
package classical.gaming.EscapeToUnknown.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import classical.gaming.EscapeToUnknown.combat3.BattleView;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class RoundBanner extends Effect {
	private Assets context;
	private int progress;
	private int timer = 100;
	private RectF bounds;
	private BattleView owner;
	private int round;
	private int mode = 0;
	
	public RoundBanner(final Assets context, final int progress, final BattleView owner, final int mode,
			final int round, final RectF bounds) {
		this.mode = mode;
		this.bounds = bounds;
		this.round = round;
		if (this.round == 1 && this.mode > 1) {
			this.mode = 1;// the first round is never sped up beyond mode 1
		}
		this.owner = owner;
		this.progress = progress;
		this.context = context;
	}
	
	// update the round announcement gfx
	@Override
	public final void update() {
		// higher modes count the timer down faster
		switch (mode) {
			case 0:
			{
				timer -= 1;
				break;
			}
			case 1:
			{
				timer -= 2;
				break;
			}
			case 2:
			{
				timer -= 5;
				break;
			}
			case 3:
			{
				timer -= 50;
				break;
			}
		}
		
		// Fires on every update after the countdown ends, not once. In mode 1, the cap for round
		// 1, that first happens after 50 updates.
		if (timer <= 0) {
			owner.onRoundBannerDone();
		}
	}
	
	@Override
	public final void draw(final Canvas canvas) {
		// The division is in float, so progress 30 is passed as 2.0 and 20 as about 1.33.
		PanelDrawer.drawOutlinedText(canvas, context.font, "Round " + round, bounds,
				progress / 15.0F, Color.rgb(225, 225, 225), 2);
	}
	
	@Override
	// not used
	public final void finish() {
	}
}
