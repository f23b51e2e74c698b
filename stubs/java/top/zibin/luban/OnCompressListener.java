/*
 * Small stand-in for the top.zibin.luban image compression library, written from the app's
 * calls.
 */
package top.zibin.luban;

import java.io.File;

/** Callbacks for one compressed file; all are called on the main thread. */
public interface OnCompressListener {

    /** Called before a file is compressed. */
    void onStart();

    /** Called with the compressed file (or the source file when it was small enough). */
    void onSuccess(File file);

    /** Called when a file could not be read or written. */
    void onError(Throwable e);
}
