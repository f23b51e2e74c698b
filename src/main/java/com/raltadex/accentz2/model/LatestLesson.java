package com.raltadex.accentz2.model;

/**
 *     学生作业列表课文数据
 *
 */
public class LatestLesson implements Cloneable {
    /**
     * 内容传的是课文，不是作业
     * <p>
     * grade       年级
     * <p>
     * isRead      是否可朗读
     * <p>
     * isRecord    是否有评测内容
     * <p>
     * examId      作业id
     * <p>
     * workmode    作业模式
     * <p>
     * rule        跟读的模式（0答案不可见， 1答案可见）
     * <p>
     * spType      作业游戏类型
     */

    public String id;        // 跟读 添加
    public String lessonName;
    public String lessonId;
    public String intro;     // 跟读 添加
    public String content;
    public String grade;
    public int scourceType;
    public String title;
    public String submitType;// 作业模式4M作业模式  （如果 value   noSubmit  代表不是 需要提交的作业）

    public String download;
    public String download2;
    public String isRead;    // 判断是否显示话筒  0 不显示      1显示
    public String isRecord;   // 判断是否是云评测
    public String workMode; // 模式
    public String rule;
    public String spType;    // 区分 各种题型   (end:astilnend ;ist:astistend答案可见)
    public String spName;
    public String fieldDistinction;
    public String examId;   //  (移动用)
    /**
     * Takes 0, 1 or 2 as in the note below. An int field with no initializer starts at 0.
     */
    public int isDo; //标记是否做过此作业
    // 0: (已做)   1: (未做)   (灰色，因为没布置可以点)   2: (已布置)  (绿色,可点)
    public int status;  // 作业完成状态

    public String gameTime; // 剩余时间
    /**
     * Defaults to "0" until the download state is set.
     */
    public String isDownLoaded = "0"; // 是否已下载

    /**
     * Defaults to "-1", so an unset value differs from both real work types 0 and 1.
     */
    public String workType = "-1";
    /**
     * A boxed Long that may be null. Unboxing it while null throws.
     */
    public Long userId;
    public int lessonIsWord;// 0 不是单词  1 单词
    public String greyMarker;
    public String isEktExam; // 是否为游戏考试题型   (0:不是 1:是)

    public String roleId;  // 角色ID
    public String dubbingRole; // 角色配音
    public String actorName;   // 配音的人
    public String examIntro;
    public String bookImg;

    public int finish; // 作业完成  (1 已完作业    0：未完成)
    public int useTime;
    public int total;  // 作业总词数

    public String isneedshowavg; // 是否有配音   (0:有配音 1：没有配音)
    public String isBuckleWords; // 是否能展开单词 (0:不能展开 1: 能展开)
    public String vedioUrl;
    public String isFree;    // 是否免费   0:付费  1:免费

    /**
     * 是否要导入Importwords为null 代表要导入
     */
    public String importWords;


    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy made by Object.clone. Every field is a String, Long or primitive, so the
        // copy and the original can change independently.
        return super.clone();
    }
}
