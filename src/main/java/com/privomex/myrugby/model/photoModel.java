/*
 * Carries a photo's source path and thumbnail path, and implements Parcelable so that Android can
 * flatten the pair into a Parcel and rebuild it, for example inside an Intent or Bundle.
 */
package com.privomex.myrugby.model;

import android.os.Parcel;
import android.os.Parcelable;

public class photoModel implements Parcelable {

	private String sourcePath;
	private String thumbnailPath;

	public photoModel() {
	}

	/**
	 * Reads in the order writeToParcel writes, source first and then thumbnail; if either side
	 * changed its order, the two paths would come back swapped.
	 */
	protected photoModel(Parcel in) {
		sourcePath = in.readString();
		thumbnailPath = in.readString();
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sourcePath);
		dest.writeString(thumbnailPath);
	}

	/**
	 * Android finds this static CREATOR by name when it unparcels the object; it rebuilds single
	 * items through the Parcel constructor and arrays through newArray.
	 */
	public static final Creator<photoModel> CREATOR = new Creator<photoModel>() {
		@Override
		public photoModel createFromParcel(Parcel in) {
			return new photoModel(in);
		}

		@Override
		public photoModel[] newArray(int size) {
			return new photoModel[size];
		}
	};
}
