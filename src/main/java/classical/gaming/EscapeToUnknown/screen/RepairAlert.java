/*
 * Holds one flag, true until set otherwise; volatile lets the checker thread's writes reach other
 * threads.
 */
package classical.gaming.EscapeToUnknown.screen;

/**
 * The fleet check's repair warning (StateChecker): not cleared while a ship needs repairs or is
 * short of ammunition.
 */
public final class RepairAlert
{
    private volatile boolean cleared = true;

    public final void setCleared(boolean cleared)
    {
        this.cleared = cleared;
    }
}
