package com.raltadex.kouyu.stroke;

import com.raltadex.kouyu.xml.TSInputStream;
import com.raltadex.kouyu.xml.TSOutputStream;

import java.io.IOException;

/**
 * An object that {@link SerializeWriter} saves to and loads from a file.
 */
public interface SerializeObject {

    /** Asked while loading: a true answer stops the load. */
    interface StopObject {
        boolean IsStop();
    }

    void Serialize(TSOutputStream out) throws IOException;

    /** Returns false when the load did not finish (stopped, or the data is incomplete). */
    boolean Unserialize(TSInputStream in, StopObject stopObject) throws IOException;
}
