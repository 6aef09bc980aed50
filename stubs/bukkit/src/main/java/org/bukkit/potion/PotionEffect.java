package org.bukkit.potion;

/**
 * Stand-in for the Bukkit API: an effect on a player, with its ticks left (20 a second).
 */
public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	
	public PotionEffect(PotionEffectType type, int duration){
		this.type = type;
		this.duration = duration;
	}
	
	public PotionEffectType getType(){
		return type;
	}
	
	public int getDuration(){
		return duration;
	}
}
