package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: keeps the listeners' event handlers and calls them.
 */
public class PluginManager {
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<Map.Entry<Method, Listener>>();
	
	/**
	 * Finds the listener's @EventHandler methods, private ones too.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin){
		for(Method m : listener.getClass().getDeclaredMethods()){
			if(m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1){
				m.setAccessible(true);
				handlers.add(Map.entry(m, listener));
			}
		}
	}
	
	/**
	 * Hands the event to each handler that takes its type.
	 */
	public void callEvent(Object event){
		for(Map.Entry<Method, Listener> handler : handlers){
			if(handler.getKey().getParameterTypes()[0].isInstance(event)){
				try{
					handler.getKey().invoke(handler.getValue(), event);
				}catch(InvocationTargetException e){
					throw new RuntimeException(e.getCause());
				}catch(IllegalAccessException e){
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
