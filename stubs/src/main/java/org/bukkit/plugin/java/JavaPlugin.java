// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.util.LinkedHashMap;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private Server server;
	private FileConfiguration config;

	public void setServer(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	// One config a plug-in, whose defaults come from the plug-in's own config.yml.
	public FileConfiguration getConfig() {
		if (config == null) {
			InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
			config = new FileConfiguration(defaults == null ? new LinkedHashMap<>() : new Yaml().load(defaults));
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
