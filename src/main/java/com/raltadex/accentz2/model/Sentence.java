package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 句子量化模型
 * */
public class Sentence implements Serializable {

		/**
		 * Display modes. BOTH equals EXPLAIN_ONLY plus TEACHER_ONLY (1 + 2 = 3).
		 */
		public static final int  BOTH=3;//单词释义和教师原音
		public static final int  TEACHER_ONLY=2;// 教师原音
		public static final int  EXPLAIN_ONLY=1;//单词释义
		
		/**
		 * Matches the "l" value of isimp, which marks voice-package file naming.
		 */
		public static final String  ALL_FILE_NAME_CHANG="l";
		public static final int  LENGTH_TYPE_CHANG=1;
		public static final int  LENGTH_TYPE_DUAN=0;
	/**
	 * No serialVersionUID is declared, so changing fields alters the computed one and older
	 * serialized copies stop loading.
	 */
	public String path;
	public String senText;
	public String senCNText;// 中文释义
	public String enginText;// 公司返回ID
	public String part;// 是否是多部分 “0”=无部分之分或者非最后部分 “1”=最后句子
	public String scoreList;// 该句整体评分记录 “诸如123456789”
	public String scoreListC;// 该句整体评分记录 0 is not perfect，1 is perfect
	
	public ArrayList<String> DicworstList;//的话最烂的音节
	
	public List<String> worstList;// 该句最烂音节评分列表
	public int wrongCount;// 该句音节比对出错
	public int needRightCount;// 有多少个音节需要“很完美”评分级别的
	public int syllableNum;// 句子有多少音节
	public int normalSyllable;//普通
	public int badSyllable;//坏的
	public int goodSyllable;
	public int TotalSyllable;
	/** 多多少个字母 */
	public int letters;
	/** 有多少个字母可以错不扣分 */
	public int canErrorLetters;
	public String role;// 音标角色扮演
	public short hundred;// 发音标准程度
	public boolean isForced = false;// 是否强制评分
	public boolean isEnd = false;// 是否强制结束
	public long bookId;
	public long lessonId;

	// 朗声返回
	public int returncode = -100;
	public int type;
	public long id;
	public String isyb = "0";// 是否是音标
	
	/** 划词单词/句子 */
	public String importWords;
	
	public int length_type = LENGTH_TYPE_DUAN;//长短句类型(0:短句，1:长句)
	
	/** 命名文件方式是否为语音包规则命名路径（l:语音包，p:工具箱录音） */
	public String isimp = "0";
	public int oldIndex=0;
}
