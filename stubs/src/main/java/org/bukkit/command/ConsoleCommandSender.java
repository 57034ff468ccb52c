/*
 * Stand-in for the Bukkit API's ConsoleCommandSender: the server console, which holds every
 * permission.
 */
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {

	public ConsoleCommandSender() {
		super(null);
	}
}
