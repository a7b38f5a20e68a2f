/*
 * Fixed groups of unit ids as public arrays. The references are final, but the array contents can
 * still be changed by any code that reaches them.
 */
package classical.gaming.EscapeToUnknown.loot;

public final class UnitIds {
    public static final int[] GROUP_A = {100001, 100004, 100003, 100011, 100021, 100031};
    public static final int[] GROUP_B = {100002, 100012, 100022};
    public static final int[] GROUP_C = {100005, 100013, 100023, 100032};
    public static final int[] GROUP_D = {100006, 100014, 100024, 100033};
    public static final int[] GROUP_E = {100008, 100016, 100026, 100034};
    public static final int[] GROUP_F = {100007, 100015, 100025};
    public static final int[] GROUP_G = {100017, 100027, 100035};
}
