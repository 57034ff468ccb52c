/*
 * Cases run only against genova's ST_Listener, on top of the shared ListenerCases.
 */
package me.garravio.genova;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class ST_ListenerTest extends ListenerCases {

	@Test
	public void noWorldPackWhileWorldResourceIsOff() {
		// This is set in memory only; the listener sees it through the config object it captured
		// at construction.
		plugin.getConfig().set("WorldResource", false);
		assertEquals(List.of(), run("join alice", "world alice world_nether"));
	}

	@Test
	public void declineCommandsRunInsteadOfTheKick() {
		assertEquals(List.of(PREFIX + KICK, DECLINED), run("st decline", "join alice", "pack alice DECLINED", "tick 60").subList(1, 3));
	}

	@Test
	public void noPleaseMessageWhilePleaseMsgIsOff() {
		plugin.getConfig().set("PleaseMsg", false);
		run("st toggle", "join alice");
		assertEquals(List.of(), run("pack alice DECLINED", "tick 60"));
	}

	@Test
	public void acceptedAndLoadedAreThankedWithoutAcceptCommands() {
		assertEquals(List.of(PREFIX + "§aThanks for accepting the resource pack, alice!", PREFIX + "§aThe resource pack has been loaded."),
				run("join alice", "pack alice ACCEPTED", "pack alice SUCCESSFULLY_LOADED", "tick 60"));
	}

	@Test
	public void bypassNeedsThePermissionAndTheSetting() {
		assertEquals(List.of(), run("join alice st.bypass", "pack alice DECLINED", "pack alice ACCEPTED", "tick 60"));
		// Once st bypass turns Bypass off, the permission alone no longer exempts alice.
		assertEquals(List.of(PREFIX + KICK), run("st bypass", "pack alice DECLINED").subList(1, 2));
	}
}
