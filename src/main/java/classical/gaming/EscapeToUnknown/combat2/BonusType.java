package classical.gaming.EscapeToUnknown.combat2;

//class for bonus types
public final class BonusType {
	// members
	private int id;
	private String description;
	
	// constructor
	public BonusType(int id, String description) {
		// Public, so a new instance with an existing id is never == the constant.
		this.id = id;
		this.description = description;
	}
	
	// methods
	public final String getDescription() {
		return description;
	}
}
