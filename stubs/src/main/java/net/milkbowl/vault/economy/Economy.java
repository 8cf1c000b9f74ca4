// Stand-in for Vault's Economy: balances in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public void createPlayerAccount(String name) {
		balances.putIfAbsent(name, 0.0);
	}

	public boolean hasAccount(String name) {
		return balances.containsKey(name);
	}

	public double getBalance(String name) {
		return balances.get(name);
	}

	public EconomyResponse depositPlayer(String name, double amount) {
		return new EconomyResponse(amount, balances.computeIfPresent(name, (n, balance) -> balance + amount) != null);
	}

	/**
	 * The dollar format is fixed here; in Vault, the economy plug-in decides it.
	 */
	public String format(double amount) {
		return String.format(Locale.ROOT, "$%.2f", amount);
	}
}
