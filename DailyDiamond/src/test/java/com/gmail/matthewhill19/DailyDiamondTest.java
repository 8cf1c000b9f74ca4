/*
 * Runs the DailyDiamond plug-in end to end against the stub server. Each test may first write a
 * config.yml under plugins/DailyDiamond, then builds a Server with or without Vault, loads the
 * plug-in through this test's class loader and enables it. It then joins players with chosen
 * permission strings and checks their inventories, chat messages or Vault balances. Between
 * starts, only the config file on disk is carried over, so the @Before method and the explicit
 * removeDataFolder calls decide whether a later start sees earlier daily claims. start must run
 * before join, because it replaces the server field that join uses.
 */
package com.gmail.matthewhill19;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class DailyDiamondTest {
	/**
	 * Relative, so it resolves against the working directory of the test run.
	 */
	private static final File CONFIG = new File("plugins/DailyDiamond/config.yml");
	private Server server;

	@Before
	public void removeDataFolder() {
		// The file goes first because File.delete does not remove a folder that still has entries;
		// plugins/ is then recreated so only the plug-in's own folder is missing.
		CONFIG.delete();
		CONFIG.getParentFile().delete();
		CONFIG.getParentFile().getParentFile().mkdir();
	}

	private DailyDiamond start(boolean vault, String config) throws Exception {
		if (config != null) {
			CONFIG.getParentFile().mkdir();
			Files.writeString(CONFIG.toPath(), config);
		}
		server = new Server(vault);
		// Reads plugin.yml and config.yml from this test's class path, so the plug-in's resources
		// must be on it.
		DailyDiamond plugin = (DailyDiamond) server.load(getClass().getClassLoader());
		server.getPluginManager().enablePlugins();
		return plugin;
	}

	private Player join(String name, String... permissions) throws Exception {
		Player player = new Player(name, permissions);
		server.join(player);
		return player;
	}

	@Test
	public void enableWritesTheDefaultConfig() throws Exception {
		for (boolean vault : new boolean[] {false, true}) {
			removeDataFolder();
			start(vault, null);
			// The saved defaults are dumped in SnakeYAML's flow style, which is why the whole file
			// is a single line.
			assertEquals("{useVault: true, moneyGiven: 10.0}\n", Files.readString(CONFIG.toPath()));
		}
	}

	@Test
	public void configThatIsNotYamlIsLoggedAndKept() throws Exception {
		List<String> logged = new ArrayList<>();
		Logger.getLogger("Minecraft").setFilter(record -> logged.add(record.getMessage()));
		// The unclosed bracket makes SnakeYAML fail. The filter records each message and returns
		// true, so the record is still published as well as captured.
		assertThrows(IllegalStateException.class, () -> start(false, "useVault: [true\n"));
		Logger.getLogger("Minecraft").setFilter(null);
		assertEquals(List.of("[DailyDiamond]: plugins/DailyDiamond/config.ymlis invalid."), logged);
		assertEquals("useVault: [true\n", Files.readString(CONFIG.toPath()));
	}

	@Test
	public void dailyItemsComeOnceADayAcrossARestartAndAgainOnALaterDay() throws Exception {
		String[] all = {"dd.d", "dd.ga", "dd.gi", "dd.a", "dd.c"};
		start(false, null);
		Player steve = join("Steve", all);
		assertEquals("{DIAMOND=1, GOLD_INGOT=1, APPLE=4, GOLDEN_APPLE=1, CAKE=1}", steve.getInventory().toString());
		// A second join on the same day must give nothing: the message count stays at the five
		// from the first join.
		server.join(steve);
		assertEquals(5, steve.messages.size());
		server.getPluginManager().disablePlugins();
		start(false, null);
		assertEquals("{}", join("Steve", all).getInventory().toString());
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.DAY_OF_YEAR), year = now.get(Calendar.YEAR);
		// Both stored dates differ from today: on day 100 of year Y, the first gives Steve.date 99
		// with year Y and the second gives Steve.date 101 with year Y-1.
		for (String stored : new String[] {day - 1 + ", Steve.year: " + year, day + 1 + ", Steve.year: " + (year - 1)}) {
			removeDataFolder();
			start(false, "{Steve.date: " + stored + "}");
			assertEquals("{DIAMOND=1}", join("Steve", "dd.d").getInventory().toString());
		}
	}

	@Test
	public void receiveItemsFollowTheirOwnPermissions() throws Exception {
		start(false, null);
		assertEquals("{DIAMOND=1, GOLD_INGOT=1}", join("Steve", "dailydiamond.receive.diamond", "dailydiamond.receive.gold").getInventory().toString());
		assertEquals("{GOLD_INGOT=1}", join("Alex", "dailydiamond.receive.gold").getInventory().toString());
	}

	@Test
	public void moneyIsPaidThroughVaultOnly() throws Exception {
		DailyDiamond plugin = start(true, null);
		assertEquals(List.of(ChatColor.GREEN + "You were given $10.00 for logging in!"), join("Steve", "dd.money").messages);
		assertEquals(10.0, plugin.econ.getBalance("Steve"), 0);
		removeDataFolder();
		// With moneyGiven 0, Steve's balance must stay at the 0.0 his account opened with.
		plugin = start(true, "moneyGiven: 0\n");
		join("Steve", "dd.money");
		assertEquals(0.0, plugin.econ.getBalance("Steve"), 0);
		removeDataFolder();
		// Without Vault, dd.money adds nothing, and only the diamond arrives.
		start(false, null);
		assertEquals("{DIAMOND=1}", join("Steve", "dd.d", "dd.money").getInventory().toString());
	}
}
