package org.obberen.cc.lang;

/**
 * The result of a procedure that returns nothing. ME is its only value.
 */
public final class Void {
	public static final Void ME = new Void();

	private Void() {}
}
