// Plain stand-in for the langdi native speech scorer (com.langdi.jni), written from the app's calls.
// There is no native engine here, so nothing is recognized or scored: the result lists the words
// of the given text with score 0 and a negative return code saying why it was not scored
// (-1 no audio, -2 no grammar prepared, -3 no engine to score the audio). logstring stays empty.
package com.langdi.jni;

import com.langdi.jni.model.AnaResult;
import com.langdi.jni.model.Words;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestCourseware {
    /** A WAV file shorter than its 44-byte header holds no audio. */
    private static final long WAV_HEADER = 44;

    public AnaResult playCourseware(String grammarDir, String wavPath, String text, int mode, String lang) {
        AnaResult result = new AnaResult();
        List<Words> words = new ArrayList<Words>();
        if (text != null) {
            for (String token : text.trim().split("\\s+")) {
                if (token.length() == 0) {
                    continue;
                }
                Words w = new Words();
                w.syllableSize = 1;
                w.slb = new String[]{token};
                w.slb_score = new int[]{0};
                w.slb_score10 = new short[]{0};
                words.add(w);
            }
        }
        result.dataWord = words.toArray(new Words[0]);
        result.wordSize = result.dataWord.length;
        File wav = wavPath == null ? null : new File(wavPath);
        if (wav == null || !wav.isFile() || wav.length() <= WAV_HEADER) {
            result.returncode = -1;
        } else if (grammarDir == null || !new File(grammarDir, FlexCourseware.GRAMMAR_FILE).isFile()) {
            result.returncode = -2;
        } else {
            result.returncode = -3;
        }
        return result;
    }
}
