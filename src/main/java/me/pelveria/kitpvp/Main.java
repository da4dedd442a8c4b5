/*
 * Plugin entry point. On enable it requires a Vault economy provider, then builds the
 * ConfigManager, binds five command executors and registers three listeners. Without a provider it
 * disables itself and none of that happens. The other classes reach configuration through the
 * public configManager field and the economy through the static econ field, so both must be set
 * before any command or event arrives. It also serves /kitpvp itself, printing help or rebuilding
 * the configuration on reload.
 */
package me.pelveria.kitpvp;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public ConfigManager configManager;
	public CreateKit createkit;
	public static Economy econ = null;
	public static EconomyResponse r;
	
	/**
	 * Each command gets its own new executor, and all of them share this plugin instance for
	 * config access.
	 */
	public void registerCommands() {
		getCommand("kit").setExecutor(new GetKit(this));
		getCommand("buykit").setExecutor(new BuyKit(this));
		getCommand("deletebuykit").setExecutor(new DeleteBuyKit(this));
		getCommand("createkit").setExecutor(new CreateKit(this));
		getCommand("deletekit").setExecutor(new DeleteKit(this));
	}
	
	public void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		
		pm.registerEvents(new HealSoup(this), this);
		pm.registerEvents(new PlayerListeners(this), this);
		pm.registerEvents(new KillReward(this), this);
	}
	
	@Override
	public void onEnable() {

		// The economy check comes first so that nothing is registered when Vault or a provider is
		// absent.
		if (!setupEconomy() ) {
            getLogger().severe("Disabled due to no Vault dependency found!");
            getServer().getPluginManager().disablePlugin(this);
        } else {
        		loadConfigManager();
        		registerCommands();
        		registerEvents();
        		
        		getLogger().info("KitPvP has been enabled successfully!");
        }
	}
	
	/**
	 * Succeeds only when the Vault plugin is loaded and some plugin has registered an Economy
	 * service. The provider is kept in the static econ field, which KillReward reads.
	 */
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        
        RegisteredServiceProvider<Economy> rsp =  getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return (econ != null);
    }
	
	/**
	 * Builds a fresh ConfigManager on each call, so a reload swaps in a new instance that the
	 * executors and listeners see through the shared field. Options and messages go through setup,
	 * load, save and reload in that order, while kits and data skip the load step.
	 */
	public void loadConfigManager() {
		configManager = new ConfigManager();
		
		configManager.setupOptions();
		configManager.loadOptions();
		configManager.saveOptions();
		configManager.reloadOptions();
		
		configManager.setupMessages();
		configManager.loadMessages();
		configManager.saveMessages();
		configManager.reloadMessages();
		
		configManager.setupKits();
		configManager.saveKits();
		configManager.reloadKits();
		
		configManager.setupData();
		configManager.saveData();
		configManager.reloadData();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

    	// The prefix is read before the command name is checked, so the messages config must be
    	// loaded for any reply.
    	String prefix = ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("prefix"));
    	
		if (cmd.getName().equalsIgnoreCase("kitpvp")) {
			
			if (!(sender.hasPermission("kitpvp.help"))) {
				String no_perm_for_help = configManager.getMessages().getString("no_perm_for_help");
				
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', no_perm_for_help));
				return true;
			}
			
			// With no arguments, the help page is printed. This also requires kitpvp.help, which
			// was checked above.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c--- &4[&cKitPvP&4] &cv1.3 by &4ExampleDev &c---"));
				sender.sendMessage("");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4/kitpvp &c- &4kitpvp.help &c- opens this page"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4/kitpvp reload &c- &4kitpvp.reload &c- reloads KitPvP"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4/kit <kit> &c- &4kitpvp.kit &c- gives the specified kit"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4/buykit &c- &4kitpvp.buykit &c- buy kit (permission)"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4/buykit <kit> &c- &4kitpvp.buykit.<kit> &c- buy the specified kit"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4/buykit <kit> <player> &c- &4kitpvp.buykit.admin &c- set the specified kit as being bought buy the specified player"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4/deletebuykit <kit> <player> &c- &4kitpvp.deletebuykit &c- deletes the kit from being saved as bought by the specified player"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4/createkit <kit> <price> &c- &4kitpvp.createkit &c- creates a kit with the given name using your inventory"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4/deletekit <kit> &c- &4kitpvp.deletekit &c- deletes the specified kit"));
				return true;
			}
			
			// Only the exact lowercase word "reload" is handled. Any other first argument falls
			// through to return true with no reply.
			String reload = args[0];
			
			if (reload.equals("reload")) {
				
				if (!(sender.hasPermission("kitpvp.reload"))) {
					String no_perm_for_reload = configManager.getMessages().getString("no_perm_for_reload");
					
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', no_perm_for_reload));
					return true;
				}
				
				// The confirmation is read and sent before loadConfigManager, so its text comes
				// from the messages as they were before the reload.
				String kitpvp_reloaded = configManager.getMessages().getString("kitpvp_reloaded");
				
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', kitpvp_reloaded));
				loadConfigManager();
				return true;
			}
		}
		
		return true;
	}
	
}
