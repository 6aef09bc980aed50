/*
 * Handles joins and quits. When auto-enable is on, a joining player with potionboard.enable gets a
 * sidebar board. A quitting player's board is stopped and dropped from the active list.
 */
package com.gmail.enlilodisho18.potionboard;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.DisplaySlot;

public class PlayerListener implements Listener{
	public static PotionBoard plugin;
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		if(plugin.autoEnable){
			if(e.getPlayer().hasPermission("potionboard.enable")){
				PotionboardManager.getManager().showPotionboardForPlayer(e.getPlayer(), DisplaySlot.SIDEBAR);
			}
		}
	}
	
	@EventHandler
	public void onPlayerQuits(PlayerQuitEvent e){
		PotionboardManager.getManager().hideScoreboardForPlayer(e.getPlayer());
		// Hiding only queues the player, and this call does the actual removal.
		PotionboardManager.getManager().removePlayersInQueue();
	}
}
