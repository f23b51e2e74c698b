// Plain stand-in for the native courseware reader (com.raltadex.jni), written from the app's calls.
// The packages are encrypted and no decoder is written here: the lock check always refuses and
// every read fails, leaving the given info objects untouched. 0 would mean success.
package com.raltadex.jni;

import com.raltadex.jni.model.LockInfo;
import com.raltadex.jni.model.Packinfo;
import com.raltadex.jni.model.Sentenceinfo;

import java.io.File;

public class QRLC {
    /** The package file does not exist. */
    public static final int ERR_NO_FILE = -1;
    /** The package exists but cannot be read here (no decoder). */
    public static final int ERR_NOT_READABLE = -2;
    /** The licence check refused the package. */
    public static final int ERR_LOCKED = -3;

    /**
     * Licence check of a package for a device key; 0 means the package may be opened. Always
     * refuses here.
     */
    public int checkCoursewareLock(String path, String key, LockInfo lockInfo) {
        return ERR_LOCKED;
    }

    public int getCoursewareInfoGetV002(String path, Packinfo packinfo) {
        return readFailure(path);
    }

    public int getCoursewareInfoGetV002Lock(String path, Packinfo packinfo) {
        return readFailure(path);
    }

    public int getCoursewareSentenceInfoGetV002(String path, int sentenceNo, Sentenceinfo seninfo) {
        return readFailure(path);
    }

    public int getCoursewareSentenceInfoGetV002Lock(String path, int sentenceNo, Sentenceinfo seninfo) {
        return readFailure(path);
    }

    /** Would decode a sentence's explanation, teacher and answer audio to the given files. */
    public int getCoursewareSentenceGetV002(String path, int sentenceId, int type,
                                            String explainPath, String teacherPath, String modcPath) {
        return readFailure(path);
    }

    public int getCoursewareSentenceGetV002Lock(String path, int sentenceId, int type,
                                                String explainPath, String teacherPath, String modcPath) {
        return readFailure(path);
    }

    private static int readFailure(String path) {
        return path == null || !new File(path).exists() ? ERR_NO_FILE : ERR_NOT_READABLE;
    }
}
