package net.milkbowl.vault.economy;

/**
 * Stand-in for the Vault API's economy: the service an economy plug-in provides.
 */
public interface Economy {

	double getBalance(String playerName);

	EconomyResponse depositPlayer(String playerName, double amount);

	EconomyResponse withdrawPlayer(String playerName, double amount);
}
