/*
 * Holds one team news item as text, with every value set once through the constructor and read
 * back through getters; nothing in the class changes an item after it is built.
 */
package com.privomex.myrugby.model;

public class MyTeamNewsModel {

	private String newstitle;
	private String newsdesc;
	private String newsurl;
	private String club_id;
	private String newsimage;
	private String createdDate;
	private String isActive;
	private String teamName;

	/**
	 * All eight arguments are positional Strings, so swapping two of them, such as title and
	 * description, still compiles; callers must keep this exact order.
	 */
	public MyTeamNewsModel(String newstitle, String newsdesc, String newsurl, String club_id,
			String newsimage, String createdDate, String isActive, String teamName) {
		this.newstitle = newstitle;
		this.newsdesc = newsdesc;
		this.newsurl = newsurl;
		this.club_id = club_id;
		this.newsimage = newsimage;
		this.createdDate = createdDate;
		this.isActive = isActive;
		this.teamName = teamName;
	}

	public String getNewstitle() {
		return newstitle;
	}

	public String getNewsdesc() {
		return newsdesc;
	}

	public String getNewsurl() {
		return newsurl;
	}

	public String getNewsimage() {
		return newsimage;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getTeamName() {
		return teamName;
	}
}
