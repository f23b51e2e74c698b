/*
 * Serializable holder for one defined match: identifiers, schedule strings, poster and rule text,
 * and counters and mode flags, all public fields with no logic. Callers read and write the fields
 * directly, and toString is the only method.
 */
package com.raltadex.accentz2.kazeik.bean;

import java.io.Serializable;

public class DefinedMatchBean implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1555259824121814234L;

    public int count;
    public String domain;
    public String endTime;
    public String grade;
    public String id;
    public String isCross;
    public String lastId;
    public String matchName;
    public String mongoProvinceMatchId;
    public String need;         //  比赛要求说明
    public String posterImg;
    public String quickEntry;
    public String rankDeal;   // 排行榜
    public String rule;
    public String schoolType;
    public String startTime;
    public int status;
    public String trainingTime; //  训练会时间
    public int type;
    /**
     * 终极版新增字段
     */
    public int matchMode;    //   0:无限制   1:限高年级
    public int provinceId;   //   省ID
    public String matchRule;  //  比赛规则 url
    public int lessonNum;     //  课文数，单词比赛也复用这个字段
    public int showScoreSwitch; //  成绩显示时间开关  0:完成后显示   1:完成后30秒显示  2:比赛结束后显示
    /**
     * Static constant with value 1, so it is shared by all instances and is not part of the
     * serialized state.
     */
    public static final int NOGRADE = 1;   // 比赛模式  （无年级限制）

    @Override
    public String toString() {
        // Prints only the fields from count through type; matchMode, provinceId, matchRule,
        // lessonNum and showScoreSwitch do not appear in the output.
        return "DefinedMatchBean [count=" + count + ", domain=" + domain
                + ", endTime=" + endTime + ", grade=" + grade + ", id=" + id
                + ", isCross=" + isCross + ", lastId=" + lastId + ", matchName="
                + matchName + ", mongoProvinceMatchId=" + mongoProvinceMatchId
                + ", need=" + need + ", posterImg=" + posterImg
                + ", quickEntry=" + quickEntry + ", rankDeal=" + rankDeal
                + ", rule=" + rule + ", schoolType=" + schoolType
                + ", startTime=" + startTime + ", status=" + status
                + ", trainingTime=" + trainingTime + ", type=" + type + "]";
    }

}
