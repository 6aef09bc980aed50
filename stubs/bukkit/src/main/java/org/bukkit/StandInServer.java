package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, not the real thing: loads the plug-in jars in plugins/ of its
 * folder and takes console lines (see README.md). Players are only names typed at the console.
 */
public class StandInServer {
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ScoreboardManager scoreboardManager = new ScoreboardManager();
	final CommandSender console = new CommandSender("CONSOLE", true, this::print);
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Loaded> plugins = new ArrayList<Loaded>();
	private final File folder;
	private final PrintStream out;
	private final StringBuilder printed = new StringBuilder();
	
	/**
	 * An enabled plug-in with the commands of its plugin.yml.
	 */
	private record Loaded(JavaPlugin plugin, Map<String, Map<String, Object>> commands) {
	}
	
	public StandInServer(File folder, PrintStream out){
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}
	
	public static void main(String[] args) throws Exception{
		StandInServer server = new StandInServer(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for(File jar : jars){
			server.load(jar.toURI().toURL());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")){
			try{
				server.run(line);
			}catch(RuntimeException e){
				e.printStackTrace(System.out);
			}
		}
		server.run("stop");
	}
	
	private void print(String text){
		out.println(text);
		printed.append(text).append('\n');
	}
	
	private String taken(){
		String text = printed.toString();
		printed.setLength(0);
		return text;
	}
	
	/**
	 * Loads a plug-in jar (or classes folder) by its plugin.yml, then enables it; returns what it
	 * printed.
	 */
	@SuppressWarnings("unchecked")
	public String load(URL url) throws Exception{
		URLClassLoader loader = new URLClassLoader(new URL[] {url}, getClass().getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()){
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
		plugins.add(new Loaded(plugin, description.get("commands") == null ? Map.of() : (Map<String, Map<String, Object>>) description.get("commands")));
		print("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
		return taken();
	}
	
	/**
	 * Runs one console line (see README.md) and returns what it printed.
	 */
	public String run(String line){
		String[] words = line.trim().split("\\s+");
		switch(words[0]){
		case "":
			break;
		case "join":
			players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"), this::print));
			pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
			players.remove(words[1]);
			break;
		case "effect":
			player(words[1]).addPotionEffect(new PotionEffect(new PotionEffectType(words[2]), Integer.parseInt(words[3]) * 20));
			break;
		case "tick":
			for(int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--){
				scheduler.tick();
				players.values().forEach(Player::tick);
			}
			break;
		case "board":
			Player p = player(words[1]);
			String sidebar = p.getScoreboard() == null ? null : p.getScoreboard().getSidebar();
			print(sidebar == null ? p.getName() + " has no sidebar" : sidebar);
			break;
		case "list":
			for(Player online : players.values()){
				print(online.getName() + " | " + online.getDisplayName() + ChatColor.RESET + " | " + online.getPlayerListName());
			}
			break;
		case "stop":
			plugins.forEach(loaded -> loaded.plugin().onDisable());
			break;
		default:
			int colon = line.indexOf(": /");
			if(colon > 0){
				dispatch(player(line.substring(0, colon).trim()), line.substring(colon + 3));
			}else{
				dispatch(console, line);
			}
		}
		return taken();
	}
	
	private Player player(String name){
		if(!players.containsKey(name)){
			throw new IllegalArgumentException(name + " is not online");
		}
		return players.get(name);
	}
	
	/**
	 * Hands a typed command to the plug-in whose plugin.yml names it or its alias; when
	 * onCommand returns false, the sender gets the usage.
	 */
	private void dispatch(CommandSender sender, String typed){
		String[] words = typed.trim().split("\\s+");
		String label = words[0].toLowerCase();
		for(Loaded loaded : plugins){
			for(Map.Entry<String, Map<String, Object>> c : loaded.commands().entrySet()){
				Map<String, Object> info = c.getValue() == null ? Map.of() : c.getValue();
				List<?> aliases = info.get("aliases") instanceof List ? (List<?>) info.get("aliases") : List.of();
				if(c.getKey().equals(label) || aliases.contains(label)){
					// Only the usage entry of plugin.yml is read here; its permission entry is
					// never tested, unlike Bukkit, which checks a command's permission before
					// calling onCommand.
					if(!loaded.plugin().onCommand(sender, new Command(c.getKey()), label, Arrays.copyOfRange(words, 1, words.length)) && info.get("usage") != null){
						// The usage goes out as one message, even when empty, while Bukkit splits
						// it at line breaks and sends nothing for an empty usage.
						sender.sendMessage(info.get("usage").toString().replace("<command>", label));
					}
					return;
				}
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}
}
