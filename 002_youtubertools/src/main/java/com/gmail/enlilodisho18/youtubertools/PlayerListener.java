/*
 * Disguises players when they join. If a joining player's exact name is in the auto-disguise list,
 * it gets a random name from the shared generator, sets it as both the display name and the
 * tab-list name, and tells the player and the console.
 */
package com.gmail.enlilodisho18.youtubertools;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {
	
	public static YoutuberTools plugin;
	public static NameGenerator ngen;
	
	/**
	 * This list is replaced from the config when the plugin is enabled, and changed in place by
	 * /autodisguise. A name is matched only by exact, case-sensitive string equality.
	 */
	public List<String> autoDisguisePlayers = new ArrayList<String>();
	
	@EventHandler
	private void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		if (autoDisguisePlayers.contains(p.getName())) {
			String name = ngen.generateRandomName();
			p.setDisplayName(name);
			p.setPlayerListName(name);
			// The generated name may end with a colour reset, so green is applied again for the
			// rest of the message.
			p.sendMessage(plugin.PREFIX + ChatColor.GREEN + "Your name has been changed to "
					+ name + ChatColor.GREEN + ", because you have enabled auto-disguise.");
			p.sendMessage(ChatColor.DARK_AQUA + "Use /autodisguise to toggle it on or off.");
			Bukkit.getConsoleSender().sendMessage(plugin.CONSOLEPREFIX + p.getName() + "'s name was automaticly disguised to "
					+ p.getDisplayName() + ChatColor.RESET + ", because he/she has auto-disguise enabled.");
		}
	}
	
}
