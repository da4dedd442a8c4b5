package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Bukkit API's plug-in description: what plugin.yml says of the plug-in.
 */
public class PluginDescriptionFile {

	private final Map<?, ?> yaml;

	public PluginDescriptionFile(Map<?, ?> yaml) {
		this.yaml = yaml;
	}

	public String getName() {
		// A plugin.yml without a name gives "null" here, while Bukkit refuses such a description.
		return String.valueOf(yaml.get("name"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	/**
	 * Each command's name with its properties, such as "usage".
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yaml.get("commands");
		return (commands instanceof Map) ? (Map<String, Map<String, Object>>) commands : new LinkedHashMap<>();
	}
}
