package com.raltadex.accentz2.model;

/**
 * The fields are Strings, Longs and ints, all immutable, so the shallow clone does not share
 * mutable state.
 */
public class LatestHomeWorkInfo implements Cloneable {
	public String id;
	public String lessonName;
	public String lessonId;
	public String intro;
	public String content;
	public String storage;
	public String grade;
	public int scourceType;
	public String title;

	/**
	 * An int flag that decides whether the red "new" mark is shown, where 0 and 1 are the two
	 * states.
	 */
	public int greyMarker; // 0, 1 判断是否显示 new 红色标记
	public String isRead; // 是否能被朗读（是否显示话筒标志）
	public String isRecord;
	public String fieldDistinction; // 专区标记（目前是做论文朗读）
	public String download;
	public String download2;
	public Long userId;
	public String submitType;// 作业模式4M作业模式  （如果 value   noSubmit  代表不是 需要提交的作业）

	public int matchTotal;// 比赛总条数
	public int gameNum;

	public String spName;// 游戏名称 ---精简版
	public String spType;   // 区分 各种题型 (end:astilnend ;ist:astistend答案可见)---精简版
	public String examIntro; // 论文点读所需数据------>课文介绍
	public String roleId;    // 论文点读所需数据------>配音角色ID
	public String dubbingRole;
	public String workMode;
	public Long bookId;
	public String bookName;
	public String bookImg;
	/**
	 *  是否已完成
	 *
	 * 0 未完成  （灰色，点不动）
	 * 1 已完成   (绿色,可点)
	 */
	public int finish;

	/**
	 * 作业红点状态标签 isDo
	 *  0: (已做)
	 *  1: (未做)   (灰色，因为没布置可以点)
	 *  2: (已布置)  (绿色,可点)
	 */
	public int isDo;

	/**
	 * Defaults to "0" until the download state is set.
	 */
	public String isDownLoaded = "0"; // 是否已下载
    public String examId;   //  (移动用)

	public String gameTime; // 剩余时间
	public String rule;  // 跟读作业 规则
	public int total; // 总词数
	public int useTime; // 用时
	public int status; // 状态

	public String isEktExam; // 是否为游戏考试题型   0:不是 1:是
	public String isFree;

	public String workType; // 作业类型，0为考试类，1为攻防战类

	/**
	 * 是否有配音标志
	 */
	public String isneedshowavg;

	public String vedioUrl;

	public int lessonIsWord;

	/**
	 * 论文朗读是否要把单词也显示  (显示单词)
	 * 0:单词要显示
	 * 1：单词不显示
	 */
	public String isBuckleWords;

	/**
	 * 是否要导入Importwords为null 代表要导入
	 */
	public String importWords;

	public String modeType; //  点读模式  0:随机模式  1:连续模式

	public String readNum;// 点读模式(论文使用)(0 ：遍  1 ：次)
	public String actorName;  // 配音的人
	public String readbookName;// 配音作品

	/**
	 * Protected, so only this package and subclasses can call it. LatestInfo in the same package
	 * uses it for its deep copy.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
