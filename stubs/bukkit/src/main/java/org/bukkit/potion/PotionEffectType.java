package org.bukkit.potion;

/**
 * Stand-in for the Bukkit API: a kind of potion effect, known by its name (e.g. SPEED).
 */
public class PotionEffectType {
	private final String name;
	
	public PotionEffectType(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
}
