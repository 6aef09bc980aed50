package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Bukkit API: a scoreboard, with the objective shown in each slot.
 */
public class Scoreboard {
	final Map<DisplaySlot, Objective> slots = new EnumMap<DisplaySlot, Objective>(DisplaySlot.class);
	
	public Objective registerNewObjective(String name, String criteria){
		return new Objective(this);
	}
	
	/**
	 * The sidebar as a player sees it: its title, then each entry and score, highest first;
	 * null when no objective is shown there.
	 */
	public String getSidebar(){
		Objective obj = slots.get(DisplaySlot.SIDEBAR);
		if(obj == null){
			return null;
		}
		StringBuilder text = new StringBuilder(obj.displayName);
		obj.scores.entrySet().stream()
				.sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
				.forEach(e -> text.append('\n').append(e.getKey()).append(": ").append(e.getValue()));
		return text.toString();
	}
}
