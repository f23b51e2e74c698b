/*
 * Home page response: a status and review flag, the user's learning-space profile, a list of
 * spoken-English star entries and a list of popular dubbing works. Each part is a static nested
 * class of plain public fields with no logic, and none of them is Serializable.
 */
package com.raltadex.accentz2.model;

import java.util.List;

public class GetHomeInfoResponse {

    public int status;
    public int haveReview;
    public LearnSpaceBean learnSpace;
    public List<KouyuStarListBean> kouyuStarList;
    public List<HotDubbingListBean> hotDubbingList;

    public static class LearnSpaceBean {

        /**
         * Defaults to the string "1" when not assigned.
         */
        public String sex = "1";
        public int soulTimes;
        public int citationTimes;
        public int medalTimes;
        public int flowerTimes;
        public int classMate;
        public int attentionPeople;
        public String headUrl;
        public int visitor;
        public String schoolName;
        public String className;
        public String username;
        public int fans;
        /**
         * Held as a string while the other counters are ints, so it must be parsed before any
         * arithmetic.
         */
        public String learningTime;
        public String mood;
    }

    public static class KouyuStarListBean {

        public String className;
        public String headUrl;
        public int mingci;
        public String score;
        public String userName;
        public String visitId;
    }

    public static class HotDubbingListBean {

        public String videoUrl;
        public int sharecount;
        public String realName;
        public int id;
        public int score;
        public String className;
        public String cname;
        public String createTime;
        public String imgUrl;
        public int praisestate;
        public String actorName;
        public String headUrl;
        public int messageNum;
        public int dubbingInfoId;
        public int dubbingUserId;
        public String urlPath;
        public int praiseNum;
    }
}
