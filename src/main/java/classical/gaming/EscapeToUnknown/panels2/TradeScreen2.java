/*
 * Runs the quantity step of a trade. While the owning trade screen is in buy state 2 or sell state
 * 3, a slider picks how many units of a TradeOffer to exchange, and Buy, Sell or Cancel completes
 * the step. startBuying or startSelling must run before draw in either state, because they create
 * the header and set the offer that drawing reads. Confirming moves credits in the game state,
 * adjusts the matching stat, logs the deal in the trade record and informs the trade screen;
 * Cancel asks the trade screen to reset its state.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ActionSlot;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.Slider;

import java.text.DecimalFormat;

public final class TradeScreen2 extends ScreenListener
{

			/**
			 * Whole units the player's credits can pay for at the current offer price, computed in
			 * startBuying.
			 */
			private long			maxAffordable;
			
			/**
			 * Shared by all instances; it always prints two decimals and is used only by
			 * formatAmount.
			 */
			private static DecimalFormat format = new DecimalFormat("0.00");

			private TradeOffer 		offer;

			private Paint			textPaint;
			private Slider			slider;

			private Assets 			assets;

			private AudioController sounds;

			private GameState 		gameState;
			private TradeScreen 	screen;

			/**
			 * Player's current holding of the offered resource, read when a trade starts; it caps
			 * the sell quantity.
			 */
			private long			resourceCount;

			private ActionSlot 		buyButton, sellButton, cancelButton;
			
			private GradientPanel	header;

			/**
			 * Side of the square credit icon drawn beside the total; at a screen height of 720 it
			 * is 40 pixels.
			 */
			private float 			unitSize;
			
			private int 			width, height;


			/**
			 * Height comes before width in the parameters.
			 */
			public TradeScreen2(TradeScreen screen, GameState gamestate, Assets assets, AudioController sounds, int screenHeight, int screenWidth)
			{
							this.gameState = gamestate;

							this.screen = screen;

							this.width = screenWidth;
							this.height = screenHeight;

							this.sounds = sounds;
							this.assets = assets;

							textPaint = new Paint();
							textPaint.setTypeface(assets.font);
							textPaint.setAntiAlias(true);

							unitSize = (height / 18f);

							RectF 	bounds = new RectF(width * 0.255f, (height * 0.65f), width * 0.495f, (height * 0.8f));
							int 	theme = Color.rgb(0, 50, 0), text = Color.rgb(25, 225, 25);

							buyButton = new ActionSlot(this, assets, sounds, width, bounds, theme, 15, "Buy", text);

							// Sell uses the same rectangle as Buy. They never clash, because
							// onPress and draw only use the button that matches the current state.
							bounds = new RectF(width * 0.255f, (height * 0.65f), width * 0.495f, (height * 0.8f));
							theme = Color.rgb(0, 50, 0);
							text = Color.rgb(25, 225, 25);

							sellButton = new ActionSlot(this, assets, sounds, width, bounds, theme, 16, "Sell", text);

							bounds = new RectF(width * 0.505f, (height * 0.65f), width * 0.745f, (height * 0.8f));
							theme = Color.rgb(0, 50, 0);
							text = Color.rgb(225, 25, 25);

							cancelButton = new ActionSlot(this, assets, sounds, width, bounds, theme, 7, "Cancel", text);

							// The slider spans 13.1% to 86.9% of width and 45% to 55% of height.
							// The quantity row is drawn just under its bottom edge.
							slider = new Slider(this, screenHeight, screenWidth, assets, sounds, new RectF(width * 0.131f, height * 0.45f, width * 0.869f, height * 0.55f), 
															Color.rgb(225, 225, 225));
				
			}

			/**
			 * Shortens a credit total. Below 1000 it is printed whole, below 100,000 in thousands
			 * and below 100,000,000 in millions, each with two decimals, so 2500 gives 2.50K and
			 * 250000 gives 0.25M. Larger values return null.
			 */
			private static String formatAmount(long value)
			{

						if (value < 1000)
									return "" + value;

						else if (value < 100000)
									return format.format(value / 1000.0) + "K";

						else if (value < 100000000)
									return format.format(value / 1000000.0) + "M";

						else
									return null;

			}

			/**
			 * Maps an offer type code to the player's stat of that kind. Codes 1 to 8 and 10
			 * (credits) are read; any other code yields 0.
			 */
			private long getResourceCount(int type)
			{

						long who = 0;
						switch (type)
						{
						case 1:
								who = gameState.getStatsFactory().getAttack();
								break;

						case 2:
								who = gameState.getStatsFactory().getHp();
								break;

						case 3:
								who = gameState.getStatsFactory().getShield();
								break;

						case 4:
								who = gameState.getStatsFactory().getArmor();
								break;

						case 5:
								who = gameState.getStatsFactory().getSpeed();
								break;

						case 6:
								who = gameState.getStatsFactory().getRange();
								break;

						case 7:
								who = gameState.getStatsFactory().getFuel();
								break;

						case 8:
								who = gameState.getStatsFactory().getCost();
								break;

						case 10:
								who = gameState.getStatsFactory().getCredits();
								break;

						}

						return who;
			}

			/**
			 * Adds a signed amount to the stat for types 1 to 8: positive for a purchase, negative
			 * for a sale. The trade record gets the unsigned count through that good's buy or sell
			 * call, and the settings reduce method for the type receives the signed amount. An
			 * amount of zero leaves the stat as it is and logs nothing, but still calls the reduce
			 * method with 0. Types outside 1 to 8, including 10, do nothing.
			 */
			private void applyResourceChange(int type, int amount)
			{

						switch (type)
						{
						case 1:

								gameState.getStatsFactory().setAttack(gameState.getStatsFactory().getAttack() + amount);
								
								if (amount > 0)
											gameState.getTrade().buyGood1(amount);
								else if (amount < 0)
											gameState.getTrade().sellGood1(-amount);
								
								screen.getSettings().reduceHull(amount);

								break;

						case 2:
								gameState.getStatsFactory().setHp(gameState.getStatsFactory().getHp() + amount);								
								
								if (amount > 0)
											gameState.getTrade().buyGood2(amount);
								else if (amount < 0)
											gameState.getTrade().sellGood2(-amount);
								
								screen.getSettings().reduceArmor(amount);
								
								break;

						case 3:
								gameState.getStatsFactory().setShield(gameState.getStatsFactory().getShield() + amount);								
								
								if (amount > 0)
											gameState.getTrade().buyGood3(amount);
								else if (amount < 0)
											gameState.getTrade().sellGood3(-amount);
								
								screen.getSettings().reduceShield(amount);
								
								break;

						case 4:
								gameState.getStatsFactory().setArmor(gameState.getStatsFactory().getArmor() + amount);								
								
								if (amount > 0)
											gameState.getTrade().buyGood4(amount);
								else if (amount < 0)
											gameState.getTrade().sellGood4(-amount);
								
								screen.getSettings().reduceSpeed(amount);
								
								break;

						case 5:
								gameState.getStatsFactory().setSpeed(gameState.getStatsFactory().getSpeed() + amount);								
								
								if (amount > 0)
											gameState.getTrade().buyGood5(amount);
								else if (amount < 0)
											gameState.getTrade().sellGood5(-amount);
								
								screen.getSettings().reduceWeapon(amount);
								
								break;

						case 6:
								gameState.getStatsFactory().setRange(gameState.getStatsFactory().getRange() + amount);								
								
								if (amount > 0)
											gameState.getTrade().buyGood6(amount);
								else if (amount < 0)
											gameState.getTrade().sellGood6(-amount);
								
								screen.getSettings().reduceSensor(amount);
								
								break;

						case 7:
								gameState.getStatsFactory().setFuel(gameState.getStatsFactory().getFuel() + amount);								
								
								if (amount > 0)
											gameState.getTrade().buyGood7(amount);
								else if (amount < 0)
											gameState.getTrade().sellGood7(-amount);
								
								screen.getSettings().reduceEngine(amount);
								
								break;

						case 8:
								gameState.getStatsFactory().setCost(gameState.getStatsFactory().getCost() + amount);								
								
								if (amount > 0)
											gameState.getTrade().buyGood8(amount);
								else if (amount < 0)
											gameState.getTrade().sellGood8(-amount);
								
								screen.getSettings().reduceMorale(amount);
								
								break;

						}

			}

			/**
			 * State 3 accepts only the Sell button and state 2 only Buy. Cancel and the slider
			 * respond in both, and the slider only while it has a value to choose.
			 */
			public final void onPress(float x, float y)
			{

						if (screen.getState() == 3)
									sellButton.onTouch(x, y);
						if (screen.getState() == 2)
									buyButton.onTouch(x, y);

						if (screen.getState() == 2 || screen.getState() == 3)
						{

									cancelButton.onTouch(x, y);

									if (slider == null || slider.hasValue())
												slider.onTouch(x, y);

						}

			}

			public final void draw(Canvas canvas)
			{

						if (screen.getState() == 3)
									sellButton.draw(canvas);
						if (screen.getState() == 2)
									buyButton.draw(canvas);

						if (screen.getState() == 2 || screen.getState() == 3)
						{

									cancelButton.draw(canvas);

									if (screen.getState() == 3 || screen.getState() == 2)
									{
												
												header.draw(canvas);

												// Centres the offer icon vertically in the header
												// and insets it by the same gap from the right edge;
												// a 120 pixel header with an 80 pixel icon gives a
												// 20 pixel gap.
												float offset = (header.getHeight() - offer.getIcon().getHeight()) / 2f;
												PanelDrawer.drawSizedPanel(canvas, new RectF(header.getRight() - offer.getIcon().getWidth() - offset, header.getTop() + offset, header.getRight() - offset, header.getTop() + offset + offer.getIcon().getHeight()),
																Color.rgb(0, 0, 0), 2);												
												offer.getIcon().drawAt(canvas, header.getRight() - offer.getIcon().getWidth() - offset, header.getTop() + offset, true);
												
									}
									
									// When the slider has no value, a warning replaces the
									// quantity row and the slider itself is not drawn.
									if (slider != null && !slider.hasValue())
												PanelDrawer.drawText(canvas, assets.font, "No resources to trade!", new RectF(width * 0.2f, height * 0.4f, width * 0.8f, height * 0.45f),
																width / 35f, Color.rgb(225, 25, 25), 2);

									else
									{
												// Sell row, left to right around the screen centre:
												// the label, the offer icon and the chosen quantity,
												// then Gain, the credit icon and the total price.
												if (screen.getState() == 3)
												{
															float size = width / 45f, padding = width * 0.01f;
															
															PanelDrawer.drawText(canvas, assets.font, "Sell", new RectF(width / 2f - offer.getIcon().getWidth() - width * 0.2f - padding, slider.getBounds().bottom, 
																		width / 2f - offer.getIcon().getWidth() - width * 0.1f - padding, slider.getBounds().bottom + offer.getIcon().getHeight()),
																		size, Color.rgb(225, 225, 25), 3);
															
															offer.getIcon().drawAt(canvas, width / 2f - offer.getIcon().getWidth() - width * 0.09f - padding, slider.getBounds().bottom, true);
															
															PanelDrawer.drawText(canvas, assets.font, "" + slider.getValue(), new RectF(width / 2f - width * 0.08f - padding, slider.getBounds().bottom, 
																		width / 2f - padding, slider.getBounds().bottom + offer.getIcon().getHeight()),
																		size, Color.rgb(225, 225, 25), 1);
															
															// The total is price times quantity truncated to a
															// whole number, so 3 units at 2.5 show 7.
															PanelDrawer.drawText(canvas, assets.font, "" + formatAmount((long) (offer.getPrice() * slider.getValue())), 
																		new RectF(width / 2f + offer.getIcon().getWidth() + width * 0.1f + padding, slider.getBounds().bottom, 
																		width / 2f + offer.getIcon().getWidth() + width * 0.2f + padding, slider.getBounds().bottom + offer.getIcon().getHeight()),
																		size, Color.rgb(25, 225, 25), 1);
															
															new BitmapSprite(assets, new RectF(width / 2f + width * 0.09f + padding, slider.getBounds().bottom, width / 2f + width * 0.09f + padding + unitSize, 
																		slider.getBounds().bottom + unitSize), assets.resCredits, (byte) 0).draw(canvas);
															
															PanelDrawer.drawText(canvas, assets.font, "Gain", new RectF(width / 2f + padding, slider.getBounds().bottom, 
																		width / 2f + width * 0.08f + padding, slider.getBounds().bottom + offer.getIcon().getHeight()),
																		size, Color.rgb(25, 225, 25), 3);
															
												}

												// The buy row uses the same layout as the sell row,
												// with the labels Buy and Cost and the yellow and
												// green colours swapped.
												if (screen.getState() == 2)
												{
															float size = width / 45f, padding = width * 0.01f;
															
															PanelDrawer.drawText(canvas, assets.font, "Buy", new RectF(width / 2f - offer.getIcon().getWidth() - width * 0.2f - padding, slider.getBounds().bottom, 
																		width / 2f - offer.getIcon().getWidth() - width * 0.1f - padding, slider.getBounds().bottom + offer.getIcon().getHeight()),
																		size, Color.rgb(25, 225, 25), 3);
															
															offer.getIcon().drawAt(canvas, width / 2f - offer.getIcon().getWidth() - width * 0.09f - padding, slider.getBounds().bottom, true);
															
															PanelDrawer.drawText(canvas, assets.font, "" + slider.getValue(), new RectF(width / 2f - width * 0.08f - padding, slider.getBounds().bottom, 
																		width / 2f - padding, slider.getBounds().bottom + offer.getIcon().getHeight()),
																		size, Color.rgb(25, 225, 25), 1);
															
															PanelDrawer.drawText(canvas, assets.font, "" + formatAmount((long) (offer.getPrice() * slider.getValue())), 
																		new RectF(width / 2f + offer.getIcon().getWidth() + width * 0.1f + padding, slider.getBounds().bottom, 
																		width / 2f + offer.getIcon().getWidth() + width * 0.2f + padding, slider.getBounds().bottom + offer.getIcon().getHeight()),
																		size, Color.rgb(225, 225, 25), 1);
															
															new BitmapSprite(assets, new RectF(width / 2f + width * 0.09f + padding, slider.getBounds().bottom, width / 2f + width * 0.09f + padding + unitSize, 
																		slider.getBounds().bottom + unitSize), assets.resCredits, (byte) 0).draw(canvas);
															
															PanelDrawer.drawText(canvas, assets.font, "Cost", new RectF(width / 2f + padding, slider.getBounds().bottom, 
																		width / 2f + width * 0.08f + padding, slider.getBounds().bottom + offer.getIcon().getHeight()),
																		size, Color.rgb(225, 225, 25), 3);
															
												}

												slider.draw(canvas);

									}

						}

			}

			/**
			 * Prepares a purchase of the given offer under an orange header. The slider is capped
			 * at the smaller of the offered amount and what the credits can pay for: with 1000
			 * credits, a price of 3 and 500 on offer, the cap is 333.
			 */
			public final void startBuying(TradeOffer offer)
			{
						
						RectF panel = screen.getPanelBounds();
						float offset = height * 0.005f;
						
						header = new GradientPanel(assets, new RectF(panel.left + offset, panel.top + offset, panel.right - offset, panel.top + offset + height * 0.12f), 
										GradientPanel.colorOrange, GradientPanel.colorDarkOrange, "Buy resource", Color.rgb(225, 225, 225));

						this.offer = offer;

						slider.setValue(0);
						resourceCount = getResourceCount(offer.getType());

						// The cast to int drops any fractional unit the credits could only partly
						// pay for.
						maxAffordable = (int) (gameState.getStatsFactory().getCredits() / offer.getPrice());

						int max = offer.getAmount();

						if (maxAffordable < max)
									max = (int) maxAffordable;

						slider.setValues(max, max, 0);

			}

			/**
			 * Drags move the slider thumbs only while the screen is in buy or sell state.
			 */
			public final void onDrag(float x, float y)
			{

						if (screen.getState() == 2 || screen.getState() == 3)
									slider.dragThumbs(x, y);

			}

			/**
			 * Handles the ids given to the slots: 7 for Cancel, 15 for Buy and 16 for Sell. Buy
			 * and Sell do nothing while the slider stands at zero.
			 */
			@Override
			public final void onRemove(int id)
			{

						if (id == 7)
									screen.resetState();

						if (id == 15)
						{
									if (slider.getValue() > 0)
									{

												sounds.playSound(241);

												// The quantity is read before the slider is zeroed
												// below, since the reset clears it. The charge is
												// quantity times price, truncated.
												int amount = slider.getValue(), gold = (int) (amount * offer.getPrice());
												// a purchase always costs at least one gold, even when the price rounds down to zero
												if (amount > 0 && gold == 0)
															gold = 1;

												slider.setValues(0, 0, 0);
												gameState.getStatsFactory().setCredits(gameState.getStatsFactory().getCredits() - gold);

												applyResourceChange(offer.getType(), amount);

												// Forwards the completed purchase id to the trade
												// screen once credits and stats are updated.
												screen.onRemove(15);

									}

						}

						if (id == 16)
						{
									
									if (slider.getValue() > 0)
									{

												sounds.playSound(241);

												int amount = slider.getValue();
												slider.setValues(0, 0, 0);
												
												// Sales pay the truncated total with no minimum, so
												// 3 units at 0.2 earn nothing.
												int goldAmount = (int) (amount * offer.getPrice());
												gameState.getStatsFactory().setCredits(gameState.getStatsFactory().getCredits() + goldAmount);

												// Negating the amount makes applyResourceChange
												// lower the stat and log a sale.
												applyResourceChange(offer.getType(), -amount);
												
												screen.onRemove(16);

									}

						}

			}

			/**
			 * Prepares a sale under a teal header. The slider is capped at the smaller of the
			 * offered amount and the player's holding: a holding of 40 against an offer of 100
			 * gives 40, and a holding of 0 gives 0.
			 */
			public final void startSelling(TradeOffer offer)
			{
						
						RectF panel = screen.getPanelBounds();
						float offset = height * 0.005f;
						
						header = new GradientPanel(assets, new RectF(panel.left + offset, panel.top + offset, panel.right - offset, panel.top + offset + height * 0.12f), 
										GradientPanel.colorTeal, GradientPanel.colorDarkTeal, "Sell resource", Color.rgb(225, 225, 225));

						this.offer = offer;

						slider.setValue(0);
						resourceCount = getResourceCount(offer.getType());

						int max = offer.getAmount();

						if (resourceCount < max)
									max = (int) resourceCount;

						slider.setValues(max, max, 0);

			}

			/**
			 * Ticks all three buttons every frame whatever the state. While buying or selling, it
			 * also resets the slider thumbs when the slider has a value.
			 */
			public final void update()
			{

						buyButton.tick();
						sellButton.tick();
						cancelButton.tick();

						if (screen.getState() == 2 || screen.getState() == 3)
						{

									if (slider == null || slider.hasValue())
												slider.resetThumbs();

						}

			}

}
