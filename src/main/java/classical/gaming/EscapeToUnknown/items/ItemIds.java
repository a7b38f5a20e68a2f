/*
 * Nine constant groups of item ids, where groups 1 and 8 hold several ids and the rest hold one
 * each; together they cover 1000 to 1011, each exactly once.
 */
package classical.gaming.EscapeToUnknown.items;

public final class ItemIds {
	public static final int itemIdGroup1[] = { 1000, 1002, 1003 };
	public static final int itemIdGroup2[] = { 1001 };
	public static final int itemIdGroup3[] = { 1004 };
	public static final int itemIdGroup4[] = { 1006 };
	public static final int itemIdGroup5[] = { 1008 };
	public static final int itemIdGroup6[] = { 1007 };
	public static final int itemIdGroup7[] = { 1009 };
	public static final int itemIdGroup8[] = { 1010, 1011 };
	public static final int itemIdGroup9[] = { 1005 };

}
