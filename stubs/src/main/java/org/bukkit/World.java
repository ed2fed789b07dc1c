/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {
	private final Server server;
	private final String name;

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Only fireworks are spawned here. */
	public <T> T spawn(Location location, Class<T> type) {
		return type.cast(new Firework(server, location));
	}
}
