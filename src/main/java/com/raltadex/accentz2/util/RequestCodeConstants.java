/*
 * Keeps integer codes as public static final constants, each named for a screen step such as the
 * pen scan, a camera or permission request, picture or video selection, or a payment. The nineteen
 * values all differ, so comparing an incoming code against them matches at most one constant.
 */
package com.raltadex.accentz2.util;

/**
 * Only constants live here; a new code must take a value not already used, including the
 * neighbouring values around the camera, picture and video codes, or two requests could no longer
 * be told apart.
 */
public class RequestCodeConstants {
	
	/** 空中教室 课程、编辑页面 扫描笔页面回来后返回结果码 */
	public static final int SCAN_PEN = 0X00000366;
	/** 开始跟读成功之后的回调码 **/
	public static final int START_READING_INFO = 0X0000031B;

	/** 训练营支付 **/
	public static final int TRAININGCAMP_PAY = 0X00000315;

	/** 填写学习计划代码 **/
	public static final int FILL_STUDY_PLAN = 0X000008AE;

	/** 去拍照操作 **/
	public static final int CAMERA = 0X00000641;

	/** web2word **/
	public static final int WEB_2_WORD_RECOGNITION_REQUESTCODE = 0X00000642;
	/** web2word **/
	public static final int WEB_2_WORD_RECOGNITION_RESULT = 0X00000643;


	/** 智能答疑的相机 **/
	public static final int ANSWER_ASSISTANT_ESSAY_CAMERA = 0X00005335;
	/** 智能答疑的选择文件 **/
	public static final int ANSWER_ASSISTANT_ESSAY_CHOICE = 0X00005336;
	/** 智能答疑的相机权限开启 **/
	public static final int ANSWER_ASSISTANT_ESSAY_CAMERA_PERMISSION = 0X00005337;



	/** 朗读助手的相机 **/
	public static final int AFTER_READING_CAMERA = 0X00005661;
	/** 朗读助手的相机权限请求 **/
	public static final int AFTER_READING_CAMERA_PERMISSION = 0X00005660;
	/** 选取的照片 **/
	public static final int AFTER_READING_PIC = 0X0000565f;
	/** 朗读助手的视频 **/
	public static final int AFTER_READING_VIDEO = 0X00005663;
	/** 朗读助手的视频权限请求 **/
	public static final int AFTER_READING_VIDEO_PERMISSION = 0X00005662;

	/** 作文批改上传的图片 **/
	public static final int ZWPG_UPLOAD_PIC = 0X000059d8;

	/** 测试题图片上传的图片 **/
	public static final int ANSWER_ASSISTANT_IMAGE_CAMERA = 0X000007da;
	/** 测试题图片上传的图片 **/
	public static final int ANSWER_ASSISTANT_IMAGE_CAMERA_PERMISSION_CODE = 0X000007db;
	/** 测试题一个图片上传的图片 **/
	public static final int ANSWER_ASSISTANT_IMAGE_2_SELECT_IMAGE = 0X000007d0;

}
