/*
 * Stand-in for the Bukkit server, not the real thing: it loads a plug-in jar as the server does,
 * then reads typed lines (see README.md) and prints each event with its tick.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Every event printed so far, as printed. */
	public final List<String> events = new ArrayList<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = message -> log("CONSOLE", "message " + message);
	private Map<String, Object> commands;
	private JavaPlugin plugin;

	/** Arguments: the plug-in jar, the server folder. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File(args[0]), new File(args[1]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.type(line);
		}
	}

	/** Reads plugin.yml from the jar (or classes folder), creates main, gives it its data folder and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar, File folder) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	/** One console line: "Steve at world 10.5 64 -3.2 91.6 12", "op Steve", "Steve /lobby setSpawn" or "/lobby". */
	public void type(String line) {
		String[] words = line.trim().split("\\s+");
		int at = words[0].startsWith("/") ? 0 : 1;
		if (words[0].equals("op")) {
			player(words[1]).op = true;
		} else if (words.length == 8 && words[1].equals("at")) {
			player(words[0]).location = new Location(getWorld(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7]));
		} else if (at < words.length && words[at].startsWith("/")) {
			String label = words[at].substring(1);
			String name = null;
			for (String command : commands.keySet()) {
				if (command.equalsIgnoreCase(label)) {
					name = command;
				}
			}
			if (name == null) {
				System.out.println("Unknown command: /" + label);
				return;
			}
			if (!pluginManager.enabled) {
				System.out.println("Plug-in disabled: /" + label);
				return;
			}
			scheduler.tick = 0;
			plugin.onCommand(at == 0 ? console : player(words[0]), new Command(name), label, Arrays.copyOfRange(words, at + 1, words.length));
			scheduler.runAll();
		} else if (!words[0].isEmpty()) {
			System.out.println("Unknown line: " + line);
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(this, n, new Location(getWorld("world"), 0, 64, 0, 0, 0)));
	}

	/** Every world exists, created on first mention. */
	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, n -> new World(this, n));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void log(String who, String what) {
		String event = "[" + scheduler.tick + "] " + who + ": " + what;
		events.add(event);
		System.out.println(event);
	}
}
