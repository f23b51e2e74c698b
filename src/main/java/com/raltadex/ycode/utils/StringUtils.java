/*
 * Static text helpers: null checks that count "null" as empty, lenient number parsing that falls
 * back to 0, phone and exam title clean-up, Chinese numerals below 100, and SpannableStrings that
 * colour one key word per text.
 */
package com.raltadex.ycode.utils;

import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/** Text helpers: number parsing, phone numbers, exam titles and coloured key words. */
public class StringUtils {

    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static boolean isEmpty(String s) {
        // Blank text and the word "null" in any case, e.g. " NULL ", count as empty.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal text is truncated toward zero: "3.9" gives 3 and "-3.9" gives -3;
                // anything unparseable gives 0.
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static long toLong(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String fromatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // Removes spaces and hyphens, then a leading +86: "+86 12-34" becomes "1234".
        String p = phone.replaceAll("[\\s\\-]", "");
        if (p.startsWith("+86")) {
            p = p.substring(3);
        }
        return p;
    }

    public static String formatExamTitle(String title) {
        if (title == null) {
            return "";
        }
        // Both break tags and an escaped \n become real line breaks, and "@@@" becomes an
        // apostrophe, before the ends are trimmed.
        return title.replace("<br/>", "\n").replace("<br>", "\n").replace("\\n", "\n").replace("@@@", "'").trim();
    }

    public static String replaceStr(String path) {
        if (path == null) {
            return "";
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Gives the path relative to the external storage root, keeping its leading slash, e.g.
        // root + "/dub/a.wav" gives "/dub/a.wav"; other paths come back unchanged.
        return path.startsWith(root) ? path.substring(root.length()) : path;
    }

    public static String num2Chinese(int num) {
        if (num < 0) {
            return "负" + num2Chinese(-num);
        }
        if (num < 10) {
            return CN_DIGITS[num];
        }
        if (num < 100) {
            int tens = num / 10;
            int ones = num % 10;
            // A tens digit of 1 is dropped: 10 gives 十, 15 gives 十五, 20 gives 二十, 42 gives 四十二;
            // 100 and above come back as Arabic digits.
            return (tens == 1 ? "" : CN_DIGITS[tens]) + "十" + (ones == 0 ? "" : CN_DIGITS[ones]);
        }
        return String.valueOf(num);
    }

    public static SpannableString setColor4Key(String text, String key, int color) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        colorKey(ss, 0, ss.length(), key, color);
        return ss;
    }

    public static SpannableString setColor4KeyArray(String[] texts, String[] keys, int[] colors) {
        // Texts are joined with one newline each, so each text starts at the previous start plus
        // its length plus 1. TextUtils.join writes a null text as "null", which is why t takes
        // that length.
        String joined = TextUtils.join("\n", texts);
        SpannableString ss = new SpannableString(joined);
        int start = 0;
        for (int i = 0; i < texts.length; i++) {
            String t = texts[i] == null ? "null" : texts[i];
            if (keys != null && i < keys.length && colors != null && colors.length > 0) {
                // Key i colours only inside text i; when colours run short the last is reused, so
                // three texts with two colours use colors[1] for the third.
                colorKey(ss, start, start + t.length(), keys[i], colors[Math.min(i, colors.length - 1)]);
            }
            start += t.length() + 1;
        }
        return ss;
    }

    private static void colorKey(SpannableString ss, int from, int to, String key, int color) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // lastIndexOf from to minus the key length finds the last occurrence ending by to; it is
        // coloured only if it starts at or after from, so just one occurrence per range is
        // coloured.
        int idx = ss.toString().lastIndexOf(key, to - key.length());
        if (idx >= from) {
            ss.setSpan(new ForegroundColorSpan(color), idx, idx + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
