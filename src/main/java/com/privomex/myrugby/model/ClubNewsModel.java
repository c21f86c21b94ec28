/*
 * Holds one club news post as strings: title, description, links, image, category, team, timestamp
 * and created date. Instances are filled by the constructor and can be changed through setters.
 * compareTo orders posts by the createdDate text in the pattern "dd-MMMMM-yy, HH:mm", oldest
 * first, so sorting a list of posts puts the earliest at the front.
 */
package com.privomex.myrugby.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClubNewsModel implements Comparable<ClubNewsModel> {

	private String category;
	private String newstitle;
	private String newsdesc;
	private String newsurl;
	private String club_id;
	private String newsimage;
	private String createdDate;
	private String isActive;
	private String postID;
	private String timestamp;
	private String teamName;
	private String fbUrl;

	/**
	 * All twelve parameters are Strings, so their order matters: podtID goes into postID, and
	 * teamName comes before timestamp, then fbUrl. Swapping two of them compiles without
	 * complaint.
	 */
	public ClubNewsModel(String category, String newstitle, String newsdesc,
			String newsurl, String club_id, String newsimage,
			String createdDate, String isActive, String podtID, String teamName, String timestamp, String fbUrl) {
		super();
		// setCategory only assigns the field, so this has the same effect as the direct
		// assignments that follow.
		setCategory(category);
		this.newstitle = newstitle;
		this.newsdesc = newsdesc;
		this.newsurl = newsurl;
		this.club_id = club_id;
		this.newsimage = newsimage;
		this.createdDate = createdDate;
		this.isActive = isActive;
		postID = podtID;
		this.timestamp = timestamp;
		this.teamName = teamName;	
		this.fbUrl = fbUrl;
		
	}

	public String getNewstitle() {
		return newstitle;
	}
	public String getFbUrl() {
		return fbUrl;
	}

	public void setFbUrl(String fbUrl) {
		this.fbUrl = fbUrl;
	}

	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}

	public String getNewsdesc() {
		return newsdesc;
	}

	public void setNewsdesc(String newsdesc) {
		this.newsdesc = newsdesc;
	}

	public String getNewsurl() {
		return newsurl;
	}

	public void setNewsurl(String newsurl) {
		this.newsurl = newsurl;
	}

	public String getClub_id() {
		return club_id;
	}

	public void setClub_id(String club_id) {
		this.club_id = club_id;
	}

	public String getNewsImage() {
		return newsimage;
	}

	public void setNewsImage(String newsimage) {
		this.newsimage = newsimage;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	/**
	 * Returns -1, 0 or 1. A post from an earlier day than c gives -1 and so sorts first, and equal
	 * dates and times give 0. No Locale is passed, so month names are parsed using the device's
	 * default locale. The timestamp field plays no part in the ordering.
	 */
	public int compareTo(ClubNewsModel c) {
		int i = 0;
		// HH is the 24-hour field, so 12:30 is after 09:00. A new formatter is built per call, so no
		// SimpleDateFormat instance is shared.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MMMMM-yy, HH:mm");
		Date start;
		Date end;
		try {
			start = formatter.parse(getCreatedDate());
			// If only one of the two dates fails to parse, the exception skips the comparison and
			// the result is still 0.
			end = formatter.parse(c.getCreatedDate());
			if (start.before(end)) {
				i = -1;
			} else if (start.after(end)) {
				i = 1;
			}
			return i;
		} catch (ParseException e) {
			// unparsable dates compare as equal
		}
		return i;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPostID() {
		return postID;
	}

	public void setPostID(String postID) {
		this.postID = postID;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
