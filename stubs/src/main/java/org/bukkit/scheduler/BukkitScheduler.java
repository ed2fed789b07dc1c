/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs each task at its tick; the console starts every command at tick 0. */
public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private int lastId;
	public long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(tick + delay, t -> new ArrayList<>()).add(task);
		return ++lastId;
	}

	public void runAll() {
		while (!tasks.isEmpty()) {
			Map.Entry<Long, List<Runnable>> due = tasks.pollFirstEntry();
			tick = due.getKey();
			due.getValue().forEach(Runnable::run);
		}
	}
}
