/*
 * Parcelable model of one micro-course picture entry with id, name, image and video URLs and a
 * chooser title. writeToParcel and the Parcel constructor must keep the same order (examId,
 * examName, imgUrl, videoUrl), since a Parcel is read back by position. chooseTitle is not
 * written, so it comes back null after parceling.
 */
package com.velranex.cihuiplus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroCourseWorkPicModle implements Parcelable {

    /**
     * 主键ID
     * */
    public Long examId;
    /**
     * 课程包的名字信息
     * */
    public String examName;
    /**
     * 该图片的url地址
     * */
    public String imgUrl;
    /**
     * 视频的url地址
     * */
    public String videoUrl;
    /**
     * 选择多个讲的 的老师的标题
     * */
    public String chooseTitle;

    public MicroCourseWorkPicModle(){

    }
    public MicroCourseWorkPicModle(Parcel in){
        this.examId = in.readLong();
        this.examName=in.readString();
        this.imgUrl=in.readString();
        this.videoUrl=in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(examId);
        dest.writeString(examName);
        dest.writeString(imgUrl);
        dest.writeString(videoUrl);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<MicroCourseWorkPicModle> CREATOR=new Creator<MicroCourseWorkPicModle>() {
        @Override
        public MicroCourseWorkPicModle createFromParcel(Parcel source) {
            return new MicroCourseWorkPicModle(source);
        }

        @Override
        public MicroCourseWorkPicModle[] newArray(int size) {
            return new MicroCourseWorkPicModle[size];
        }
    };
}
