// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	public List<String> permissions;

	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * Only exact names in this list count; Bukkit also applies operator status and permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void sendMessage(String message) { System.out.println(name + ": " + message); }
}
