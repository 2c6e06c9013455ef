// Stand-in for the Bukkit server API: the server, its plug-in manager folded in, and its console (main).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static Bukkit server;
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private Map<String, Object> commands;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public static Bukkit getServer() {
		return server;
	}

	public Player getPlayer(String name) {
		return online.get(name);
	}

	public void broadcastMessage(String message) {
		for (Player player : online.values()) player.sendMessage(message);
		console.sendMessage(message);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Bukkit getPluginManager() {
		return this;
	}

	/**
	 * The plug-in argument is ignored here, while Bukkit ties each listener to its plug-in.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	private void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in listener and reflection order, not by EventPriority as in
				// Bukkit, and only public methods are found.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		run(new BufferedReader(new InputStreamReader(System.in)));
		System.exit(0);
	}

	/** Enables the plug-in that plugin.yml names, types each line until they end, disables and returns it. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin run(BufferedReader in) throws Exception {
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		server = new Bukkit();
		server.plugin = plugin;
		server.commands = (Map<String, Object>) yml.get("commands");
		plugin.init(server, new File("plugins", (String) yml.get("name")));
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.type(line.trim().split("\\s+"));
			} catch (Exception e) {
				System.out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		plugin.onDisable();
		server.scheduler.cancel();
		return plugin;
	}

	private void type(String[] words) throws ReflectiveOperationException {
		switch (words[0]) {
		case "":
			break;
		case "login":
			String[] at = {"0", "64", "0", "0", "0"};
			System.arraycopy(words, 2, at, 0, words.length - 2);
			Player player = new Player(words[1], new Location("world", Double.parseDouble(at[0]), Double.parseDouble(at[1]),
					Double.parseDouble(at[2]), Float.parseFloat(at[3]), Float.parseFloat(at[4])));
			online.put(words[1], player);
			callEvent(new PlayerJoinEvent(player));
			break;
		case "logout":
			callEvent(new PlayerQuitEvent(online(words[1])));
			online.remove(words[1]);
			break;
		case "op":
			ops.add(words[1]);
			break;
		case "kill":
			Player victim = online(words[2]);
			victim.setKiller(online(words[1]));
			callEvent(new PlayerDeathEvent(victim));
			break;
		case "look":
			System.out.println("[look] " + online(words[1]));
			break;
		default:
			if (words[0].startsWith("/")) command(console, words, 0);
			else if (words.length > 1 && words[1].startsWith("/")) command(online(words[0]), words, 1);
			else System.out.println("Unknown line");
		}
	}

	private Player online(String name) {
		Player player = online.get(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	/** Runs the command that words[at] names. */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		// Only the names under commands in plugin.yml match here, with no alias lookup as in
		// Bukkit.
		if (!commands.containsKey(label.toLowerCase())) sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, at + 1, words.length));
	}
}
