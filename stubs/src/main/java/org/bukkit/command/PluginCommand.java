package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API's plug-in command: a command of plugin.yml, run by its owner until
 * setExecutor names another executor.
 */
public class PluginCommand extends Command {

	private final JavaPlugin owner;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, JavaPlugin owner) {
		super(name);
		this.usage = usage;
		this.owner = owner;
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Refused while the owner is disabled; when the executor returns false the sender also gets
	 * the usage line.
	 */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!owner.isEnabled()) {
			// Bukkit throws a CommandException here instead of messaging.
			sender.sendMessage("/" + label + " is not available: the plug-in " + owner.getDescription().getName() + " is disabled.");
		} else if (!executor.onCommand(sender, this, label, args) && usage != null) {
			sender.sendMessage(usage);
		}
	}
}
