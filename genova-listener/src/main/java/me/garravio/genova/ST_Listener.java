/*
 * Sends a per-world resource pack when a player enters a world listed under "Worlds." in the
 * resource file, then reacts to the client's reply about that pack. A declined or failed download
 * leads, after a 60-tick delay, to configured console commands, a kick or a reminder message. An
 * accepted or loaded pack gets a chat message and can also run accept commands. Both handlers read
 * the config, lang and resource configurations held in this listener's fields.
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

    /**
     * The three configuration references are taken once in the constructor, so the handlers read
     * whatever objects were current when the listener was built.
     */
    private final ST_Main plugin;
    private final FileConfiguration config;
    private final FileConfiguration lang;
    private final FileConfiguration ressource;

    public ST_Listener(ST_Main plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
        this.lang = plugin.lang;
        this.ressource = plugin.resource;
    }

    /**
     * Turns '&' colour codes into Bukkit colour codes, e.g. "&aHi" becomes "Hi" in green.
     */
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    @EventHandler
    public void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        World world = event.getPlayer().getWorld();
        String worldName = world.getName();
        // Both conditions must pass: for world "nether" the resource file needs a "Worlds.nether"
        // key and WorldResource must be true, or no pack is sent.
        if (!ressource.contains("Worlds." + worldName) || !this.config.getBoolean("WorldResource")) return;
        // Holders of st.bypass are sent the world pack only while Bypass is false.
        if (!player.hasPermission("st.bypass")) player.setResourcePack(ressource.getString("Worlds." + worldName));
        else if (!this.config.getBoolean("Bypass")) player.setResourcePack(ressource.getString("Worlds." + worldName));
    }

    @EventHandler
    public void onResourcePackStatus(PlayerResourcePackStatusEvent event) {
        Player player = event.getPlayer();
        final String target = event.getPlayer().getName();
        final String playerPlaceholder = "%player%";
        final String urlPlaceholder = "%url%";
        final String url = this.config.getString("ST_URL");
        Status status = event.getStatus();
        final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        // Bypass holders get no message, kick or command at all while Bypass is true.
        if (player.hasPermission("st.bypass") && this.config.getBoolean("Bypass")) return;
        // Any other status, such as the download merely starting, goes to the accept branches
        // below or is ignored.
        if (status == Status.DECLINED || status == Status.FAILED_DOWNLOAD) {
            if (this.config.getBoolean("Kick")) {
                player.sendMessage(color(this.lang.getString("ST_PREFIX")) + " " + color(this.lang.getString("ST_KICK_MESSAGE")));
                // The warning is sent at once; the delayed task then runs the decline commands
                // instead of kicking when DeclineCmd is enabled, so the kick only happens with
                // DeclineCmd off.
                Bukkit.getScheduler().runTaskLater(JavaPlugin.getPlugin(ST_Main.class), new Runnable() {
                    public void run() {
                        if (config.getBoolean("DeclineCmd.enabled")) {
                            for (String playerCommand : config.getStringList("DeclineCmd.commands")) {
                                playerCommand = playerCommand.replace(playerPlaceholder, player.getName());
                                // Slashes are removed before %url% is filled in, so "/say %player%
                                // %url%" for Alex becomes "say Alex " plus the URL, with the URL's
                                // own slashes intact.
                                Bukkit.dispatchCommand(console, playerCommand.replace("/", "").replace(urlPlaceholder, url));
                            }
                        } else {
                            // The kick screen shows the kick message without the chat prefix.
                            player.getPlayer().kickPlayer(color(lang.getString("ST_KICK_MESSAGE")));
                            plugin.getLogger().log(Level.INFO, "{0} was kicked by ServerTextures", target);
                        }
                    }
                }, 60L);
            } else {
                // Without Kick, the player stays online and gets either the decline commands or,
                // if PleaseMsg is true, a reminder.
                Bukkit.getScheduler().runTaskLater(JavaPlugin.getPlugin(ST_Main.class), new Runnable() {
                    public void run() {
                        if (config.getBoolean("DeclineCmd.enabled")) {
                            for (String playerCommand : config.getStringList("DeclineCmd.commands")) {
                                playerCommand = playerCommand.replace(playerPlaceholder, player.getName());
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), playerCommand.replace("/", "").replace(urlPlaceholder, url));
                            }
                        } else if (config.getBoolean("PleaseMsg")) {
                            // Placeholders are replaced after colour translation, so colour codes
                            // inside the player name or URL stay as plain text.
                            player.sendMessage(color(lang.getString("ST_PREFIX")) + " "
                                + color(lang.getString("ST_PLEASE_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
                        }
                    }
                }, 60L);
            }
        } else if (this.config.getBoolean("AcceptCmd.enabled")) {
            // With accept commands enabled, ACCEPTED only thanks the player; the commands wait for
            // SUCCESSFULLY_LOADED.
            if (status == Status.ACCEPTED) {
                player.sendMessage(color(this.lang.getString("ST_PREFIX")) + " " + color(this.lang.getString("ST_THANKS_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
            } else if (status == Status.SUCCESSFULLY_LOADED) {
                Bukkit.getScheduler().runTaskLater(JavaPlugin.getPlugin(ST_Main.class), new Runnable() {
                    public void run() {
                        for (String acceptCommand : config.getStringList("AcceptCmd.commands")) {
                            acceptCommand = acceptCommand.replace(playerPlaceholder, player.getName());
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), acceptCommand.replace("/", "").replace(urlPlaceholder, url));
                        }
                    }
                }, 60L);
                // This message goes out straight away, about three seconds before the scheduled
                // accept commands run.
                player.sendMessage(color(this.lang.getString("ST_PREFIX")) + " " + color(this.lang.getString("ST_DOWNLOAD_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
            }
        } else if (status == Status.ACCEPTED) {
            // With AcceptCmd disabled, the same two statuses get messages only and no commands.
            player.sendMessage(color(this.lang.getString("ST_PREFIX")) + " " + color(this.lang.getString("ST_THANKS_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
        } else if (status == Status.SUCCESSFULLY_LOADED) {
            player.sendMessage(color(this.lang.getString("ST_PREFIX")) + " " + color(this.lang.getString("ST_DOWNLOAD_MESSAGE")).replace(playerPlaceholder, target).replace(urlPlaceholder, url));
        }
    }
}
