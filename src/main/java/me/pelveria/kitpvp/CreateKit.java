/*
 * Handles the createkit command by copying the calling player's worn armour and inventory into the
 * kits configuration under kits.<name>, together with a price. The sender must be a player, hold
 * the permission and pass exactly a name and a numeric price; only then is a new kit section
 * written. Armour pieces go into their own sections and every occupied slot goes under items, each
 * with material, optional name and lore, and enchantments. The kits file is saved and reloaded at
 * the end, and all replies are read from the messages configuration and prefixed.
 */
package me.pelveria.kitpvp;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CreateKit implements CommandExecutor {

	/**
	 * Owning plugin, used only to reach configManager for the messages and kits configurations.
	 */
	Main plugin;	
	public CreateKit (Main instance) {
		plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.configManager.getMessages().getString("prefix"));
		// Console senders are turned away before the command name is checked, because the kit
		// contents come from the sender's own inventory.
		if (!(sender instanceof Player)) {
			String only_players_can_create_kits = plugin.configManager.getMessages().getString("only_players_can_create_kits");
			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', only_players_can_create_kits));
			return false;
		}
		Player p = (Player) sender;
		PlayerInventory pi = p.getInventory();
		// Any other command name falls through to the final return true without doing anything.
		if (cmd.getName().equalsIgnoreCase("createkit")) {
			if (!sender.hasPermission("kitpvp.createkit")) {
				String no_perm_to_create_kits = plugin.configManager.getMessages().getString("no_perm_to_create_kits");
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', no_perm_to_create_kits));
				return true;
			}
			// Expects exactly a name and a price, for example "/createkit Warrior 50"; one or
			// three arguments get the wrong-use message.
			if (args.length != 2) {
				String create_kit_wrong_use = plugin.configManager.getMessages().getString("create_kit_wrong_use");
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', create_kit_wrong_use));
				return true;
			}
			if (args.length == 2) {
				// The name is lowercased, so "Warrior" and "warrior" both map to kits.warrior and
				// count as the same kit.
				String name = args[0].toLowerCase();
				String price = args[1];
				try {
					// Parsed only to validate the input: "abc" throws and is rejected, while "0"
					// or "12.5" pass. The string is parsed again when it is stored.
					Double.valueOf(price);
				} catch (NumberFormatException e) {
					sender.sendMessage(prefix + ChatColor.RED + "The price must be a number! If you want it to be free set it to 0!");
					return false;
				}
				// Creates the parent section when it is missing, so the lookup below never calls
				// isConfigurationSection on a null section.
				if (!(plugin.configManager.getKits().isConfigurationSection("kits"))) {
					plugin.configManager.getKits().createSection("kits");
				}
				// An existing kit is never overwritten; the sender must delete it first.
				if (plugin.configManager.getKits().getConfigurationSection("kits").isConfigurationSection(name)) {
					String create_kit_already_exists = plugin.configManager.getMessages().getString("create_kit_already_exists");
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', create_kit_already_exists));
					return false;
				}
				plugin.configManager.getKits().getConfigurationSection("kits").createSection(name);
				ConfigurationSection kitSec = plugin.configManager.getKits().getConfigurationSection("kits").getConfigurationSection(name);
				kitSec.set("price", Double.valueOf(price));
				// Each worn piece gets its own section holding id as the Material name, name and
				// lore only when the meta has them, and an enchantments section.
				if (pi.getHelmet() != null) {
					kitSec.createSection("helmet");
					ConfigurationSection helmet = kitSec.getConfigurationSection("helmet");
					if (pi.getHelmet().hasItemMeta() && pi.getHelmet().getItemMeta().hasDisplayName()) {
						helmet.set("name", pi.getHelmet().getItemMeta().getDisplayName());
					}
					if (pi.getHelmet().hasItemMeta() && pi.getHelmet().getItemMeta().hasLore()) {
						helmet.set("lore", pi.getHelmet().getItemMeta().getLore());
					}
					helmet.set("id", pi.getHelmet().getType().name());
					// Created even when the item has no enchantments, so every saved piece has
					// this key.
					helmet.createSection("enchantments");
					ConfigurationSection enchs = helmet.getConfigurationSection("enchantments");
					// Each enchantment becomes enchantments.<enchantment name>.level; for example
					// a level 4 enchantment stores level: 4 under that enchantment's getName()
					// key.
					for(Enchantment ench : pi.getHelmet().getEnchantments().keySet()) {
						int level = pi.getHelmet().getEnchantmentLevel(ench);
						enchs.createSection(ench.getName());
						enchs.getConfigurationSection(ench.getName()).set("level", level);
					}
				}
				// Same layout as the helmet, stored under chestplate.
				if (pi.getChestplate() != null) {
					kitSec.createSection("chestplate");
					ConfigurationSection chestplate = kitSec.getConfigurationSection("chestplate");
					if (pi.getChestplate().hasItemMeta() && pi.getChestplate().getItemMeta().hasDisplayName()) {
						chestplate.set("name", pi.getChestplate().getItemMeta().getDisplayName());
					}
					if (pi.getChestplate().hasItemMeta() && pi.getChestplate().getItemMeta().hasLore()) {
						chestplate.set("lore", pi.getChestplate().getItemMeta().getLore());
					}
					chestplate.set("id", pi.getChestplate().getType().name());
					chestplate.createSection("enchantments");
					ConfigurationSection enchs = chestplate.getConfigurationSection("enchantments");
					for(Enchantment ench : pi.getChestplate().getEnchantments().keySet()) {
						int level = pi.getChestplate().getEnchantmentLevel(ench);
						enchs.createSection(ench.getName());
						enchs.getConfigurationSection(ench.getName()).set("level", level);
					}
				}
				// Same layout as the helmet, stored under leggings.
				if (pi.getLeggings() != null) {
					kitSec.createSection("leggings");
					ConfigurationSection leggings = kitSec.getConfigurationSection("leggings");
					if (pi.getLeggings().hasItemMeta() && pi.getLeggings().getItemMeta().hasDisplayName()) {
						leggings.set("name", pi.getLeggings().getItemMeta().getDisplayName());
					}
					if (pi.getLeggings().hasItemMeta() && pi.getLeggings().getItemMeta().hasLore()) {
						leggings.set("lore", pi.getLeggings().getItemMeta().getLore());
					}
					leggings.set("id", pi.getLeggings().getType().name());
					leggings.createSection("enchantments");
					ConfigurationSection enchs = leggings.getConfigurationSection("enchantments");
					for(Enchantment ench : pi.getLeggings().getEnchantments().keySet()) {
						int level = pi.getLeggings().getEnchantmentLevel(ench);
						enchs.createSection(ench.getName());
						enchs.getConfigurationSection(ench.getName()).set("level", level);
					}
				}
				// Same layout as the helmet, stored under boots.
				if (pi.getBoots() != null) {
					kitSec.createSection("boots");
					ConfigurationSection boots = kitSec.getConfigurationSection("boots");
					if (pi.getBoots().hasItemMeta() && pi.getBoots().getItemMeta().hasDisplayName()) {
						boots.set("name", pi.getBoots().getItemMeta().getDisplayName());
					}
					if (pi.getBoots().hasItemMeta() && pi.getBoots().getItemMeta().hasLore()) {
						boots.set("lore", pi.getBoots().getItemMeta().getLore());
					}
					boots.set("id", pi.getBoots().getType().name());
					boots.createSection("enchantments");
					ConfigurationSection enchs = boots.getConfigurationSection("enchantments");
					for(Enchantment ench : pi.getBoots().getEnchantments().keySet()) {
						int level = pi.getBoots().getEnchantmentLevel(ench);
						enchs.createSection(ench.getName());
						enchs.getConfigurationSection(ench.getName()).set("level", level);
					}
				}
				kitSec.createSection("items");
				ConfigurationSection items = kitSec.getConfigurationSection("items");
				
				// Walks every slot index from 0 to getSize() - 1 and skips empty (null) slots. The
				// index is stored as slot so each item can be placed back where it was.
				for (int i = 0; i < pi.getSize(); i++) {
					if (pi.getItem(i) != null) {
						ItemStack item = pi.getItem(i);
						ConfigurationSection iSec;
						// Keys are Material names, with a numeric suffix for repeats. With three
						// diamond swords the first is DIAMOND_SWORD. The second finds
						// DIAMOND_SWORD0 free and takes it. The third finds DIAMOND_SWORD0 taken,
						// so x becomes 1 and it gets DIAMOND_SWORD1.
						if (items.isConfigurationSection(item.getType().name())) {
							int x = 0;
							while (items.isConfigurationSection(item.getType().name() + x)) {
								x++;
							}
							iSec = items.createSection(item.getType().name() + x);
						} else {
							iSec = items.createSection(item.getType().name());
						}
						if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
							iSec.set("name", item.getItemMeta().getDisplayName());
						}
						if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
							iSec.set("lore", item.getItemMeta().getLore());
						}
						// Potions store their durability value as data; every other item stores
						// the byte from its MaterialData.
						if (item.getType() != Material.POTION) {
							iSec.set("data", item.getData().getData());
						} else {
							iSec.set("data", item.getDurability());
						}
						iSec.set("amount", item.getAmount());
						iSec.set("slot", i);
						iSec.createSection("enchantments");
						ConfigurationSection enchs = iSec.getConfigurationSection("enchantments");
						for(Enchantment ench : item.getEnchantments().keySet()) {
							int level = item.getEnchantmentLevel(ench);
							enchs.createSection(ench.getName());
							enchs.getConfigurationSection(ench.getName()).set("level", level);
						}
					}
				}
				// Writes the kits file, then reloads it so the in-memory configuration matches
				// what was written.
				plugin.configManager.saveKits();
				plugin.configManager.reloadKits();
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', 
						plugin.configManager.getMessages().getString("create_kit_successfully")));
				return true;
			}
		}
		// Reached only when the command name is not createkit.
		return true;
	}
}
