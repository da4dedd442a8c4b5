/*
 * Handles /kit <name>. It checks the sender type, permission, argument count, kit existence and
 * purchase state, then wipes the player's inventory and armor and rebuilds them from the kit's
 * section under "kits" in the kits config. Messages come from the messages config, and purchase
 * flags come from the data config. Each optional armor piece and each entry under "items" goes
 * through the same steps: material, name, lore, meta write-back, then enchantments.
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
import org.bukkit.inventory.meta.ItemMeta;

public class GetKit implements CommandExecutor {
	/**
	 * Gives access to the shared configManager, which Main replaces on reload, so it is read on
	 * every call rather than cached.
	 */
	Main plugin;
	
	public GetKit(Main instance) {
		this.plugin = instance;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
    	// The prefix is read before any check, so the messages config must already hold "prefix"
    	// for any reply to work.
    	String prefix = ChatColor.translateAlternateColorCodes('&', plugin.configManager.getMessages().getString("prefix"));
    	
    	if (!(sender instanceof Player)) {
			String only_players_can_use_kit = plugin.configManager.getMessages().getString("only_players_can_use_kit");
			
			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', only_players_can_use_kit));
			return true;
		}
    	
    	final Player p = (Player) sender;
    	PlayerInventory pi = p.getInventory();
    	
    	if (cmd.getName().equalsIgnoreCase("kit")) {
			if (!(sender.hasPermission("kitpvp.kit"))) {
				String no_perm_for_kit = plugin.configManager.getMessages().getString("no_perm_for_kit");
				
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', no_perm_for_kit));
				return true;
			}
			
			// Only exactly one argument is accepted, so "/kit" and "/kit a b" both get
			// wrong_usage.
			if (args.length != 1) {
				String wrong_usage = plugin.configManager.getMessages().getString("wrong_usage");
				
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', wrong_usage));
				return true;
			}
			
			if (args.length >= 1) {
				// The kit name is lowercased, so config keys must be lowercase to match: "/kit
				// Warrior" looks up "warrior".
				final String kit = args[0].toLowerCase();
				// Purchase flags are keyed by UUID followed by the kit name, for example
				// "<uuid>warrior".
				String playerUUID = p.getUniqueId().toString();
				
	    		ConfigurationSection kitsSec = plugin.configManager.getKits().getConfigurationSection("kits");
	    		
	    		// On a config with no "kits" section, an empty one is created and persisted. The
	    		// existence check below then fails for every name, so the player gets
	    		// kit_doesnt_exist.
	    		if (kitsSec == null) {
	    			kitsSec = plugin.configManager.getKits().createSection("kits");
	    			plugin.configManager.saveKits();
	    			plugin.configManager.reloadKits();
	    		}
	    		
	    		if (!kitsSec.isConfigurationSection(kit)) {
	    			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.configManager.getMessages().getString("kit_doesnt_exist")));
	    			// Returning false makes Bukkit also show the command's usage text after this
	    			// message.
	    			return false;
	    		}
				
				// A kit counts as free when "price" reads as 0, whether stored as 0, 0.0 or not at
				// all; any other price needs a purchase flag.
				if (!(kitsSec.getConfigurationSection(kit).getDouble("price") == 0.0) && !(plugin.configManager.getData().getBoolean(playerUUID + kit))) {
	    			String have_not_bought_kit = plugin.configManager.getMessages().getString("have_not_bought_kit");
					
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', have_not_bought_kit).replace("<kit>", kit));
					return true;
				}
				
				// The inventory is cleared before any kit entry is parsed. If Material.valueOf
				// later throws IllegalArgumentException for an unknown id, the command stops with
				// the player already emptied.
				p.getInventory().clear();
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setBoots(null);
				
	    		final ConfigurationSection kitSec = kitsSec.getConfigurationSection(kit);
	    		
	    		ConfigurationSection items = kitSec.getConfigurationSection("items");
	    		
	    		ConfigurationSection helmet = null;
	    		ConfigurationSection chestplate = null;
	    		ConfigurationSection leggings = null;
	    		ConfigurationSection boots = null;
	    		
	    		// Each armor piece is optional. A missing subsection leaves its ItemStack null,
	    		// and setHelmet(null) and the like then leave that slot empty.
	    		if (kitSec.isConfigurationSection("helmet")) {
	    			helmet = kitSec.getConfigurationSection("helmet");
	    		}
	    		if (kitSec.isConfigurationSection("chestplate")) {
	    			chestplate = kitSec.getConfigurationSection("chestplate");
	    		}
	    		if (kitSec.isConfigurationSection("leggings")) {
	    			leggings = kitSec.getConfigurationSection("leggings");
	    		}
	    		if (kitSec.isConfigurationSection("boots")) {
	    			boots = kitSec.getConfigurationSection("boots");
	    		}

	    		ItemStack ihelmet = null;
	    		ItemStack ichestplate = null;
	    		ItemStack ileggings = null;
	    		ItemStack iboots = null;
	    		
	    		// "id" must be an exact Material constant name, such as "DIAMOND_HELMET", because
	    		// valueOf is case-sensitive.
	    		ihelmet = (helmet == null) ? null : new ItemStack(Material.valueOf(helmet.getString("id")));
	    		ichestplate = (chestplate == null) ? null : new ItemStack(Material.valueOf(chestplate.getString("id")));
	    		ileggings = (leggings == null) ? null : new ItemStack(Material.valueOf(leggings.getString("id")));
	    		iboots = (boots == null) ? null : new ItemStack(Material.valueOf(boots.getString("id")));

	    		ItemMeta ihMeta = (ihelmet == null) ? null : ihelmet.getItemMeta();
	    		ItemMeta icMeta = (ichestplate == null) ? null : ichestplate.getItemMeta();
	    		ItemMeta ilMeta = (ileggings == null) ? null : ileggings.getItemMeta();
	    		ItemMeta ibMeta = (iboots == null) ? null : iboots.getItemMeta();
	    		
	    		if(ihelmet != null) {
	    			if (helmet.isString("name")) {
	    				// Every '&' becomes '§', so "&cHelm" shows as a red "Helm". Lore lines are
	    				// set as written, without this conversion.
	    				ihMeta.setDisplayName(helmet.getString("name").replaceAll("&", "§"));
	    			}
	    		}
	    		if(ichestplate != null) {
	    			if (chestplate.isString("name")) {
	    				icMeta.setDisplayName(chestplate.getString("name").replaceAll("&", "§"));
	    			}
	        	}
	        	if(ileggings != null) {
	        		if (leggings.isString("name")) {
	        			ilMeta.setDisplayName(leggings.getString("name").replaceAll("&", "§"));
	        		}
	        	}
	        	if(iboots != null) {
	        		if (boots.isString("name")) {
	        			ibMeta.setDisplayName(boots.getString("name").replaceAll("&", "§"));
	        		}
	    		}
	        	
	        	if (ihelmet != null) {
	        		if (helmet.isList("lore")) {
	        			ihMeta.setLore(helmet.getStringList("lore"));
	        		}
	    		}
				if (ichestplate != null) {
					if (chestplate.isList("lore")) {
						icMeta.setLore(chestplate.getStringList("lore"));
					}
				}
				if (ileggings != null) {
					if (leggings.isList("lore")) {
						ilMeta.setLore(leggings.getStringList("lore"));
					}
				}
				if (iboots != null) {
					if (boots.isList("lore")) {
						ibMeta.setLore(boots.getStringList("lore"));
					}
				}
				
				// Meta is written back before enchanting. A later setItemMeta would replace the
				// stack's meta and drop enchantments added to it.
				if (ihMeta != null) {
					ihelmet.setItemMeta(ihMeta);
				}
				if (icMeta != null) {
					ichestplate.setItemMeta(icMeta);
				}
				if (ilMeta != null) {
					ileggings.setItemMeta(ilMeta);
				}
				if (ibMeta != null) {
					iboots.setItemMeta(ibMeta);
				}
				
				ConfigurationSection helEnchs = null;
				ConfigurationSection cheEnchs = null;
				ConfigurationSection legEnchs = null;
				ConfigurationSection booEnchs = null;
	    		
				if (helmet != null) {
					// Pieces without an "enchantments" subsection keep a null section and skip the
					// loops below.
					helEnchs = (helmet.isConfigurationSection("enchantments")) ? helmet.getConfigurationSection("enchantments") : null;
				}
				if (chestplate != null) {
					cheEnchs = (chestplate.isConfigurationSection("enchantments")) ? chestplate.getConfigurationSection("enchantments") : null;
				}
				if (leggings != null) {
					legEnchs = (leggings.isConfigurationSection("enchantments")) ? leggings.getConfigurationSection("enchantments") : null;
				}
				if (boots != null) {
					booEnchs = (boots.isConfigurationSection("enchantments")) ? boots.getConfigurationSection("enchantments") : null;
				}
				
				if (helEnchs != null) {
					for (String enchName : helEnchs.getKeys(false)) {
						Enchantment ench = Enchantment.getByName(enchName);
						// Each enchantment key must itself be a subsection holding "level". A
						// missing "level" reads as 0.
						int level = helEnchs.getConfigurationSection(enchName).getInt("level");
						// Unsafe enchanting allows levels above the vanilla limit. getByName
						// returns null for an unknown name, which is skipped.
						if (ench != null) {
							ihelmet.addUnsafeEnchantment(ench, level);
						}
					}
				}
				if (cheEnchs != null) {
					for (String enchName : cheEnchs.getKeys(false)) {
						Enchantment ench = Enchantment.getByName(enchName);
						int level = cheEnchs.getConfigurationSection(enchName).getInt("level");
						if (ench != null) {
							ichestplate.addUnsafeEnchantment(ench, level);
						}
					}
				}
				if (legEnchs != null) {
					for (String enchName : legEnchs.getKeys(false)) {
						Enchantment ench = Enchantment.getByName(enchName);
						int level = legEnchs.getConfigurationSection(enchName).getInt("level");
						if (ench != null) {
							ileggings.addUnsafeEnchantment(ench, level);
						}
					}
				}
				if (booEnchs != null) {
					for (String enchName : booEnchs.getKeys(false)) {
						Enchantment ench = Enchantment.getByName(enchName);
						int level = booEnchs.getConfigurationSection(enchName).getInt("level");
						if (ench != null) {
							iboots.addUnsafeEnchantment(ench, level);
						}
					}
				}
				
				// Armor is placed before the items loop, so an item whose "slot" points at an
				// armor index overwrites that piece.
				pi.setHelmet(ihelmet); pi.setChestplate(ichestplate); pi.setLeggings(ileggings); pi.setBoots(iboots);
				
				// A kit must have an "items" section, because getKeys is called on it directly.
				for (String itemKey : items.getKeys(false)) {
					
					ConfigurationSection itemSec = items.getConfigurationSection(itemKey);
					
					// Strip digits from the key to get the material name
					String materialName = "";
					
					// Digits anywhere in the key are dropped, so "DIAMOND_SWORD2" gives
					// "DIAMOND_SWORD". This lets one material appear under several distinct YAML
					// keys.
					for (int ltr = 0; ltr < itemKey.length(); ltr++) {
						
						char letter = itemKey.charAt(ltr);
						if (!Character.isDigit(letter)) {
							materialName += letter;
						}
						
					}
					
					// A missing "amount" reads as 0.
					ItemStack item = new ItemStack(Material.valueOf(materialName), itemSec.getInt("amount"));

					if (itemSec.isInt("data")) {
						// "data" sets the durability or damage value, which older materials use to
						// select variants.
						item.setDurability((short) itemSec.getInt("data"));
					}
					
					ItemMeta itemMeta = item.getItemMeta();
					
					if (itemSec.isString("name")) {
						itemMeta.setDisplayName(itemSec.getString("name").replaceAll("&", "§"));
					}
					
					if (itemSec.isList("lore")) {
						itemMeta.setLore(itemSec.getStringList("lore"));
					}
					
					item.setItemMeta(itemMeta);

					if (itemSec.isConfigurationSection("enchantments")) {
						ConfigurationSection itemEnchs = itemSec.getConfigurationSection("enchantments");
						
						for (String enchName : itemEnchs.getKeys(false)) {
							Enchantment ench = Enchantment.getByName(enchName);
							int level = itemEnchs.getConfigurationSection(enchName).getInt("level");
							if (ench != null) {
								item.addUnsafeEnchantment(ench, level);
							}
						}
					}
					
					// A missing "slot" reads as 0, the first hotbar slot. Two entries with the
					// same slot leave the one iterated later.
					pi.setItem(itemSec.getInt("slot"), item);
				}
				
				// Resends the inventory to the client so the new contents show at once.
				p.updateInventory();
				
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.configManager.getMessages().getString("get_kit").replace("<kit>", kit)));
				return true;
			}
		}
		
		// Reached only for commands other than "kit" routed to this executor.
		return true;
	}
	
}
