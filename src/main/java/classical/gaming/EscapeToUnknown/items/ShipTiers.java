package classical.gaming.EscapeToUnknown.items;

/**
 * The design tier of each player ship class (1 = base design; 2 and 3 are the upgraded designs
 * that the catalog builds instead, with their own names and figures).
 */
public final class ShipTiers {

	private int fighterTier = 1;
	private int bomberTier = 1;
	private int heavyFighterTier = 1;
	private int droneTier = 1;
	private int frigateTier = 1;
	private int cruiserTier = 1;
	private int heavyCruiserTier = 1;
	private int assaultCruiserTier = 1;
	private int commandShipTier = 1;
	private int battleshipTier = 1;
	private int titanTier = 1;

	public final int getFighterTier() { return fighterTier; }
	public final int getBomberTier() { return bomberTier; }
	public final int getHeavyFighterTier() { return heavyFighterTier; }
	public final int getDroneTier() { return droneTier; }
	public final int getFrigateTier() { return frigateTier; }
	public final int getCruiserTier() { return cruiserTier; }
	public final int getHeavyCruiserTier() { return heavyCruiserTier; }
	public final int getAssaultCruiserTier() { return assaultCruiserTier; }
	public final int getCommandShipTier() { return commandShipTier; }
	public final int getBattleshipTier() { return battleshipTier; }
	public final int getTitanTier() { return titanTier; }
}
