package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: keeps the listeners' event handlers and calls them.
 */
public class PluginManager {
	private final List<Method> methods = new ArrayList<Method>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	
	/**
	 * Finds the listener's @EventHandler methods, private ones too.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin){
		for(Method m : listener.getClass().getDeclaredMethods()){
			if(m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1){
				m.setAccessible(true);
				methods.add(m);
				listeners.add(listener);
			}
		}
	}
	
	/**
	 * Hands the event to each handler that takes its type.
	 */
	public void callEvent(Object event){
		for(int i = 0; i < methods.size(); i++){
			if(methods.get(i).getParameterTypes()[0].isInstance(event)){
				try{
					methods.get(i).invoke(listeners.get(i), event);
				}catch(InvocationTargetException e){
					throw new RuntimeException(e.getCause());
				}catch(IllegalAccessException e){
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
