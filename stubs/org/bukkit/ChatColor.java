// Stand-in for the Bukkit server API.
package org.bukkit;

/**
 * Holds only eight of Bukkit's colours.
 */
public enum ChatColor {
	AQUA('b'), DARK_GREEN('2'), DARK_PURPLE('5'), GOLD('6'), GREEN('a'), RED('c'), RESET('r'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
