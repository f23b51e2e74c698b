/*
 * Serializable response for one match: a state code and one ChampionData holding the match name
 * and id, total and part scores (sum, gendu, bianshi, tingxie plus separate score fields), a
 * completion flag, timing and the classes taking part.
 */
package com.raltadex.homework.wordking.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WordChampionBean implements Serializable {
    public int state;
    public ChampionData matchData;

    public class ChampionData implements Serializable {
        public String matchName;
        public long matchId;
        public int sum;
        public int gendu;
        public int bianshi;
        public int tingxie;
        public int lessonId;
        public String types;
        public String orgIdAndType;
        public long gameTime;
        public int iscomp;
        public int matchtotal;
        public String startTime;
        public String finishTime;
        public int tingxiescore;
        public int bianshiscore;
        public int genduscore;
        public ArrayList<WKClass> classIdAndName;
    }
}
