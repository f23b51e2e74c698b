/*
 * Carries one work between screens as a Parcelable; CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.raltadex.pps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture-talk (pps) work: its title and author, its picture's address and the three words said of it.
 */
public class Ppsitem implements Parcelable {
	public String title;
	public String userName;
	public String imgUrl;
	public String first;
	public String second;
	public String third;

	public Ppsitem() {
	}

	/**
	 * Reads must follow writeToParcel's order exactly, because a Parcel holds the six strings by
	 * position; swapping two reads would, for example, put the author into the title.
	 */
	protected Ppsitem(Parcel in) {
		title = in.readString();
		userName = in.readString();
		imgUrl = in.readString();
		first = in.readString();
		second = in.readString();
		third = in.readString();
	}

	public static final Creator<Ppsitem> CREATOR = new Creator<Ppsitem>() {
		@Override
		public Ppsitem createFromParcel(Parcel in) {
			return new Ppsitem(in);
		}

		@Override
		public Ppsitem[] newArray(int size) {
			return new Ppsitem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(userName);
		dest.writeString(imgUrl);
		dest.writeString(first);
		dest.writeString(second);
		dest.writeString(third);
	}
}
