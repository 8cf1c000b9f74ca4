// Stand-in for the Minecraft server, no game: Server [--vault] [name:perm,perm ...] with plug-in jars in plugins/.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private Economy economy;

	public Server(boolean vault) {
		if (vault) {
			economy = new Economy();
			// Vault is added ahead of any loaded plug-in, so it is enabled first only by insertion
			// order; Bukkit orders plug-ins by their depend entries.
			pluginManager.addPlugin("Vault", new JavaPlugin());
			servicesManager.register(Economy.class, economy);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		// Only main and name are read from plugin.yml.
		Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setServer(this);
		pluginManager.addPlugin(description.get("name"), plugin);
		return plugin;
	}

	public void join(Player player) throws ReflectiveOperationException {
		if (economy != null) {
			economy.createPlayerAccount(player.getName());
		}
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public static void main(String[] args) throws Exception {
		File plugins = new File("plugins");
		plugins.mkdirs();
		Server server = new Server(Arrays.asList(args).contains("--vault"));
		for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		server.pluginManager.enablePlugins();
		Map<String, Player> players = new LinkedHashMap<>();
		for (String arg : args) {
			String[] player = arg.split(":", 2);
			if (player.length == 2) {
				server.join(players.computeIfAbsent(player[0], name -> new Player(name, player[1].split(","))));
			}
		}
		server.pluginManager.disablePlugins();
	}
}
