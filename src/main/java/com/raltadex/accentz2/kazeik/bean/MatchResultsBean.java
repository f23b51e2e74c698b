/*
 * Serializable response listing a user's match attempts: result and status codes, a count, a flag
 * and rule url for the give-up option, and the attempt records in mongoGame.
 */
package com.raltadex.accentz2.kazeik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchResultsBean implements Serializable {

    private static final long serialVersionUID = 3561141311724450925L;

    public int result;
    public int status;
    public int mongoCount;
    public int isShowServiceHall; // 是否显示放弃考试按钮(0:不显示  1：显示)
    public String matchRule; // 放弃规则(url)
    public ArrayList<MongoGameBean> mongoGame;

    public static class MongoGameBean implements Serializable {

        private static final long serialVersionUID = -4713186751270310659L;

        public String id;
        public String userId;
        public String definedId;
        public String score;
        public String terminal_type;
        public String scoreStatus;
        /**
         * Boxed Long, so it is null when unset rather than 0.
         */
        public Long matchId;
        public String createTime;

        /**
         * Defaults to the string "0", so it is non-null on a fresh object.
         */
        public String complete_state = "0";   // 完成考试成绩标识
    }
}
