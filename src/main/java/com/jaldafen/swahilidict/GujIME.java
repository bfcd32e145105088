/*
 * Turns Latin keystrokes into Gujarati text one key at a time, using lookup tables that the
 * constructor fills once. Each changeString call either passes a punctuation or symbol key through
 * the delimiter table and resets the input buffers, or appends the key to a running buffer. In
 * that second case it returns a vowel sign when the key follows earlier input. The buffers persist
 * between calls, so the output depends on the order of keys fed to one instance. getHelpArray is
 * static and does not touch that state; it lists typed key sequences beside the Gujarati they
 * produce.
 */
package com.jaldafen.swahilidict;

import java.util.HashMap;

public class GujIME {

	/**
	 * Holds the keys typed since the last reset, and its length decides whether a vowel key
	 * becomes a sign attached to the preceding letter; changeString appends to it and clears it on
	 * delimiters and returned signs.
	 */
	private StringBuilder singleSB = new StringBuilder();
	private StringBuilder doubleSB = new StringBuilder();
	private StringBuilder matraSB = new StringBuilder();

	/**
	 * These tables are public and mutable, so any entry a caller adds or replaces in delimtrChar
	 * or matraChar takes effect on the next changeString call.
	 */
	public HashMap<String, String> singleChar = new HashMap<String, String>();
	public HashMap<String, String> delimtrChar = new HashMap<String, String>();
	public HashMap<String, String> doubleChar = new HashMap<String, String>();
	public HashMap<String, String> matraChar = new HashMap<String, String>();
	/**
	 * Builds a new array on each call, so a caller may modify it freely; each row pairs the
	 * Gujarati output with the Latin keys, and " / " separates alternative spellings of the same
	 * output, as in "A / aa" for આ.
	 */
	public static String[][] getHelpArray() {
		String[][] helpArray = new String[][] { 
				{ "અ", "a" },
				{ "આ", "A / aa" }, 
				{ "ઇ", "i" },
				{ "ઈ", "I / ee" }, 
				{ "ઉ", "u" },
				{ "ઊ", "U / oo" }, 
				{ "એ", "e" }, 
				{ "ઍ", "E" },
				{ "ઐ", "ai" },
				{ "ઋ", "Ru" }, 
				{ "ૠ", "RU" }, 
				{ "ઑ", "O" },
				{ "ઓ", "o" },
				{ "ઔ", "au / ou" }, 
				{ "અં", "aM" }, 
				{ "અઃ", "aH / a:" },
				{ "ક", "k" },
				{ "ખ", "kh" },
				{ "ગ", "g" },
				{ "ઘ", "gh" }, 
				{ "ઙ", "NG" }, 
				{ "ચ", "ch" }, 
				{ "છ", "Ch / chh" }, 
				{ "જ", "j" }, 
				{ "ઝ", "jh / Z" }, 
				{ "ઞ", "NY" }, 
				{ "ટ", "T" },
				{ "ઠ", "Th" }, 
				{ "ડ", "D" }, 
				{ "ઢ", "Dh" }, 
				{ "ણ", "N" },
				{ "ત", "t" },
				{ "થ", "th" }, 
				{ "દ", "d" }, 
				{ "ધ", "dh" }, 
				{ "ન", "n" },
				{ "પ", "p" }, 
				{ "ફ", "ph / f" }, 
				{ "બ", "b" }, 
				{ "ભ", "bh" },
				{ "મ", "m" }, 
				{ "ય", "y" }, 
				{ "ર", "r" }, 
				{ "લ", "l" },
				{ "વ", "v / w" }, 
				{ "શ", "S / sh" }, 
				{ "ષ", "Sh" }, 
				{ "સ", "s" },
				{ "હ", "h" }, 
				{ "ળ", "L" },
				{ "ક્ષ", "x" }, 
				{ "જ્ઞ", "Gy" }, 
				{ "કા", "ka/ kA / kaa" }, 
				{ "કિ", "ki" }, 
				{ "કી", "kee / kI" }, 
				{ "કુ", "ku" }, 
				{ "કૂ", "koo / kU" }, 
				{ "કૃ", "kRu" }, 
				{ "કૄ", "kRU" }, 
				{ "કૅ", "kE" }, 
				{ "કે", "ke" }, 
				{ "કૈ", "kai" }, 
				{ "કૉ", "kO" }, 
				{ "કો", "ko" },
				{ "કૌ", "kau / kou" }, 
				{ "કં", "kM" }, 
				{ "કઃ", "kH / k:" }, 
				{ "ક઼", "k*" }, 
				{ "ક્ર", "kr" },
				{ "ક્", "k^" }, 
				{ "ર્ક", "r^k" }, 
				{ "ૐ", "OM" }, 
				{ "ઽ", "&" },
				{ "₹", "Rs" }, 
				{ "૧", "1" }, 
				{ "૨", "2" }, 
				{ "૩", "3" }, 
				{ "૪", "4" }, 
				{ "૫", "5" }, 
				{ "૬", "6" },
				{ "૭", "7" }, 
				{ "૮", "8" }, 
				{ "૯", "9" }, 
				{ "૦", "0" }, 
		};
		return helpArray;
	}
	
