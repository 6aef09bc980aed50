/*
 * Lets players hide behind randomly generated names and turn that off again. On enable, it reads
 * the word lists, digit-length limits and colour options from the config into one shared
 * NameGenerator, and loads the auto-disguise list into one PlayerListener. It wires both objects
 * together through static fields before registering the listener. The /disguise, /reveal and
 * /autodisguise commands change the player's display and tab-list names, or toggle auto-disguise.
 * A toggle writes the list straight back to the config file.
 */
package com.gmail.enlilodisho18.youtubertools;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class YoutuberTools extends JavaPlugin {

	/**
	 * These two instances are the only ones the plugin uses. /disguise and the join listener both
	 * draw names from this same generator.
	 */
	NameGenerator nameGenerator = new NameGenerator();
	PlayerListener playerListener = new PlayerListener();
	
	public String noPermMsgBeginning = ChatColor.RED + "I'm sorry, but you do not have permission to ";
	public String noPermMsgEnding = " Please contact the server administrators if you believe that this is in error.";
	
	public String PREFIX = ChatColor.GRAY + "[YoutuberTools] " + ChatColor.RESET;
	public String CONSOLEPREFIX = ChatColor.DARK_AQUA + "[YoutuberTools] " + ChatColor.RESET;
	
	@Override
	public void onEnable() {
		// setup configuration
		getConfig().options().copyDefaults(true);
		// Copying defaults and then saving fills any keys missing from the saved config from the
		// plugin's built-in defaults and writes them to disk before any value below is read.
		saveConfig();
		
		// configure plugin using configuration
		nameGenerator.set1 = getConfig().getStringList("random-name-dictionary.set1");
		nameGenerator.set2 = getConfig().getStringList("random-name-dictionary.set2");
		nameGenerator.set3MinLength = getConfig().getInt("random-name-dictionary.set3.min-numeric-length");
		nameGenerator.set3MaxLength = getConfig().getInt("random-name-dictionary.set3.max-numeric-length");
		nameGenerator.set3Enabled = getConfig().getBoolean("Options.set3-enabled");
		nameGenerator.generateColoredUsernames = getConfig().getBoolean("Options.generate-colored-usernames");
		nameGenerator.colorUsernames = getConfig().getString("Options.color-usernames");
		
		// Adds all sixteen chat colours. The generator picks from them only when
		// generate-colored-usernames is true.
		setUpColorList();
		
		// The /autodisguise command edits whichever list object is held here, and
		// saveAutoDisguiseListToConfig writes that same object back.
		playerListener.autoDisguisePlayers = getConfig().getStringList("autodisguise-players");
		
		// provide safty if set3MaxLength<set3MinLength
		if (nameGenerator.set3MaxLength < nameGenerator.set3MinLength) {
			// The generator picks the digit count with nextInt(max - min + 1). With min 4 and max
			// 2 that would be nextInt(-1), which throws, so a reversed range falls back to two or
			// three digits.
			nameGenerator.set3MinLength = 2;
			nameGenerator.set3MaxLength = 3;
			Bukkit.getConsoleSender().sendMessage(PREFIX + ChatColor.RED + "The min-numeric-length is greater than max-numeric-length in the config. Please fix this error. Meanwhile the min is set to 2 and max is set to 3.");
		}
		
		// register events
		NameGenerator.plugin = this;
		// The static references are set before registerEvents, so a join event never sees a null
		// plugin or generator.
		PlayerListener.plugin = this;
		
		PlayerListener.ngen = nameGenerator;
		Bukkit.getPluginManager().registerEvents(playerListener, this);
		
		return;
	}
	
	@Override
	public void onDisable() {
		return;
	}
	
	/**
	 * Saves the <code>playerListener.autoDisguisePlayers</code> list to the config.
	 */
	public void saveAutoDisguiseListToConfig() {
		// Overwrites the stored list with the current in-memory one, then saves the file at once,
		// so a toggle survives a restart.
		getConfig().set("autodisguise-players", playerListener.autoDisguisePlayers);
		saveConfig();
	}
	
	private void setUpColorList() {
		nameGenerator.colors.add(ChatColor.AQUA);
		nameGenerator.colors.add(ChatColor.BLACK);
		nameGenerator.colors.add(ChatColor.BLUE);
		nameGenerator.colors.add(ChatColor.DARK_AQUA);
		nameGenerator.colors.add(ChatColor.DARK_BLUE);
		nameGenerator.colors.add(ChatColor.DARK_GRAY);
		nameGenerator.colors.add(ChatColor.DARK_GREEN);
		nameGenerator.colors.add(ChatColor.DARK_PURPLE);
		nameGenerator.colors.add(ChatColor.DARK_RED);
		nameGenerator.colors.add(ChatColor.GOLD);
		nameGenerator.colors.add(ChatColor.GRAY);
		nameGenerator.colors.add(ChatColor.GREEN);
		nameGenerator.colors.add(ChatColor.LIGHT_PURPLE);
		nameGenerator.colors.add(ChatColor.RED);
		nameGenerator.colors.add(ChatColor.WHITE);
		nameGenerator.colors.add(ChatColor.YELLOW);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Every command here renames or toggles the sender's own player, so console senders are
		// refused.
		if (!(sender instanceof Player)) {
			sender.sendMessage(CONSOLEPREFIX + ChatColor.RED + "Only players may execute this command.");
			return true;
		}
		
		Player p = (Player)sender;
		
		// Dispatch uses the registered command name, not the typed label, so aliases reach the
		// same case. Any other name falls through and still returns true.
		switch (cmd.getName()) {
			case "disguise":
				if (!p.hasPermission("youtubertools.name.disguise")) {
					p.sendMessage(noPermMsgBeginning + "disguise your name" + noPermMsgEnding);
					return true;
				}
				String disguisedName = nameGenerator.generateRandomName();
				p.setDisplayName(disguisedName);
				p.setPlayerListName(disguisedName);
				p.sendMessage(PREFIX + ChatColor.GREEN + "Your name has been changed to " + disguisedName + ChatColor.GREEN + ".");
				// The display name is read after it is set, so this logs the new name. The reset
				// stops its colour from running on.
				Bukkit.getConsoleSender().sendMessage(p.getName() + " disguised his/her name to " + p.getDisplayName() + ChatColor.RESET + ".");
				break;
			case "reveal":
				if (!p.hasPermission("youtubertools.name.reveal")) {
					p.sendMessage(noPermMsgBeginning + "reveal your name" + noPermMsgEnding);
					return true;
				}
				// Logged before the names are reset, so the console still sees the disguised name
				// beside the real one.
				Bukkit.getConsoleSender().sendMessage(CONSOLEPREFIX + p.getDisplayName() + ChatColor.RESET + " reverted his/her name back to their real name, " + p.getName() + ".");
				p.setDisplayName(p.getName());
				p.setPlayerListName(p.getName());
				p.sendMessage(PREFIX + ChatColor.GREEN + "Your name has been reverted to " + p.getName() + ChatColor.GREEN + ".");
				break;
			case "autodisguise":
				if (!p.hasPermission("youtubertools.toggleautodisguise")) {
					p.sendMessage(noPermMsgBeginning + "auto disguise your name on login" + noPermMsgEnding);
					return true;
				}
				// Auto-disguise is added only when the name is absent, so the command itself never
				// stores one name twice.
				if (playerListener.autoDisguisePlayers.contains(p.getName())) {
					playerListener.autoDisguisePlayers.remove(p.getName()); // change in array list
					p.sendMessage(PREFIX + ChatColor.GREEN + "Your name will no longer be disguised on login.");
					Bukkit.getConsoleSender().sendMessage(CONSOLEPREFIX + p.getName() + " disabled auto-disguise.");
				} else {
					playerListener.autoDisguisePlayers.add(p.getName()); // change in array list
					p.sendMessage(PREFIX + ChatColor.GREEN + "Your name will be disguised on login.");
					Bukkit.getConsoleSender().sendMessage(CONSOLEPREFIX + p.getName() + " enabled auto-disguise.");
				}
				// Saved on every toggle, whether it was switched on or off.
				saveAutoDisguiseListToConfig();
				break;
		}
		
		return true;
	}
	
}
