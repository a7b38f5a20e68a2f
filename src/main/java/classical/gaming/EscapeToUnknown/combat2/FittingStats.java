/*
 * Holds the space and power a carrier starts with and what remains after fitting. The remaining
 * levels stay 0 until setLevels is called.
 */
package classical.gaming.EscapeToUnknown.combat2;

public final class FittingStats {

    private float spaceLevel;
    private float powerLevel;

    private float initialSpaceLevel;
    private float initialPowerLevel;

    public FittingStats(float initialSpaceLevel, float initialPowerLevel) {
        this.initialSpaceLevel = initialSpaceLevel;
        this.initialPowerLevel = initialPowerLevel;

    }

    public final float getSpaceLevel() {
        return spaceLevel;
    }

    public final void setLevels(float space_, float power_) {
        this.spaceLevel = space_;
        this.powerLevel = power_;
    }

    public final float getPowerLevel() {
        return powerLevel;

    }

    /**
     * A zero initial level yields Infinity or NaN; an initial 40 with 10 remaining gives 25.0.
     */
    public final double getSpacePercent() {
        return (spaceLevel / initialSpaceLevel) * 100.0;
    }

    public final double getPowerPercent() {
        return (powerLevel / initialPowerLevel) * 100.0;
    }
}
