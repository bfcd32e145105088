package com.jaldafen.swahilidict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GujIMETest {

	@Test
	public void consonantWaitsAndVowelGivesItsSign() {
		GujIME ime = new GujIME();
		assertEquals("", ime.changeString("k"));
		assertEquals("ા", ime.changeString("a"));
		assertEquals("", ime.changeString("a"));
	}

	@Test
	public void delimiterGivesItsSignAndClearsTheBuffers() {
		GujIME ime = new GujIME();
		assertEquals("", ime.changeString("k"));
		assertEquals("્", ime.changeString("^"));
		assertEquals("", ime.changeString("a"));
	}

	@Test
	public void helpRowsPairGujaratiWithKeys() {
		String[][] rows = GujIME.getHelpArray();
		assertEquals(84, rows.length);
		assertArrayEquals(new String[] { "અ", "a" }, rows[0]);
		assertArrayEquals(new String[] { "ખ", "kh" }, rows[17]);
	}
}
