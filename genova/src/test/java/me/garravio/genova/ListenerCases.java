/*
 * Shared listener tests, inherited by ST_ListenerTest in each module so the same cases check the
 * ST_Listener that module loads; each types console lines and compares what is printed, with
 * defaults of Kick and Bypass on.
 */
package me.garravio.genova;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * The listener's tests, run against genova's ST_Listener here and genova-listener's there.
 */
public abstract class ListenerCases extends ServerTest {

	static final String PREFIX = "[alice] §8[§bServerTextures§8] ";
	static final String KICK = "§cYou need the server resource pack to play here.";
	static final String DECLINED = "say alice declined the resource pack, get it at https://example.com/packs/server.zip";

	@Test
	public void aListedWorldSendsItsPack() {
		assertEquals(List.of("[alice] resource pack: https://example.com/packs/nether.zip"),
				run("join alice", "join bob st.bypass", "world alice world_nether", "world bob world_nether", "world alice other"));
	}

	@Test
	public void declinedWithKickOnKicksAfterThreeSeconds() {
		assertEquals(List.of(PREFIX + KICK), run("join alice", "pack alice DECLINED", "tick 59"));
		// Only the 60th tick runs the delayed task, so the kick and its log line appear now and
		// not at tick 59.
		assertEquals(List.of("[alice] kicked: " + KICK, "[ServerTextures] alice was kicked by ServerTextures"), run("tick 1"));
	}

	@Test
	public void declinedWithKickOffAsksPolitelyOrRunsTheDeclineCommands() {
		run("st toggle", "join alice", "pack alice DECLINED");
		assertEquals(List.of(PREFIX + "§7Please accept the resource pack, alice. You can also get it at https://example.com/packs/server.zip"), run("tick 60"));
		assertEquals(List.of(DECLINED), run("st decline", "pack alice FAILED_DOWNLOAD", "tick 60").subList(1, 2));
	}

	@Test
	public void acceptCommandsRunThreeSecondsAfterTheLoad() {
		run("st accept", "join alice");
		assertEquals(List.of(PREFIX + "§aThanks for accepting the resource pack, alice!"), run("pack alice ACCEPTED", "tick 60"));
		assertEquals(List.of(PREFIX + "§aThe resource pack has been loaded."), run("pack alice SUCCESSFULLY_LOADED", "tick 59"));
		assertEquals(List.of("say alice loaded the resource pack"), run("tick 1"));
	}
}
