// Stand-in for Bukkit's Bukkit, and a server.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static final Map<String, Player> players = new LinkedHashMap<>();
	private static Listener listener;

	public static Bukkit getPluginManager() { return new Bukkit(); }
	/**
	 * Only the latest listener is kept, unlike Bukkit, which keeps every registered listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { Bukkit.listener = listener; }
	public static Collection<Player> getOnlinePlayers() { return players.values(); }

	public static void main(String[] args) throws Exception {
		players.clear();
		Map<String, String> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).newInstance();
		plugin.enable(yml.get("name"));
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String line = in.nextLine();
			String[] words = line.split(" ");
			Player player = players.get(words[0]);
			if (words[0].equals("join") && words.length > 1) {
				players.computeIfAbsent(words[1], Player::new).permissions = Arrays.asList(words).subList(2, words.length);
			} else if (player == null || words.length < 2) {
				System.out.println("Not understood: " + line);
			} else if (words[1].startsWith("/")) {
				String command = words[1].substring(1);
				if (!plugin.onCommand(player, () -> command, command, Arrays.copyOfRange(words, 2, words.length))) player.sendMessage("/" + command);
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line.substring(words[0].length() + 1));
				for (Method method : listener.getClass().getMethods()) if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
				// This prints "<name> message" to every player, whereas Bukkit uses the event's
				// format and recipients.
				if (!event.cancelled) for (Player online : players.values()) online.sendMessage("<" + words[0] + "> " + event.getMessage());
			}
		}
	}
}
