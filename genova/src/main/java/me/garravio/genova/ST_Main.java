/*
 * Plugin entry point. On enable it loads config.yml, lang.yml and resource.yml from the data
 * folder, first copying a bundled default for any file that is missing. It then builds the
 * listener and the /st executor, whose constructors copy the loaded configurations. Files must
 * therefore load before registration, and each re-enable repeats the whole sequence.
 */
package me.garravio.genova;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ST_Main extends JavaPlugin  {

	// Config files
	static File defaultFile = null;
	/**
	 * Filled by initalizeConfig from config.yml; the command and listener classes read getConfig()
	 * instead.
	 */
	static FileConfiguration defaultConfig;

	static File langFile = null;

	static File resourceFile = null;

	/**
	 * Static handle to the running instance, set again on every enable.
	 */
	public static ST_Main p;

	// Find the plugin description file
	PluginDescriptionFile pdf = this.getDescription();

	// Loaded configurations
	FileConfiguration config;

	FileConfiguration lang;

	FileConfiguration resource;

	public void onEnable() {

		this.getLogger().log(Level.INFO, "ServerTextures Version {0}  has been enabled!", pdf.getVersion());

		ST_Main.p = this;

		// Initialize configs
		this.initalizeConfig();
		// lang and resource must be loaded before the listener and executor are built, because
		// their constructors copy these fields.
		this.initalizeLang();
		this.initalizeRessource();

		// Register Events
		this.registerEvents();

		// Command executor
		this.getCommand("st").setExecutor(new ST_Commands(this));
	}

	// Config method
	public void initalizeConfig() {

		// Setup default config
		if (defaultFile == null) {
			// The path is built only while the static field is null, so later enables reuse it.
			defaultFile = new File(getDataFolder(), "config.yml");
		}

		// copy the bundled config.yml if missing
		if (!defaultFile.exists()) {
			// saveResource with false never overwrites, and it runs only when the file is absent,
			// so edits to an existing file are kept.
			saveResource("config.yml", false);
		}

		// load config
		defaultConfig = YamlConfiguration.loadConfiguration(defaultFile);

	}

	public void initalizeLang() {

		// Setup lang file
		if (langFile == null) {
			langFile = new File(getDataFolder(), "lang.yml");
		}

		// copy the bundled lang.yml if missing
		if (!langFile.exists()) {
			saveResource("lang.yml", false);
		}

		// load lang
		lang = YamlConfiguration.loadConfiguration(langFile);

	}

	public void initalizeRessource() {

		// Setup resource file
		if (resourceFile == null) {
			resourceFile = new File(getDataFolder(), "resource.yml");
		}

		// copy the bundled resource.yml if missing
		if (!resourceFile.exists()) {
			saveResource("resource.yml", false);
		}

		// load resources
		resource = YamlConfiguration.loadConfiguration(resourceFile);

	}

	@Override
	public void onDisable() {

		this.getLogger().log(Level.INFO, "ServerTextures Version {0}  has been disabled!", pdf.getVersion());

	}

	// Listeners
	private void registerEvents() {

		// Plugin manager
		PluginManager pm = this.getServer().getPluginManager();

		// This listener reads its configuration references once, at construction.
		pm.registerEvents(new ST_Listener(this), this );
	}

}
