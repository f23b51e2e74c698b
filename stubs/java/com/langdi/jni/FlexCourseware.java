// Plain stand-in for the langdi native speech scorer (com.langdi.jni), written from the app's calls.
// There is no native engine here: the grammar is checked and stored as text in the output
// directory, where TestCourseware looks for it.
package com.langdi.jni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FlexCourseware {
    /** Name of the grammar file written into the output directory. */
    static final String GRAMMAR_FILE = "grammar.txt";

    /**
     * Prepares a recognition grammar. Returns 0 when it was stored, -1 for an empty grammar,
     * -2 when the output directory cannot be used.
     */
    public int playCoursewareFlex(String dataDir, String grammar, String outDir, int mode, String lang) {
        if (grammar == null || grammar.trim().length() == 0) {
            return -1;
        }
        if (outDir == null) {
            return -2;
        }
        File dir = new File(outDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -2;
        }
        Writer w = null;
        try {
            w = new OutputStreamWriter(new FileOutputStream(new File(dir, GRAMMAR_FILE)), "UTF-8");
            w.write(grammar);
            return 0;
        } catch (IOException e) {
            return -2;
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
