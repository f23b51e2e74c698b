/*
 * Serializable match ranking response: a result code, status and total count, the current user's
 * own row in myScore, and the published rows in publishList.
 */
package com.raltadex.accentz2.kazeik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchListBean implements Serializable {

    private static final long serialVersionUID = 3320805251411744708L;

    public int result;
    public int status;
    public int totalNum;
    public ListBean myScore;
    /**
     * Uses the same ListBean type as myScore, so one row layout serves both the user's entry and
     * the published list.
     */
    public ArrayList<ListBean> publishList;

    public static class ListBean implements Serializable {
        private static final long serialVersionUID = -8036250433187923047L;

        public int gameId;
        public String userNumber; // 比赛号
        public String regDate;    // 报名日期
        public String prizeName;
        public String realName;
        public String score;      // 0 无成绩
        public String userId;
        public String schoolName;
        public String className;
        public String mongoUserId;
        public int groupNo;

    }
}
