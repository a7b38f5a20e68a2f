/*
 * Holds one typed stat amount with two scale factors and rounds the scaled results up. For
 * example, amount 10 with scaleA 0.75 and scaleB 0.5 gives getScaledAmount ceil(7.5) = 8 and
 * getScaledTotal ceil(3.75) = 4.
 */
package classical.gaming.EscapeToUnknown.items;

public final class Modifier
{
    final ModifierSet owner;
    private int type;
    private int amount;
    private double scaleA;
    private double scaleB;

    public Modifier(ModifierSet owner, int type, int amount, double scaleA, double scaleB)
    {
        this.owner = owner;
        this.type = type;
        this.amount = amount;
        this.scaleA = scaleA;
        this.scaleB = scaleB;
    }

    public final int getType()
    {
        return this.type;
    }

    public final int getAmount()
    {
        return this.amount;
    }

    protected final int getScaledAmount()
    {
        return (int)Math.ceil(this.amount * this.scaleA);
    }

    protected final int getScaledTotal()
    {
        return (int)Math.ceil(this.amount * this.scaleB * this.scaleA);
    }
}