	/**
	 * The tables are filled here, before any changeString call can read them.
	 */
	public GujIME() {
		MapCharacter();
	}

	/**
	 * Returns the text to insert for one key, or an empty string when nothing is ready yet. A key
	 * found in delimtrChar is handled first; otherwise the key is buffered, and only a matra key
	 * that arrives after earlier input yields output. Trace from empty buffers: "k" returns "" and
	 * leaves the buffer as "k". Then "a" makes the buffer "ka", whose length is 2, so it returns
	 * the sign for "a" and clears the buffer.
	 */
	public String changeString(String key) {
		String value = delimtrChar.get(key);

		// The empty-string check sends a key mapped to "" down the buffering path instead of
		// treating it as a delimiter.
		if (value != null && !value.equals("")) {
			// Resetting every buffer makes the key after a delimiter start fresh, so a vowel typed
			// right after a space returns "" instead of a sign.
			singleSB.delete(0, singleSB.length());
			doubleSB.delete(0, doubleSB.length());
			matraSB.delete(0, matraSB.length());
			value = delimtrChar.get(key);
		} else {
			// A key longer than one character counts in full toward the length test, so "ai" on an
			// empty buffer already reaches length 2 and returns its sign at once.
			singleSB.append(key);

			// The length test needs the key plus at least one earlier character, so a vowel typed
			// first stays unconverted; a key absent from matraChar never produces output on this
			// path.
			if (matraChar.get(key) != null && singleSB.length() >= 2) {
				singleSB.delete(0, singleSB.length());
				doubleSB.delete(0, doubleSB.length());
				// matraSB is left as it is; only the two other buffers restart with the next key.
				value = matraChar.get(key);
			} else {
				value = "";
			}
		}
		return value;
	}

