package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上传结果模型
 */
public class UploadResult implements Serializable {
	public String eginifno;// 发音指导
	public String filePath;
	public double rate;// 发音准确度
	public int CurrentIndex;
	/**
	 * When sco, bookPaymode, fanwenModel or homeWorks entries are non-null, they must be
	 * Serializable too, or serializing this object fails.
	 */
	public ScoreResult sco;// 朗声返回数据
	
	//-1为文件上传失败,1为网络繁忙，2为批量上传页面 3 为一句话跟读页面4为toefl独立跟读页面5为朗声打分返回句子
	public int clickType;
	
	public int fromJump;//2为写游学预测
		//1为游学预测
	
	public String upType;
	
	//TV获取书籍index
	public int LongType;
	
	public String FollowType;
	
	public int haslog2; 
	
	public boolean isSynHomework;// 是否是同步作业
	
	public String homeworkId,lessonName,taskId;//作业id区分、课文名称、taskid 
	public int modeKind;	//1.四级考试 2.六级考试 3.写游学首页 4.写游学独立跟读 5.写游学第一部分6.写游学第二部分7.写游学第四部分8.写游学第四部分 9.官方课程 10.官方试卷 11.官方课程自学部分 12.写游学第三部分
	public String modeName;//模版名字
	public String totalSybol,modleSybol,badSybol,goodSybol,uploadWav,worstString,scoreCinfo;//1.总音节数2.重度坏的音节 3.极好音节 
	public String strShowDialogGuide;//发音指导答案
	public List<HWLessonDownLoad> homeWorks;
	public String failpath;//上传失败的路径
	
	public Book bookPaymode;//toefl模拟考试部分
	public FanwenModel fanwenModel;
	public int isReadPen;
}
