/*
 * Stand-in for the Bukkit API's JavaPlugin: the base of a plugin's main class. It reads plugin.yml
 * through the plugin's own class loader while it is built, keeps its files in plugins/NAME of the
 * server's folder, and logs through the server's output.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {

	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader());
	private final File dataFolder = new File(new File(getServer().getFolder(), "plugins"), description.getName());
	private final Logger logger = new Logger(description.getName(), null) {
		@Override
		public void log(LogRecord record) {
			getServer().print("[" + getName() + "] " + new SimpleFormatter().formatMessage(record));
		}
	};
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	/**
	 * Copies the file of that name bundled in the plugin's jar into the data folder; an existing
	 * file is overwritten only when replace is true.
	 */
	public void saveResource(String name, boolean replace) {
		File out = new File(dataFolder, name);
		if (out.exists() && !replace) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
			dataFolder.mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * config.yml of the data folder, loaded on the first call and kept.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config.yml: {0}", e);
		}
	}

	/**
	 * The loaded plugin whose main class is the given class.
	 */
	public static <T extends JavaPlugin> T getPlugin(Class<T> mainClass) {
		for (Plugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
			if (mainClass.isInstance(plugin)) {
				return mainClass.cast(plugin);
			}
		}
		throw new IllegalArgumentException(mainClass + " is not loaded");
	}
}
