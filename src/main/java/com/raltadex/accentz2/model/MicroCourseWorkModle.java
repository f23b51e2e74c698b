/*
 * Parcelable record of a micro-course video assignment, so it can be passed between Android
 * components. writeToParcel flattens the ten fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.raltadex.accentz2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroCourseWorkModle implements Parcelable{
	public Long workId;
	public String endTime;
	public int videoType;
	public String workReq;
	public int workComplete;
	public String bookName;
	public String videoName;
	public String createTime;
	public String vedioUrl;
	public String chooseTitle;
	public MicroCourseWorkModle(){
		
	}
	/**
	 * The reads must follow exactly the types and order used in writeToParcel. Swapping two reads
	 * would shift every later field into the wrong member.
	 */
	public MicroCourseWorkModle(Parcel source) {
		workId=source.readLong();
		endTime=source.readString();
		videoType=source.readInt();
		workReq=source.readString();
		workComplete=source.readInt();
		bookName=source.readString();
		videoName=source.readString();
		createTime=source.readString();
		vedioUrl=source.readString();
		chooseTitle=source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// workId is a Long that writeLong unboxes, so it must be set before the object is
		// parceled; a null value throws NullPointerException.
		dest.writeLong(workId);
		dest.writeString(endTime);
		dest.writeInt(videoType);
		dest.writeString(workReq);
		dest.writeInt(workComplete);
		dest.writeString(bookName);
		dest.writeString(videoName);
		dest.writeString(createTime);
		dest.writeString(vedioUrl);
		dest.writeString(chooseTitle);
	}
	/**
	 * Android calls CREATOR on the receiving side to rebuild single instances and arrays of this
	 * type.
	 */
	public static final Parcelable.Creator<MicroCourseWorkModle> CREATOR = new Creator<MicroCourseWorkModle>() {  
        @Override  
        public MicroCourseWorkModle[] newArray(int size) {  
            return new MicroCourseWorkModle[size];  
        }  
        @Override  
        public MicroCourseWorkModle createFromParcel(Parcel source) {  
            return new MicroCourseWorkModle(source);  
        }  
    };  
}
