/*
 * A data holder filled by setters, one per album, with its photos and videos in lists.
 */
package com.privomex.myrugby.model;

import java.util.ArrayList;

/**
 * One media album. The tag list is the comma-joined ids of the tagged teams, "" when none.
 */
public class AlbumModel {

	private String mediaId;
	private String mediaName;
	private String mediaUserId;
	private String mediaClubId;
	private String createdDate;
	private String status;
	private String firstName;
	private String lastName;
	private String userName;
	/**
	 * Starting at "" means getTagList gives "" rather than null for an album whose tags were never
	 * set.
	 */
	private String tagList = "";
	private ArrayList<photoModel> photoList;
	private ArrayList<videoModel> videoList;

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public void setMediaUserId(String mediaUserId) {
		this.mediaUserId = mediaUserId;
	}

	public void setMediaClubId(String mediaClubId) {
		this.mediaClubId = mediaClubId;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTagList() {
		return tagList;
	}

	/**
	 * Writes the same field getTagList reads, even though the names differ.
	 */
	public void setTagTeamList(String tagList) {
		this.tagList = tagList;
	}

	/**
	 * null until setPhotoList is called, so callers must check before iterating.
	 */
	public ArrayList<photoModel> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(ArrayList<photoModel> photoList) {
		this.photoList = photoList;
	}

	/**
	 * Like the photo list, this is null until it has been set.
	 */
	public ArrayList<videoModel> getVideoList() {
		return videoList;
	}

	public void setVideoList(ArrayList<videoModel> videoList) {
		this.videoList = videoList;
	}
}