	/**
	 * Fills all four tables, and because put replaces existing keys, calling it again rewrites the
	 * same entries with the same values. Upper- and lower-case keys are separate entries, so "d"
	 * gives દ but "D" gives ડ.
	 */
	public void MapCharacter() {
		singleChar.put("a", "અ");
		singleChar.put("b", "બ");
		singleChar.put("c", "ચ");
		singleChar.put("d", "દ");
		singleChar.put("e", "એ");
		singleChar.put("f", "ફ");
		singleChar.put("g", "ગ");
		singleChar.put("h", "હ");
		singleChar.put("i", "ઇ");
		singleChar.put("j", "જ");
		singleChar.put("k", "ક");
		singleChar.put("l", "લ");
		singleChar.put("m", "મ");
		singleChar.put("n", "ન");
		singleChar.put("o", "ઓ");
		singleChar.put("p", "પ");
		singleChar.put("q", "");
		singleChar.put("r", "ર");
		singleChar.put("s", "સ");
		singleChar.put("t", "ત");
		singleChar.put("u", "ઉ");
		singleChar.put("v", "વ");
		singleChar.put("w", "વ");
		singleChar.put("x", "ક્ષ");
		singleChar.put("y", "ય");
		singleChar.put("z", "ઝ");
		singleChar.put("A", "આ");
		singleChar.put("B", "બ");
		singleChar.put("C", "ચ");
		singleChar.put("D", "ડ");
		singleChar.put("E", "ઍ");
		singleChar.put("F", "ફ");
		singleChar.put("G", "ગ");
		singleChar.put("H", "ઃ");
		singleChar.put("I", "ઈ");
		singleChar.put("J", "જ");
		singleChar.put("K", "ક");
		singleChar.put("L", "ળ");
		singleChar.put("M", "ં");
		singleChar.put("N", "ણ");
		singleChar.put("O", "ઑ");
		singleChar.put("P", "પ");
		singleChar.put("Q", "");
		singleChar.put("R", "ર");
		singleChar.put("S", "શ");
		singleChar.put("T", "ટ");
		singleChar.put("U", "ઊ");
		singleChar.put("V", "વ");
		singleChar.put("W", "વ");
		singleChar.put("X", "ક્ષ");
		singleChar.put("Y", "ય");
		singleChar.put("Z", "ઝ");
		
		singleChar.put("1", "૧");
		singleChar.put("2", "૨");
		singleChar.put("3", "૩");
		singleChar.put("4", "૪");
		singleChar.put("5", "૫");
		singleChar.put("6", "૬");
		singleChar.put("7", "૭");
		singleChar.put("8", "૮");
		singleChar.put("9", "૯");
		singleChar.put("0", "૦");

		// Most keys here map to themselves, but a few map to Gujarati signs, such as "|" to the
		// danda ।; any key in this table resets changeString's buffers.
		delimtrChar.put(" ", " ");
		delimtrChar.put("!", "!");
		delimtrChar.put("@", "@");
		delimtrChar.put("#", "#");
		delimtrChar.put("$", "$");
		delimtrChar.put("%", "%");
		delimtrChar.put("^", "્");
		delimtrChar.put("&", "ઽ");
		delimtrChar.put("(", "(");
		delimtrChar.put(")", ")");
		delimtrChar.put("~", "~");
		delimtrChar.put("`", "`");
		delimtrChar.put("_", "_");

		delimtrChar.put("=", "=");
		delimtrChar.put("{", "{");
		delimtrChar.put("}", "}");
		delimtrChar.put("|", "।");
		delimtrChar.put(":", "ઃ");
		delimtrChar.put("\"", "\"");
		delimtrChar.put("<", "<");
		delimtrChar.put(">", ">");
		delimtrChar.put("?", "?");

		delimtrChar.put("+", "+");
		delimtrChar.put("-", "-");
		delimtrChar.put("[", "[");
		delimtrChar.put("]", "]");
		delimtrChar.put("\\", "\\");
		delimtrChar.put(";", ";");
		delimtrChar.put("'", "'");
		delimtrChar.put(",", ",");
		delimtrChar.put(".", ".");
		delimtrChar.put("/", "/");
		
		//double character
		doubleChar.put("aa", "આ");
		// Keys are multi-letter spellings that match the alternatives getHelpArray lists, such as
		// "kh" for ખ and "chh" for છ.
		doubleChar.put("ai", "ઐ");
		doubleChar.put("au", "ઔ");
		doubleChar.put("ou", "ઔ");
		doubleChar.put("ee", "ઈ");
		doubleChar.put("oo", "ઊ");
		doubleChar.put("NG", "ઙ");
		doubleChar.put("OM", "ૐ");
		doubleChar.put("+~", "\u5350");
		doubleChar.put("Rs", "₹");
		doubleChar.put("Ru", "ઋ");
		doubleChar.put("RU", "ૠ");
		doubleChar.put("||", "॥");
		doubleChar.put("NY", "ઞ");
		doubleChar.put("sh", "શ");
		doubleChar.put("Gy", "જ્ઞ");
		doubleChar.put("kh", "ખ");
		doubleChar.put("gh", "ઘ");
		doubleChar.put("Ch", "છ");
		doubleChar.put("chh", "છ");
		doubleChar.put("ch", "ચ");
		doubleChar.put("jh", "ઝ");
		doubleChar.put("Th", "ઠ");
		doubleChar.put("Dh", "ઢ");
		doubleChar.put("th", "થ");
		doubleChar.put("dh", "ધ");
		doubleChar.put("ph", "ફ");
		doubleChar.put("bh", "ભ");
		
		doubleChar.put("sh", "શ");
		doubleChar.put("Sh", "ષ");
		doubleChar.put("ksh", "ક્ષ");
		

		// These are the signs changeString returns once a vowel key follows earlier input; "a",
		// "A" and "aa" all give the same sign, and "r" and "R" share one value.
		matraChar.put("a", "ા");
		matraChar.put("A", "ા");
		matraChar.put("i", "િ");
		matraChar.put("I", "ી");
		matraChar.put("u", "ુ");
		matraChar.put("U", "ૂ");
		matraChar.put("e", "ે");
		matraChar.put("E", "ૅ");
		matraChar.put("o", "ો");
		matraChar.put("O", "ૉ");
		matraChar.put("ai", "ૈ");
		matraChar.put("au", "ૌ");
		matraChar.put("aa", "ા");
		matraChar.put("oo", "ૂ");
		matraChar.put("ee", "ી");
		matraChar.put("*", "઼");
		matraChar.put("M", "ં");
		matraChar.put("M~", "ઁ");
		matraChar.put("RU", "ૄ");
		matraChar.put("Ru", "ૃ");
		matraChar.put("r", "\u0acd\u0ab0");
		matraChar.put("R", "\u0acd\u0ab0");

	}

}
