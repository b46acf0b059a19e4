/*
 * Lazily loads the script into one shared ElizaMain on the first getEliza call, under a class
 * lock, then returns that instance.
 */
package org.teldafen.eliza;

public class ElizaStatic {
	private static ElizaMain e = new ElizaMain();
	private static boolean loaded = false;

	public static synchronized ElizaMain getEliza() {
		if (!loaded) {
			loadScript();
			loaded = true;
		}

		return e;
	}

	public static void loadScript() {
		e.readScript(false, "http://localhost:8080/eliza/script");
	}

}
