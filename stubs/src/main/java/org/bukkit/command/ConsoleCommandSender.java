package org.bukkit.command;

import java.io.PrintStream;

import org.bukkit.ChatColor;

/**
 * Stand-in for the Bukkit server's console sender: prints what it is sent and has every
 * permission.
 */
public class ConsoleCommandSender implements CommandSender {

	private final PrintStream out;

	public ConsoleCommandSender(PrintStream out) {
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		out.println(ChatColor.stripColor(message));
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}
}
