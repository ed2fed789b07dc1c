/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	/** Cleared by disablePlugin; the server then runs none of the plug-in's commands. */
	public boolean enabled = true;

	public void disablePlugin(JavaPlugin plugin) {
		enabled = false;
	}
}
