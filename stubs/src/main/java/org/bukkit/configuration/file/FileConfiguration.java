package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for the Bukkit API's file configuration: a root section with defaults, saved to a file.
 */
public abstract class FileConfiguration extends ConfigurationSection {

	private final Map<String, Object> defaults = new LinkedHashMap<>();

	/**
	 * Unlike Bukkit, get ignores defaults until copyDefaults copies them.
	 */
	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * The configuration stands for its own options.
	 */
	public FileConfiguration options() {
		return this;
	}

	/**
	 * With true, each default added so far whose path is not set is copied into the values.
	 */
	public FileConfiguration copyDefaults(boolean value) {
		if (value) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				if (!isSet(entry.getKey())) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		return this;
	}

	public abstract void save(File file) throws IOException;
}
