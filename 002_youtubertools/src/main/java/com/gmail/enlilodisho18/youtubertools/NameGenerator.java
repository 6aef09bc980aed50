package com.gmail.enlilodisho18.youtubertools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Provides a random name generator.
 */
public class NameGenerator {
	
	/**
	 * Assigned in YoutuberTools.onEnable and read only when logging an invalid color name.
	 */
	public static YoutuberTools plugin;
	public List<ChatColor> colors = new ArrayList<ChatColor>();
	public List<String> set1 = new ArrayList<String>(); //first word of the name
	public List<String> set2 = new ArrayList<String>(); //second word of the name
	public int set3MinLength = 2; //numeric digit count min
	public int set3MaxLength = 3; //numeric digit count max
	public boolean set3Enabled = true; //whether or not appending numbers is enabled
	public String colorUsernames = "NO-COLOR";
	public boolean generateColoredUsernames = false;
	
	/**
	 * Generates a random name.
	 * 
	 * A random word from set 1 and a random word from set 2 are
	 * joined, optionally followed by a random number (set 3).
	 * 
	 * <code>set3Enabled</code> only applies to the numeric digits, it
	 * does not apply to word sets 1 and 2.
	 * 
	 * @return <code>String</code> containing random name, <code>null</code> if a word set is null
	 */
	public String generateRandomName() {
		// Only null is handled here; an empty set1 or set2 makes nextInt(0) below throw
		// IllegalArgumentException.
		if (set1 == null || set2 == null) { // set3 cannot be null
			return null;
		}
		
		String name = "";
		
		// color usernames
		
		int index = new Random().nextInt(set1.size());
		name = set1.get(index);
		if (generateColoredUsernames) {
			// The color code goes in front of the first word, so it colors the whole name up to
			// the RESET added at the end.
			name = generateRandomColor() + name;
		} else if (!colorUsernames.equals("NO-COLOR")) {
			try {
				// valueOf needs the exact enum constant name, such as "GOLD". Any other text is
				// logged and the name stays uncolored.
				name = ChatColor.valueOf(colorUsernames) + name;
			} catch (IllegalArgumentException e) {
				Bukkit.getConsoleSender().sendMessage(plugin.CONSOLEPREFIX + ChatColor.RED + colorUsernames + " is not a valid ChatColor.");
			}
		}
		
		// append
		
		index = new Random().nextInt(set2.size());
		name += set2.get(index);
		
		if (set3Enabled) {
			name += generateRandomNumber(set3MinLength, set3MaxLength);
		}

		// reset colors
		
		if (generateColoredUsernames || !colorUsernames.equals("NO-COLOR")) {
			// RESET keeps the name's color from running into the chat text that follows it.
			name += ChatColor.RESET;
		}
		
		return name;
	}
	
	private String generateRandomNumber(final int MIN, final int MAX) {
		String numberString = "";
		Random rand = new Random();
		// The digit count is taken from the fields, inclusive at both ends. With min 2 and max 3
		// it is 2 or 3.
		int digitsAmount = rand.nextInt(set3MaxLength - set3MinLength + 1) + set3MinLength;
		
		while (digitsAmount > 0) {
			// Each digit is 0 to 9 with equal chance. The digits are kept as text, so "07" stays
			// two digits.
			numberString += rand.nextInt(10);
			digitsAmount--;
		}
		
		return numberString;
	}
	
	private ChatColor generateRandomColor() {
		if (colors == null) {
			return ChatColor.WHITE;
		}
		// An empty list makes nextInt(0) throw. Only null falls back to WHITE.
		int index = new Random().nextInt(colors.size());
		return colors.get(index);
	}
	
}
