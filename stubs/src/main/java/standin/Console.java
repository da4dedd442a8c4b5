package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for a Bukkit server's console: starts the server with Vault in the working folder,
 * loads each plug-in jar named as an argument and reads lines from standard input until "stop".
 */
public class Console {

	private static final String HINT = "Lines: /<command> [args] | <player> /<command> [args] | op <player> | perm <player> <node>"
			+ " | give <player> <MATERIAL> [amount] | equip <player> <MATERIAL> | enchant <player> <ENCHANTMENT> <level>"
			+ " | damage <player> <amount> | use <player> | kill <victim> [killer] | inv <player> | stop";
	private static final List<String> ARMOUR = Arrays.asList("BOOTS", "LEGGINGS", "CHESTPLATE", "HELMET");

	private final Server server;
	private final PrintStream out;

	public Console(Server server, PrintStream out) {
		this.server = server;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out, true);
		for (String jar : args) {
			server.loadPlugin(new File(jar));
		}
		Console console = new Console(server, System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			console.run(line);
		}
	}

	/**
	 * Runs one console line; one that fails prints why, with the hint.
	 */
	public void run(String line) {
		try {
			handle(line.trim());
		} catch (RuntimeException e) {
			out.println("Could not run \"" + line.trim() + "\" (" + e + "). " + HINT);
		}
	}

	private void handle(String line) {
		String[] words = line.split(" +");
		if (line.isEmpty()) {
			return;
		} else if (line.startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			return;
		} else if (words.length > 1 && words[1].startsWith("/")) {
			server.dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
			return;
		}
		switch (words[0]) {
		case "op":
			player(words[1]).setOp(true);
			break;
		case "perm":
			player(words[1]).addPermission(words[2]);
			break;
		case "give":
			give(player(words[1]), new ItemStack(Material.valueOf(words[2].toUpperCase()), (words.length > 3) ? Integer.parseInt(words[3]) : 1));
			break;
		case "equip":
			Material piece = Material.valueOf(words[2].toUpperCase());
			int armour = ARMOUR.indexOf(piece.name().substring(piece.name().lastIndexOf('_') + 1));
			if (armour < 0) {
				throw new IllegalArgumentException(piece + " is not armour");
			}
			player(words[1]).getInventory().setItem(36 + armour, new ItemStack(piece));
			break;
		case "enchant":
			Enchantment ench = Enchantment.getByName(words[2].toUpperCase());
			if (ench == null) {
				throw new IllegalArgumentException("no enchantment " + words[2]);
			}
			player(words[1]).getItemInHand().addUnsafeEnchantment(ench, Integer.parseInt(words[3]));
			break;
		case "damage":
			Player hurt = player(words[1]);
			hurt.setHealth(Math.max(0, hurt.getHealth() - Double.parseDouble(words[2])));
			break;
		case "use":
			server.getPluginManager().callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_AIR));
			break;
		case "kill":
			kill(player(words[1]), (words.length > 2) ? player(words[2]) : null);
			break;
		case "inv":
			inv(player(words[1]));
			break;
		default:
			out.println(HINT);
		}
	}

	private Player player(String name) {
		return server.addPlayer(name);
	}

	/**
	 * Into the first empty storage slot; slot 0 is the hand.
	 */
	private void give(Player player, ItemStack item) {
		for (int slot = 0; slot < 36; slot++) {
			if (player.getInventory().getItem(slot) == null) {
				player.getInventory().setItem(slot, item);
				return;
			}
		}
		out.println(player.getName() + " has no empty slot.");
	}

	/**
	 * Fires the death with the victim's items as drops, prints the drops left, then empties the
	 * victim's inventory.
	 */
	private void kill(Player victim, Player killer) {
		victim.setKiller(killer);
		List<ItemStack> drops = new ArrayList<>();
		for (int slot = 0; slot < victim.getInventory().getSize(); slot++) {
			if (victim.getInventory().getItem(slot) != null) {
				drops.add(victim.getInventory().getItem(slot));
			}
		}
		server.getPluginManager().callEvent(new PlayerDeathEvent(victim, drops));
		out.println(victim.getName() + " died. Drops: " + drops);
		victim.getInventory().clear();
	}

	private void inv(Player player) {
		Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
		out.println(player.getName() + ": health " + player.getHealth() + "/" + player.getMaxHealth() + ", balance " + economy.getBalance(player.getName()));
		PlayerInventory inventory = player.getInventory();
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				out.println("  " + ((slot < 36) ? "slot " + slot : ARMOUR.get(slot - 36).toLowerCase()) + ": " + inventory.getItem(slot));
			}
		}
	}
}
