package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for the Bukkit API's chat colours: each joins to a string as its section-sign code.
 */
public enum ChatColor {
	GREEN('a'), RED('c');

	private static final String SECTION = "\u00A7";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return SECTION + code;
	}

	/**
	 * Turns altColorChar into the section sign wherever a colour or format code follows it.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Keeps the code letter's case, where Bukkit lower-cases it.
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", SECTION);
	}

	public static String stripColor(String input) {
		return input.replaceAll(SECTION + "[0-9a-fk-orA-FK-OR]", "");
	}
}
