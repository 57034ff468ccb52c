package me.garravio.genova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * 002's ST_Listener comes first on this module's classpath, so the ST_Main that the server loads
 * registers it.
 */
public class ST_ListenerTest extends ServerTest {

	static final String PREFIX = "[alice] §8[§bServerTextures§8] ";
	static final String KICK = "§cYou need the server resource pack to play here.";

	@Test
	public void aListedWorldSendsItsPack() {
		assertTrue(ST_Listener.class.getProtectionDomain().getCodeSource().getLocation().getPath().contains("002_genova"));
		assertEquals(List.of("[alice] resource pack: https://example.com/packs/nether.zip"),
				run("join alice", "join bob st.bypass", "world alice world_nether", "world bob world_nether"));
	}

	@Test
	public void declinedWithKickOnKicksAfterThreeSeconds() {
		assertEquals(List.of(PREFIX + KICK), run("join alice", "pack alice DECLINED", "tick 59"));
		assertEquals(List.of("[alice] kicked: " + KICK, "[ServerTextures] alice was kicked by ServerTextures"), run("tick 1"));
	}

	@Test
	public void declinedWithKickOffRunsTheDeclineCommands() {
		assertEquals(List.of("say alice declined the resource pack, get it at https://example.com/packs/server.zip"),
				run("st toggle", "st decline", "join alice", "pack alice FAILED_DOWNLOAD", "tick 60").subList(2, 3));
	}

	@Test
	public void acceptCommandsRunThreeSecondsAfterTheLoad() {
		run("st accept", "join alice");
		assertEquals(List.of(PREFIX + "§aThanks for accepting the resource pack, alice!"), run("pack alice ACCEPTED", "tick 60"));
		assertEquals(List.of(PREFIX + "§aThe resource pack has been loaded."), run("pack alice SUCCESSFULLY_LOADED", "tick 59"));
		assertEquals(List.of("say alice loaded the resource pack"), run("tick 1"));
	}
}
