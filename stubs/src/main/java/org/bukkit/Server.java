/*
 * Stand-in for the Minecraft server and for the Bukkit API's Server: no Minecraft server can be
 * had here. It keeps the online players, the plugin commands, the plugin manager, the scheduler
 * and the console, and prints to standard output what players and the console are sent. Started
 * by main, it loads each jar in plugins/, takes console lines on standard input and ticks 20 times
 * a second.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File folder;
	/** Every line printed, in order. */
	private final List<String> output = new ArrayList<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	/**
	 * A server whose plugins/ folder lies in the given folder; Bukkit's static calls now go to it.
	 */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public File getFolder() {
		return folder;
	}

	public List<String> getOutput() {
		return output;
	}

	public void print(String line) {
		output.add(line);
		System.out.println(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Runs a command line for the sender through the plugin command it names; a line that no
	 * plugin registered is printed as it arrived. When the executor returns false, the sender gets
	 * the command's usage, which is "/name" for a command whose plugin.yml gives none.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null || command.getExecutor() == null) {
			print(commandLine);
			return false;
		}
		boolean handled = command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		if (!handled) {
			sender.sendMessage("/" + command.getName());
		}
		return handled;
	}

	/**
	 * Loads the plugin whose plugin.yml the class loader holds: creates its main class, registers
	 * its commands and enables it.
	 */
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new PluginCommand(name));
		}
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/**
	 * A player comes online in the world "world", holding just the given permissions.
	 */
	private void join(String name, String... permissions) {
		players.put(name.toLowerCase(), new Player(name, new World("world"), Set.of(permissions)));
	}

	/**
	 * One console line: join NAME [PERMISSION ...], as NAME COMMAND ..., world NAME WORLD,
	 * pack NAME STATUS, stop, or else a command run by the console.
	 */
	public void console(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join" -> join(words[1], Arrays.copyOfRange(words, 2, words.length));
		case "as" -> dispatchCommand(getPlayer(words[1]), line.trim().split(" +", 3)[2]);
		case "world" -> {
			Player player = getPlayer(words[1]);
			player.setWorld(new World(words[2]));
			pluginManager.callEvent(new PlayerChangedWorldEvent(player));
		}
		case "pack" -> pluginManager.callEvent(new PlayerResourcePackStatusEvent(getPlayer(words[1]),
				PlayerResourcePackStatusEvent.Status.valueOf(words[2])));
		case "stop" -> stop();
		default -> dispatchCommand(console, line);
		}
	}

	/**
	 * Disables every plugin.
	 */
	private void stop() {
		for (Plugin plugin : pluginManager.getPlugins()) {
			pluginManager.disablePlugin(plugin);
		}
	}

	/**
	 * Starts the server in the current folder and runs until "stop" or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BlockingQueue<String> input = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					input.add(line);
				}
			} catch (Exception e) {
				server.print("console: " + e);
			}
			input.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			try {
				for (String line = input.poll(); line != null; line = input.poll()) {
					if (!line.isBlank()) {
						server.console(line);
					}
					if (line.trim().equals("stop")) {
						return;
					}
				}
				server.scheduler.tick();
			} catch (RuntimeException e) {
				server.print("error: " + e);
			}
			Thread.sleep(50);
		}
	}
}
