package org.bukkit;

/**
 * Stand-in for the Bukkit API's static access to the running server.
 */
public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		// Replaces any earlier server. Bukkit throws on a second call.
		Bukkit.server = server;
	}
}
