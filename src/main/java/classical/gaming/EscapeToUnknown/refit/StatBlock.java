package classical.gaming.EscapeToUnknown.refit;

/**
 * Mutable running totals of a ship's stats. Every field starts at zero and changes only by
 * addition; the add methods also accept negative modifiers.
 */
public final class StatBlock
{
    /**
     * These fields are protected, so other classes in the package can change them without the add
     * methods.
     */
    protected int attack = 0,
        		  defense = 0,
        		  health = 0,
        		  shield = 0,
        		  armor = 0,
        		  energy = 0,
        		  power = 0,
        		  speed = 0,
        		  range = 0;
    
    /**
     * These three are private, so they change only through their add methods.
     */
    private int ammo = 0,
                bonus = 0,
                reserve = 0;
    
    protected int count = 0;
    		
	/**
	 * Gets the attack.
	 */
	public final int getAttack()
	{
		return attack;
	}
	/**
	 * Adds to the attack total.
	 */
	public final void addAttack(int modifier)
	{
		// Plain int addition, so a total past Integer.MAX_VALUE wraps to a negative value.
		this.attack += modifier;
	}
	/**
	 * Gets the defense.
	 */
	public final int getDefense()
	{
		return defense;
	}
	/**
	 * Adds to the defense total.
	 */
	public final void addDefense(int modifier)
	{
		this.defense += modifier;
	}
	/**
	 * Gets the health.
	 */
	public final int getHealth()
	{
		return health;
	}
	/**
	 * Adds to the health total.
	 */
	public final void addHealth(int modifier)
	{
		this.health += modifier;
	}
	/**
	 * Gets the shield.
	 */
	public final int getShield()
	{
		return shield;
	}
	/**
	 * Adds to the shield total.
	 */
	public final void addShield(int modifier)
	{
		this.shield += modifier;
	}
	/**
	 * Gets the armor.
	 */
	public final int getArmor()
	{
		return armor;
	}
	/**
	 * Adds to the armor total.
	 */
	public final void addArmor(int modifier)
	{
		this.armor += modifier;
	}
	/**
	 * Gets the energy.
	 */
	public final int getEnergy()
	{
		return energy;
	}
	/**
	 * Adds to the energy total.
	 */
	public final void addEnergy(int modifier)
	{
		this.energy += modifier;
	}
	/**
	 * Gets the power.
	 */
	public final int getPower()
	{
		return power;
	}
	/**
	 * Adds to the power total.
	 */
	public final void addPower(int modifier)
	{
		this.power += modifier;
	}
	/**
	 * Gets the speed.
	 */
	public final int getSpeed()
	{
		return speed;
	}
	/**
	 * Adds to the speed total.
	 */
	public final void addSpeed(int modifier)
	{
		this.speed += modifier;
	}
	
	/**
     * Gets the range.
     */
    public final int getRange()
    {
        return range;
    }
    /**
     * Adds to the range total.
     */
    public final void addRange(int modifier)
    {
        this.range += modifier;
    }
	
	/**
     * Gets the ammo.
     */
    public final int getAmmo()
    {
        return ammo;
    }
    /**
     * Adds to the ammo total.
     */
    public final void addAmmo(int modifier)
    {
        this.ammo += modifier;
    }
    
    /**
     * Gets the bonus.
     */
    public final int getBonus()
    {
        return bonus;
    }
    /**
     * Adds to the bonus total.
     */
    public final void addBonus(int modifier)
    {
        this.bonus += modifier;
    }
    
    /**
     * Gets the reserve.
     */
    public final int getReserve()
    {
        return reserve;
    }
    /**
     * Adds to the reserve total.
     */
    public final void addReserve(int modifier)
    {
        this.reserve += modifier;
    }
	
	/**
	 * Gets the count.
	 */
	public final int getCount()
	{
		return count;
	}
	/**
	 * Adds to the count total.
	 */
	public final void addCount(int modifier)
	{
		// Count is kept apart from the stats. UnitStats.computeStats feeds it quantity times
		// reward factor times reward bonus.
		this.count += modifier;
	}
    
}
