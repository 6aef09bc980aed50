/*
 * Turns potion effect type names into readable labels for the scoreboard, through the single
 * shared instance that getManager returns.
 */
package com.gmail.enlilodisho18.potionboard;

public class PotionEffects {
	public static PotionEffects pe = new PotionEffects();
	/**
	 * Only the one-argument constructor assigns this, while getManager's instance is built with
	 * the no-argument one.
	 */
	public static PotionBoard plugin;
	
	public PotionEffects(PotionBoard pb){
		plugin = pb;
	}
	
	public PotionEffects(){
		
	}
	
	public static PotionEffects getManager(){
		return pe;
	}
	
	/**
	 * Several cases pair two names for one effect. For example, FAST_DIGGING and HASTE both yield
	 * Haste, so either spelling of a type name shows the same label.
	 */
	public String getLocalizedName(String unlocalizedName){
		switch (unlocalizedName){
        case "SPEED":
        	return "Speed";
        case "SLOW":
        	return "Slowness";
        case "FAST_DIGGING":
        case "HASTE":
        	return "Haste";
        case "STRENGTH":
        case "INCREASE_DAMAGE":
        	return "Strength";
        case "JUMP":
        case "JUMP_BOOST":
        	return "Jump Boost";
        case "CONFUSION":
        	return "Nausea";
        case "REGENERATION":
        	return "Regeneration";
        case "DAMAGE_RESISTANCE":
        	return "Resistance";
        case "FIRE_RESISTANCE":
        	return "Fire Resistance";
        case "WATER_BREATHING":
        	return "Water Breathing";
        case "INVISIBILITY":
        	return "Invisibility";
        case "BLINDNESS":
        	return "Blindness";
        case "NIGHT_VISION":
        	return "Night Vision";
        case "HUNGER":
        	return "Hunger";
        case "WEAKNESS":
        	return "Weakness";
        case "POISON":
        	return "Poison";
        case "WITHER":
        	return "Wither";
        case "HEALTH_BOOST":
        	return "Health Boost";
        case "ABSORPTION":
        	return "Absorption";
        case "SATURATION":
        	return "Saturation";
        case "SLOWNESS":
        	return "Slowness";
        case "RESISTANCE":
        	return "Resistance";
        case "NAUSEA":
        	return "Nausea";
        case "HEAL":
        case "INSTANT_HEALTH":
        	return "Instant Health";
        case "SLOW_DIGGING":
        case "MINING_FATIGUE":
        	return "Mining Fatigue";
        case "HARM":
        case "INSTANT_DAMAGE":
        	return "Instant Damage";
		}
		// Unlisted names come back unchanged, e.g. LUCK stays LUCK. A null argument would throw
		// NullPointerException at the String switch.
		return unlocalizedName;
	}
}
