/*
 * Holds two warning flags that another thread sets; volatile makes each write visible to threads
 * that read them later.
 */
package classical.gaming.EscapeToUnknown.screen;

/**
 * The supply warnings the fleet check (StateChecker) raises from its own thread: a ship has run
 * out of food, or is out of supplies but still has fuel.
 */
public final class FleetAlerts
{
    private volatile boolean foodAlert;
    private volatile boolean fuelAlert;

    public final void raiseFoodAlert()
    {
        foodAlert = true;
    }

    public final void raiseFuelAlert()
    {
        fuelAlert = true;
    }
}
