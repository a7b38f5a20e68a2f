package classical.gaming.EscapeToUnknown.save;

/**
 * Builds text by concatenation. A null Boolean appends "null", and doubles and floats use Java's
 * default string form.
 */
public final class TextBuffer {
	private String text;

	public TextBuffer() {
		text = "";
	}

	public final String getText() {
		return text;
	}

	public final void append(double val) {
		text += val;
	}

	public final void append(float val) {
		text += val;
	}

	public final void append(int val) {
		text += val;
	}

	public final void append(long val) {
		text += val;
	}

	public final void append(Boolean val) {
		text += val;
	}

	public final void append(String val) {
		text += val;
	}
}
