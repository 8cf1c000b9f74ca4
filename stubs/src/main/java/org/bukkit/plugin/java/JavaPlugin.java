// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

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

	// Its defaults come from the plug-in's config.yml.
	public FileConfiguration getConfig() {
		// Unlike Bukkit, nothing is read from the data folder here.
		if (config == null) {
			config = new FileConfiguration(new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml")));
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
