/*
 * Answers input with a reply from the first matching script rule and cycles through that rule's
 * replies, so readScript must load the rules before processInput can match anything.
 */
package org.teldafen.eliza;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ElizaMain {
	ArrayList<String[]> mRules = new ArrayList<String[]>();

	public void readScript(boolean aLocal, String aScript) {
		try (InputStream in = new URL(aLocal ? "file:" + aScript : aScript).openStream()) {
			// Each line becomes a pattern followed by its replies, and every * becomes a capture
			// group that a reply can use as $1.
			for (String line : new String(in.readAllBytes()).split("\\R"))
				mRules.add(line.replace("*", "(.*)").split(" = | \\| "));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String processInput(String aInput) {
		String input = " " + aInput.toLowerCase().replaceAll("\\p{Punct}", "").trim();
		for (String[] rule : mRules) {
			if (input.matches(rule[0])) {
				String reply = input.replaceFirst(rule[0], rule[1]);
				// The list view writes through to the array, so replies [a,b,c] become [b,c,a] for
				// the next match.
				Collections.rotate(Arrays.asList(rule).subList(1, rule.length), -1);
				return reply;
			}
		}
		return null;
	}
}
