/*
 * Right-clicking air or a block while holding mushroom soup heals the player, but only when the
 * heal_soup option is on and the player isn't at full health. Afterwards the hand holds either an
 * empty bowl or nothing, depending on keep_bowl_after_soup.
 */
package me.pelveria.kitpvp;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class HealSoup implements Listener {
	Main plugin;
	
	public HealSoup(Main instance) {
		this.plugin = instance;
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
    public void onDrink(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		
		if (plugin.configManager.getOptions().getBoolean("heal_soup") && p.getHealth() != p.getMaxHealth() && p.getItemInHand().getType() == Material.MUSHROOM_SOUP) {
            if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK){
                
                // Adds 7.0 health and caps it at the maximum. At 15 of 20, the sum 22 exceeds 20,
                // so health becomes 20.
                p.setHealth(((p.getHealth() + 7.0) > p.getMaxHealth()) ? p.getMaxHealth() : (p.getHealth() + 7.0));
                
                if (plugin.configManager.getOptions().getBoolean("keep_bowl_after_soup")) {
                	// The held soup turns into a bowl.
                	p.getItemInHand().setType(Material.BOWL);
                }
                else if (!plugin.configManager.getOptions().getBoolean("keep_bowl_after_soup")) {
                	// Empties the hand, consuming the soup.
                	p.setItemInHand(null);
                }
            }
		}
	}
}
