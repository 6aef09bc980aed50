package com.gmail.enlilodisho18.youtubertools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the plug-in as the stand-in server loads it from its plugin.yml and config
 * file; the config's word sets are one word each, so a name is "RedFox" and its number.
 */
class YoutuberToolsTest {
	/**
	 * With one word per set, every generated name is RedFox plus whatever the options add, so a
	 * regex can check it.
	 */
	static final String WORDS = "random-name-dictionary:\n  set1: [Red]\n  set2: [Fox]\n";
	
	@TempDir
	File dir;
	StandInServer server;
	
	File config(){
		return new File(dir, "plugins/YoutuberTools/config.yml");
	}
	
	/**
	 * Writes the options over the config file (the plug-in adds the other defaults), starts
	 * the server with Alice (op) and Bob online, and returns what enabling printed.
	 */
	String start(String options) throws Exception{
		// The previous server is stopped before the file is written, so anything its onDisable
		// saves is overwritten by the new options rather than the reverse.
		if(server != null){
			server.run("stop");
		}
		// The data folder does not exist before the first load.
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), options);
		server = new StandInServer(dir, new PrintStream(OutputStream.nullOutputStream()));
		String said = server.load(new File("target/classes").toURI().toURL());
		return said + run("join Alice op") + run("join Bob");
	}
	
	@AfterEach
	void stop(){
		server.run("stop");
	}
	
	String run(String line){
		return server.run(line);
	}
	
	/**
	 * Alice's display name, checked to be her player-list name too.
	 */
	String aliceName(){
		// The first list line is Alice's, as players keep join order, and it reads "Alice |
		// display§r | list". The greedy group stops at the last reset before " | ", so a coloured
		// name keeps its own reset: "Alice | §6RedFox42§r§r | §6RedFox42§r" gives "§6RedFox42§r".
		Matcher m = Pattern.compile("Alice \\| (.*)\u00a7r \\| (.*)").matcher(run("list").split("\n")[0]);
		assertTrue(m.matches());
		assertEquals(m.group(1), m.group(2));
		return m.group(1);
	}
	
	@Test
	void enableFallsBackToTwoAndThreeDigitsWhenMinIsOverMax() throws Exception{
		// A minimum of 4 over a maximum of 3 is expected to warn at enable and fall back to two or
		// three digits; 100 tries cover the random lengths.
		String said = start(WORDS + "  set3: {min-numeric-length: 4, max-numeric-length: 3}\n");
		assertTrue(said.contains("The min-numeric-length is greater than max-numeric-length in the config."));
		for(int i = 0; i < 100; i++){
			run("Alice: /disguise");
			String name = aliceName();
			assertTrue(name.matches("RedFox\\d{2,3}"), name);
		}
	}
	
	@Test
	void disguiseJoinsAWordOfEachSetAndANumber() throws Exception{
		start(WORDS);
		String said = run("Alice: /disguise");
		String name = aliceName();
		assertTrue(name.matches("RedFox\\d{2,3}"), name);
		assertTrue(said.contains("[Alice] ") && said.contains("Your name has been changed to " + name));
		assertTrue(said.contains("Alice disguised his/her name to " + name));
		// Only the caller is renamed, and Bob's line is untouched.
		assertEquals("Bob | Bob\u00a7r | Bob", run("list").split("\n")[1]);
	}
	
	@Test
	void disguiseColoursAndNumberFollowTheOptions() throws Exception{
		start(WORDS + "Options: {generate-colored-usernames: true}\n");
		run("Alice: /disguise");
		String name = aliceName();
		// One random colour code from 0 to f comes first, then the name, then a reset.
		assertTrue(name.matches("\u00a7[0-9a-f]RedFox\\d{2,3}\u00a7r"), name);
		start(WORDS + "Options: {color-usernames: GOLD}\n");
		run("Alice: /disguise");
		name = aliceName();
		assertTrue(name.matches("\u00a76RedFox\\d{2,3}\u00a7r"), name);
		// An unknown colour warns, and the name gets no colour code but still ends with the reset.
		start(WORDS + "Options: {color-usernames: PINK}\n");
		assertTrue(run("Alice: /disguise").contains("PINK is not a valid ChatColor."));
		name = aliceName();
		assertTrue(name.matches("RedFox\\d{2,3}\u00a7r"), name);
		start(WORDS + "Options: {set3-enabled: false}\n");
		run("Alice: /disguise");
		// Without set3 the name has no number at all.
		assertEquals("RedFox", aliceName());
	}
	
	@Test
	void revealGivesBackTheOwnName() throws Exception{
		start(WORDS);
		run("Alice: /disguise");
		String name = aliceName();
		String said = run("Alice: /reveal");
		assertTrue(said.contains(name + "\u00a7r reverted his/her name back to their real name, Alice."));
		assertTrue(said.contains("Your name has been reverted to Alice"));
		assertEquals("Alice", aliceName());
	}
	
	@Test
	void autodisguiseTogglesAndSavesTheList() throws Exception{
		start(WORDS);
		assertTrue(run("Alice: /autodisguise").contains("Alice enabled auto-disguise."));
		assertTrue(Files.readString(config().toPath()).contains("autodisguise-players:\n- Alice\n"));
		// Restarting from the saved file makes Alice's join go through the auto-disguise list.
		start(Files.readString(config().toPath()));
		assertTrue(aliceName().startsWith("RedFox"));
		String said = run("Alice: /autodisguise");
		assertTrue(said.contains("Your name will no longer be disguised on login.") && said.contains("Alice disabled auto-disguise."));
		assertFalse(Files.readString(config().toPath()).contains("- Alice"));
	}
	
	@Test
	void joinDisguisesOnlyPlayersOnTheList() throws Exception{
		String said = start(WORDS + "autodisguise-players: [Alice]\n");
		String name = aliceName();
		assertTrue(name.matches("RedFox\\d{2,3}"), name);
		assertTrue(said.contains("[Alice] ") && said.contains("Your name has been changed to " + name));
		assertTrue(said.contains("[Alice] " + "\u00a73Use /autodisguise to toggle it on or off."));
		assertTrue(said.contains("Alice's name was automaticly disguised to " + name));
		assertEquals("Bob | Bob\u00a7r | Bob", run("list").split("\n")[1]);
	}
	
	@Test
	void consoleAndPlayersWithoutPermissionAreRefused() throws Exception{
		start(WORDS);
		for(String command : new String[] {"disguise", "reveal", "autodisguise"}){
			assertTrue(run(command).contains("Only players may execute this command."), command);
			assertTrue(run("Bob: /" + command).contains("you do not have permission to"), command);
		}
		assertEquals("Bob | Bob\u00a7r | Bob", run("list").split("\n")[1]);
		// Bob's refused /autodisguise must leave the saved list without him.
		assertFalse(Files.readString(config().toPath()).contains("Bob"));
	}
}
