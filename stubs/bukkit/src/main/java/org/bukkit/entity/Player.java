package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for the Bukkit API: an online player of the stand-in server.
 */
public class Player extends CommandSender implements OfflinePlayer {
	private String displayName;
	private String playerListName;
	private Scoreboard scoreboard;
	private final Map<String, PotionEffect> effects = new LinkedHashMap<String, PotionEffect>();
	
	public Player(String name, boolean op, Consumer<String> out){
		super(name, op, out);
		displayName = name;
		playerListName = name;
	}
	
	@Override
	public void sendMessage(String message){
		super.sendMessage("[" + getName() + "] " + message);
	}
	
	public String getDisplayName(){
		return displayName;
	}
	
	public void setDisplayName(String name){
		displayName = name;
	}
	
	public String getPlayerListName(){
		return playerListName;
	}
	
	public void setPlayerListName(String name){
		playerListName = name;
	}
	
	public Scoreboard getScoreboard(){
		return scoreboard;
	}
	
	public void setScoreboard(Scoreboard scoreboard){
		this.scoreboard = scoreboard;
	}
	
	public Collection<PotionEffect> getActivePotionEffects(){
		return effects.values();
	}
	
	/**
	 * An effect of a type the player already has replaces it.
	 */
	public void addPotionEffect(PotionEffect effect){
		effects.put(effect.getType().getName(), effect);
	}
	
	/**
	 * The server's tick: each effect counts down one tick and ends when none are left.
	 */
	public void tick(){
		effects.replaceAll((type, e) -> new PotionEffect(e.getType(), e.getDuration() - 1));
		effects.values().removeIf(e -> e.getDuration() <= 0);
	}
}
