/*
 * Stand-in for the Bukkit API's Player: an online player of the stand-in server. What the player
 * is sent, a resource pack and a kick are printed as the player would see them.
 */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final String name;
	private World world;
	private boolean online = true;

	public Player(String name, World world, Set<String> permissions) {
		super(permissions);
		this.name = name;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public Player getPlayer() {
		return online ? this : null;
	}

	public boolean isOnline() {
		return online;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public void setResourcePack(String url) {
		Bukkit.getServer().print("[" + name + "] resource pack: " + url);
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().print("[" + name + "] kicked: " + message);
		online = false;
		Bukkit.getServer().getOnlinePlayers().remove(this);
	}
}
