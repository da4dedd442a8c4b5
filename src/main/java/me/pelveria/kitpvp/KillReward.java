/*
 * Pays a player for each player kill. When the dead player's killer was a player, it tells the
 * killer who died, deposits the kill_reward option through the Vault economy held in Main.econ,
 * and reports either the amount or an error depending on the transaction result.
 */
package me.pelveria.kitpvp;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class KillReward implements Listener {
	
	Main plugin;
	
	public static Economy econ = null;
	public static EconomyResponse r;
	
	public KillReward(Main instance) {
		this.plugin = instance;
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
			
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.configManager.getMessages().getString("prefix"));
			
		// getKiller is null for deaths with no player killer, such as falls or mobs. The
		// instanceof test below then fails, so p is used only when it is set.
		Player p = e.getEntity().getKiller();
		String victim = e.getEntity().getName();
        
        if (e.getEntity().getKiller() instanceof Player) {
        	
       		p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.configManager.getMessages().getString("kill_message").replace("<victim>", victim)));
    		
       		// Deposits by player name and stores the response in the static field r before
       		// checking it.
       		r = Main.econ.depositPlayer(p.getName(), plugin.configManager.getOptions().getDouble("kill_reward"));
    		
       		if(r.transactionSuccess()) {
       			// The amount prints as a double, so a reward of 10 shows as "10.0".
       			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.configManager.getMessages().getString("reward_message").replace("<reward>", String.valueOf(plugin.configManager.getOptions().getDouble("kill_reward")))));
       		} else {
            		p.sendMessage(prefix + ChatColor.RED + "An error occured! Please contact an Admin!");
       		}
        }
	}
}
