package com.gmail.matthewhill19;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class DailyDiamondTest {
	private static final File CONFIG = new File("plugins/DailyDiamond/config.yml");
	private Server server;

	@Before
	public void removeDataFolder() throws Exception {
		Files.deleteIfExists(CONFIG.toPath());
		Files.deleteIfExists(CONFIG.getParentFile().toPath());
		CONFIG.getParentFile().getParentFile().mkdir();
	}

	private DailyDiamond start(boolean vault) throws Exception {
		server = new Server(vault);
		DailyDiamond plugin = (DailyDiamond) server.load(getClass().getClassLoader());
		server.getPluginManager().enablePlugins();
		return plugin;
	}

	private void writeConfig(String text) throws Exception {
		CONFIG.getParentFile().mkdir();
		Files.writeString(CONFIG.toPath(), text);
	}

	@Test
	public void enableWritesTheDefaultConfig() throws Exception {
		for (boolean vault : new boolean[] {false, true}) {
			removeDataFolder();
			start(vault);
			assertEquals(vault, DailyDiamond.hasVault);
			assertEquals("useVault: true\nmoneyGiven: 10.0\n", Files.readString(CONFIG.toPath()));
		}
	}

	@Test
	public void configThatIsNotYamlIsLogged() throws Exception {
		writeConfig("useVault: [true\n");
		List<String> logged = new ArrayList<>();
		Logger.getLogger("Minecraft").setFilter(record -> logged.add(record.getMessage()));
		start(false);
		Logger.getLogger("Minecraft").setFilter(null);
		assertEquals(List.of("[DailyDiamond]: plugins/DailyDiamond/config.ymlis invalid.", "[DailyDiamond] v1.3 Beta enabled."), logged);
		assertEquals("useVault: true\nmoneyGiven: 10.0\n", Files.readString(CONFIG.toPath()));
	}
}
