package net.milkbowl.vault.economy;

/**
 * Stand-in for the Vault API's answer to a deposit or a withdrawal.
 */
public class EconomyResponse {

	private final boolean success;

	public EconomyResponse(boolean success) {
		this.success = success;
	}

	public boolean transactionSuccess() {
		return success;
	}
}
