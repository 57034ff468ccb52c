/*
 * Checks the /st subcommands, typed at the console or as a player through "as NAME", by the lines
 * they print, by config.yml as saved on disk, and by which players are sent a pack, shown as
 * "[name] resource pack: URL".
 */
package me.garravio.genova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class ST_CommandsTest extends ServerTest {

	static final String PREFIX = "§8[§bServerTextures§8]";
	static final String DEFAULT = "resource pack: https://example.com/packs/default.zip";
	static final String PVP = "resource pack: https://example.com/packs/pvp.zip";

	@Test
	public void helpListsTheSubcommands() {
		List<String> out = run("st");
		assertEquals("§7--------------- " + PREFIX + "§7 ---------------", out.get(0));
		assertEquals("§b/st info §8-§7 Show some info", out.get(1));
		assertEquals("§b/st reload §8-§7 Reload plugin", out.get(6));
	}

	@Test
	public void infoShowsTheSettings() {
		assertEquals(List.of("§7--------------- " + PREFIX + "§7 ---------------", "§bKick§8 : §aenabled", "§bBypass§8 : §aenabled",
				"§bDecline commands§8 : §cdisabled", "§bAccept commands§8 : §cdisabled", "§bVersion§8 : §71.0"), run("st info"));
	}

	@Test
	public void infoListsTheEnabledCommands() {
		List<String> out = run("st decline", "st info");
		assertEquals("§bDecline commands§8 : §a/say %player% declined the resource pack, get it at %url%", out.get(4));
	}

	@Test
	public void togglesFlipAndSaveAtOnce() {
		assertEquals(List.of(PREFIX + " §7Kick is now §cdisabled", PREFIX + " §7Bypass is now §cdisabled",
				PREFIX + " §7Decline commands are now §aenabled", PREFIX + " §7Accept commands are now §aenabled"),
				run("st toggle", "st bypass", "st decline", "st accept"));
		// Reading the file back proves each toggle was saved at once, without a reload.
		FileConfiguration saved = YamlConfiguration.loadConfiguration(new File(DATA, "config.yml"));
		assertEquals(List.of(false, false, true, true), List.of(saved.getBoolean("Kick"), saved.getBoolean("Bypass"),
				saved.getBoolean("DeclineCmd.enabled"), saved.getBoolean("AcceptCmd.enabled")));
		assertEquals(List.of(PREFIX + " §7Kick is now §aenabled"), run("st toggle"));
		assertEquals("true", YamlConfiguration.loadConfiguration(new File(DATA, "config.yml")).getString("Kick"));
	}

	@Test
	public void resetSendsTheDefaultPackToThePlayerOnly() {
		assertEquals(List.of("[alice] " + DEFAULT), run("join alice st.help st.reset", "join bob", "as alice st reset"));
		// From the console, the plain form sends no pack to anyone.
		assertEquals(List.of(), run("st reset"));
	}

	@Test
	public void resetallSendsTheDefaultPackToEveryoneWhenAPlayerAsks() {
		// With st.reset.other, alice's resetall sends the default pack to every online player.
		assertEquals(List.of("[alice] " + DEFAULT, "[bob] " + DEFAULT), run("join alice st.help st.reset.other", "join bob", "as alice st resetall"));
		assertEquals(List.of(), run("st resetall"));
	}

	@Test
	public void resetNameSendsTheDefaultPackToThatPlayer() {
		assertEquals(List.of("[bob] " + DEFAULT), run("join alice", "join bob", "st reset bob"));
		// A player named all gets nothing from st reset all, and an unknown name prints nothing.
		assertEquals(List.of(), run("join all", "st reset all", "st reset nobody"));
	}

	@Test
	public void setSendsACustomPackToThePlayer() {
		assertEquals(List.of("[alice] resource pack: https://example.com/packs/nether.zip"),
				run("join alice st.help st.set", "join bob", "as alice st set nether"));
		// A pack name missing from resource.yml sends nothing and prints nothing.
		assertEquals(List.of(), run("as alice st set unknown"));
	}

	@Test
	public void setallSendsACustomPackToEveryone() {
		assertEquals(List.of("[alice] " + PVP, "[bob] " + PVP), run("join alice", "join bob", "st setall pvp"));
	}

	@Test
	public void setNameSendsACustomPackToThatPlayer() {
		assertEquals(List.of("[bob] " + PVP), run("join alice", "join bob", "st set pvp bob"));
		assertEquals(List.of(), run("st set pvp nobody", "st set unknown bob"));
	}

	@Test
	public void eachSubcommandNeedsStHelpAndItsOwnPermission() {
		run("join bob st.info", "join alice st.help st.set st.reset");
		// Bob holds st.info but not st.help, and is refused.
		assertEquals(List.of("[bob] " + PREFIX + " §cYou do not have permission to do that."), run("as bob st info"));
		// Alice's st.set and st.reset do not cover these forms, including those that name another
		// player or everyone; each gets exactly one denial line, and the colour code between the
		// prefix and the text is not checked.
		for (String command : new String[] { "info", "reload", "toggle", "bypass", "decline", "accept", "resetall", "reset bob", "setall pvp", "set pvp bob" }) {
			List<String> out = run("as alice st " + command);
			assertEquals(command, 1, out.size());
			assertTrue(command, out.get(0).startsWith("[alice] " + PREFIX) && out.get(0).endsWith("You do not have permission to do that."));
		}
	}
}
