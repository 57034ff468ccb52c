/*
 * Handles the /st command. A sender with st.help gets a help list when no arguments are given, or
 * a subcommand chosen by argument count and first word. A subcommand either shows settings, flips
 * a boolean setting and saves it to disk at once, restarts the plugin, or sends a resource pack
 * URL from the resource file to one or all online players. Settings and texts come from the
 * configuration objects captured when the executor is built, so a replaced configuration object is
 * seen only by a newly built executor.
 */
package me.garravio.genova;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class ST_Commands implements CommandExecutor {

	// Plugin manager, used to restart the plugin on reload
	PluginManager pm = Bukkit.getServer().getPluginManager();

	private final ST_Main plugin;
	/**
	 * References copied from the plugin at construction: config is the plugin's getConfig()
	 * object, while lang and resource are its loaded lang.yml and resource.yml contents.
	 */
	private final FileConfiguration config, lang, resource;

	/**
	 * The plugin's lang and resource must already be loaded, or these fields stay null;
	 * ST_Main.onEnable loads both before it builds this executor.
	 */
	public ST_Commands(ST_Main plugin) {
		this.plugin = plugin;

		this.config = plugin.getConfig();
		this.lang = plugin.lang;
		this.resource = plugin.resource;
	}

	// List of commands
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Only the st command is handled; any other name falls straight through to the final
		// return.
		if (cmd.getName().equalsIgnoreCase("st")) {

			// st.help gates every subcommand, so each one needs st.help in addition to its own
			// permission; without it only the deny message is sent.
			if (sender.hasPermission("st.help")) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.GRAY + "--------------- " + color(lang.getString("ST_PREFIX")) + ChatColor.GRAY + " ---------------");
					sender.sendMessage(ChatColor.AQUA + color("/st info &8-&7 Show some info"));
					sender.sendMessage(ChatColor.AQUA + color("/st toggle &8-&7 Toggle kick"));
					sender.sendMessage(ChatColor.AQUA + color("/st accept &8-&7 Toggle accept commands"));
					sender.sendMessage(ChatColor.AQUA + color("/st decline &8-&7 Toggle decline commands"));
					sender.sendMessage(ChatColor.AQUA + color("/st bypass &8-&7 Toggle bypass"));
					sender.sendMessage(ChatColor.AQUA + color("/st reload &8-&7 Reload plugin"));
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("info")) {
						if (sender.hasPermission("st.info")) {
							sender.sendMessage(ChatColor.GRAY + "--------------- " + color(lang.getString("ST_PREFIX")) + ChatColor.GRAY + " ---------------");
							// Kick is read as text here, so it shows as enabled only when the
							// stored value's string form is exactly "true", while the toggle
							// subcommand reads the same key with getBoolean.
							if ("true".equals(this.config.getString("Kick"))) {
								sender.sendMessage(color(lang.getString("ST_KICK")) + ChatColor.DARK_GRAY + " : " + color(lang.getString("ST_ENABLED")));
							} else {
								sender.sendMessage(color(lang.getString("ST_KICK")) + ChatColor.DARK_GRAY + " : " + color(lang.getString("ST_DISABLED")));
							}
							if ("true".equals(this.config.getString("Bypass"))) {
								sender.sendMessage(color(lang.getString("ST_BYPASS")) + ChatColor.DARK_GRAY + " : " + color(lang.getString("ST_ENABLED")));
							} else {
								sender.sendMessage(color(lang.getString("ST_BYPASS")) + ChatColor.DARK_GRAY + " : " + color(lang.getString("ST_DISABLED")));
							}
							// When enabled, one line is printed per configured command, so an
							// empty list prints nothing at all for this entry.
							if (this.config.getBoolean("DeclineCmd.enabled")) {
								for (String declineCommand : this.config.getStringList("DeclineCmd.commands")) {
									sender.sendMessage(color(lang.getString("ST_DECLINE")) + ChatColor.DARK_GRAY + " : " + ChatColor.GREEN + declineCommand);
								}
							} else {
								sender.sendMessage(color(lang.getString("ST_DECLINE")) + ChatColor.DARK_GRAY + " : " + color(lang.getString("ST_DISABLED")));
							}
							if (this.config.getBoolean("AcceptCmd.enabled")) {
								for (String acceptCommand : this.config.getStringList("AcceptCmd.commands")) {
									sender.sendMessage(color(lang.getString("ST_ACCEPT")) + ChatColor.DARK_GRAY + " : " + ChatColor.GREEN + acceptCommand);
								}
							} else {
								sender.sendMessage(color(lang.getString("ST_ACCEPT")) + ChatColor.DARK_GRAY + " : " + color(lang.getString("ST_DISABLED")));
							}
							sender.sendMessage(color("&bVersion") + ChatColor.DARK_GRAY + " : " + ChatColor.GRAY + plugin.getDescription().getVersion());
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + color(lang.getString("ST_DENY_MESSAGE")));
						}
					} else if (args[0].equalsIgnoreCase("reload")) {
						if (sender.hasPermission("st.reload")) {
							this.plugin.getConfig();
							// reloadConfig re-reads config.yml into a new object held by the
							// plugin. Disabling and then enabling runs onDisable and onEnable
							// again, so onEnable reloads lang and resource and builds a fresh
							// executor and listener.
							this.plugin.reloadConfig();
							pm.disablePlugin(plugin);
							pm.enablePlugin(plugin);
							// Uses this executor's lang, captured before the restart, and also
							// prints the same text to standard output.
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_RELOAD_SUCESS")));
							System.out.print(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_RELOAD_SUCESS")));
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					} else if (args[0].equalsIgnoreCase("toggle")) {
						if (sender.hasPermission("st.toggle")) {
							// Toggle pattern shared by bypass, decline and accept: read the flag
							// with getBoolean (a missing key counts as false), report the new
							// state, write the opposite value and save the file immediately.
							if (this.config.getBoolean("Kick")) {
								sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_KICK_DISABLED")));
								this.config.set("Kick", false);
								plugin.saveConfig();
							} else {
								sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_KICK_ENABLED")));
								this.config.set("Kick", true);
								plugin.saveConfig();
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					} else if (args[0].equalsIgnoreCase("bypass")) {
						// Bypass, decline and accept all reuse the st.toggle permission.
						if (sender.hasPermission("st.toggle")) {
							if (this.config.getBoolean("Bypass")) {
								sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_BYPASS_DISABLED")));
								this.config.set("Bypass", false);
								plugin.saveConfig();
							} else {
								sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_BYPASS_ENABLED")));
								this.config.set("Bypass", true);
								plugin.saveConfig();
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					} else if (args[0].equalsIgnoreCase("decline")) {
						if (sender.hasPermission("st.toggle")) {
							if (this.config.getBoolean("DeclineCmd.enabled")) {
								sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DECLINE_DISABLED")));
								this.config.set("DeclineCmd.enabled", false);
								plugin.saveConfig();
							} else {
								sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DECLINE_ENABLED")));
								this.config.set("DeclineCmd.enabled", true);
								plugin.saveConfig();
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					} else if (args[0].equalsIgnoreCase("accept")) {
						if (sender.hasPermission("st.toggle")) {
							if (this.config.getBoolean("AcceptCmd.enabled")) {
								sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_ACCEPT_DISABLED")));
								this.config.set("AcceptCmd.enabled", false);
								plugin.saveConfig();
							} else {
								sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_ACCEPT_ENABLED")));
								this.config.set("AcceptCmd.enabled", true);
								plugin.saveConfig();
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					} else if (args[0].equalsIgnoreCase("reset")) {
						if (sender.hasPermission("st.reset")) {
							// Applies the resource file's default URL to the sender only; a
							// console sender or a missing default key does nothing and gets no
							// message.
							if (resource.getString("default") != null && sender instanceof Player) {
								Player player = (Player) sender;
								player.setResourcePack(resource.getString("default"));
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					} else if (args[0].equalsIgnoreCase("resetall")) {
						if (sender.hasPermission("st.reset.other")) {
							// The sender must be a player even though every online player receives
							// the default pack, so running this from the console does nothing.
							if (resource.getString("default") != null && sender instanceof Player) {
								for (Player player : Bukkit.getOnlinePlayers()) {
									player.setResourcePack(resource.getString("default"));
								}
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					}
				} else if (args.length == 2) {
					// Two-argument form where args[1] names a key under Customs in the resource
					// file; for example "/st set nether" sends the URL stored at Customs.nether to
					// the sender.
					if (args[0].equalsIgnoreCase("set")) {
						if (sender.hasPermission("st.set")) {
							if (resource.getString("Customs." + args[1]) != null && sender instanceof Player) {
								Player player = (Player) sender;
								player.setResourcePack(resource.getString("Customs." + args[1]));
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					} if (args[0].equalsIgnoreCase("setall")) {
						if (sender.hasPermission("st.set.other")) {
							// Unlike set, this branch does not require a player sender, so the
							// console can send a custom pack to everyone online.
							if (resource.getString("Customs." + args[1]) != null) {
								for (Player player : Bukkit.getOnlinePlayers()) {
									player.setResourcePack(resource.getString("Customs." + args[1]));
								}
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					} else if (args[0].equalsIgnoreCase("reset")) {
						if (sender.hasPermission("st.reset.other")) {
							// Resets the named online player to the default pack; the literal
							// lowercase "all" is skipped, and an unknown or offline name is
							// ignored without a message.
							if (resource.getString("default") != null && !args[1].equals("all")) {
								if (Bukkit.getPlayer(args[1]) != null && Bukkit.getPlayer(args[1]).isOnline()) {
									Player player = Bukkit.getPlayer(args[1]);
									player.setResourcePack(resource.getString("default"));
								}
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					}
				} else if (args.length == 3) {
					// Three-argument form "/st set <key> <player>": for example "/st set nether P"
					// looks up Customs.nether and sends it to online player P, which needs
					// st.set.other.
					if (args[0].equalsIgnoreCase("set")) {
						if (sender.hasPermission("st.set.other")) {
							if (resource.getString("Customs." + args[1]) != null) {
								if (Bukkit.getPlayer(args[2]) != null && Bukkit.getPlayer(args[2]).isOnline()) {
									Player target = Bukkit.getPlayer(args[2]);
									target.setResourcePack(resource.getString("Customs." + args[1]));
								}
							}
						} else {
							sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
						}
					}
				}
			} else {
				sender.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_DENY_MESSAGE")));
			}
			return true;
		}
		// Only a command other than st reaches this line, and it is reported as not handled.
		return false;
	}

	/**
	 * Turns '&' colour codes into Bukkit's section-sign codes; for example "&7text" becomes grey
	 * text. It is applied to lang strings and help lines.
	 */
	public static String color(String str) {
		return ChatColor.translateAlternateColorCodes('&', str);
	}

}
