/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.meta.FireworkMeta;

/** Goes off, and is printed, when its meta is set. */
public class Firework {
	private final Server server;
	private final Location location;
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Server server, Location location) {
		this.server = server;
		this.location = location;
	}

	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
		server.log("firework", "at " + location + ": " + meta);
	}
}
