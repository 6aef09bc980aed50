package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Stand-in for the Bukkit API: reaches the running stand-in server.
 */
public final class Bukkit {
	/**
	 * Reassigned by each new StandInServer, unlike Bukkit, whose setServer refuses a second
	 * server.
	 */
	static StandInServer server;
	
	public static PluginManager getPluginManager(){
		return server.pluginManager;
	}
	
	public static BukkitScheduler getScheduler(){
		return server.scheduler;
	}
	
	public static ScoreboardManager getScoreboardManager(){
		return server.scoreboardManager;
	}
	
	public static CommandSender getConsoleSender(){
		return server.console;
	}
	
	public static Collection<Player> getOnlinePlayers(){
		return server.players.values();
	}
	
	public static OfflinePlayer getOfflinePlayer(String name){
		return () -> name;
	}
}
