/*
 * Shows a battle prompt: a faction war cry as wrapped white text above two buttons, Attack and
 * Exit. The owner forwards touches to onPress, calls update each frame and calls draw to render.
 * The attack slot carries id 4 and the exit slot id 6, and onRemove turns these into starting
 * dialog 20 or refreshing the planet screen.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ActionSlot;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

public final class BattleMenu extends ScreenListener
{

						private int 		width, height;

						private ActionSlot attackButton;
						private ActionSlot exitButton;

						private WrappedText title;

						private Paint 		textPaint;

						private Assets 		assets;

						private AudioController sounds;

						private PlanetScreen game;

						/**
						 * Height comes before width in the parameters, so callers must pass them
						 * in that order.
						 */
						public BattleMenu(PlanetScreen game, Assets assets, AudioController sounds, int screenHeight, int screenWidth)
						{

											this.assets = assets;
											this.sounds = sounds;

											this.game = game;

											width = screenWidth; height = screenHeight;

											textPaint = new Paint();
											textPaint.setTypeface(assets.font);
											textPaint.setAntiAlias(true);

											// Both buttons sit between 65% and 80% of screen
											// height. At a width of 1000 the attack button spans x
											// 130 to 370, and the exit button below spans 630 to
											// 870.
											RectF bounds = new RectF(width * 0.13f, (height * 0.65f), width * 0.37f, (height * 0.8f));
											int theme = Color.rgb(50, 0, 0), text = Color.rgb(225, 25, 25);

											attackButton = new ActionSlot(this, assets, sounds, width, bounds, theme, 4, "Attack", text);

											bounds = new RectF(width * 0.63f, (height * 0.65f), width * 0.87f, (height * 0.8f));
											theme = Color.rgb(0, 50, 0);
											text = Color.rgb(25, 225, 25);

											exitButton = new ActionSlot(this, assets, sounds, width, bounds, theme, 6, "Exit", text);

											String message = Faction.getWarCry();
											// The war cry fills the upper middle of the screen,
											// from 32% to 86% of width and from 14.5% to 42% of
											// height.
											title = new WrappedText(assets, screenHeight, screenWidth, message, new RectF(width * 0.32f, height * 0.145f, width * 0.86f, height * 0.42f),
															2);

											title.setColor(Color.WHITE);

						}

						public final void onPress(float x, float y)
						{

											attackButton.onTouch(x, y);
											exitButton.onTouch(x, y);

						}

						public final void draw(Canvas canvas)
						{

											attackButton.draw(canvas);
											exitButton.draw(canvas);
											
											title.draw(canvas);

						}

						/**
						 * Ids 6 and 4 are the ones given to the exit and attack slots in the
						 * constructor; any other id is ignored.
						 */
						@Override
						public final void onRemove(int id)
						{

											if (id == 6)
																game.refresh();

											else if (id == 4)
																game.beginDialog(20);

						}

						public final void update()
						{

											attackButton.tick();
											exitButton.tick();


						}

}
