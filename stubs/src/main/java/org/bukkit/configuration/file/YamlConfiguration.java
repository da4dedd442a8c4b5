package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's YAML configuration, read and written with SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

	/**
	 * An empty or unreadable file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// Malformed YAML throws here. Bukkit logs it and returns an empty configuration.
			Object data = new Yaml().load(Files.readString(file.toPath()));
			if (data instanceof Map) {
				config.load((Map<?, ?>) data);
			}
		} catch (IOException e) {
			System.err.println("Could not read " + file + ": " + e);
		}
		return config;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(toMap()));
	}
}
