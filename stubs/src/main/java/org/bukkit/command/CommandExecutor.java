package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's command executor. Returning false makes the server also send the
 * command's usage line.
 */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
