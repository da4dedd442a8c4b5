/*
 * Manages four YAML files in the plugin's data folder (options, messages, kits and data), each
 * through the same cycle of setup, get, save and reload, with defaults registered for options and
 * messages. The public file and configuration fields are the shared state, and other classes, such
 * as the buy command, read them through the getters. Each setup method must run before that file's
 * getter, save or reload, because setup is what assigns both fields; until then they are null.
 * Save and reload failures are only reported to the console and are never rethrown.
 */
package me.pelveria.kitpvp;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

	/**
	 * Fetched once when this object is built, so all four files are placed in that plugin's data
	 * folder.
	 */
	private Main plugin = Main.getPlugin(Main.class);
	
	// options.yml config file
	public FileConfiguration optionscfg;
	public File optionsFile;
	
	// messages.yml config file
	public FileConfiguration messagescfg;
	public File messagesFile;
	
	// kits.yml config file
	public FileConfiguration kitscfg;
	public File kitsFile;
	
	// data.yml config file
	public FileConfiguration datacfg;
	public File dataFile;
	
	// Generic methods for different configs
	
	// options.yml
	public void setupOptions() {
		// Only the final folder is made; if that fails, the later createNewFile throws IOException
		// and only the red console message shows it.
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdir();
		}
		
		optionsFile = new File(plugin.getDataFolder(), "options.yml");
		
		// A missing file is created empty, so the first load below yields an empty configuration
		// until defaults or content are added.
		if (!optionsFile.exists()) {
			try {
				optionsFile.createNewFile();
				Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The options.yml file has been created!");
			} catch (IOException e) {
				Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.RED + "Could not create the options.yml file!");
			}
		}
		// Loading still runs when creation failed; loading a missing or unreadable file gives an
		// empty configuration rather than an exception.
		optionscfg = YamlConfiguration.loadConfiguration(optionsFile);
	}
	
	public FileConfiguration getOptions() {
		// Returns the live object that setupOptions or reloadOptions last assigned, so edits made
		// through it are what saveOptions writes.
		return optionscfg;
	}
	
	public void saveOptions() {
		try {
			// Overwrites the whole file with the in-memory contents; the IOException is swallowed,
			// so callers cannot tell a failed save from a good one.
			optionscfg.save(optionsFile);
			Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The options.yml file has been saved!");
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.RED + "Could not save the options.yml file!");
		}
	}
	
	public void reloadOptions() {
		// Replaces the object instead of refreshing it, so unsaved in-memory changes are lost and
		// any reference taken from getOptions earlier still points at the old copy.
		optionscfg = YamlConfiguration.loadConfiguration(optionsFile);
		Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The options.yml file has been reloaded!");
	}
	
	public void loadOptions() {
		// Stored as a double, so a reader using getDouble gets 10.0.
		getOptions().addDefault("kill_reward", 10D);
		getOptions().addDefault("drop_items_on_death", true);
		getOptions().addDefault("heal_soup", true);
		getOptions().addDefault("keep_bowl_after_soup", true);
		// Copy default values to config
		getOptions().options().copyDefaults(true);
	}
	
	// messages.yml
	public void setupMessages() {
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdir();
		}
		
		messagesFile = new File(plugin.getDataFolder(), "messages.yml");
		
		if (!messagesFile.exists()) {
			try {
				messagesFile.createNewFile();
				Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The messages.yml file has been created!");
			} catch (IOException e) {
				Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.RED + "Could not create the messages.yml file!");
			}
		}
		// Until loadMessages registers defaults, any key missing from this file reads as null.
		messagescfg = YamlConfiguration.loadConfiguration(messagesFile);
	}
	
	public FileConfiguration getMessages() {
		return messagescfg;
	}
	
	public void saveMessages() {
		try {
			messagescfg.save(messagesFile);
			Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The messages.yml file has been saved!");
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.RED + "Could not save the messages.yml file!");
		}
	}
	
	public void reloadMessages() {
		messagescfg = YamlConfiguration.loadConfiguration(messagesFile);
		Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The messages.yml file has been reloaded!");
	}
	
	public void loadMessages() {
		// Text uses & colour codes that callers translate with ChatColor; callers prepend the
		// translated prefix to every message.
		getMessages().addDefault("prefix", "&4[&cKitPvP&4] &c");
		// The <kit> and <player> tokens in these texts are literal placeholders that callers
		// replace after translation, e.g. buy_kit_success with kit "archer" becomes "You have
		// successfully bought the archer kit!" in colour.
		getMessages().addDefault("get_kit", "You got the &4<kit> &ckit!");
		getMessages().addDefault("kit_doesnt_exist", "That kit does not exist!");
		getMessages().addDefault("wrong_usage", "Wrong usage. Use &4/kit <kit>&c.");
		getMessages().addDefault("only_players_can_use_kit", "Only players can use &4/kit&c!");
		getMessages().addDefault("no_perm_for_kit", "You don't have permission to do this!");
		getMessages().addDefault("have_not_bought_kit", "You have not bought the &4<kit> &ckit! Do so with &4/buykit <kit>&c.");
		getMessages().addDefault("buy_kit_success", "You have successfully bought the &4<kit> &ckit!");
		getMessages().addDefault("only_players_can_buy_kits", "Only players can buy kits!");
		getMessages().addDefault("only_players_can_create_kits", "Only players can create kits!");
		getMessages().addDefault("buy_kit_wrong_use", "Wrong usage. Do &4/buykit <kit>&c.");
		getMessages().addDefault("no_perm_to_buy_kit", "You don't have permission to do this!");
		getMessages().addDefault("no_perm_to_buy_certain_kit", "You don't have permission to do this!");
		getMessages().addDefault("already_bought_kit", "You have already bought the &4<kit> &ckit!");
		getMessages().addDefault("buy_kit_not_enough_money", "You don't have enough money to buy this kit!");
		getMessages().addDefault("buy_kit_doesnt_exist", "That kit does not exist!");
		getMessages().addDefault("free_kit", "This kit is free!");
		getMessages().addDefault("could_not_find_player", "Could not find player!");
		getMessages().addDefault("buy_kit_admin_no_perm", "You don't have permission to do this!");
		getMessages().addDefault("buy_kit_already_set", "This player has already bought this kit!");
		getMessages().addDefault("buy_kit_admin_success", "&4<player> &ccan now use the &4<kit> &ckit!");
		getMessages().addDefault("no_perm_to_delete_buy_kits", "You don't have permission to do this!");
		getMessages().addDefault("delete_buy_kit_wrong_use", "Wrong usage! Do &4/deletebuykit <kit> <player>&c.");
		getMessages().addDefault("delete_buy_kit_not_exist", "Either the player doesn't exist or they have not bought this kit!");
		getMessages().addDefault("delete_buy_kit_success", "Bought kit has been successfully deleted!");
		getMessages().addDefault("create_kit_successfully", "Kit &4successfully &ccreated!");
		getMessages().addDefault("create_kit_already_exists", "This kit already exists!");
		getMessages().addDefault("create_kit_wrong_use", "Wrong usage. Use &4/createkit <kitname> <price>&c.");
		getMessages().addDefault("no_perm_to_create_kits", "You don't have permission to do this!");
		getMessages().addDefault("no_perm_to_delete_kits", "You don't have permission to do this!");
		getMessages().addDefault("delete_kit_wrong_use", "Wrong usage! Do &4/deletekit <kit>&c.");
		getMessages().addDefault("delete_kit_not_exist", "That kit does not exist!");
		getMessages().addDefault("delete_kit_success", "The &4<kit> &ckit was deleted successfully!");
		getMessages().addDefault("kill_message", "You have killed the player &4<victim>&c!");
		getMessages().addDefault("reward_message", "You have had &4<reward> &cadded to your balance!");
		getMessages().addDefault("no_perm_for_help", "You don't have permission to do this!");
		getMessages().addDefault("no_perm_for_reload", "You don't have permission to do this!");
		getMessages().addDefault("kitpvp_reloaded", "KitPvP has been reloaded successfully!");
		// Copy default values to config
		getMessages().options().copyDefaults(true);
	}
	
	// kits.yml
	public void setupKits() {
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdir();
		}
		
		kitsFile = new File(plugin.getDataFolder(), "kits.yml");
		
		if (!kitsFile.exists()) {
			try {
				kitsFile.createNewFile();
				Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The kits.yml file has been created!");
			} catch (IOException e) {
				Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.RED + "Could not create the kits.yml file!");
			}
		}
		// No defaults are registered for kits.yml; the buy command creates the "kits" section in
		// memory when it is absent and reads each kit's "price" with getDouble.
		kitscfg = YamlConfiguration.loadConfiguration(kitsFile);
	}
	
	public FileConfiguration getKits() {
		return kitscfg;
	}
	
	public void saveKits() {
		try {
			kitscfg.save(kitsFile);
			Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The kits.yml file has been saved!");
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.RED + "Could not save the kits.yml file!");
		}
	}
	
	public void reloadKits() {
		kitscfg = YamlConfiguration.loadConfiguration(kitsFile);
		Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The kits.yml file has been reloaded!");
	}
	
	// data.yml
	public void setupData() {
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdir();
		}
		
		// Keys written here by the buy command are the player's UUID string joined directly to the
		// lower-cased kit name with no separator, each set to true.
		dataFile = new File(plugin.getDataFolder(), "data.yml");
		
		if (!dataFile.exists()) {
			try {
				dataFile.createNewFile();
				Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The data.yml file has been created!");
			} catch (IOException e) {
				Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.RED + "Could not create the data.yml file!");
			}
		}
		datacfg = YamlConfiguration.loadConfiguration(dataFile);
	}
	
	public FileConfiguration getData() {
		return datacfg;
	}
	
	/**
	 * The buy command calls this right after setting a purchase key and before reloadData; saving
	 * first is required, since reloading first would discard the new key.
	 */
	public void saveData() {
		try {
			datacfg.save(dataFile);
			Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The data.yml file has been saved!");
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.RED + "Could not save the data.yml file!");
		}
	}
	
	public void reloadData() {
		// After a save this re-reads what was just written, so the in-memory copy matches the
		// file.
		datacfg = YamlConfiguration.loadConfiguration(dataFile);
		Bukkit.getServer().getConsoleSender().sendMessage("[KitPvP] " + ChatColor.GREEN + "The data.yml file has been reloaded!");
	}
	
}
