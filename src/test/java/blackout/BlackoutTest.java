/*
 * Drives the plug-in end to end: each test writes config.yml, feeds console lines through
 * Bukkit.run, then checks the captured output, the saved file or the plug-in's fields. run swaps
 * System.out for a buffer during the whole session and restores it in finally, so out holds every
 * chat, console and look line. PlayerListener.players is static, so it is cleared before every run
 * to keep one test's players out of the next. Guide windows that a run opens are disposed after
 * each test.
 */
package blackout;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.junit.After;
import org.junit.Test;

/** Each test starts the stand-in server on the plug-in, with config.yml holding yml, and types lines. */
public class BlackoutTest {
	/**
	 * A relative path, resolved against the working directory, so it is the same file the stub's
	 * getConfig opens under plugins/ when plugin.yml names the plug-in Blackout.
	 */
	static final File CONFIG = new File("plugins/Blackout/config.yml");
	/**
	 * Two players fill a game, and headless mode keeps the guide window shut, as
	 * guideShownUnlessHeadless checks.
	 */
	static final String GAME = "Players: 2\nHeadlessmode: 'true'\n";
	/**
	 * op1 logs in at x 1.5, y 70, z -3, yaw 45.5, pitch -12.25, becomes an op and sets the spawn
	 * there, so later tests can look for exactly these numbers.
	 */
	static final String SPAWN = "login op1 1.5 70 -3 45.5 -12.25\nop op1\nop1 /blackout setblackout\n";
	String out;

