package com.raltadex.kouyu.xml;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * The input stream that serialized pen objects are read from.
 */
public class TSInputStream extends DataInputStream {

    public TSInputStream(InputStream input) {
        super(input);
    }
}
