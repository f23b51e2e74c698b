/*
 * Ranking response: a status, two counts and a list of student rows, each with a total and three
 * part scores that WKRankFragment shows.
 */
package com.raltadex.homework.wordking.bean;

import java.util.ArrayList;

public class WKRankBean {
    public int status;
    public int totalNumber;
    public ArrayList<WKRank> scoreData;
    public int completeNum;

    public class WKRank {
        public String realname;
        public long studentId;
        public int orderparam;
        public String className;
        public int gendu;
        public int sum;
        public int bianshi;
        public int tingxie;
        public int iscomp;
    }


}
