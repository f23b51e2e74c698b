/*
 * Plain public fields for the login answer, with no logic. The nested types hold the graduated
 * accounts and the same-name accounts that come with it.
 */
package com.raltadex.accentz2.data.result;

import java.util.ArrayList;

/**
 * The login answer: result code, the account and the school's feature switches.
 */
public class LoginUser {
    public int result;
    public long userId;
    public String realName;
    public String alias;
    public String domain;
    public String domainName;
    public int domainType;
    public String cls;
    public String className;
    public int classTrail;
    public int isBinding;
    public String key;
    public String token;
    public String loginId;
    public String parentsTelephone;
    public int schoolType;
    /**
     * Some switches are ints and others, from authSwitch on, are strings. A test has to use the
     * field's own type: an int comparison for these and String.equals for those.
     */
    public int payCenter;
    public int imSwitch;
    public int pauseSwitch;
    public int penSwitch;
    public int aiEngine;
    public int showResultSwitch;
    public int isNeedParent;
    public int wordMachineCihuiSwitch;
    public int mathSwitch;
    public int giveVipSwitch;
    public int studyWitch;
    public int userTendencyState;
    public String authSwitch;
    public String customType;
    public String hideSwitch;
    public String hideReadMode;
    public String readDifficultSwitch;
    public String easymode;
    public String record8kSwitch;
    public String ppsSwitchNew1;
    public String picBookSwitch;
    public String miniDirectorSwitch;
    public String dubbingSwitch;
    public String dubbingHomeworkSwitch;
    public String allShareSwitch;
    public String assistantSwitch;
    public String parentVipSwitch;
    public String commSwitch;
    public String eduSwitch;
    public String moodSwitch;
    public String isvoicewav;
    public String vocabularySwitch;
    public String is53Switch;
    public String isTester;
    public String ischangeheadImg;
    public String learnSpaceSwitch;
    public String courseTaskSwitch;
    public String isPasswordExpired;
    public String resourceUploadSwitch;
    public String LoginErrorNum;
    public String LoginErrorMsg;
    public String enterkind;
    /**
     * graduate is an array while sameRealname is an ArrayList, so reading their sizes takes
     * .length for one and size() for the other.
     */
    public GraduateUser[] graduate;
    public ArrayList<RealNameBean> sameRealname;

    /** A graduated account with the same name. */
    public static class GraduateUser {
        public String alias;
        public String className;
    }

    /** An account of another pupil with the same real name. */
    public static class RealNameBean {
        /**
         * id is a String here, while the account's own userId is a long.
         */
        public String id;
        public String alias;
        public String domain;
        public String className;
    }
}
