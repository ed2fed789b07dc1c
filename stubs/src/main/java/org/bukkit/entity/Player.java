/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** Prints, and so records, what the plug-in does to the player. */
public class Player implements CommandSender {
	private final Server server;
	private final String name;
	public Location location;
	/** An op passes every permission check, as on a server for a permission that plugin.yml doesn't declare. */
	public boolean op;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	@Override
	public void sendMessage(String message) {
		server.log(name, "message " + message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean teleport(Location to) {
		location = to;
		server.log(name, "teleport " + to);
		return true;
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		server.log(name, "sound " + sound + " volume " + volume + " pitch " + pitch);
	}

	public void playEffect(Location at, Effect effect, int data) {
		server.log(name, "effect " + effect + " " + data);
	}
}
