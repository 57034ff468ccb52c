/*
 * Reacts to two player events using the config, lang and resource objects captured at
 * construction. On a world change it sends the pack listed for that world in the resource file. On
 * a resource pack status report it skips bypassing players. For a declined or failed download it
 * kicks the player, or after a delay runs configured console commands. For an accepted or loaded
 * pack it sends messages and can run accept commands.
 */
package me.garravio.genova;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent.Status;
import org.bukkit.plugin.java.JavaPlugin;

public class ST_Listener implements Listener {

	private final ST_Main plugin;
	private final FileConfiguration config, lang, ressource;

	public ST_Listener(ST_Main plugin ) {
		this.plugin = plugin;

		this.config = plugin.getConfig();
		this.lang = plugin.lang;
		this.ressource = plugin.resource;

	}

	public static String color(String str) {
		return ChatColor.translateAlternateColorCodes('&', str);
	}

	@EventHandler
	public void onPlayerChangedWorld(PlayerChangedWorldEvent e) {
		final Player player = e.getPlayer();
		World world = e.getPlayer().getWorld();
		String worldName = world.getName();
		// Only worlds listed under Worlds in the resource file get a pack, and only while
		// WorldResource is true; players with st.bypass get one only while Bypass is false.
		if (ressource.contains("Worlds." + worldName)) { 
			if(config.getBoolean("WorldResource")) {
				if (player.hasPermission("st.bypass") == false) {
					player.setResourcePack(ressource.getString("Worlds." + worldName));
				} else {
					if (!config.getBoolean("Bypass")) player.setResourcePack(ressource.getString("Worlds." + worldName));
				}
			}
		}
	}

	@EventHandler

	public void onResourcePackStatus(PlayerResourcePackStatusEvent e) {

		final Player player = e.getPlayer();

		final String target = e.getPlayer().getName();

		final String playerPlaceholder = "%player%";
		final String urlPlaceholder = "%url%";
		// Substituted for %url% in dispatched commands and player messages.
		final String url = config.getString("ST_URL");

		final Status status = e.getStatus();

		final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();

		// Skipping needs both the st.bypass permission and Bypass set to true; either one alone
		// still runs the handling below.
		if (player.hasPermission("st.bypass") && config.getBoolean("Bypass")) {
			
		} else {
			if (status == Status.DECLINED || status == Status.FAILED_DOWNLOAD) {
				// With Kick on, the kick message is shown at once, but if DeclineCmd is enabled
				// the delayed task runs those commands instead of kicking.
				if (config.getBoolean("Kick")) {
					player.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_KICK_MESSAGE")));

					// Delay of 60 ticks, about three seconds at the normal 20 ticks per second.
					Bukkit.getScheduler().runTaskLater(JavaPlugin.getPlugin(ST_Main.class), new Runnable() {
						public void run() {
							if (config.getBoolean("DeclineCmd.enabled")) {
								for (String playerCommand : config.getStringList("DeclineCmd.commands")) {
									playerCommand = playerCommand.replace(playerPlaceholder, player.getName());
									// Placeholders are filled in a fixed order: %player% first,
									// then every '/' is removed, then %url%, so slashes inside the
									// URL survive. For example "/say %player% %url%" for player P
									// and URL a/b becomes "say P a/b".
									Bukkit.dispatchCommand(console, playerCommand.replace("/", "").replace(urlPlaceholder, url));
								}
							} else {
								player.getPlayer().kickPlayer(color(lang.getString("ST_KICK_MESSAGE")));
								plugin.getLogger().log(Level.INFO, "{0} was kicked by ServerTextures", target);
							}
						}
					}, 60L);
				} else {
					// Without Kick the same decline commands run after the delay; if DeclineCmd is
					// off, a please message is sent only when PleaseMsg is true.
					Bukkit.getScheduler().runTaskLater(JavaPlugin.getPlugin(ST_Main.class), new Runnable() {
						public void run() {
							if (config.getBoolean("DeclineCmd.enabled")) {
								for (String playerCommand : config.getStringList("DeclineCmd.commands")) {
									playerCommand = playerCommand.replace(playerPlaceholder, player.getName());
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), playerCommand.replace("/", "").replace(urlPlaceholder, url));
								}
							} else {
								if (config.getBoolean("PleaseMsg")) {
									player.sendMessage(color(lang.getString("ST_PREFIX"))
											+ " " + color(lang.getString("ST_PLEASE_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
								}
							}
						}
					}, 60L);
				}
			} else {
				// ACCEPTED and SUCCESSFULLY_LOADED send the same messages whether or not AcceptCmd
				// is enabled; enabling it only adds the delayed accept commands after a successful
				// load. Other statuses do nothing.
				if (config.getBoolean("AcceptCmd.enabled")) {
					if (status == Status.ACCEPTED) {
						player.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_THANKS_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
					} else if (status == Status.SUCCESSFULLY_LOADED) {

						Bukkit.getScheduler().runTaskLater(JavaPlugin.getPlugin(ST_Main.class), new Runnable() {
							public void run() {
								for (String acceptCommand : config.getStringList("AcceptCmd.commands")) {
									acceptCommand = acceptCommand.replace(playerPlaceholder, player.getName());
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), acceptCommand.replace("/", "").replace(urlPlaceholder, url));
								}
							}
						}, 60L);

						player.sendMessage(color(lang.getString("ST_PREFIX"))
								+ " " + color(lang.getString("ST_DOWNLOAD_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
					}
				} else {
					if (status == Status.ACCEPTED) {
						player.sendMessage(color(lang.getString("ST_PREFIX")) + " " + color(lang.getString("ST_THANKS_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
					} else if (status == Status.SUCCESSFULLY_LOADED) {
						player.sendMessage(color(lang.getString("ST_PREFIX"))
								+ " " + color(lang.getString("ST_DOWNLOAD_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
					}
				}
			}
		}
	}
}
