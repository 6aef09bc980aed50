/*
 * Drives the plug-in through StandInServer console lines (joins, effects, ticks and "Name:
 * /command" lines) and compares what each line printed. Before each test a fresh server in a
 * temporary folder loads target/classes, and Alice (op) and Bob join; after each test, stop runs
 * onDisable. Server output goes to a null stream, so only the text that run returns is checked.
 */
package com.gmail.enlilodisho18.potionboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the plug-in as the stand-in server loads it, with the op Alice and Bob online.
 */
class PotionBoardTest {
	/**
	 * Expected first sidebar line for the default title; each ChatColor prints as the section sign
	 * and its code.
	 */
	static final String TITLE = ChatColor.YELLOW + "Potion" + ChatColor.DARK_PURPLE + "Board";
	
	@TempDir
	File dir;
	StandInServer server;
	
	void start() throws Exception{
		server = new StandInServer(dir, new PrintStream(OutputStream.nullOutputStream()));
		server.load(new File("target/classes").toURI().toURL());
	}
	
	@BeforeEach
	void startWithAliceAndBob() throws Exception{
		start();
		// Neither join prints anything, as boards are not enabled on join by default.
		assertEquals("", run("join Alice op") + run("join Bob"));
	}
	
	@AfterEach
	void stop(){
		server.run("stop");
	}
	
	String run(String line){
		return server.run(line);
	}
	
	@Test
	void enableListsEachEffectWithItsWholeSecondsLeft(){
		// Seconds become ticks: 30 s is 600 ticks, and after the 10 ticks below 590 remain, shown
		// as 29 whole seconds; likewise 31 s shows 30 and 5 s shows 4.
		run("effect Alice SLOW 30");
		run("effect Alice SPEED 31");
		run("effect Alice LUCK 5");
		assertTrue(run("Alice: /pb enable").contains("PotionBoard has been enabled."));
		// Nothing after nine ticks and a board after the tenth, so the first refresh is expected
		// ten ticks after enable.
		run("tick 9");
		assertEquals("Alice has no sidebar\n", run("board Alice"));
		run("tick");
		// Lines run from the most seconds left to the fewest, and LUCK keeps its type name.
		assertEquals(TITLE + "\nSpeed: 30\nSlowness: 29\nLUCK: 4\n", run("board Alice"));
	}
	
	@Test
	void disableStopsTheOnlyRefreshAndBlanksTheSidebar(){
		run("Alice: /pb enable");
		assertTrue(run("Alice: /pb enable").contains("Your potionboard is already enabled."));
		run("tick 10");
		assertTrue(run("Alice: /pb disable").contains("Your potionboard should now be disabled."));
		// Twenty more ticks give an uncancelled refresh the chance to redraw the board.
		run("tick 20");
		assertEquals("Alice has no sidebar\n", run("board Alice"));
		assertTrue(run("Alice: /pb disable").contains("Your potionboard is already disabled."));
	}
	
	@Test
	void enableallFromTheConsoleGivesEveryoneABoard(){
		// enableall is accepted from the console, unlike enable and disable, and Bob's copy of the
		// message carries the "[Bob] " prefix.
		String said = run("pb enableall");
		assertTrue(said.contains("[Bob] ") && said.contains("All potionboards were enabled!"));
		run("tick 10");
		assertEquals(TITLE + "\n", run("board Bob"));
	}
	
	@Test
	void disableallBlanksEveryBoard(){
		run("Alice: /pb enableall");
		run("tick 10");
		assertTrue(run("Alice: /pb disableall").contains("All potionboards were disabled!"));
		run("tick 10");
		assertEquals("Alice has no sidebar\nBob has no sidebar\n", run("board Alice") + run("board Bob"));
	}
	
	@Test
	void titleIsSavedAndShownAtTheNextRefresh() throws Exception{
		run("Alice: /pb enable");
		assertTrue(run("Alice: /pb title").contains("Usage: /pb title title_of_potionboard"));
		assertTrue(run("Alice: /pb title Brew").contains("changed from " + ChatColor.RESET + TITLE + ChatColor.GREEN + " to " + ChatColor.RESET + "Brew"));
		assertTrue(Files.readString(new File(dir, "plugins/PotionBoard/config.yml").toPath()).contains("potionboard-title: Brew"));
		run("tick 10");
		assertEquals("Brew\n", run("board Alice"));
	}
	
	@Test
	void helpAnswersTheCommandAndItsAlias(){
		assertTrue(run("Alice: /pb help").contains("Help for the \"/PB\" command"));
		assertTrue(run("Alice: /potionboard help").contains("/pb,potionboard title "));
	}
	
	@Test
	void noOrAnUnknownArgumentGetsTheUsage(){
		assertEquals("[Alice] Usage: /pb <enable|disable|enableall|disableall|title|help>\n", run("Alice: /pb"));
		assertEquals("[Alice] Usage: /potionboard <enable|disable|enableall|disableall|title|help>\n", run("Alice: /potionboard nope"));
	}
	
	@Test
	void joinEnablesTheBoardOnlyWithTheOptionAndPermission() throws Exception{
		assertEquals("", run("join Carol op"));
		// The edit below needs config.yml to hold the exact line "autoenable-onjoin: false" after
		// stop; the server started after it is the one Bukkit then reaches.
		stop();
		File config = new File(dir, "plugins/PotionBoard/config.yml");
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("autoenable-onjoin: false", "autoenable-onjoin: true"));
		start();
		assertTrue(run("join Carol op").contains("PotionBoard has been enabled."));
		assertEquals("", run("join Dave"));
	}
	
	@Test
	void quitCancelsTheRefreshAndForgetsThePlayer(){
		run("Alice: /pb enable");
		run("quit Alice");
		// Reads potionboardPlayers directly, so that field must stay visible to this package.
		assertTrue(PotionboardManager.getManager().potionboardPlayers.isEmpty());
	}
	
	@Test
	void stopBlanksEveryBoardAndSavesTheConfig(){
		run("Alice: /pb enable");
		run("tick 10");
		run("stop");
		assertEquals("Alice has no sidebar\n", run("board Alice"));
		assertTrue(new File(dir, "plugins/PotionBoard/config.yml").isFile());
	}
	
	@Test
	void displayNamesCoverOldAndNewTypeNames(){
		PotionEffects names = PotionEffects.getManager();
		assertEquals("Slowness Slowness Strength Jump Boost LUCK", names.getLocalizedName("SLOW") + " " + names.getLocalizedName("SLOWNESS") + " "
				+ names.getLocalizedName("INCREASE_DAMAGE") + " " + names.getLocalizedName("JUMP_BOOST") + " " + names.getLocalizedName("LUCK"));
		assertEquals("Haste Mining Fatigue Strength Jump Boost", names.getLocalizedName("FAST_DIGGING") + " " + names.getLocalizedName("SLOW_DIGGING") + " "
				+ names.getLocalizedName("STRENGTH") + " " + names.getLocalizedName("JUMP"));
	}
	
	@Test
	void consoleAndPlayersWithoutPermissionAreRefused(){
		assertTrue(run("pb enable").contains("Only players may execute this command."));
		assertTrue(run("pb disable").contains("Only players may execute this command."));
		for(String sub : new String[] {"enable", "disable", "enableall", "disableall", "title Brew"}){
			// The second argument names the failing subcommand, and Bob is refused as a non-op.
			assertTrue(run("Bob: /pb " + sub).contains("you do not have permission to"), sub);
		}
		run("tick 10");
		assertEquals("Bob has no sidebar\n", run("board Bob"));
	}
}
