// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
// Splits a string into tokens: runs of Latin characters are kept as they are, each Chinese
// character is turned into its pinyin (upper case) with the platform's ICU transliterator when
// that is available; anything else is kept as it is.
package com.easemob.util;

import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null || input.length() == 0) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (cp < 0x250) {
                if (Character.isWhitespace(cp)) {
                    flush(latin, tokens);
                } else {
                    latin.append(ch);
                }
                continue;
            }
            flush(latin, tokens);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                String pinyin = toPinyin(ch);
                if (pinyin != null && pinyin.length() > 0) {
                    tokens.add(new Token(Token.PINYIN, ch, pinyin.toUpperCase(Locale.ROOT)));
                    continue;
                }
            }
            tokens.add(new Token(Token.UNKNOWN, ch, ch));
        }
        flush(latin, tokens);
        return tokens;
    }

    private static void flush(StringBuilder latin, ArrayList<Token> tokens) {
        if (latin.length() > 0) {
            String s = latin.toString();
            tokens.add(new Token(Token.LATIN, s, s));
            latin.setLength(0);
        }
    }

    private static Object transliterator;
    private static boolean transliteratorTried;

    private static synchronized String toPinyin(String han) {
        try {
            if (!transliteratorTried) {
                transliteratorTried = true;
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            if (transliterator == null) {
                return null;
            }
            String out = ((android.icu.text.Transliterator) transliterator).transliterate(han).trim();
            return out.equals(han) ? null : out;
        } catch (Throwable t) {
            // ICU is not on every platform version; the character then stays as it is.
            return null;
        }
    }
}
