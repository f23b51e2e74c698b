// Plain stand-in for the langdi native speech scorer (com.langdi.jni), written from the app's calls.
// There is no acoustic engine: the stand-in measures the recording's loudness (16-bit mono PCM after
// the 44-byte WAV header, 20 ms frames). With sound in it (at least 100 ms above -45 dBFS) it answers
// returncode 0: the words are the given text, or with no text the grammar's first alternative
// (the grammar FlexCourseware stored); logstring names them. Each word's syllables (vowel groups)
// share the voiced part of the recording in order, and each syllable scores its stretch's mean level,
// -45 dBFS giving 0 and -10 dBFS or louder 100 (slb_score10 = score / 10).
// Return codes: -1 no recording, -2 no grammar prepared, -3 silence (nothing heard).
package com.langdi.jni;

import com.langdi.jni.model.AnaResult;
import com.langdi.jni.model.Words;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TestCourseware {
    /** A WAV file shorter than its 44-byte header holds no audio. */
    private static final long WAV_HEADER = 44;
    private static final int FRAME_SAMPLES = 320;
    private static final double SILENCE_DB = -45;
    private static final double FULL_DB = -10;
    private static final int HEARD_FRAMES = 5;

    public AnaResult playCourseware(String grammarDir, String wavPath, String text, int mode, String lang) {
        AnaResult result = new AnaResult();
        File wav = wavPath == null ? null : new File(wavPath);
        File grammar = grammarDir == null ? null : new File(grammarDir, FlexCourseware.GRAMMAR_FILE);
        if (wav == null || !wav.isFile() || wav.length() <= WAV_HEADER) {
            result.returncode = -1;
            return result;
        }
        if (grammar == null || !grammar.isFile()) {
            result.returncode = -2;
            return result;
        }
        List<Double> voiced;
        try {
            voiced = voicedLevels(wav);
        } catch (IOException e) {
            result.returncode = -1;
            return result;
        }
        if (voiced.size() < HEARD_FRAMES) {
            result.returncode = -3;
            return result;
        }
        String said = text == null ? "" : text.trim();
        if (said.length() == 0) {
            said = firstAlternative(grammar);
        }
        List<String> tokens = new ArrayList<String>();
        for (String token : said.split("\\s+")) {
            if (token.length() > 0) {
                tokens.add(token);
            }
        }
        List<String[]> syllables = new ArrayList<String[]>();
        int total = 0;
        for (String token : tokens) {
            String[] s = syllablesOf(token);
            syllables.add(s);
            total += s.length;
        }
        Words[] words = new Words[tokens.size()];
        int at = 0;
        for (int w = 0; w < words.length; w++) {
            String[] s = syllables.get(w);
            Words word = new Words();
            word.syllableSize = s.length;
            word.slb = s;
            word.slb_score = new int[s.length];
            word.slb_score10 = new short[s.length];
            for (int k = 0; k < s.length; k++, at++) {
                int from = at * voiced.size() / total;
                int to = Math.max(from + 1, (at + 1) * voiced.size() / total);
                double sum = 0;
                for (int f = from; f < to; f++) {
                    sum += voiced.get(f);
                }
                double level = sum / (to - from);
                int score = (int) Math.round(Math.max(0, Math.min(100, (level - SILENCE_DB) * 100 / (FULL_DB - SILENCE_DB))));
                word.slb_score[k] = score;
                word.slb_score10[k] = (short) (score / 10);
            }
            words[w] = word;
        }
        result.returncode = 0;
        result.dataWord = words;
        result.wordSize = words.length;
        result.logstring = String.join(" ", tokens);
        return result;
    }

    /** The level (dBFS) of each voiced 20 ms frame, in order. */
    private static List<Double> voicedLevels(File wav) throws IOException {
        List<Double> levels = new ArrayList<Double>();
        InputStream in = new FileInputStream(wav);
        try {
            byte[] header = new byte[(int) WAV_HEADER];
            if (in.read(header) < WAV_HEADER) {
                return levels;
            }
            byte[] frame = new byte[FRAME_SAMPLES * 2];
            int filled;
            while ((filled = readFully(in, frame)) == frame.length) {
                double sum = 0;
                for (int i = 0; i < frame.length; i += 2) {
                    short sample = (short) ((frame[i] & 0xff) | (frame[i + 1] << 8));
                    sum += (double) sample * sample;
                }
                double rms = Math.sqrt(sum / FRAME_SAMPLES) / 32768.0;
                double db = rms > 0 ? 20 * Math.log10(rms) : -120;
                if (db > SILENCE_DB) {
                    levels.add(db);
                }
            }
        } finally {
            in.close();
        }
        return levels;
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int filled = 0;
        int n;
        while (filled < buffer.length && (n = in.read(buffer, filled, buffer.length - filled)) > 0) {
            filled += n;
        }
        return filled;
    }

    /** "start(_S). _S ---> apple | pear | _FILL." gives "apple". */
    private static String firstAlternative(File grammar) {
        try {
            String g = new String(Files.readAllBytes(grammar.toPath()), StandardCharsets.UTF_8);
            int arrow = g.indexOf("--->");
            String body = arrow >= 0 ? g.substring(arrow + 4) : g;
            return body.split("\\|")[0].replace(".", " ").trim();
        } catch (IOException e) {
            return "";
        }
    }

    /** Vowel groups, each with the consonants before it; trailing consonants join the last one. */
    private static String[] syllablesOf(String word) {
        List<String> parts = new ArrayList<String>();
        StringBuilder current = new StringBuilder();
        boolean inVowel = false;
        for (char c : word.toCharArray()) {
            boolean vowel = "aeiouyAEIOUY".indexOf(c) >= 0;
            if (!vowel && inVowel) {
                parts.add(current.toString());
                current.setLength(0);
            }
            current.append(c);
            inVowel = vowel;
        }
        if (current.length() > 0) {
            if (!inVowel && !parts.isEmpty()) {
                parts.set(parts.size() - 1, parts.get(parts.size() - 1) + current);
            } else {
                parts.add(current.toString());
            }
        }
        return parts.toArray(new String[0]);
    }
}
