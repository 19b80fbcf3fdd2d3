/*
 * Drives the plugin through the stub server: each test scripts joins, chats and commands on
 * standard input and compares what players are sent on standard output with an expected
 * transcript. The config file on disk persists between runs.
 */
package staffchat.com;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.*;

public class MainTest {
	static final Path CONFIG = Paths.get("plugins/StaffChat/config.yml");
	static final String ON = "amy: P§aToggle Chat Enabled!\n", STAFF = "amy: P§6amy §8>> §rhi\ncat: P§6amy §8>> §rhi\n",
			PUBLIC = "amy: <amy> hi\nbob: <amy> hi\ncat: <amy> hi\n";

	static String run(String input) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// amy and cat join with staffchat.use and bob without it; the staff prefix is then
		// shortened to "P" in the captured output.
		System.setIn(new ByteArrayInputStream(("join amy staffchat.use\njoin bob\njoin cat staffchat.use\n" + input).getBytes()));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.main(null);
		return out.toString("UTF-8").replace("§7[§eStaff§6Chat§7] ", "P");
	}

	@Test
	public void configKeepsAdminValues() throws Exception {
		run("");
		// Only the prefix is left in the file, so the second run must keep X and restore the other
		// defaults, which gives six lines.
		Files.write(CONFIG, "StaffChat.Prefix: X".getBytes());
		Assert.assertEquals(ON.replace("P", "X "), run("amy /staffchat"));
		Assert.assertEquals(6, Files.readAllLines(CONFIG).size());
		Files.delete(CONFIG);
	}

	@Test
	public void toggleSendsChatToStaffWhileAnyHears() throws Exception {
		// Once amy and cat both lose the permission, chat goes public, and it stays public after
		// amy gets the permission back.
		Assert.assertEquals(ON + STAFF + "amy: P§cToggle Chat Disabled!\n" + PUBLIC + ON + PUBLIC + PUBLIC,
				run("amy /staffchat\namy hi\namy /staffchat\namy hi\namy /staffchat\njoin amy\njoin cat\namy hi\njoin amy staffchat.use\namy hi"));
	}

	@Test
	public void messageReachesStaffOnly() throws Exception {
		Assert.assertEquals(STAFF.replace("hi\n", "hi §call \n"), run("amy /staffchat hi &call"));
	}

	@Test
	public void refusalEndsToggleMode() throws Exception {
		Assert.assertEquals(ON + "amy: P§cYou don't have permission\n" + PUBLIC, run("amy /staffchat\njoin amy\namy /staffchat\njoin amy staffchat.use\namy hi"));
	}
}
