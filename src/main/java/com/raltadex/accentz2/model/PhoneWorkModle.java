/*
 * Phone-side homework record. It groups HWork entries, per-book HWBookModle display entries and
 * book names, with display flags and counters. clone returns a copy whose three lists can be
 * changed without touching the original's lists.
 */
package com.raltadex.accentz2.model;

import java.util.ArrayList;
import java.util.List;

public class PhoneWorkModle implements Cloneable {
	public String endtime;
	public String content;
	public String domains;
	public String finish;
	public String total;
	public String useTime;
	public String createtime;
	public int userId;
	public String id;
	public String orgId;
	public String orgType;
	public String scoreId;
	public String teacherId;
	public String teacherName;
	public String isRead;
	public String isRecord;
	public String intro;
	public String payCenter;
	public String homeWorkType;
	/**0免费作业，1收费作业， 2 VIP收费课程，3训练营作业*/
	public String isFree;
	
	public int sourceType;
	
	public String showTime="";
	public String pay="";
	
	public int lessonCount=0;
	public boolean isShowLesson;//是否显示课文
	public boolean isShowContent;//是否显示内容
	
	public boolean isAllDownLoaded=true;

	public List<HWork> homeWork;
	
	public List<HWBookModle> showHomeWork;
	
	public List<String> bookNames;
	
	public PhoneWorkModle(){
		homeWork = new ArrayList<HWork>();
		showHomeWork = new ArrayList<HWBookModle>();
		bookNames = new ArrayList<String>();
	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so at this point the copy still shares all three
		// lists with the original. Each list is replaced below.
		PhoneWorkModle phoneWork = (PhoneWorkModle)super.clone();  
		
		List<HWBookModle> showHomeWKList=new ArrayList<HWBookModle>();
		// The new list holds a clone of each entry, so adding or removing entries in the copy
		// leaves the original's list unchanged.
		for(HWBookModle hw:phoneWork.showHomeWork){
			showHomeWKList.add((HWBookModle) hw.clone());
		}
		phoneWork.showHomeWork=showHomeWKList;
		
		ArrayList<HWork> newWorks = new ArrayList<HWork>();
		for(HWork hork:phoneWork.homeWork){
			newWorks.add((HWork) hork.clone());			
		}
		phoneWork.homeWork=newWorks;
		
		// bookNames is copied only when it is non-null. Its String elements are shared, which
		// needs no cloning because String is immutable.
		if(phoneWork.bookNames!=null){
			phoneWork.bookNames=new ArrayList<String>(phoneWork.bookNames);
		}
		
      return phoneWork;
	}
	
}
