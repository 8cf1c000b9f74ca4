/*
 * Gives each player a once-per-day login reward of items and, when an economy is available, money.
 * On enable it looks up a Vault economy, loads and re-saves config.yml, then registers itself for
 * join events. On each join, onPlayerJoin compares the stored day-of-year and year under the
 * player's name with today's and, if a new day has come, records today, calls the delivery methods
 * and saves the file. The static config field holds both plugin settings and per-player dates, so
 * setupConfig must run before any join is handled.
 */
package com.gmail.matthewhill19;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class DailyDiamond extends JavaPlugin implements Listener {

    /**
     * Shared server logger; each message carries a bracketed plugin prefix by hand.
     */
    private static final Logger log = Logger.getLogger("Minecraft");
    public Economy econ;
    public static boolean hasVault;
    /**
     * Holds settings such as useVault and moneyGiven next to per-player keys like "name.date" and
     * "name.year".
     */
    public static FileConfiguration config;
    /**
     * A relative path, so it resolves against the server's working directory rather than through
     * getDataFolder().
     */
    public static File dataDir = new File("plugins/DailyDiamond");
    public static String confFile = dataDir + "/config.yml";
    
    @Override
    public void onEnable() {
        // Set before setupEconomy runs, so any false result from that lookup leaves it false and
        // deliverMoney is then skipped for every join.
        hasVault = true;
        if(!setupEconomy()) {
        	hasVault = false;
        }
        // Runs before registerEvents, so config is assigned before onPlayerJoin can read it.
        setupConfig();
        getServer().getPluginManager().registerEvents(this, this);
        log.info("[DailyDiamond] v1.3 Beta enabled.");
    }
    
    private void setupConfig() {
        config = getConfig();
        if(!dataDir.isDirectory()){
            // Make the data directory
        	dataDir.mkdir();
        }
        try {
        	// A missing file only logs and continues; unreadable or malformed YAML stops enabling
        	// with an IllegalStateException.
        	getConfig().load(confFile);
        }
        catch (FileNotFoundException e) {
        	log.info("[DailyDiamond]: Unable to load "+ confFile);
        	log.info("[DailyDiamond]: DailyDiamond is creating the "+ confFile);
        } catch (IOException e) {
        	log.info("[DailyDiamond]: Unable to read "+ confFile);
        	throw new IllegalStateException(e);
        } catch (InvalidConfigurationException e) {
        	log.info("[DailyDiamond]: " + confFile + "is invalid.");
        	throw new IllegalStateException(e);
        }
        getConfig().options().copyHeader(true);
        // With copyDefaults on, save writes any default keys missing from the loaded file into it,
        // creating the file on first run.
        getConfig().options().copyDefaults(true);
        
        // Write the config file, creating it if needed.
        try {
        	getConfig().save(confFile);
        } catch(IOException e) {
        	log.info("[ConventCommand] was unable to save the config file.");
        }
    }
    
    /**
     * Returns false if the Vault plugin is absent, no Economy service is registered, or the
     * provider is null; true only leaves econ set.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    
    @Override
    public void onDisable() {
        log.info("[DailyDiamond] v1.3 Beta disabled.");
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
    	// Variable declarations.
        Player p = event.getPlayer(); 
        final String playerName = p.getName();
        // DAY_OF_YEAR runs from 1 to 365, or 366 in a leap year, so it resets each January and the
        // year must be compared as well.
        int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR); // The current date, stored in an int.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR); // The current year, stored in an int.
        String oDS = config.getString(playerName + ".date"); // oldDateString: the player stored date. It has to be parsed.
        String oYS = config.getString(playerName + ".year"); // oldYearString
        int oldDate; // The integer of oDS
        int oldYear; // The integer of oYS
        // These two sets are overwritten at the reward step below, since a first login always
        // qualifies.
        if ((oDS == null) || (oYS == null)) { // Handles the case in which oDS and oYS are null. That means that they haven't logged in before.
        	config.set(playerName + ".date", currentDate);
        	config.set(playerName + ".year", currentYear);
        }
        try {
        	// Any stored value that is missing or not a number falls back to day 0 and year 0.
        	oldDate = Integer.parseInt(oDS); // Parsing a null string throws NumberFormatException.
        	oldYear = Integer.parseInt(oYS);
        } catch(NumberFormatException e) {
        	oldDate = 0;
        	oldYear = 0;
        }
        // Store the new date when a later day of the same year or a later year has come.
        if ((currentYear >= oldYear) && ((currentDate > oldDate) || currentYear != oldYear)) {
        	config.set(playerName + ".date", currentDate);
        	config.set(playerName + ".year", currentYear);
        	deliverItem(p);
        	// Both item methods run, so a player holding dd.d and dailydiamond.receive.diamond
        	// gets two diamonds.
        	deliverReceiveItems(p);
        	if (hasVault) {
        		deliverMoney(p);
        	}
        	// The file is saved only when a reward was given; the dates set for a new player are
        	// written here too.
        	try {
        		getConfig().save(confFile);
        	} catch(IOException e) {
        		log.info("[DailyDiamond]: Unable to save "+ confFile);
        	}
        	return;
        }
    }
    
    public void deliverMoney(Player p) {
    	// Money needs both a Vault economy found at enable and useVault true in config.
    	if (config.getBoolean("useVault")) { // Handle Vault stuff.
    		// A moneyGiven of zero, a negative value, or a missing key (read as 0.0) pays nothing.
    		if (config.getDouble("moneyGiven") <= 0) { // Don't want to run income that is 0 or lower.
    			return;
    		}
    		// Players without an economy account or without dd.money get nothing and no message.
    		if (econ.hasAccount(p.getName())) {
    			if (p.hasPermission("dd.money")) {
    				double money = config.getDouble("moneyGiven");
    				EconomyResponse r = econ.depositPlayer(p.getName(), money); // Pay them
    				if(!r.transactionSuccess()) {
    					log.info("[DailyDiamond]: Unable to pay " + p.getName());
    				}
    			    p.sendMessage(String.format(ChatColor.GREEN + "You were given %s for logging in!", econ.format(r.amount)));
    			}
    		}
    	}
    }
    
    /**
     * Each permission is checked on its own, so a player may receive any mix of the five rewards.
     * addItem's return value is ignored, so items that do not fit the inventory are not given by
     * this code.
     */
    public void deliverItem(Player p) {
    	if (p.hasPermission("dd.d")) {
		    PlayerInventory dInventory = p.getInventory();
		    ItemStack dStack = new ItemStack(Material.DIAMOND, 1);
		    dInventory.addItem(dStack);
		    p.sendMessage(ChatColor.AQUA + "You were given a diamond for logging in!");
    	}
    	if (p.hasPermission("dd.ga")) {
    	    PlayerInventory gaInventory = p.getInventory();
    	    ItemStack gaStack = new ItemStack(Material.GOLDEN_APPLE, 1);
    	    gaInventory.addItem(gaStack);
    	    p.sendMessage(ChatColor.YELLOW + "You were given a golden apple for logging in!");
    	}
    	if (p.hasPermission("dd.gi")) {
    	    PlayerInventory giInventory = p.getInventory();
    	    ItemStack giStack = new ItemStack(Material.GOLD_INGOT, 1);
    	    giInventory.addItem(giStack);
    	    p.sendMessage(ChatColor.GOLD + "You were given a gold ingot for logging in!");
    	}
    	if (p.hasPermission("dd.a")) {
    	    PlayerInventory aInventory = p.getInventory();
    	    ItemStack aStack = new ItemStack(Material.APPLE, 4);
    	    aInventory.addItem(aStack);
    	    p.sendMessage(ChatColor.RED + "You were given four apples for logging in!");
    	}
    	if (p.hasPermission("dd.c")) {
    	    PlayerInventory cInventory = p.getInventory();
    	    ItemStack cStack = new ItemStack(Material.CAKE, 1);
    	    cInventory.addItem(cStack);
    	    p.sendMessage(ChatColor.GRAY + "You were given a cake for logging in!");
    	}
    }
    
    /**
     * Uses the dailydiamond.receive.* permissions and fetches the inventory once for all three
     * checks.
     */
    public void deliverReceiveItems(Player p) {
    	final PlayerInventory pInventory = p.getInventory();
    	// if they have the permination
    	if (p.hasPermission("dailydiamond.receive.diamond")) {
    		// create the item
    		ItemStack diamond = new ItemStack(Material.DIAMOND, 1);
    		// add the item to the players inventory
    		pInventory.addItem(diamond);
    		p.sendMessage(ChatColor.AQUA + "You were given a diamond for logging in!");
    	}
    	if (p.hasPermission("dailydiamond.receive.gold")) {
    		ItemStack gold = new ItemStack(Material.GOLD_INGOT, 1);
    		pInventory.addItem(gold);
    		p.sendMessage(ChatColor.GOLD + "You were given a gold ignot for logging in!");
    	}
    	if (p.hasPermission("dailydiamond.receive.apple")) {
    		ItemStack apple = new ItemStack(Material.APPLE, 4);
    		pInventory.addItem(apple);
    		p.sendMessage(ChatColor.RED + "You were given 4 apples for logging in!");
    	}
    }
}
