// Stand-in for Bukkit's JavaPlugin, with a YAML config.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	private Path file;

	public void enable(String name) throws IOException {
		file = Files.createDirectories(Paths.get("plugins", name)).resolve("config.yml");
		if (Files.exists(file)) values.putAll(new Yaml().load(new String(Files.readAllBytes(file))));
		onEnable();
	}

	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public JavaPlugin getConfig() { return this; }
	public JavaPlugin options() { return this; }
	public void copyDefaults(boolean copy) { if (copy) defaults.forEach(values::putIfAbsent); }
	public void addDefault(String path, Object value) { defaults.put(path, value); }
	/**
	 * Keys are flat here, so "StaffChat.Prefix" is one key, not nested sections as in Bukkit.
	 */
	public String getString(String path) { return (String) values.get(path); }

	public void saveConfig() {
		try {
			Files.write(file, new Yaml().dumpAsMap(values).getBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
