package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import standin.Bank;

/**
 * Stand-in for the Bukkit server: loads plug-ins into plugins/, holds the online players and hands
 * commands to their executors. With Vault it holds the plug-in "Vault" and a Bank registered as
 * the Economy.
 */
public class Server {

	private final File pluginsFolder;
	private final ConsoleCommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<>();
	private final PrintStream out;

	public Server(File folder, PrintStream out, boolean vault) {
		this.out = out;
		pluginsFolder = new File(folder, "plugins");
		pluginsFolder.mkdirs();
		console = new ConsoleCommandSender(out);
		Bukkit.setServer(this);
		if (vault) {
			JavaPlugin plugin = new JavaPlugin();
			plugin.init(this, new PluginDescriptionFile(Map.of("name", "Vault")), new File(pluginsFolder, "Vault"));
			pluginManager.addPlugin(plugin);
			servicesManager.register(Economy.class, new Bank());
		}
	}

	/**
	 * Reads plugin.yml from the jar or folder, creates its main class through a class loader on
	 * it, gives the plug-in its commands and data folder plugins/<name>/, then enables it.
	 */
	public JavaPlugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		URL yaml = loader.findResource("plugin.yml");
		if (yaml == null) {
			throw new IOException(jar + " holds no plugin.yml");
		}
		PluginDescriptionFile description;
		try (InputStream in = yaml.openStream()) {
			description = new PluginDescriptionFile(new Yaml().load(in));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		pluginManager.addPlugin(plugin);
		// Unlike Bukkit, onLoad is never called before enabling.
		plugin.setEnabled(true);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Runs a command line, typed without its slash, as the sender.
	 */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = pluginManager.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command /" + words[0] + ".");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * The online player of that name, whatever its case, or null.
	 */
	public Player getPlayer(String name) {
		// Exact names only. Bukkit's getPlayer also matches a name prefix.
		return players.get(name.toLowerCase());
	}

	/**
	 * The player of that name, who joins on first mention.
	 */
	public Player addPlayer(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name, out));
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
