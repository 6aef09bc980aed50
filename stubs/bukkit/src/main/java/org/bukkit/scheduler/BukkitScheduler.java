package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: runs repeating tasks on the stand-in server's ticks.
 */
public class BukkitScheduler {
	private final Map<Integer, long[]> times = new LinkedHashMap<Integer, long[]>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<Integer, Runnable>();
	private long now;
	private int lastId;
	
	/**
	 * The task first runs delay ticks from now, then every period ticks; the id cancels it.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		lastId++;
		times.put(lastId, new long[] {now + delay, period});
		tasks.put(lastId, task);
		return lastId;
	}
	
	public void cancelTask(int taskId){
		times.remove(taskId);
		tasks.remove(taskId);
	}
	
	/**
	 * The server's tick: each task that is due runs.
	 */
	public void tick(){
		now++;
		for(Integer id : new ArrayList<Integer>(tasks.keySet())){
			long[] time = times.get(id);
			if(time != null && time[0] <= now){
				time[0] += time[1];
				tasks.get(id).run();
			}
		}
	}
}
