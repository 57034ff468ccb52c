/*
 * Stand-in for the Bukkit API's PlayerResourcePackStatusEvent: a player's client reports what it
 * did with the resource pack it was sent.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerResourcePackStatusEvent {

	public enum Status {
		ACCEPTED, DECLINED, FAILED_DOWNLOAD, SUCCESSFULLY_LOADED
	}

	private final Player player;
	private final Status status;

	public PlayerResourcePackStatusEvent(Player player, Status status) {
		this.player = player;
		this.status = status;
	}

	public Player getPlayer() {
		return player;
	}

	public Status getStatus() {
		return status;
	}
}
