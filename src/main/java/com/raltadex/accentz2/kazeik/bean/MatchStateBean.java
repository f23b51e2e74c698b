package com.raltadex.accentz2.kazeik.bean;

import com.raltadex.accentz2.model.Lesson;

import java.io.Serializable;

public class MatchStateBean implements Serializable {

    private static final long serialVersionUID = 2902279553825540692L;

    public int result;
    /**
     * Serialized along with this bean, so Lesson has to be serializable too.
     */
    public Lesson phoneLessonForm; // 比赛课程

    public int matchKind;  //1,word 2,chapter(大比赛  使用 )

    public int matchTimes;    // 某场比赛报名次数  count >1：已经报名，报名按钮显示为抽奖
    public String mongoDefinedId;

    public long defineMatchLessonID;  // 单词比赛  (定制  比赛时间内才有值)

    public DefinedMatchBean definedMatch;
    public int userIsPass;
    public int mongoCount;
    public int matchIsOver;
    /**
     * Defaults to -1 rather than null. Because it is boxed, it can still become null if it is
     * assigned one.
     */
    public Long newUserId = -1L; // 大比赛  (没有参赛次数的情况， 如前一次没报名，下次在点击报名  无  newUserId 无分组，交卷时要用到，没有参加比赛，该字段为空)
    public String newDomain;
    public int isSignUp; // (单词  已报名 1  区域比赛  1：比赛  2：复习)

    public int remainingTimes;        // 单词比赛  (比赛次数)
    public int todayPartInCount;      // 今日参加的比赛数
    public int todayGameisGoing;       // 0:没有比赛  1：有比赛


    @Override
    public String toString() {
        // Only a subset of the fields appears here. Counters such as remainingTimes are not
        // printed.
        return "MatchStateBean [result=" + result + ", phoneLessonForm=" + phoneLessonForm + ", matchTimes=" + matchTimes + ", mongoDefinedId=" + mongoDefinedId + ", definedMatch=" + definedMatch + "]";
    }

}
