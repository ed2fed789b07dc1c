/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit;

public enum ChatColor {
	BLACK('0'), AQUA('b'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
