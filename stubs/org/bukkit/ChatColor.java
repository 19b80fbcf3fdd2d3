// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public class ChatColor {
	public static String translateAlternateColorCodes(char code, String text) {
		// Unlike Bukkit, case is kept.
		return text.replaceAll(code + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}
}
