package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: runs repeating tasks on the stand-in server's ticks.
 */
public class BukkitScheduler {
	private static class Task {
		final Runnable run;
		final long period;
		long next;
		
		Task(Runnable run, long next, long period){
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}
	
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long now;
	private int lastId;
	
	/**
	 * The task first runs delay ticks from now, then every period ticks; the id cancels it.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		lastId++;
		tasks.put(lastId, new Task(task, now + delay, period));
		return lastId;
	}
	
	public void cancelTask(int taskId){
		tasks.remove(taskId);
	}
	
	/**
	 * The server's tick: each task that is due runs.
	 */
	public void tick(){
		now++;
		for(Task task : new ArrayList<Task>(tasks.values())){
			// A task that an earlier one cancelled this tick does not run.
			if(task.next <= now && tasks.containsValue(task)){
				task.next += task.period;
				task.run.run();
			}
		}
	}
}
