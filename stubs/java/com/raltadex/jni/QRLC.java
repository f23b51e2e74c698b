// Plain stand-in for the native courseware reader (com.raltadex.jni), written from the app's calls.
// It reads the project's plain lesson package (see README): a zip holding lesson.txt and one sound a
// sentence (<n>.wav). It decodes no other format. The lock check (a licence check) always refuses.
// 0 means success.
package com.raltadex.jni;

import com.raltadex.jni.model.LockInfo;
import com.raltadex.jni.model.Packinfo;
import com.raltadex.jni.model.Sentenceinfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class QRLC {
    /** The package file does not exist. */
    public static final int ERR_NO_FILE = -1;
    /** The file is no lesson package, or holds no such sentence or sound. */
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
        List<String[]> lines = read(path);
        if (lines == null) {
            return readFailure(path);
        }
        int sentences = 0;
        for (String[] l : lines) {
            if ("book".equals(l[0])) {
                packinfo.book_inedx = Integer.parseInt(l[1]);
                packinfo.book_name = l[2];
            } else if ("lesson".equals(l[0])) {
                packinfo.lesson_inedx = Integer.parseInt(l[1]);
                packinfo.courseware_id = packinfo.lesson_inedx;
                packinfo.lesson_name = l[2];
                packinfo.courseware_name = l[2];
            } else {
                sentences++;
            }
        }
        packinfo.sentence_num = sentences;
        return 0;
    }

    public int getCoursewareInfoGetV002Lock(String path, Packinfo packinfo) {
        return getCoursewareInfoGetV002(path, packinfo);
    }

    public int getCoursewareSentenceInfoGetV002(String path, int sentenceNo, Sentenceinfo seninfo) {
        String[] s = sentence(read(path), sentenceNo);
        if (s == null) {
            return readFailure(path);
        }
        seninfo.role = s[1];
        seninfo.txt = s[2];
        seninfo.native_txt = s.length > 3 ? s[3] : "";
        seninfo.sentence_type = 0;
        seninfo.syllableNum = syllables(s[2]);
        return 0;
    }

    public int getCoursewareSentenceInfoGetV002Lock(String path, int sentenceNo, Sentenceinfo seninfo) {
        return getCoursewareSentenceInfoGetV002(path, sentenceNo, seninfo);
    }

    /** Writes a sentence's teacher sound (its <n>.wav) to teacherPath; the package holds no explanation or answer sound. */
    public int getCoursewareSentenceGetV002(String path, int sentenceId, int type,
                                            String explainPath, String teacherPath, String modcPath) {
        if (sentence(read(path), sentenceId) == null) {
            return readFailure(path);
        }
        try {
            ZipFile zip = new ZipFile(path);
            try {
                ZipEntry sound = zip.getEntry(sentenceId + ".wav");
                if (sound == null) {
                    return ERR_NOT_READABLE;
                }
                InputStream in = zip.getInputStream(sound);
                OutputStream out = new FileOutputStream(teacherPath);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                out.close();
                in.close();
                return 0;
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return ERR_NOT_READABLE;
        }
    }

    public int getCoursewareSentenceGetV002Lock(String path, int sentenceId, int type,
                                                String explainPath, String teacherPath, String modcPath) {
        return getCoursewareSentenceGetV002(path, sentenceId, type, explainPath, teacherPath, modcPath);
    }

    /** The lines of the package's lesson.txt split at '|', or null when it is no readable package. */
    private static List<String[]> read(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            ZipFile zip = new ZipFile(path);
            try {
                ZipEntry entry = zip.getEntry("lesson.txt");
                if (entry == null) {
                    return null;
                }
                List<String[]> lines = new ArrayList<String[]>();
                BufferedReader r = new BufferedReader(new InputStreamReader(zip.getInputStream(entry), "UTF-8"));
                for (String line; (line = r.readLine()) != null; ) {
                    if (line.trim().length() > 0) {
                        lines.add(line.split("\\|"));
                    }
                }
                return lines;
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static String[] sentence(List<String[]> lines, int no) {
        if (lines != null) {
            for (String[] l : lines) {
                if (l.length >= 3 && l[0].equals(String.valueOf(no))) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Syllables of an English text: vowel groups a word, a final silent e not counted, at least one a word. */
    static int syllables(String text) {
        int count = 0;
        for (String word : text.toLowerCase().split("[^a-z]+")) {
            if (word.isEmpty()) {
                continue;
            }
            int n = 0;
            boolean vowel = false;
            for (char c : word.toCharArray()) {
                boolean v = "aeiouy".indexOf(c) >= 0;
                if (v && !vowel) {
                    n++;
                }
                vowel = v;
            }
            if (word.endsWith("e") && !word.endsWith("le") && n > 1) {
                n--;
            }
            count += Math.max(1, n);
        }
        return count;
    }

    private static int readFailure(String path) {
        return path == null || !new File(path).exists() ? ERR_NO_FILE : ERR_NOT_READABLE;
    }
}
