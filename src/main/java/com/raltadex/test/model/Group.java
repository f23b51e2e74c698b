/*
 * Serializable group of questions that share one type code, stored as strings "1", "4", "5", "6"
 * or "7". Each type keeps its items in its own list. getGroupTypeString maps the code to a label,
 * and isComplete reads the list matching the code and checks the items' completion flags.
 */
package com.raltadex.test.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {

	private static final long serialVersionUID = -6599927551736456586L;
	public String id;
	public String groupType;
	public String groupName;
	public String groupDesc;
	public String isRestart;
	public String isDuan;
	
	/**
	 * Only the list matching groupType is read by isComplete; the others may be null.
	 */
	public List<Repeat> repeats;
	public List<Question> questions;
	public List<HuaTi> huaTis;
	public List<Choose> chooses;
	public List<Blank> blanks;
	/**
	 * An empty string means normal mode; any text switches type "5" into paragraph mode.
	 */
	public String duanString="";
	public String groupDesc1;
	public int titleEndTime;
	public int titleStartTime;


	public Group () {
	}
	
	/**
	 * duanString, groupDesc1 and the two title times are not set here and keep their defaults.
	 */
	public Group (String id, String groupType, String groupName, String groupDesc, String isRestart, String isDuan, List<Repeat> repeats, List<Question> questions, List<HuaTi> huaTis, List<Choose> chooses, List<Blank> blanks) {
		this.id = id;
		this.groupType = groupType;
		this.groupName = groupName;
		this.groupDesc = groupDesc;
		this.isRestart = isRestart;
		this.isDuan = isDuan;
		this.repeats = repeats;
		this.questions = questions;
		this.huaTis = huaTis;
		this.chooses = chooses;
		this.blanks = blanks;
	}

	@Override
	public String toString() {
		return "Group{" +
				"id='" + id + '\'' +
				", groupType='" + groupType + '\'' +
				", groupName='" + groupName + '\'' +
				", groupDesc='" + groupDesc + '\'' +
				", isRestart='" + isRestart + '\'' +
				", isDuan='" + isDuan + '\'' +
				", repeats=" + repeats +
				", questions=" + questions +
				", huaTis=" + huaTis +
				", chooses=" + chooses +
				", blanks=" + blanks +
				'}';
	}

	/**
	 * Any code other than the five listed, including null, gets the unknown-type label.
	 */
	public String getGroupTypeString() {
		String typeString = "未知类型题";
		if("1".equals(groupType)) {
			typeString = "选择题";
		} else if("4".equals(groupType)) {
			typeString = "填空题";
		} else if("5".equals(groupType)) {
			typeString = "看图说词";
		} else if("6".equals(groupType)) {
			typeString = "听音回答";
		}else if("7".equals(groupType)) {
			typeString = "看图说话";
		}
		return typeString;
	}

	/**
	 * Returns true when the matching list is null or empty, or when groupType matches no branch.
	 */
	public boolean isComplete() {
		boolean isComplete = true;
		if("4".equals(groupType)) {
			if(blanks!=null&&blanks.size()>0) {
				for(Blank item: blanks) {
					if(!item.isComplete) {
						isComplete = false;
						break;
					}
				}
			}
		} else if("1".equals(groupType)) {
			if(chooses!=null&&chooses.size()>0) {
				for(Choose item: chooses) {
					if(!item.isComplete) {
						isComplete = false;
						break;
					}
				}
			}
		} else if("7".equals(groupType)) {
			if(huaTis!=null&&huaTis.size()>0) {
				for(HuaTi item: huaTis) {
					if(!item.isComplete) {
						isComplete = false;
						break;
					}
				}
			}
		} else if("5".equals(groupType)) {
			if(repeats!=null&&repeats.size()>0) {
				for(Repeat item: repeats) {
					// Checked on each pass, but in paragraph mode the first pass breaks, so only
					// item 0 counts.
					if(TextUtils.isEmpty(duanString)){
						if(!item.isComplete) {
							isComplete = false;
							break;
						}
					}else {
						// 段落模式下只看第一项
						isComplete = repeats.get(0).isComplete;
						break;
					}
				}
			}
		}  else if("6".equals(groupType)) {
			if(questions!=null&&questions.size()>0) {
				for(Question item: questions) {
					if(!item.isComplete) {
						isComplete = false;
						break;
					}
				}
			}
		}
		return isComplete;
	}
}
