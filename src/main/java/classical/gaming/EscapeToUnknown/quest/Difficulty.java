/*
 * Declares three package-private difficulty levels, listed hardest first.
 */
package classical.gaming.EscapeToUnknown.quest;

enum Difficulty {
	HARD,
	NORMAL,
	EASY
}
