package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for the Bukkit API: the main class of a plug-in, created by the stand-in server.
 */
public abstract class JavaPlugin {
	private File dataFolder;
	private FileConfiguration config;
	
	/**
	 * Set by the server before onEnable: plugins/&lt;name&gt;/ under its folder.
	 */
	public void setDataFolder(File dataFolder){
		this.dataFolder = dataFolder;
	}
	
	public void onEnable(){
	}
	
	public void onDisable(){
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
	
	/**
	 * config.yml of the data folder, with the jar's own config.yml as defaults.
	 */
	public FileConfiguration getConfig(){
		if(config == null){
			config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
		}
		return config;
	}
	
	public void saveConfig(){
		getConfig().save();
	}
}
