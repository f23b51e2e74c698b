package com.raltadex.accentz2.model;

/**
 * 训练营购买时的信息
 * 
 * */
public class TrainingCampInfoModel {
	/**购买的套餐id*/
	public int packageTypeId;
	/**训练营标题*/
	public String packageName;
	/**是否购买 1是 0否*/
	public int isBuy;
	/**训练营类型 1：英语训练营 2 普通话训练 3 英语八级 4 雅思 5 GRE*/
	public int packageType;
	/**英语状态 1 初级 2 中级*/
	public int packageStatus;
	/**第几次报名训练营*/
	public int roundIndex;
	/**折射剩余次数*/
	public int zshutCount;
	/**写射剩余次数*/
	public int wshutCount;
	/**说射剩余次数*/
	public int sshutCount;
}
