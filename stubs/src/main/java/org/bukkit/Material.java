// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	DIAMOND, GOLD_INGOT, APPLE, GOLDEN_APPLE, CAKE
}
