// Plain stand-in for the langdi native speech scorer (com.langdi.jni), written from the app's calls.
package com.langdi.jni.model;

/** One scored word: its syllables and a score per syllable (0-100 and 0-10). */
public class Words {
    public int syllableSize;
    public String[] slb;
    public int[] slb_score;
    public short[] slb_score10;
}
