/*
 * Captures System.out as UTF-8 while SyllabeTest.main runs, then checks that the vowel part of
 * each syllable is wrapped in the same font tag.
 */
package com.test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** G4: the syllable colouring run by SyllabeTest.main. */
public class SyllabeTestTest {

    @Test
    public void mainColoursTheVowelOfEachSyllableAndAFinalLe() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            SyllabeTest.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String c = "<font style='color:#fd8804'>";
        assertEquals("m" + c + "i</font>-dd" + c + "le</font>", out.toString("UTF-8").trim());
    }
}
