/*
 * Parcelable record of a downloaded reading-booth lesson or book, carrying names, ids, file names,
 * display text, flags and a check box reference for a list row. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, and CREATOR rebuilds
 * instances through that constructor. isChecked, isZhiDing and isQRCode travel as single bytes and
 * the rest as strings, while zhiDingCheck is never written.
 */
package com.raltadex.accentz2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.CheckBox;

/**
 * 朗读亭下载后存储数据模型
 *
 */
public class FanTingLessonDownLoadModle implements Parcelable {


    /**
     * 是否已选择
     */
    public boolean isChecked = false;
    /**
     * 教材名称
     */
    public String bookName = "";
    /**
     * 课文名称
     */
    public String lessonName = "";

    /**
     * 教材ID
     */
    public String bookId = "";
    /**
     * 课文ID
     */
    public String lessonId = "";
    /**
     * 课文资源压缩包文件名
     */
    public String mp3Url = "";

    /**
     * 课文资源原始文件名
     */
    public String mp3UrlRes = "";

    /**
     * 课文下载成功后展示的文字
     */
    public String showMsg = "";


    /**
     * 课文下载时的作业ID
     */
    public String homeworkId = "";

    /**
     * 是否来自二维码
     */
    public boolean isQRCode = false;

    /**
     * 下载时间(数据库存储使用)
     */
    public String downLoadTime = "";

    /**
     * 图片地址
     */
    public String imageUrl = "";
    /**
     * 教材或课文简介
     */
    public String content = "";
    /**
     * 0 课文,1 教材, 2 论文
     */
    public String status = "";
    /**
     * 是否朗读
     */
    public String isRead = "0";

    /**
     * 是否有评测数据
     */
    public String isRecord = "2";

    /**
     * 置顶按钮
     */
    public CheckBox zhiDingCheck;

    /**
     * Separate from zhiDingCheck: this boolean is parceled and the view is not, so only this value
     * survives a parcel round trip.
     */
    public boolean isZhiDing;

    /**
     * Keeps all field defaults, such as isRead "0" and isRecord "2".
     */
    public FanTingLessonDownLoadModle() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; isZhiDing sits right after mp3UrlRes here,
     * not where it is declared, and moving either side alone would shift every later field.
     */
    protected FanTingLessonDownLoadModle(Parcel in) {
        // Any nonzero byte reads back as true.
        isChecked = in.readByte() != 0;
        bookName = in.readString();
        lessonName = in.readString();
        bookId = in.readString();
        lessonId = in.readString();
        mp3Url = in.readString();
        mp3UrlRes = in.readString();
        isZhiDing = in.readByte() != 0;
        showMsg = in.readString();
        homeworkId = in.readString();
        isQRCode = in.readByte() != 0;
        downLoadTime = in.readString();
        // content is read before imageUrl to match the write order, even though imageUrl is
        // declared first.
        content = in.readString();
        imageUrl = in.readString();
        status = in.readString();
        isRead = in.readString();
        isRecord = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: isChecked true writes byte 1, which the constructor reads back as 1 != 0,
        // giving true.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(bookName);
        dest.writeString(lessonName);
        dest.writeString(bookId);
        dest.writeString(lessonId);
        dest.writeString(mp3Url);
        dest.writeString(mp3UrlRes);
        dest.writeByte((byte) (isZhiDing ? 1 : 0));
        dest.writeString(showMsg);
        dest.writeString(homeworkId);
        dest.writeByte((byte) (isQRCode ? 1 : 0));
        dest.writeString(downLoadTime);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(status);
        dest.writeString(isRead);
        dest.writeString(isRecord);
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable contract requires this static CREATOR field to rebuild objects from a
     * Parcel.
     */
    public static final Creator<FanTingLessonDownLoadModle> CREATOR = new Creator<FanTingLessonDownLoadModle>() {
        @Override
        public FanTingLessonDownLoadModle createFromParcel(Parcel in) {
            return new FanTingLessonDownLoadModle(in);
        }

        @Override
        public FanTingLessonDownLoadModle[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new FanTingLessonDownLoadModle[size];
        }
    };
}
