/*
 * Runs What.main with no arguments against a captured System.out and expects three printed lines,
 * each starting with "@(#)".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class WhatTest {

	@Test
	public void printsTheThreeIdentificationLines() {
		PrintStream standardOut = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			What.main(new String[0]);
		} finally {
			// Restored even when main throws, so later tests print to the console again.
			System.setOut(standardOut);
		}
		String[] lines = printed.toString().trim().split("\\R");
		assertEquals(3, lines.length);
		for (String line : lines)
			assertTrue(line, line.startsWith("@(#)"));
	}
}
