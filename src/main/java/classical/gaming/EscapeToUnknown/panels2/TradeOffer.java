/*
 * A single buy or sell entry in the trade grids, holding a resource type code, an amount and a
 * price. It supplies the cell's icon, lazily created per type and scaled from the slot size, and a
 * short amount label.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Bitmap;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public final class TradeOffer
{
  private float iconSize;
  private int slotSize;
  private int slotWidth;
  private int amount;
  private Assets resources;
  private double price;
  private int type;
  /**
   * Keyed by type code. One TradeOffer has a single type, so this holds at most one sprite.
   */
  private Map iconCache;
  /**
   * One decimal place, used for the k and M suffixes.
   */
  private static DecimalFormat countFormat = new DecimalFormat("0.0");

  public TradeOffer(Assets resources, int slotWidth, int slotSize, int type, int amount, double price)
  {
    iconCache = new HashMap();
    this.resources = resources;
    this.slotWidth = slotWidth;
    this.slotSize = slotSize;
    // Icons scale with slotSize, which TradeScreen passes as screen height, e.g. 720 gives 40.
    iconSize = this.slotSize / 18.0F;
    this.type = type;
    this.amount = amount;
    this.price = price;
  }

  private BitmapSprite loadIcon(Bitmap bitmap, int iconType)
  {
    BitmapSprite sprite = new BitmapSprite(resources, iconSize, bitmap);
    iconCache.put(iconType, sprite);
    return sprite;
  }

  // Icons are created on first use and cached by type.
  public final BitmapSprite getIcon()
  {
    BitmapSprite sprite = (BitmapSprite)iconCache.get(type);
    if (sprite == null)
    {
      // A type with no case, such as 9, yields null and is not cached, so each call repeats the
      // switch.
      switch (type) {
      case 1:
        sprite = loadIcon(resources.resHydrogen, type);
        break;

      case 2:
        sprite = loadIcon(resources.resBasicMetal, type);
        break;

      case 3:
        sprite = loadIcon(resources.resLightMetal, type);
        break;

      case 4:
        sprite = loadIcon(resources.resOrganics, type);
        break;

      case 5:
        sprite = loadIcon(resources.resNuclear, type);
        break;

      case 6:
        sprite = loadIcon(resources.resMineralsRare, type);
        break;

      case 7:
        sprite = loadIcon(resources.resSuperMetal, type);
        break;

      case 8:
        sprite = loadIcon(resources.resDarkMatter, type);
        break;

      case 10:
        sprite = loadIcon(resources.resCredits, type);
        break;

      case 20:
        sprite = loadIcon(resources.resScientist, type);
        break;

      case 21:
        sprite = loadIcon(resources.resPilot, type);
        break;

      case 22:
        sprite = loadIcon(resources.resWorker, type);
        break;

      default:
        sprite = null;
        break;
      }
    }
    return sprite;
  }

  public final String getAmountText()
  {
    // Up to 999 the number prints as is. From 1000 it is shown in thousands, e.g. 2500 gives
    // "2.5k" and 10000 gives "10.0k". From 100000 it is shown in millions, e.g. 1500000 gives
    // "1.5M". Amounts of 100000000 or more return null.
    if (amount < 1000)
      return "" + amount;
    else if (amount < 100000)
      return new StringBuilder(String.valueOf(countFormat.format(amount / 1000.0))).append("k").toString();
    else if (amount < 100000000)
      return new StringBuilder(String.valueOf(countFormat.format(amount / 1000000.0))).append("M").toString();
    return null;
  }

  public final int getAmount() {
    return amount;
  }

  public final double getPrice() {
    return price;
  }

  public final int getType() {
    return type;
  }
}
