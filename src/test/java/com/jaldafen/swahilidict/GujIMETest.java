/*
 * Feeds keys one at a time to a single GujIME and checks the text each call returns.
 */
package com.jaldafen.swahilidict;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GujIMETest {

	@Test
	public void consonantWaitsAndVowelGivesItsSign() {
		GujIME ime = new GujIME();
		assertEquals("", ime.changeString("k"));
		assertEquals("ા", ime.changeString("a"));
		// A repeated a right after the vowel sign adds nothing.
		assertEquals("", ime.changeString("a"));
	}

	@Test
	public void delimiterGivesItsSignAndClearsTheBuffers() {
		GujIME ime = new GujIME();
		assertEquals("", ime.changeString("k"));
		assertEquals("્", ime.changeString("^"));
		assertEquals("", ime.changeString("a"));
	}
}
