package me.garravio.genova;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The listener's tests against genova-listener's ST_Listener, which comes first on this module's classpath, so
 * the ST_Main that the server loads registers it.
 */
public class ST_ListenerTest extends ListenerCases {

	@Test
	public void theListenerIsThisModules() {
		assertTrue(ST_Listener.class.getProtectionDomain().getCodeSource().getLocation().getPath().contains("genova-listener"));
	}
}
