package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: a plug-in's YAML config file, read and written with SnakeYAML.
 * Dotted paths reach nested sections; a value missing from the file is read from the defaults.
 */
public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;
	
	public FileConfiguration(File file, InputStream defaults){
		this.file = file;
		try{
			this.defaults = load(defaults);
			values = load(file.exists() ? new FileInputStream(file) : null);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	
	private static Map<String, Object> load(InputStream in) throws IOException{
		if(in == null){
			return new LinkedHashMap<String, Object>();
		}
		try(in){
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? new LinkedHashMap<String, Object>() : map;
		}
	}
	
	/**
	 * The options are kept in the configuration itself.
	 */
	public FileConfiguration options(){
		return this;
	}
	
	/**
	 * When true, save() writes every default that the file lacks into it.
	 */
	public FileConfiguration copyDefaults(boolean value){
		copyDefaults = value;
		return this;
	}
	
	private static Object find(Map<String, Object> map, String path){
		Object value = map;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	
	public Object get(String path){
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}
	
	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path){
		Object value = get(path);
		// A value that is present but not a number gives 0 here, while Bukkit's getInt falls back
		// to the default's number; getBoolean below differs in the same way for non-boolean
		// values.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
	
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if(value instanceof List){
			for(Object o : (List<?>) value){
				list.add(String.valueOf(o));
			}
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		Map<String, Object> map = values;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++){
			if(!(map.get(keys[i]) instanceof Map)){
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		// A null value is stored as a key holding null, which save() writes out, whereas Bukkit's
		// set removes the key.
		map.put(keys[keys.length - 1], value);
	}
	
	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> into){
		for(Map.Entry<String, Object> e : from.entrySet()){
			Object have = into.get(e.getKey());
			if(have == null){
				into.put(e.getKey(), e.getValue());
			}else if(have instanceof Map && e.getValue() instanceof Map){
				copy((Map<String, Object>) e.getValue(), (Map<String, Object>) have);
			}
		}
	}
	
	public void save(){
		if(copyDefaults){
			copy(defaults, values);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer out = Files.newBufferedWriter(file.toPath())){
			new Yaml(options).dump(values, out);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
