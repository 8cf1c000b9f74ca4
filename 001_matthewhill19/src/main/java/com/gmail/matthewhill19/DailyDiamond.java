package com.gmail.matthewhill19;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class DailyDiamond extends JavaPlugin implements Listener {
	private static final Logger log = Logger.getLogger("Minecraft"); 

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		log.info("[DailyDiamond] v0.2 has been enabled.");
	}
	@Override
	public void onDisable() {
		log.info("[DailyDiamond] v0.2 has been disabled.");
	}
	// player joins the server
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		// if they have the permination
		Player p = event.getPlayer();
		if (!p.hasPermission("dailydiamond.receive.diamond")) {
			return;
		}
		// create the item
		final PlayerInventory pInventory = p.getInventory();
		ItemStack diamond = new ItemStack(Material.DIAMOND, 1);
		// add the item to the players inventory
		pInventory.addItem(diamond);
		p.sendMessage(ChatColor.AQUA + "You were given a diamond for logging in!");
		if (!p.hasPermission("dailydiamond.receive.gold")) {
			return;
		}
		ItemStack gold = new ItemStack(Material.GOLD_INGOT, 1);
		pInventory.addItem(gold);
		p.sendMessage(ChatColor.GOLD + "You were given a gold ignot for logging in!");
		if (!p.hasPermission("dailydiamond.receive.apple")) {
			return;
		}
		ItemStack apple = new ItemStack(Material.APPLE, 4);
		pInventory.addItem(apple);
		p.sendMessage(ChatColor.RED + "You were given 4 apples for logging in!");
	}
}
