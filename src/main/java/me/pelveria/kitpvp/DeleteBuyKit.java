/*
 * Handles the deletebuykit command, which removes one kit record for an online player from the
 * data configuration. It checks the permission and that exactly two arguments (kit name, then
 * player name) are given. It then resolves the player and confirms the record key exists before
 * clearing it. The key is the player's UUID string joined directly to the lowercased kit name.
 * Afterwards the data file is saved and reloaded.
 */
package me.pelveria.kitpvp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteBuyKit implements CommandExecutor{

	Main plugin;
	public DeleteBuyKit(Main instance) {
		plugin =  instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.configManager.getMessages().getString("prefix"));
		if(cmd.getName().equalsIgnoreCase("deletebuykit")) {
			if (!sender.hasPermission("kitpvp.deletebuykit")) {
				String no_perm_to_delete_buy_kits = plugin.configManager.getMessages().getString("no_perm_to_delete_buy_kits");
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', no_perm_to_delete_buy_kits));
				return false;
			}
			
			// Order is kit first, then player, as in "/deletebuykit warrior SomeName".
			if (args.length != 2) {
				String delete_buy_kit_wrong_use = plugin.configManager.getMessages().getString("delete_buy_kit_wrong_use");
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', delete_buy_kit_wrong_use));
				return false;
			}
			
			if (args.length == 2) {
				String deleteBuyKit = args[0].toLowerCase();
				// Only online players resolve here; an offline name returns null and is reported
				// as not found.
				Player player = Bukkit.getServer().getPlayer(args[1]);
				if (player == null) {
					String could_not_find_player = plugin.configManager.getMessages().getString("could_not_find_player");
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', could_not_find_player));
					return true;
				}
				String playerUUID = player.getUniqueId().toString();
				// The key has no separator, so kit "Warrior" for a player becomes "<uuid>warrior".
				// It must match the key form used when the record was written.
				if (!plugin.configManager.getData().isSet(playerUUID + deleteBuyKit)) {
					String delete_buy_kit_not_exist = plugin.configManager.getMessages().getString("delete_buy_kit_not_exist");
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', delete_buy_kit_not_exist));
					return false;
				}
				// Setting null removes the key.
				plugin.configManager.getData().set(playerUUID + deleteBuyKit, null);
				String delete_buy_kit_success = plugin.configManager.getMessages().getString("delete_buy_kit_success");
				// The <kit> placeholder is replaced with the lowercased name the player typed.
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', delete_buy_kit_success).replace("<kit>", deleteBuyKit));
				// Save writes the change to disk, and the reload rereads it so later reads see the
				// file's state.
				plugin.configManager.saveData();
				plugin.configManager.reloadData();
			}
		}
		return true;
	}
}
