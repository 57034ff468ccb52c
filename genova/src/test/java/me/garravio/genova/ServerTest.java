package me.garravio.genova;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;

/**
 * Starts the plugin in a fresh stand-in server before each test, with the bundled config.yml,
 * lang.yml and resource.yml copied anew. ST_Main keeps the files' paths in static fields, so every
 * test of a run shares target/server as the server's folder.
 */
public abstract class ServerTest {

	static final File FOLDER = new File("target/server");
	static final File DATA = new File(FOLDER, "plugins/ServerTextures");

	protected Server server;
	protected ST_Main plugin;

	@Before
	public void start() throws Exception {
		for (String name : new String[] { "config.yml", "lang.yml", "resource.yml" }) {
			new File(DATA, name).delete();
		}
		load();
	}

	/**
	 * A fresh server that loads the plugin from the files now in the data folder.
	 */
	protected void load() throws ReflectiveOperationException {
		server = new Server(FOLDER);
		plugin = (ST_Main) server.load(getClass().getClassLoader());
	}

	/**
	 * Types the console lines, where "tick N" lets the server tick N times, and gives what the
	 * server printed meanwhile.
	 */
	protected List<String> run(String... lines) {
		int from = server.getOutput().size();
		for (String line : lines) {
			if (line.startsWith("tick ")) {
				for (int i = Integer.parseInt(line.substring(5)); i > 0; i--) {
					server.getScheduler().tick();
				}
			} else {
				server.console(line);
			}
		}
		return new ArrayList<>(server.getOutput().subList(from, server.getOutput().size()));
	}
}
