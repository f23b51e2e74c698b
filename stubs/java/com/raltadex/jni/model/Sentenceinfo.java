// Plain stand-in for the native courseware reader (com.raltadex.jni), written from the app's calls.
package com.raltadex.jni.model;

/** One sentence of a courseware package. */
public class Sentenceinfo {
    public String role;
    public String txt;
    public String native_txt;
    public int sentence_type;
    public int syllableNum;
}
