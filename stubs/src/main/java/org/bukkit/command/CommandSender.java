/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
