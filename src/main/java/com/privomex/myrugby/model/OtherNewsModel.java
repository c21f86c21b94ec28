/*
 * Holds one item of a general news feed as text, with every value set once through the constructor
 * and read back through getters; an item never changes after construction.
 */
package com.privomex.myrugby.model;

public class OtherNewsModel {

	private String feedId;
	private String feedTitle;
	private String feedDesc;
	private String feedUrl;
	private String feedImage;
	private String createdDate;
	private String isActive;
	private String fbUrl;

	/**
	 * All eight arguments are positional Strings in this fixed order, so passing two of them the
	 * wrong way round still compiles and quietly swaps the values.
	 */
	public OtherNewsModel(String feedId, String feedTitle, String feedDesc, String feedUrl,
			String feedImage, String createdDate, String isActive, String fbUrl) {
		this.feedId = feedId;
		this.feedTitle = feedTitle;
		this.feedDesc = feedDesc;
		this.feedUrl = feedUrl;
		this.feedImage = feedImage;
		this.createdDate = createdDate;
		this.isActive = isActive;
		this.fbUrl = fbUrl;
	}

	public String getFeedId() {
		return feedId;
	}

	public String getFeedTitle() {
		return feedTitle;
	}

	public String getFeedDesc() {
		return feedDesc;
	}

	public String getFeedImage() {
		return feedImage;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getFbUrl() {
		return fbUrl;
	}
}
