package com.plaintortf;

/**
 * Stand-in for the plain-text-to-RTF helper the chat screens call (not available here): only the
 * members this project calls, handing the work on to jRTF.
 */
public final class Rtf {
	private final com.tutego.jrtf.Rtf document = com.tutego.jrtf.Rtf.rtf();

	public static Rtf rtf() {
		return new Rtf();
	}

	/**
	 * Adds a paragraph of plain text.
	 */
	public Rtf p(Object... text) {
		document.p(text);
		return this;
	}

	public CharSequence out() {
		return document.out();
	}
}
