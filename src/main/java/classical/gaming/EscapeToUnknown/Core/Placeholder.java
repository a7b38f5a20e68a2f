/*
 * Declares an empty final class with no members or behavior.
 */
package classical.gaming.EscapeToUnknown.Core;

public final class Placeholder {
}
