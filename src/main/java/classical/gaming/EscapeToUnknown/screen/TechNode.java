/*
 * Holds one research node's name, grid position, level, cost, prerequisite ids, icon and progress
 * toward a max. setProgress and complete keep progress from going above max, and completion,
 * percent and remaining work are all derived from those two values.
 */
package classical.gaming.EscapeToUnknown.screen;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class TechNode
{

    private String name;
    private int row;
    private int level;
    private int column;

    private Bitmap icon;

    private ArrayList<Integer> prerequisites =new ArrayList<Integer>();
    private ArrayList<Integer> modifiers =new ArrayList<Integer>();

    private int cost;

    private int progress;

    /**
     * Zero until setMax is called, so a fresh node already counts as complete and getPercent
     * returns 0 (0/0 gives NaN, which casts to 0).
     */
    private int max;//max progress needed

    private boolean unlocked;

    public TechNode(String name, int row, int column, int level, int cost)
    {
        this.name = name;
        this.row  = row;
        this.level = level;
        this.cost =cost;
        this.column = column;
        this.progress =0;

        // Levels 6 and up start unlocked; lower levels start locked until setUnlocked is called.
        if(level>=6)
        {
            unlocked =true;
        }
    }

    public final void setMax(int m) {max=m;}
    public final void setIcon(Bitmap i) {icon=i;}
    public final void setUnlocked(boolean t) {unlocked=t;}
    public final boolean isComplete(){ return progress >=max;}
    public final void complete() {progress =max;}

    public final void addPrerequisite(int id)
    {
        prerequisites.add(id);
    }

    /**
     * Truncates rather than rounds: 2 of 3 gives 66, and 45 of 60 gives 75.
     */
    public final int getPercent() {return (int)(((double) progress /max)*100);}

    public final void setProgress(int p)
    {
        this.progress =p;

        // Only the upper bound is clamped; a negative value is kept as it is.
        if(progress >max)
        {
            progress =max;
        }

    }

    public final int getRow() {return row;}
    public final int getColumn() {return column;}


    public final Bitmap getIcon() {return icon;}


    public final int getCost() {return cost;}


    public final int getLevel() {return level;}


    /**
     * Returns the node's own list, so additions made by callers show up here.
     */
    public final ArrayList<Integer> getPrerequisites() {return prerequisites;}


    public final int getRemaining() {return max- progress;}

    public final void lock() {this.unlocked =false;}

    public final boolean isUnlocked() {return unlocked;}



    public final String getName() {return name;}

    public final int getProgress() {return progress;}

    public final int getMax() {return max;}




}
