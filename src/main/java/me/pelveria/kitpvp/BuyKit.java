package me.pelveria.kitpvp;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Handles /buykit <kit>, which charges the sender through the economy, and /buykit <kit> <player>,
 * which grants a kit to another player for free; ownership is kept as a boolean in data.yml.
 */
public class BuyKit implements CommandExecutor, Listener {

	Main plugin;
	public static Economy econ = null;
	public static EconomyResponse r;
	
	// constructor
	public BuyKit(Main instance) {
		this.plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// prefix
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.configManager.getMessages().getString("prefix"));
		// send error message if command sender is not a player
		if (!(sender instanceof Player)) {
			String only_players_can_buy_kits = this.plugin.configManager.getMessages().getString("only_players_can_buy_kits");
			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', only_players_can_buy_kits));
			return true;
		}
		Player p = (Player)sender;
		String playerUUID = p.getUniqueId().toString();
		
		if (cmd.getName().equalsIgnoreCase("buykit")) {
			
			// check if command sender has permission
			if (!sender.hasPermission("kitpvp.buykit")) {
				// get no permission message from messages.yml
				String no_perm_to_buy_kit = this.plugin.configManager.getMessages().getString("no_perm_to_buy_kit");
				// translate colour code and send player the message
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', no_perm_to_buy_kit));
				return true;
			}
			
			// if command sender did not define any arguments
			if (args.length == 0) {
				// get message from messages.yml and send it to player
				String buy_kit_wrong_use = this.plugin.configManager.getMessages().getString("buy_kit_wrong_use");
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', buy_kit_wrong_use));
				return true;
			}
			
			// if command sender used /buykit <kit>
			else if (args.length == 1) {
				
				// Kit names are lower-cased before every permission, data and kits.yml lookup, so
				// sections in kits.yml must use lower-case names to be found.
				String buyKit = args[0].toLowerCase();
				
				// if command sender does not have permission for that kit
				if (!p.hasPermission("kitpvp.buykit." + buyKit)) {
					// get no permission message from messages.yml
					String no_perm_to_buy_certain_kit = this.plugin.configManager.getMessages().getString("no_perm_to_buy_certain_kit");
					// translate colour code and send player the message
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',  no_perm_to_buy_certain_kit));
					return true;
				}
				
				// if player has already bought kit
				if (this.plugin.configManager.getData().isSet(playerUUID + buyKit)) {
					// get already bought kit message from messages.yml
					String already_bought_kit = this.plugin.configManager.getMessages().getString("already_bought_kit");
					// translate colour code, replace "<kit>" with the kit name and send player the message
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',  already_bought_kit).replace("<kit>", buyKit));
					return true;
				}
				
				// Creates an empty "kits" section in memory so the next lookup never runs on a
				// null section; it is not saved here, so kits.yml on disk is unchanged.
				if (!this.plugin.configManager.getKits().isConfigurationSection("kits")) {
					this.plugin.configManager.getKits().createSection("kits");
				}
				
				// if kit doesn't exist
				if (!this.plugin.configManager.getKits().getConfigurationSection("kits").isConfigurationSection(buyKit)) {
					// get kit does not exist message from messages.yml
					String buy_kit_doesnt_exist = this.plugin.configManager.getMessages().getString("buy_kit_doesnt_exist");
					// translate colour code and send player the message
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',  buy_kit_doesnt_exist));
					// Returning false here and for free kits makes the server also print the
					// command's usage text after the message.
					return false;
				}
				// if kit is free
				if (this.plugin.configManager.getKits().getConfigurationSection("kits").getConfigurationSection(buyKit).getDouble("price") == 0.0) {
					// get free kit message from messages.yml
					String free_kit = this.plugin.configManager.getMessages().getString("free_kit");
					// translate colour code and send player the message
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',  free_kit));
					return false;
				}
				
				// The amount withdrawn is read with getDouble, as in the free check above, so a
				// price stored as an integer is charged at its numeric value.
				r = Main.econ.withdrawPlayer(p.getName(), this.plugin.configManager.getKits().getConfigurationSection("kits").getConfigurationSection(buyKit).getDouble("price"));
				
				// if player could afford kit
				if(r.transactionSuccess()){
					// add kit to player's list in data.yml
					this.plugin.configManager.getData().set(playerUUID + buyKit, true);
					
					// get buy_kit_success message from messages.yml
					String buy_kit_success = this.plugin.configManager.getMessages().getString("buy_kit_success");
					// translate colour code, replacing "<kit>" with the kit name
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', buy_kit_success).replace("<kit>", buyKit));
					// Saving writes the new ownership entry to data.yml, and the reload that
					// follows replaces the in-memory data with what was just written, so any
					// unsaved change made elsewhere before this point is also persisted first.
					this.plugin.configManager.saveData();
					this.plugin.configManager.reloadData();
					return true;
				}
				// if player could not afford kit
				else {
					// get buy_kit_not_enough_money message from messages.yml
					String buy_kit_not_enough_money = this.plugin.configManager.getMessages().getString("buy_kit_not_enough_money");
					// translate colour code and send the message
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', buy_kit_not_enough_money));
					return true;
				}
			}
			
			else if (args.length == 2) {
				// /buykit <kit> <player>
				String buyKit = args[0].toLowerCase();
				
				// Looks up an online player by name; an offline or unknown name yields null and
				// ends the command before any data change.
				Player player = Bukkit.getServer().getPlayer(args[1]);
				// if inputted player is not online/doesn't exist
				if (player == null) {
					// get could_not_find_player message from messages.yml and send it
					String could_not_find_player = this.plugin.configManager.getMessages().getString("could_not_find_player");
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', could_not_find_player));
					return true;
				}
				
				String playerUUID2 = player.getUniqueId().toString();
				
				// if command sender does not have permission
				if (!p.hasPermission("kitpvp.buykit.admin")) {
					// get no permission message from messages.yml
					String buy_kit_admin_no_perm = this.plugin.configManager.getMessages().getString("buy_kit_admin_no_perm");
					// translate colour code and send player
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', buy_kit_admin_no_perm));
					return true;
				}
				
				// if player has already bought kit
				if (this.plugin.configManager.getData().isSet(playerUUID2 + buyKit)) {
					// get message from messages.yml and send it to player
					String buy_kit_already_set = this.plugin.configManager.getMessages().getString("buy_kit_already_set");
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', buy_kit_already_set));
					return true;
				}
				
				if (!this.plugin.configManager.getKits().isConfigurationSection("kits")) {
					this.plugin.configManager.getKits().createSection("kits");
				}
				
				// if kit doesn't exist
				if (!this.plugin.configManager.getKits().getConfigurationSection("kits").isConfigurationSection(buyKit)) {
					// get kit does not exist message from messages.yml
					String buy_kit_doesnt_exist = this.plugin.configManager.getMessages().getString("buy_kit_doesnt_exist");
					// translate colour code and send player the message
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',  buy_kit_doesnt_exist));
					return false;
				}
				// if kit is free
				if (this.plugin.configManager.getKits().getConfigurationSection("kits").getConfigurationSection(buyKit).getDouble("price") == 0.0) {
					// get free kit message from messages.yml and send to player
					String free_kit = this.plugin.configManager.getMessages().getString("free_kit");				 
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',  free_kit));
					return false;
				}
				
				// Granting through the two-argument form sets ownership without any withdrawal
				// from either player.
				this.plugin.configManager.getData().set(playerUUID2 + buyKit, true);
				
				// get buy_kit_admin_success message from messages.yml and send to player
				String buy_kit_admin_success = this.plugin.configManager.getMessages().getString("buy_kit_admin_success");
				// replace <kit> with kit and <player> with chosen player's name
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', buy_kit_admin_success).replace("<kit>", buyKit).replace("<player>", player.getName()));
				this.plugin.configManager.saveData();
				this.plugin.configManager.reloadData();
				return true;
			}
		}
		// Reached for three or more arguments or a different command name, which sends nothing
		// back.
		return true;
	}
}
