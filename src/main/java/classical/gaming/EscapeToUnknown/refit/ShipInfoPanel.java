/*
 * Draws a two-column table of stats for the model from RefitScreen2.getCurrentModel, using a
 * StatCalculator built over that one model. drawShipStats resets a row/column cursor and emits
 * rows in a fixed order, skipping some depending on the ship's type and values. drawStatRow places
 * each label/value pair at the cursor and advances it. Nothing is drawn when there is no current
 * model.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Armor;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Slot;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class ShipInfoPanel extends ScreenListener
{
  private RefitScreen2 screen;
  private GameState gameState;
  private Assets theme;
  private AudioController fleet;
  private StatsFactory techTree;

  private int shipIndex;

  private RectF dRect;

  private int row;
  private int column;
  /**
   * This is the number of rows before the cursor moves to the next column. drawShipStats emits at
   * most 20 rows, which exactly fills two columns.
   */
  private int rowsPerColumn = 10;
  private int textScale;

  private StatCalculator statCalc;

  public ShipInfoPanel(RefitScreen2 screen, GameState gameState, Assets theme, 
      AudioController fleet, StatsFactory techTree, 
      int shipIndex, int textScale, RectF dRect)
  {
    this.gameState = gameState;
    this.theme = theme;
    this.fleet = fleet;
    this.techTree = techTree;
    this.textScale = textScale;
    this.shipIndex = shipIndex;
    this.dRect = dRect;
    this.screen = screen;
  }

  /**
   * Each column is half the panel wide. The label box takes the first 25% of the panel width, and
   * the value box starts 20% in. For a panel 300 high, padding is 20 and each of the 10 rows is 26
   * high, so row 3 spans top+98 to top+124.
   */
  private void drawStatRow(Canvas canvas, String leftText, String rightText)
  {
    float rowPadding = dRect.height()/15.0f;
    float rowHeight = (dRect.height() - 2 * rowPadding)/rowsPerColumn;
    float rowOffset = (dRect.width() * 0.2f);
    float fontScale = textScale/50.0f;

    PanelDrawer.drawText(canvas, theme.font, leftText, 
        new RectF(dRect.left + column * dRect.width()/2.0f + rowPadding, 
            dRect.top + rowPadding + row * (rowHeight), 
            dRect.left + column * dRect.width()/2.0f + (dRect.width() * 0.25f) + rowPadding, 
            dRect.top + rowPadding + (row+1) * (rowHeight)), 
            fontScale, Color.rgb(25,225,25), 1);
    
    PanelDrawer.drawText(canvas, theme.font, rightText, 
        new RectF(dRect.left + column * dRect.width()/2.0f + rowOffset + rowPadding, 
            dRect.top + rowPadding + row * (rowHeight), 
            dRect.left + column * dRect.width()/2.0f + (dRect.width() * 0.25f) + rowOffset + rowPadding, 
            dRect.top + rowPadding + (row+1) * (rowHeight)), 
        fontScale, Color.rgb(225,225,25), 1);



    // After the tenth row the cursor wraps to row 0 of the next column.
    row++;

    if(row == rowsPerColumn)
    {
      row = 0;
      column++;
    }
  }

  @Override
  public final void onSelect(int itemIndex) 
  {

  }

  public final void drawShipStats(Canvas canvas)
  {
    // The cursor is reset so each draw lays out the table from the top-left again.
    row = 0;
    column = 0;

    RefitModel mRef = RefitScreen2.getCurrentModel();

    if(mRef != null)
    {
      Ship ship = mRef.getCombatItem();
      ArrayList mList = new ArrayList();
      mList.add(mRef);
      
      // A new calculator is built on every draw, over a one-element list holding only this model.
      statCalc = new StatCalculator(gameState, gameState.getCharacterStats(), mList);

      int shipId = ship.getId();

      // Draw refit info
      // Production cost
      if (ship.getBaseCount() > 0)
      {
        drawStatRow(canvas, "Prod. cost: ", ship.getBaseCount() + " pp");
      }

      // Size class
      drawStatRow(canvas, "Size class: ", "" + ship.getLevel());

      // A Vessel gets up to four extra rows: CP needs repairs above zero, and Ships needs a max
      // count above one. A non-Vessel whose id is 130 gets only the evasion row.
      if(ship instanceof Vessel)
      {
        // Draw vessel info
        // CP NEED
        if (ship.getRepairs() > 0)
        {
          drawStatRow(canvas, "CP need: ", statCalc.getHp(shipId) + " units");
        }

        // Number of ships (at least two)
        if(ship.getMaxCount() > 1)
        {
          drawStatRow(canvas, "Ships: ", "" + ship.getMaxCount());
        }

        // Evasion rating
        drawStatRow(canvas, "Evasion: ", "" + statCalc.calcSkillPower(0, shipId));

        // Speed rating
        drawStatRow(canvas, "Speed: ", ""+statCalc.getAttackPower(shipId, 0));
      }
      else if(ship.getId() == 130)
      {
        //Evasion rating only
        drawStatRow(canvas, "Evasion: ", "" + statCalc.calcSkillPower(0, shipId));

      }


      // Absorb rating
      drawStatRow(canvas, "Damage absorb: ", (int) statCalc.calcDamageReduce(shipId)  + "%");

      // Shield rating
      drawStatRow(canvas, "Shield:", "" + statCalc.calcCritChance(shipId));

      // Shield penetration
      if((int) statCalc.getEvasionRate(shipId) > 0 || (int) statCalc.getEvasionRate(shipId) < 0)
      {
        // This row appears only when the value truncated to int is nonzero, and it is shown
        // negated: -15.7 truncates to -15 and reads "15%". The hull and armor damage rows follow
        // the same rule.
        drawStatRow(canvas, "Shield damage: ", -((int) statCalc.getEvasionRate(shipId)) + "%");
      }

      // Shield regeneration
      drawStatRow(canvas, "Shield recharge:", (int) statCalc.calcMoveSpeed(shipId, 0) + "%");

      //Hull rating
      drawStatRow(canvas, "Hull: ", ""+statCalc.calcMaxHp(shipId));

      //Hull penetration
      if((int) statCalc.getDamageRate() > 0 || (int) statCalc.getDamageRate() < 0)
      {
        drawStatRow(canvas, "Hull damage: ", -((int) statCalc.getDamageRate()) + "%");
      }

      //Hull regeneration
      drawStatRow(canvas, "Hull renew: ", (int) statCalc.getSpeedBonus(shipId) + "%");

      //Armor rating
      drawStatRow(canvas, "Armor:", ""+statCalc.calcMaxMp(shipId));

      //Armor penetration
      if((int) statCalc.getDefenseRate(shipId) > 0 || (int) statCalc.getDefenseRate(shipId) < 0)
      {
        drawStatRow(canvas, "Armor damage: ", -((int) statCalc.getDefenseRate(shipId)) + "%");
      }

      //Armor regeneration
      drawStatRow(canvas, "Armor renew: ", (int) statCalc.getDodgeBonus(shipId) + "%");

      //Armor class
      drawStatRow(canvas, "Armor class:", ""+Armor.getArmorName(statCalc.getPrimarySkill(shipId).getAverageLevel()));

      //Resistances
      String values = statCalc.calcResistValue(1, shipId) + "%";
      // Resistances for indices 1 to 5 are joined by two spaces into a single row.
      values += "  "+statCalc.calcResistValue(2, shipId)+"%";
      values += "  "+statCalc.calcResistValue(3, shipId)+"%";
      values += "  "+statCalc.calcResistValue(4, shipId)+"%";
      values += "  "+statCalc.calcResistValue(5, shipId)+"%";

      drawStatRow(canvas, "Resistances:", "" + values);

      // Weapon range and damage rating
      double damage = 0;
      // For each skill index, the range comes from calcDamage, and damage grows by attack power
      // times priority times the slot's base. The value -1 marks min and max as unset, so a ship
      // with no skills gets no range row. Equal min and max print one number, such as 4; otherwise
      // the row reads like "2 to 6".
      int maxWpnRange = -1;
      int minWpnRange = -1;
      for (int i = 0; i < statCalc.countSkills(shipId); i++)
      {
        int wpnRange = statCalc.calcDamage(shipId, i);
        Slot weaponSlot = statCalc.getSlot(shipId, i);

        damage +=
            (statCalc.calcAttackPower(0, shipId, i, false)
                * statCalc.calcPriority(shipId, i) * weaponSlot.getBase());

        if (maxWpnRange == -1 || wpnRange > maxWpnRange)
        {
          maxWpnRange = wpnRange;
        }
        if (minWpnRange == -1 || wpnRange < minWpnRange)
        {
          minWpnRange = wpnRange;
        }
      }
      if (minWpnRange != -1)
      {
        if (minWpnRange == maxWpnRange)
        {
          drawStatRow(canvas, "Weapon range: ", "" + minWpnRange);
        }
        else
        {
          drawStatRow(canvas, "Weapon range: ",
              minWpnRange + " to " + maxWpnRange);
        }
      }

      // The summed damage is truncated to int for display.
      drawStatRow(canvas, "Damage rating", "" + (int)damage);
    }
  }
}
