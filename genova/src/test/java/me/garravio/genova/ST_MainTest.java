package me.garravio.genova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class ST_MainTest extends ServerTest {

	@Test
	public void enableCopiesTheFilesAndRegistersCommandAndListener() {
		assertEquals("[ServerTextures] ServerTextures Version 1.0  has been enabled!", server.getOutput().get(0));
		// ServerTest deleted these three before loading, so enabling wrote them anew.
		for (String name : new String[] { "config.yml", "lang.yml", "resource.yml" }) {
			assertTrue(name, new File(DATA, name).isFile());
		}
		// Seven help lines show that /st was registered, and the pack sent on a world change shows
		// that the listener was.
		assertEquals(7, run("st").size());
		assertEquals(List.of("[alice] resource pack: https://example.com/packs/nether.zip"), run("join alice", "world alice world_nether"));
	}

	@Test
	public void anEditedFileIsKept() throws Exception {
		Files.writeString(new File(DATA, "resource.yml").toPath(), "default: https://example.org/edited.zip\n");
		// load starts a new server without deleting anything, so the plugin finds the edited
		// resource.yml and keeps it.
		load();
		assertEquals("default: https://example.org/edited.zip\n", Files.readString(new File(DATA, "resource.yml").toPath()));
		assertEquals(List.of("[alice] resource pack: https://example.org/edited.zip"), run("join alice", "st reset alice"));
	}

	@Test
	public void disableLogs() {
		assertEquals(List.of("[ServerTextures] ServerTextures Version 1.0  has been disabled!"), run("stop"));
	}

	@Test
	public void reloadRereadsTheFilesAndRestartsThePlugin() throws Exception {
		File config = new File(DATA, "config.yml");
		// Both edits are on disk only; st reload has to read them back.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("Kick: true", "Kick: false"));
		File lang = new File(DATA, "lang.yml");
		Files.writeString(lang.toPath(), Files.readString(lang.toPath()).replace("'&bKick'", "'&bKick players'"));
		List<String> out = run("st reload");
		assertEquals("[ServerTextures] ServerTextures Version 1.0  has been disabled!", out.get(0));
		assertEquals("[ServerTextures] ServerTextures Version 1.0  has been enabled!", out.get(1));
		assertEquals("§8[§bServerTextures§8] §aServerTextures has been reloaded.", out.get(2));
		// The new lang label and the saved Kick: false both show.
		assertEquals("§bKick players§8 : §cdisabled", run("st info").get(1));
		// One listener answers after the restart, and it sees Kick off.
		assertEquals(List.of(), run("join alice", "pack alice DECLINED"));
		// A please message in place of a kick confirms that the listener built on reload reads the
		// new config.
		assertEquals(List.of("[alice] §8[§bServerTextures§8] §7Please accept the resource pack, alice. You can also get it at https://example.com/packs/server.zip"),
				run("tick 60"));
	}
}
