/*
 * Stand-in for the Bukkit API's YamlConfiguration: loads a YAML file into a configuration.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration(Map<String, Object> root) {
		super(root);
	}

	/**
	 * A missing or empty file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> root = null;
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				root = new Yaml().load(reader);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return new YamlConfiguration(root == null ? new LinkedHashMap<>() : root);
	}
}
