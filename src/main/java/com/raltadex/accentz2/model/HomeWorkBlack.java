package com.raltadex.accentz2.model;

/**
 * 黑色列表  Entity
 *
 */
public class HomeWorkBlack {
    /**
     * id, bookId and lessonId are boxed Long and may be null. Unboxing a null throws
     * NullPointerException.
     */
    public Long id;
    public String content;
    public String intro;
    public Long bookId;
    public Long lessonId;
    public int isRole;
    public String grade;
    public String startTime;
    public String endTime;
    public String title;
    public String bookName;
    public String lessonName;
    public int scourceType;//  // 资源类型
    public String examId;
    public String download;
    public String download2;
    public String bookImg;
    public int isDo;
    public String spName; //游戏名称
    public String spType; //游戏类型  end:astilnend ;ist:astistend答案可见
    public int isFree;
    public int isRecord; // 是否有录音
    public int isRead;// 是否有朗读   (显示红点标记)
    public int gameNum;
    public int lessonIsWord; // 是否为单词(0:不是 1：是)
    public int matchTotal;
    public int type; // 0 :跟读   1:朗读   ....
    public String fieldDistinction; // 标签分类 （1),等待审核(2),自测(3),其它麦克风(0),其它非麦克风(4)
    /**
     * Defaults to "0" until the download state is set.
     */
    public String isDownLoaded = "0"; // 是否已下载
    public String examIntro;     // 论文点读所需数据------>课文介绍
    public String roleId;        // 论文点读所需数据------>配音角色ID
    public int workMode;         // 作业模式int
    public String isEktExam; // 是否为游戏考试题型   0:不是 1:是

    public String isnewShowDialog; // 是否显示配音 // 是否有配音 (默认是显示配音) 0:有 1：没有
    public String vedioUrl;
    public String isBuckleWords; // 论文朗读显示文章配音；(0：显示  1：不显示)
    /**
     * 是否要导入Importwords为null 代表要导入
     */
    public String importWords;
    /**
     * The string "noSubmit" marks work that is not submitted. Compare with equals.
     */
    public String submitType;// 作业模式4M作业模式  （如果 value   noSubmit  代表不是 需要提交的作业）

}
