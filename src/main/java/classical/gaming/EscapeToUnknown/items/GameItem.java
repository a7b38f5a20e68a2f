/*
 * Base record for items in the game: an id, a name, a lookup key, an optional icon and a
 * description, plus the sector stats, assets and stats factory that subclasses such as Unit use in
 * their calculations. index and specialFlag start at -1 until set, and iconId stays null until
 * setIconId boxes a value into it.
 */
package classical.gaming.EscapeToUnknown.items;

import android.graphics.Bitmap;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.theme.Assets;

public class GameItem implements Cloneable
{
    protected Bitmap icon;
    protected Integer iconId;
    protected String description = "<No description>";
    protected Assets empire;
    protected StatsFactory combat;
    protected CharacterStats sector;
    protected int id;
    protected String name;
    protected String key;
    protected int index;
    protected int specialFlag;

    public GameItem(CharacterStats sector, Assets empire, StatsFactory combat, String name, String key, int id)
    {
        this.empire = empire;
        this.combat = combat;
        this.sector = sector;
        this.id = id;
        this.name = name;
        this.key = key;
        this.index = -1;
        this.specialFlag = -1;
    }

    public final void setIconId(int iconId)
    {
        this.iconId = iconId;
    }

    public final void setIndex(int index)
    {
        this.index = index;
    }

    public final String getKey()
    {
        return this.key;
    }

    public final Integer getIconId()
    {
        return this.iconId;
    }

    public int getId()
    {
        return this.id;
    }

    public final String getDescription()
    {
        return this.description;
    }

    public final void setIcon(Bitmap icon)
    {
        this.icon = icon;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final Bitmap getIcon()
    {
        return this.icon;
    }

    public final int getIndex()
    {
        return this.index;
    }

    /**
     * Takes no argument and stores the same fixed code on every call, replacing the -1 default.
     */
    public final void setSpecialFlag()
    {
        this.specialFlag = 600030;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    /**
     * Uses Object.clone, so the copy is shallow: the icon and the sector, assets and stats factory
     * references are the same objects as in the original. Callers must cast the returned Object.
     */
    @Override
    public Object clone()
    {
        Object copy;

        try
        {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
            copy = null;
        }

        return copy;
    }

    public String getName()
    {
        return this.name;
    }
}