	Blackout run(String yml, String lines) throws Exception {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), yml.getBytes());
		PlayerListener.players.clear();
		PrintStream console = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush is on so that every println is already in bytes when finally reads it, even if
		// run throws.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			return (Blackout) Bukkit.run(new BufferedReader(new StringReader(lines)));
		} finally {
			System.setOut(console);
			// Chat colours print with the section sign, and turning it into & lets assertions
			// write &a, &c and so on.
			out = bytes.toString("UTF-8").replace('\u00a7', '&');
		}
	}

	static String config() throws Exception {
		return new String(Files.readAllBytes(CONFIG.toPath()));
	}

	static String times(int n, String line) {
		return String.join("", Collections.nCopies(n, line));
	}

	static boolean guideShown() {
		// Only a visible frame with this exact title counts, so a disposed guide from an earlier
		// run is not found.
		for (Frame frame : Frame.getFrames()) if (frame.isVisible() && frame.getTitle().equals("CornyCraft Guide")) return true;
		return false;
	}

	@After
	public void closeGuides() {
		// Disposing every frame leaves the next test with no guide already visible.
		for (Frame frame : Frame.getFrames()) frame.dispose();
	}

	@Test
	public void enableAddsMissingDefaults() throws Exception {
		run("Players: 3\n", "");
		// The plug-in keeps the given Players: 3, adds the other three keys in this order, and
		// saves the file.
		assertEquals("Players: 3\nautoblackoutleave: 50\nblackouttime(Seconds): 600\nHeadlessmode: 'false'\n", config());
	}

	@Test
	public void guideShownUnlessHeadless() throws Exception {
		// 'False' with a capital letter still counts as not headless, so the guide opens.
		run("Headlessmode: 'False'\n", "");
		assertTrue(guideShown());
		// Closes the first run's window, so that the second check sees only what the headless run
		// opened.
		closeGuides();
		run("Headlessmode: 'true'\n", "");
		assertFalse(guideShown());
	}

	@Test
	public void loginWelcomes() throws Exception {
		Blackout b = run("Players: 1\nHeadlessmode: 'true'\n", "login al\nal /blackout join\nlogout al\nlogin al\n");
		assertTrue(out.contains("[al] &2You have 100 blackout tickets\n"));
		assertTrue(out.contains("[al] &bWelcome back"));
		// al is welcomed with 100 tickets and has 90 after joining.
		assertEquals(90, (int) b.ticket.get("al"));
	}

	@Test
	public void setblackoutByOpsOnly() throws Exception {
		run(GAME, SPAWN + "login bob 7 8 9\nbob /blackout setblackout\n");
		assertTrue(config().endsWith("blackout:\n  x: 1.5\n  y: 70.0\n  z: -3.0\n  yaw: 45.5\n  pitch: -12.25\n"));
		// Three pieces mean the message appears exactly twice, and the saved spawn is still op1's
		// spot, not bob's 7 8 9.
		assertEquals(3, out.split("] Blackout spawn has been set").length);
	}

	@Test
	public void lastJoinStartsGame() throws Exception {
		Blackout b = run(GAME, "login al\nlogin bob\nal /blackout join\nal /blackout join\nbob /blackout join\nlook bob\n");
		assertTrue(out.contains("[al] Ask an admin or wait for 1 people"));
		assertTrue(out.contains("DIAMOND_SWORD]"));
		assertEquals(90, (int) b.ticket.get("bob"));
		assertEquals(2, b.blackoutplayers);
	}

	@Test
	public void startNeedsTenTickets() throws Exception {
		// al kills bob 31 times, leaving bob under the ten tickets that start needs, so bob is
		// kicked and al alone is sent to SPAWN.
		run("Players: 9\nblackouttime(Seconds): 30\nHeadlessmode: 'true'\n", SPAWN + "login al\nlogin bob\nal /blackout join\nbob /blackout join\n"
				+ times(31, "kill al bob\n") + "op1 /blackout start\nlook al\nlook bob\n");
		// The backreference makes display name and list name share one colour, green or red, and
		// 600 ticks is the 30 seconds of blackouttime at 20 ticks a second.
		assertTrue(out, out.matches("(?s).*al: display name (&[ac])al, list name \\1al, at world 1.5 70.0 -3.0 yaw 45.5 pitch -12.25, inventory \\[1 "
				+ "DIAMOND_PICKAXE, 1 DIAMOND_SWORD], effects \\[BLINDNESS 600 ticks amplifier 0, SPEED 600 ticks amplifier 5].*"));
		assertTrue(out.contains("[bob] &bYou have been kicked"));
		assertTrue(out.contains("bob: display name &cbob, list name &cbob, at world 0.0 64.0 0.0 yaw 0.0 pitch 0.0, inventory [], effects []"));
	}

	@Test
	public void leaveSendsBack() throws Exception {
		Blackout b = run(GAME, SPAWN + "login al 5 6 7\nlogin bob\nal /blackout join\nbob /blackout join\nal /blackout leave\nop1 /blackout leave\nop1 /blackout join\nop1 /blackout leave\nlook al\nlook op1\n");
		// al is sent back to where he logged in, not to the spawn.
		assertTrue(out.contains("al: display name al, list name al, at world 5.0 6.0 7.0 "));
		assertTrue(out.contains("op1: display name op1, list name op1, at world 1.5"));
		assertTrue(out.contains("[op1] [&aTidewick&r] Error: You are not in game!"));
		assertTrue(b.players.equals(Collections.singletonList("bob")));
	}

	@Test
	public void blackoutNeedsArgument() throws Exception {
		run(GAME, "login al\nal /blackout\n/blackout\n");
		// The output ending with al's error shows that the console's bare /blackout, typed
		// afterwards, printed nothing.
		assertTrue(out.endsWith("[al] [&aTidewick&r] Error: You need an arg ps, im a pirate\n"));
	}

	@Test
	public void logoutLeavesGame() throws Exception {
		Blackout b = run(GAME, "login al\nlogin bob\nal /blackout join\nlogout al\n");
		// The stub fires the quit event before it removes al from the online players, so al still
		// gets the Everyone cry! broadcast.
		assertTrue(out.endsWith("[bob] &eal has left the game!\n[console] &eal has left the game!\n[al] Everyone cry!\n[bob] Everyone cry!\n[console] Everyone cry!\n"));
		assertTrue(b.players.isEmpty());
	}

	@Test
	public void killsMoveTicketsAndDebts() throws Exception {
		Blackout b = run(GAME, "login al 5 6 7\nlogin bob\nal /blackout join\nbob /blackout join\n" + times(34, "kill bob al\n")
				+ "look al\nkill al bob\nlogin cy\nkill cy bob\nkill bob cy\ncy /blackout join\n" + times(34, "kill bob cy\n") + "look cy\n");
		assertTrue(out.contains("[bob] You have killed al and won 5 tickets!\n[al] You have been killed by bob and lost 3 tickets!"));
		assertTrue(out.contains("al: display name &cal, list name &cal, at world 5.0 6.0 7.0"));
		assertTrue(out.contains("cy: display name &ccy, list name &ccy, at world 0.0"));
		// A TreeMap sorts the names, so the string does not depend on the plug-in's map order.
		assertEquals("{al=3, bob=427, cy=1}", new TreeMap<String, Integer>(b.ticket).toString());
		assertEquals(0, (int) b.ticketneg.get("al"));
	}

	@Test
	public void reloadNeedsPermission() throws Exception {
		// bob is not an op, so his reload is refused and Players stays 2, while the console's
		// reload drops it to the default of 10.
		assertEquals(2, run(GAME, "login bob\nbob /cornycraft reload\n").getConfig().getInt("Players"));
		assertEquals(10, run(GAME, "/cornycraft reload\n").getConfig().getInt("Players"));
		assertTrue(out.contains("[console] Config reloaded!!!"));
		// The reload changes the config in memory, but the file on disk still begins with the
		// test's settings.
		assertTrue(config().startsWith(GAME));
	}

	@Test
	public void cornycraftHelp() throws Exception {
		run(GAME, "/cornycraft help\n/cornycraft help blackout\n/cornycraft help chest\n/cornycraft\n");
		assertTrue(out.contains("[console] Please type /cornycraft help blackout, or /cornycraft help chest"));
		assertTrue(out.contains("[console] &6leave &bleaves blackout game"));
		assertTrue(out.contains("[console] &6remove <item from your enderchest> &btransfers"));
		// Three pieces mean exactly two need-an-arg errors among the four lines.
		assertEquals(3, out.split("Error: You need an arg").length);
	}
}
