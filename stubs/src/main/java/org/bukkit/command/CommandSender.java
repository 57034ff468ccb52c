/*
 * Stand-in for the Bukkit API's CommandSender: holds the permissions it was given, or every
 * permission when given none at all; what it is sent is printed by the server.
 */
package org.bukkit.command;

import java.util.Set;

import org.bukkit.Bukkit;

public class CommandSender {

	private final Set<String> permissions;

	protected CommandSender(Set<String> permissions) {
		this.permissions = permissions;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}

	public boolean hasPermission(String name) {
		return permissions == null || permissions.contains(name);
	}
}
