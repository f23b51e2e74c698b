/*
 * Shared keys for screens: two word-king kind codes, the source codes a screen can receive, the QQ
 * app id, and the folder for the two-minute word files.
 */
package com.raltadex.accentz2.util;

/** Shared constants: word-king kinds, screen sources, share ids and storage paths. */
public class Constants {

    public static final String kind_king_tingxue = "1";
    public static final String kind_king_tingxie = "2";

    public static final int From_WORD_KING_MATHTH_GAME = 1;
    public static final int From_WORD_KING_MATHTH_GAME_tingxie = 2;
    public static final int from_Two_miniute_word = 666;

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static String getQQAppId() {
        return QQ_APP_ID;
    }

    public static class PATH {
        /**
         * Built once from the storage root that CommonUtil reports when PATH is first loaded; a
         * later change of that root is not picked up.
         */
        public static final String PATH_WORD_2MIN = CommonUtil.getSdpath() + "/raltadex/accentz/word2min";
    }
}
