/*
 * Clears all death drops when the drop_items_on_death option is false, so dead players drop
 * nothing. When the option is true, drops are left unchanged.
 */
package me.pelveria.kitpvp;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerListeners implements Listener {
	
	Main plugin;
	
	public PlayerListeners(Main instance) {
		this.plugin = instance;
	}
	@EventHandler
    public void onDeath(PlayerDeathEvent e) {
        
        if (!plugin.configManager.getOptions().getBoolean("drop_items_on_death")) {
        		e.getDrops().clear();
        }
	}
}
