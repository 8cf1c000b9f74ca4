// Stand-in for Bukkit's ChatColor: a colour's formatting code.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GOLD('6'), RED('c'), YELLOW('e'), GRAY('7'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
