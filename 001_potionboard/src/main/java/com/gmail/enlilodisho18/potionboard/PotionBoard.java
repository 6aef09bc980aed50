/*
 * Plugin entry point. On enable it loads the config options, hands itself to the shared manager
 * and the listener, and registers that listener. On disable it tears down every active board. The
 * /pb command dispatches on its first argument to per-player and server-wide enable/disable, a
 * saved title change and a help listing, each guarded by its own permission node.
 */
package com.gmail.enlilodisho18.potionboard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;

public class PotionBoard extends JavaPlugin{
	PlayerListener playerListener = new PlayerListener();
	
	public String noPermMsgBeginning = ChatColor.RED + "I'm sorry, but you do not have permission to ";
	public String noPermMsgEnding = " Please contact the server administrators if you believe that this is in error.";
	public String PREFIX = ChatColor.GRAY + "[PotionBoard] " + ChatColor.RESET;
	
	/**
	 * Set only in onEnable from config, and the join listener reads it through its static plugin
	 * reference.
	 */
	public boolean autoEnable = false;
	
	public void onEnable(){
		// Copying defaults and saving first fills in keys absent from the server's config.yml
		// before they are read below.
		getConfig().options().copyDefaults(true);
		saveConfig();
		PotionboardManager.getManager().pbTitle = getConfig().getString("Options.potionboard-title");
		// Literal-first equals tolerates a missing key. Only a value whose text is exactly true
		// enables auto-show, and anything else leaves it false.
		if("true".equals(getConfig().getString("Options.autoenable-onjoin"))){
			autoEnable = true;
		}
		// The new instance is not kept. Constructing it sets the static plugin field that the
		// shared manager instance uses for messages and scheduling.
		new PotionboardManager(this);
		// This must be set before registering, because join handling dereferences it.
		PlayerListener.plugin = this;
		Bukkit.getPluginManager().registerEvents(playerListener, this);
	}
	public void onDisable(){
		PotionboardManager.getManager().disableAllPotionboards();
		saveConfig();
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Returning false makes Bukkit show the command's usage text, and a bare /pb lands here.
		if (args.length <= 0){ return false; }
		// Only the pb command is handled. Any other name falls through to return true with no
		// output.
		switch(cmd.getName()){
		case "pb":
			// Subcommand matching is case-sensitive, so /pb Enable reaches default and returns
			// false.
			switch(args[0]){
			case "enable":
				// The player check precedes the cast below, so console senders get a message
				// instead of a ClassCastException.
				if(!isSenderAPlayer(sender)){
					sender.sendMessage(PREFIX + ChatColor.RED + "Only players may execute this command.");
					return true;
				}
				if(!(sender.hasPermission("potionboard.enable"))){
					sender.sendMessage(PREFIX + noPermMsgBeginning + "enable the potionboard" + noPermMsgEnding);
					return true;
				}
				PotionboardManager.getManager().showPotionboardForPlayer((Player) sender, DisplaySlot.SIDEBAR);
				break;
			case "disable":
				if(!isSenderAPlayer(sender)){
					sender.sendMessage(PREFIX + ChatColor.RED + "Only players may execute this command.");
					return true;
				}
				if(!(sender.hasPermission("potionboard.disable"))){
					sender.sendMessage(PREFIX + noPermMsgBeginning + "disable the potionboard" + noPermMsgEnding);
					return true;
				}
				// Senders not in the active list get a notice rather than a second hide.
				if(!(PotionboardManager.getManager().potionboardPlayers.contains(sender))){
					sender.sendMessage(PREFIX + ChatColor.GOLD + "Your potionboard is already disabled. If it is not, please contact the server administrator with a screenshot.");
					return true;
				}
				PotionboardManager.getManager().hideScoreboardForPlayer((Player) sender);
				// Hiding only queues the player. Flushing the queue here updates the active list
				// so a later /pb enable is accepted again.
				PotionboardManager.getManager().removePlayersInQueue();
				sender.sendMessage(PREFIX + ChatColor.GREEN + "Your potionboard should now be disabled.");
				break;
			case "enableall":
				if(!(sender.hasPermission("potionboard.enableall"))){
					sender.sendMessage(PREFIX + noPermMsgBeginning + "enable everyones potionboard" + noPermMsgEnding);
					return true;
				}
				PotionboardManager.getManager().enableAllPotionboards();
				sender.sendMessage(PREFIX + ChatColor.GREEN + "All potionboards were enabled!");
				sender.sendMessage(PREFIX + ChatColor.GOLD + "Note: Players can still disable the potionboard with /pb disable if they have the permission.");
				break;
			case "disableall":
				if(!(sender.hasPermission("potionboard.disableall"))){
					sender.sendMessage(PREFIX + noPermMsgBeginning + "disable everyones potionboard" + noPermMsgEnding);
					return true;
				}
				PotionboardManager.getManager().disableAllPotionboards();
				sender.sendMessage(PREFIX + ChatColor.GREEN + "All potionboards were disabled!");
				sender.sendMessage(PREFIX + ChatColor.GOLD + "Note: Players can still re-enable the potionboard with /pb enable if they have the permission.");
				break;
			case "title":
				if(!(sender.hasPermission("potionboard.changetitle"))){
					sender.sendMessage(PREFIX + noPermMsgBeginning + "change the potionboard title" + noPermMsgEnding);
					return true;
				}
				// Only args[1] is stored, so /pb title Potion Board saves just Potion.
				if(args.length < 2){
					sender.sendMessage(PREFIX + ChatColor.RED + "Usage: /pb title title_of_potionboard");
					return true;
				}
				// The old title is read before overwriting so the confirmation can show it.
				String oldTitle = getConfig().getString("Options.potionboard-title");
				getConfig().set("Options.potionboard-title", args[1]);
				saveConfig();
				// Running refresh tasks read pbTitle on every pass, so boards switch to the new
				// title within one cycle.
				PotionboardManager.getManager().pbTitle = getConfig().getString("Options.potionboard-title");
				sender.sendMessage(PREFIX + ChatColor.GREEN + "The PotionBoard title has been successfully changed from " + ChatColor.RESET + oldTitle + ChatColor.GREEN + " to " + ChatColor.RESET + getConfig().getString("Options.potionboard-title") + ChatColor.GREEN + ".");
				break;
			case "help":
				sender.sendMessage(ChatColor.GOLD + "-------------<[" + ChatColor.BLUE + "Help for the \"/PB\" command" + ChatColor.GOLD + "]>-------------");
				sender.sendMessage(ChatColor.AQUA + "/pb,potionboard enable "+ ChatColor.YELLOW + "Enables your PotionBoard.");
				sender.sendMessage(ChatColor.AQUA + "/pb,potionboard disable "+ ChatColor.YELLOW + "Disables your PotionBoard.");
				sender.sendMessage(ChatColor.AQUA + "/pb,potionboard enableall "+ ChatColor.YELLOW + "Enables everyones PotionBoard.");
				sender.sendMessage(ChatColor.AQUA + "/pb,potionboard disableall "+ ChatColor.YELLOW + "Disables everyones PotionBoard.");
				sender.sendMessage(ChatColor.AQUA + "/pb,potionboard title "+ ChatColor.YELLOW + "Change the default PotionBoard title.");
				break;
			default:
				return false;
			}
		}
		return true;
	}
	
	public boolean isSenderAPlayer(CommandSender sender){
		if(sender instanceof Player){
			return true;
		}
		else{
			return false;
		}
	}
}
