// Plain stand-in for the langdi native speech scorer (com.langdi.jni), written from the app's calls.
package com.langdi.jni.model;

/** Result of scoring a recording. returncode 0 means scored; a negative code means not scored. */
public class AnaResult {
    public int returncode;
    /** Recognition log: the words the engine heard. */
    public String logstring = "";
    public int wordSize;
    public Words[] dataWord = new Words[0];
}
