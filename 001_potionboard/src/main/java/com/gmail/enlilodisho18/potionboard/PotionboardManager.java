/*
 * Tracks the players with a live potionboard and drives each one's sidebar. Enabling adds the
 * player to potionboardPlayers and starts a repeating task, stored by player, that rebuilds a
 * fresh scoreboard from the player's active effects. Hiding cancels that task and blanks the board
 * but only queues the player, so callers must then call removePlayersInQueue to update the active
 * list.
 */
package com.gmail.enlilodisho18.potionboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class PotionboardManager {
	public static PotionboardManager pbm = new PotionboardManager();
	public static PotionBoard plugin;
	
	public PotionboardManager(PotionBoard pb){
		plugin = pb;
	}
	
	public PotionboardManager(){
		
	}
	
	public static PotionboardManager getManager(){
		return pbm;
	}
	
	public String pbTitle = ChatColor.YELLOW + "Potion" + ChatColor.DARK_PURPLE + "Board";
	
	public HashMap<Player, Integer> potionboardScheduler = new HashMap<Player, Integer>();
	
	public ArrayList<Player> potionboardPlayers = new ArrayList<Player>();
	
	/**
	 * Removal is deferred because disableAllPotionboards hides players while iterating
	 * potionboardPlayers, where removing directly would throw ConcurrentModificationException.
	 */
	private ArrayList<Player> removePlayerQueue = new ArrayList<Player>();
	
	public void createScoreboardForPlayer(Player p, DisplaySlot location, String title, List<String> potions, List<Integer> pDurations){
		ScoreboardManager sbm = Bukkit.getScoreboardManager();
		final Scoreboard sb = sbm.getNewScoreboard();
		final Objective obj = sb.registerNewObjective("potionboard", "dummy");
		obj.setDisplaySlot(location);
		obj.setDisplayName(title);
		// On a mismatch nothing is applied, and the player keeps the previous board.
		if(potions.size() != pDurations.size()){
			Bukkit.getConsoleSender().sendMessage(plugin.PREFIX + ChatColor.DARK_RED + "On the function showScoreboard(), the potions list and pDurations list size do not match.");
			return;
		}
		// t runs from -n up to -1, so the index -t-1 walks the lists backwards; for three effects
		// it reads 2, 1, 0.
		for(int t = potions.size() - 2*potions.size(); t<0; t++){
			// Each effect label becomes a scoreboard entry whose score is its remaining seconds.
			final Score pEffect = obj.getScore(Bukkit.getOfflinePlayer(potions.get(t*-1 - 1)));
			pEffect.setScore(pDurations.get(t*-1 - 1));
		}
		p.setScoreboard(sb);
	}
	
	public void showPotionboardForPlayer(final Player p, final DisplaySlot location){
		if(potionboardPlayers.contains(p)){
			p.sendMessage(plugin.PREFIX + ChatColor.GOLD + "Your potionboard is already enabled. Keep in mind that the potionboard only is visible when you have a potion effect.");
			return;
		}
		potionboardPlayers.add(p);
		p.sendMessage(plugin.PREFIX + ChatColor.GREEN + "PotionBoard has been enabled. It will only show if you have an active potion effect.");
		// The task runs synchronously after 10 ticks and then every 10 ticks. Its returned id is
		// kept so hiding can cancel it.
		potionboardScheduler.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			public void run(){
				createScoreboardForPlayer(p, DisplaySlot.SIDEBAR, pbTitle, getActivePotions(p), getActivePotionDurations(p));
			}
		}, 10, 10));
	}
	
	public void hideScoreboardForPlayer(Player p){
		if (potionboardScheduler.containsKey(p)){
			Bukkit.getScheduler().cancelTask(potionboardScheduler.get(p));
		}
		// A fresh empty board replaces the potionboard so nothing stays on the sidebar.
		p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		removePlayerQueue.add(p);
	}
	
	public List<String> getActivePotions(Player p){
		List<String> potions = new ArrayList<String>();
		for(PotionEffect pE : p.getActivePotionEffects()){
			potions.add(PotionEffects.getManager().getLocalizedName(pE.getType().getName()));
		}
		return potions;
	}
	
	public List<Integer> getActivePotionDurations(Player p){
		List<Integer> potionDurations = new ArrayList<Integer>();
		for(PotionEffect pE : p.getActivePotionEffects()){
			// Durations are in ticks, and dividing by 20 gives whole seconds, e.g. 610 ticks shows
			// 30.
			potionDurations.add(pE.getDuration()/20);
		}
		return potionDurations;
	}
	
	public boolean getPlayerPotionboardStatus(Player p){
		if(potionboardPlayers.contains(p)){
			return true;
		}
		else{
			return false;
		}
	}
	
	public void enableAllPotionboards(){
		for(Player p : Bukkit.getOnlinePlayers()){
			if(!(getPlayerPotionboardStatus(p))){
				showPotionboardForPlayer(p, DisplaySlot.SIDEBAR);
			}
		}
	}
	
	public void disableAllPotionboards(){
		for(Player p : potionboardPlayers){
			hideScoreboardForPlayer(p);
		}
		// Flushing once after the loop avoids changing the list mid-iteration.
		removePlayersInQueue();
	}
	
	public void removePlayersInQueue(){
		potionboardPlayers.removeAll(removePlayerQueue);
		removePlayerQueue.clear();
	}
}
