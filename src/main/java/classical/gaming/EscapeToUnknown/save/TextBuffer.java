/*
 * Builds a string through chained appends, each using Java string concatenation. A null String or
 * Boolean appends "null", and every call creates a new String.
 */
package classical.gaming.EscapeToUnknown.save;

public final class TextBuffer {
	private String text;

	public TextBuffer() {
		text = "";
	}

	public final String getText() {
		return text;
	}

	public final TextBuffer append(double val) {
		text += val;
		return this;
	}

	public final TextBuffer append(float val) {
		text += val;
		return this;
	}

	public final TextBuffer append(int val) {
		text += val;
		return this;
	}

	public final TextBuffer append(long val) {
		text += val;
		return this;
	}

	public final TextBuffer append(Boolean val) {
		text += val;
		return this;
	}

	public final TextBuffer append(String val) {
		text += val;
		return this;
	}
}
