package com.raltadex.kouyu.xml;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * The output stream that serialized pen objects are written to.
 */
public class TSOutputStream extends DataOutputStream {

    public TSOutputStream(OutputStream output) {
        super(output);
    }
}
