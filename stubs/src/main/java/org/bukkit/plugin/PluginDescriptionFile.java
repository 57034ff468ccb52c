/*
 * Stand-in for the Bukkit API's PluginDescriptionFile: the plugin.yml a plugin jar carries, with
 * its name, version, main class and commands.
 */
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> values;

	/**
	 * Reads plugin.yml through the plugin's class loader.
	 */
	public PluginDescriptionFile(ClassLoader loader) {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			values = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getName() {
		return String.valueOf(values.get("name"));
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}

	public String getMain() {
		return String.valueOf(values.get("main"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) values.getOrDefault("commands", Map.of());
	}
}
