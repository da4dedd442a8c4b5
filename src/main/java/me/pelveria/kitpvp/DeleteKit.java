/*
 * Handles the deletekit command, which removes kits.<name> and everything under it from the kits
 * configuration. It needs the permission and exactly one argument, and unlike kit creation it
 * works for non-player senders. Success is reported with the kit name filled in, then the kits
 * file is saved and reloaded.
 */
package me.pelveria.kitpvp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class DeleteKit implements CommandExecutor{

	Main plugin;
	public DeleteKit(Main instance) {
		plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.configManager.getMessages().getString("prefix"));
		if(cmd.getName().equalsIgnoreCase("deletekit")) {
				if (!sender.hasPermission("kitpvp.deletekit")) {
					String no_perm_to_delete_kits = plugin.configManager.getMessages().getString("no_perm_to_delete_kits");
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', no_perm_to_delete_kits));
					return false;
				}
				// Only the kit name is accepted, for example "/deletekit warrior".
				if (args.length != 1) {
					String delete_kit_wrong_use = plugin.configManager.getMessages().getString("delete_kit_wrong_use");
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', delete_kit_wrong_use));
					return false;
				}
				
				if (args.length == 1) {
					// Lowercased to match the lowercased keys that createkit writes.
					String deleteKit = args[0].toLowerCase();
					// Adds an empty parent section if none exists, so the check below never
					// dereferences null; that request then ends as not existing.
					if (!(plugin.configManager.getKits().isConfigurationSection("kits"))) {
						plugin.configManager.getKits().createSection("kits");
					}
					if (!plugin.configManager.getKits().getConfigurationSection("kits").isConfigurationSection(deleteKit)) {
						String delete_kit_not_exist = plugin.configManager.getMessages().getString("delete_kit_not_exist");
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', delete_kit_not_exist));
						return false;
					}
					// Setting the kit key to null drops the whole subtree, including price, armour
					// and items.
					plugin.configManager.getKits().getConfigurationSection("kits").set(deleteKit, null);
					String delete_kit_success = plugin.configManager.getMessages().getString("delete_kit_success");
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', delete_kit_success).replace("<kit>", deleteKit));
					// Persist first, then reload so the in-memory kits reflect the deletion.
					plugin.configManager.saveKits();
					plugin.configManager.reloadKits();
				}
			}
		return true;
	}
}
