package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for the Bukkit API: an objective of a scoreboard, with a score an entry.
 */
public class Objective {
	private final Scoreboard scoreboard;
	String displayName = "";
	final Map<String, Integer> scores = new HashMap<String, Integer>();
	
	Objective(Scoreboard scoreboard){
		this.scoreboard = scoreboard;
	}
	
	public void setDisplaySlot(DisplaySlot slot){
		scoreboard.slots.put(slot, this);
	}
	
	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
	
	public Score getScore(OfflinePlayer player){
		return new Score(scores, player.getName());
	}
}
