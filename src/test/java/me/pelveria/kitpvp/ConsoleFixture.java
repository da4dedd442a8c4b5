package me.pelveria.kitpvp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * Starts the stand-in server in a temporary folder with the plug-in loaded from target/classes and
 * its plugin.yml, as the server loads the jar, and types lines at its console.
 */
public abstract class ConsoleFixture {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Collects all that the server, the console and the players print. run empties it after every
	 * call.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected Server server;
	private Console console;
	private File root;

	@Before
	public void start() throws Exception {
		start(true);
	}

	/**
	 * Returns what the server printed while it started.
	 */
	protected String start(boolean vault) throws Exception {
		// Autoflush is on, so each line reaches the buffer before run reads it.
		PrintStream out = new PrintStream(output, true, "UTF-8");
		root = folder.newFolder();
		server = new Server(root, out, vault);
		// plugin.yml must be in target/classes, so the plug-in has to be built before the tests
		// run.
		server.loadPlugin(new File("target/classes"));
		console = new Console(server, out);
		// Clears the start-up output, so the first run in a test sees only its own lines.
		return run();
	}

	/**
	 * Types the lines at the console and returns what was printed since the last call.
	 */
	protected String run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		// Read as UTF-8, the charset the PrintStream writes.
		String printed = output.toString(StandardCharsets.UTF_8);
		output.reset();
		return printed;
	}

	protected File file(String name) {
		return new File(root, "plugins/KitPvP/" + name);
	}

	protected YamlConfiguration read(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	/**
	 * Sets the path in the plug-in's file, then reloads the plug-in.
	 */
	protected void edit(String name, String path, Object value) throws IOException {
		YamlConfiguration config = read(name);
		config.set(path, value);
		config.save(file(name));
		// The plug-in only takes up the edited file after a reload. The reload's own output is
		// dropped.
		run("/kitpvp reload");
	}

	/**
	 * Op Steve holds a named, enchanted sword, three golden apples and an iron helmet, and makes
	 * the kit "PvP" of them at that price.
	 */
	protected String createKit(String price) {
		// As op, Steve passes every permission check. The sword is in his hand, slot 0.
		run("op Steve", "give Steve DIAMOND_SWORD", "enchant Steve DAMAGE_ALL 2", "give Steve GOLDEN_APPLE 3", "equip Steve IRON_HELMET");
		// This is the very stack in slot 0, so the name and lore set on it end up in the kit.
		ItemStack sword = server.getPlayer("Steve").getItemInHand();
		ItemMeta meta = sword.getItemMeta();
		meta.setDisplayName("Blade");
		meta.setLore(Arrays.asList("Sharp"));
		sword.setItemMeta(meta);
		return run("Steve /createkit PvP " + price);
	}

	protected String uuid(String player) {
		// data.yml keys start with this UUID.
		return server.getPlayer(player).getUniqueId().toString();
	}
}
