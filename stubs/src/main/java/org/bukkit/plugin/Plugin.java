/*
 * Stand-in for the Bukkit API's Plugin: what the server calls when it enables or disables one.
 */
package org.bukkit.plugin;

public interface Plugin {

	void onEnable();

	void onDisable();
}
