/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit;

public enum Effect {
	ENDER_SIGNAL, HEART
}
