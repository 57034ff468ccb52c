/*
 * Stand-in for the Bukkit API's chat colours: a colour is the section sign followed by its code.
 */
package org.bukkit;

public enum ChatColor {
	GREEN('a'), AQUA('b'), GRAY('7'), DARK_GRAY('8');

	private static final char SECTION_SIGN = '\u00a7';
	private static final String CODES = "0123456789abcdefklmnorx";

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + SECTION_SIGN + code;
	}

	/**
	 * Turns altChar followed by a colour or format code into the section sign and that code, so
	 * "&7text" becomes grey text; altChar before any other character stays.
	 */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			char code = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altChar && CODES.indexOf(code) >= 0) {
				chars[i] = SECTION_SIGN;
				chars[i + 1] = code;
			}
		}
		return new String(chars);
	}
}
