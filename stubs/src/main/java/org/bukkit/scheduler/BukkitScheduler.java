/*
 * Stand-in for the Bukkit API's BukkitScheduler: a task runs on the server's main thread once
 * the server has ticked the given number of times (20 ticks a second).
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private record Task(Plugin plugin, Runnable task, long dueTick) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, task, currentTick + delay));
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	/**
	 * One server tick: runs every task that is due by now.
	 */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.dueTick <= currentTick && tasks.remove(task)) {
				task.task.run();
			}
		}
	}
}
