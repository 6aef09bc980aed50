package org.bukkit.command;

import java.util.function.Consumer;

/**
 * Stand-in for the Bukkit API: the console, or a player (see Player). Ops and the console hold
 * every permission, other players none.
 */
public class CommandSender {
	private final String name;
	private final boolean op;
	private final Consumer<String> out;
	
	public CommandSender(String name, boolean op, Consumer<String> out){
		this.name = name;
		this.op = op;
		this.out = out;
	}
	
	public String getName(){
		return name;
	}
	
	public void sendMessage(String message){
		out.accept(message);
	}
	
	public boolean hasPermission(String permission){
		return op;
	}
}
