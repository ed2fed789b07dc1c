package me.solnorex.multilobby;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiLobbyTest {
	static final String PREFIX = "[0] Steve: message §0[§fMUltiLobby§0] §b";
	static final String LOBBY1 = "[0] Steve: teleport world 10.5 64.0 -3.2 91.6 12.0";
	@TempDir
	File folder;
	Server server;

	/** Starts the part from its built classes and plugin.yml, as the console starts its jar. */
	void start() throws Exception {
		server = new Server();
		// Needs the plug-in already compiled into target/classes; its data folder becomes plugins/
		// plus the plugin.yml name, which read expects to be MultiLobby.
		server.load(new File("target/classes"), folder);
	}

	/** Types the lines into the console; returns the events they printed. */
	List<String> type(String... lines) {
		int from = server.events.size();
		for (String line : lines) {
			server.type(line);
		}
		// A copy, since a subList view of the live event list would break once later lines add
		// events to it.
		return new ArrayList<>(server.events.subList(from, server.events.size()));
	}

	/** The command of lobby i: /lobby for Lobby1, /lobby2 .. /lobby4. */
	static String lobby(int i) {
		// For example, 1 gives /lobby and 3 gives /lobby3.
		return "/lobby" + (i == 1 ? "" : i);
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder, "plugins/MultiLobby/" + name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void firstStartWritesFilesAndRestartLoadsSavedLobby() throws Exception {
		start();
		// SnakeYAML dumps an empty map as {}, so a fresh lobby store holds no lobbies.
		assertEquals("{}", read("lobby.yml").trim());
		// The config.yml written on first start must match the jar's copy byte for byte.
		assertEquals(new String(Files.readAllBytes(new File("target/classes/config.yml").toPath()), StandardCharsets.UTF_8), read("config.yml"));
		type("Steve at world 10.5 64 -3.2 91.6 12", "op Steve", "Steve /lobby setSpawn");
		start();
		// The new Server has forgotten Steve and his op flag, so reaching the saved spot shows the
		// lobby was loaded from lobby.yml and that /lobby needs no permission.
		assertEquals(LOBBY1, type("Steve /lobby").get(0));
	}

	@Test
	void setSpawnThenLobbyTeleportsWithWelcomeSoundParticlesAndFireworks() throws Exception {
		start();
		assertEquals(asList(PREFIX + "Lobby 1 guardado"), type("Steve at world 10.5 64 -3.2 91.6 12", "op Steve", "Steve /lobby setSpawn"));
		String firework = " firework: at world 10.5 64.0 -3.2 91.6 12.0: [";
		// At tick 10 the particles must come before the firework: the scheduler runs the tasks due
		// at one tick in the order they were scheduled, so reordering them in the plug-in breaks
		// this list.
		assertEquals(asList(LOBBY1, "[0] Steve: message §eBienvenido al Lobby 1", "[0] Steve: sound CAT_MEOW volume 2.0 pitch 2.0",
				"[0] Steve: effect ENDER_SIGNAL 1", "[0] Steve: effect HEART 1", "[10] Steve: effect ENDER_SIGNAL 1", "[10] Steve: effect HEART 1",
				"[10]" + firework + "STAR GREEN fade BLUE trail] power 1", "[15] Steve: effect ENDER_SIGNAL 1", "[15] Steve: effect HEART 1", "[20]" + firework + "BALL RED fade LIME trail] power 1",
				"[30]" + firework + "STAR YELLOW fade BLUE trail] power 1"), type("Steve at nether 0 70 0 0 0", "Steve /lobby"));
	}

	@Test
	void eachCommandKeepsAndRemovesItsOwnLobby() throws Exception {
		start();
		type("op Steve");
		for (int i = 1; i <= 4; i++) {
			type("Steve at world " + i + " 64 0 0 0", "Steve " + lobby(i) + " setSpawn");
		}
		for (int i = 1; i <= 4; i++) {
			for (String arg : new String[] { "", " x" }) {
				// toUpperCase shows that the command matches whatever its case, and the extra
				// argument x must not stop the teleport; only the first two events are checked.
				List<String> events = type("Steve " + lobby(i).toUpperCase() + arg);
				assertEquals(asList("[0] Steve: teleport world " + i + ".0 64.0 0.0 0.0 0.0", "[0] Steve: message §eBienvenido al Lobby " + i),
						events.subList(0, 2));
			}
		}
		for (int i = 1; i <= 4; i++) {
			String command = "Steve " + lobby(i);
			// After remove, the same command reports the lobby as unset again.
			assertEquals(asList(PREFIX + "Lobby remove", PREFIX + "Ese lobby no esta establecido"), type(command + " remove", command));
		}
		// The removed lobbies must be gone from the file, not left behind as empty keys.
		assertFalse(read("lobby.yml").contains("Lobby"));
	}

	@Test
	void refusesUnsetLobbyMissingPermissionAndConsole() throws Exception {
		start();
		for (int i = 1; i <= 4; i++) {
			String command = "Steve " + lobby(i);
			assertEquals(asList(PREFIX + "Ese lobby no esta establecido", PREFIX + "Ese lobby no esta establecido"), type(command, command + " x"));
			// A player without op is refused both setSpawn and remove.
			assertEquals(asList(PREFIX + "No tienes permiso", PREFIX + "No tienes permiso"), type(command + " setSpawn", command + " remove"));
		}
		assertFalse(read("lobby.yml").contains("Lobby"));
		// Steve was never made op, so his remove is refused and the Lobby4 that Alex set stays in
		// the file.
		type("op Alex", "Alex /lobby4 setSpawn", "Steve /lobby4 remove");
		assertTrue(read("lobby.yml").contains("Lobby4"));
		// A line starting with / is sent by the console, which the plug-in refuses.
		assertEquals(asList("[0] CONSOLE: message §0[§fMUltiLobby§0] §bNo disponible en la consola"), type("/lobby2 setSpawn"));
	}

	@Test
	void switchesTurnTheirEffectOff() throws Exception {
		File config = new File(folder, "plugins/MultiLobby/config.yml");
		config.getParentFile().mkdirs();
		// Written before start so these values load first, and the jar's defaults only fill keys
		// that are missing; particles get their own switch here.
		Files.write(config.toPath(), "Message: false\nSound: false\nFirework: false\nParticles: false\n".getBytes(StandardCharsets.UTF_8));
		start();
		type("op Steve", "Steve /lobby setSpawn");
		// Steve never moved, so the lobby sits at the default spot, world 0 64 0, and the teleport
		// is the only event left.
		assertEquals(asList("[0] Steve: teleport world 0.0 64.0 0.0 0.0 0.0"), type("Steve /lobby"));
	}
}
