/*
 * Carries a video's URL, title, image and YouTube URL, and implements Parcelable so that Android
 * can flatten the four strings into a Parcel and rebuild them. writeToParcel and the Parcel
 * constructor must use the same field order.
 */
package com.privomex.myrugby.model;

import android.os.Parcel;
import android.os.Parcelable;

public class videoModel implements Parcelable {

	private String videoUrl;
	private String title;
	private String image;
	private String youtube_videourl;

	public videoModel() {
	}

	/**
	 * Reads the four strings in exactly the order writeToParcel writes them; reordering only one
	 * side would shift every value into the wrong field.
	 */
	protected videoModel(Parcel in) {
		videoUrl = in.readString();
		title = in.readString();
		image = in.readString();
		youtube_videourl = in.readString();
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getYoutube_videourl() {
		return youtube_videourl;
	}

	public void setYoutube_videourl(String youtube_videourl) {
		this.youtube_videourl = youtube_videourl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order, URL, title, image and then YouTube URL, is the contract the Parcel
		// constructor reads back.
		dest.writeString(videoUrl);
		dest.writeString(title);
		dest.writeString(image);
		dest.writeString(youtube_videourl);
	}

	/**
	 * Android looks up this static CREATOR when it unparcels the object; each createFromParcel
	 * call builds a new instance from the stream.
	 */
	public static final Creator<videoModel> CREATOR = new Creator<videoModel>() {
		@Override
		public videoModel createFromParcel(Parcel in) {
			return new videoModel(in);
		}

		@Override
		public videoModel[] newArray(int size) {
			return new videoModel[size];
		}
	};
}
