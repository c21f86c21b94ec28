/*
 * Holds one calendar entry as strings, filled field by field through setters. compareTo orders
 * entries by the day of createdDate, newest first, and ignores the time of day.
 */
package com.privomex.myrugby.model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTeamModel implements Comparable<MyTeamModel> {

	private String calId;
	private String eventName;
	private String createdDate;
	private String location;
	private String eventdate;
	private String eventtime;
	private String isActive;
	private String postUrl;
	private String eventDesc;
	private String cat_team;
	private String awayteam;
	private String category;
	/**
	 * type, latitude, longitude, meet_name and meet_url are only set through their setters and are
	 * not used by compareTo.
	 */
	private String type;
	private String latitude;
	private String longitude;
	private String meet_name;
	private String meet_url;
	
	public String getMeet_url() {
		return meet_url;
	}

	public void setMeet_url(String meet_url) {
		this.meet_url = meet_url;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public String getCat_team() {
		return cat_team;
	}

	public void setCat_team(String cat_team) {
		this.cat_team = cat_team;
	}

	public String getAwayteam() {
		return awayteam;
	}

	public void setAwayteam(String awayteam) {
		this.awayteam = awayteam;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCalId() {
		return calId;
	}

	public void setCalId(String calId) {
		this.calId = calId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEventdate() {
		return eventdate;
	}

	public void setEventdate(String eventdate) {
		this.eventdate = eventdate;
	}

	public String getEventtime() {
		return eventtime;
	}

	public void setEventtime(String eventtime) {
		this.eventtime = eventtime;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	// compare by creation day in descending order
	public int compareTo(MyTeamModel myTeam) {
		// Reading the other entry's date as start and this one's as end reverses the natural
		// order, which is what makes the sort newest first.
		String start = myTeam.getCreatedDate();
		String end = this.getCreatedDate();

		// createdDate must match "yyyy-MM-dd HH:mm:ss". The target format keeps only month name,
		// day and year.
		DateFormat originalFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		DateFormat targetFormat = new SimpleDateFormat("MMMM dd, yyyy");
		Date date1, date2;
		int i = 0;
		try {
			date1 = originalFormat.parse(start);
			// Formatting to the day-only pattern and parsing it back turns an 18:30 time into
			// midnight of the same day. Two entries created on the same day therefore compare as
			// 0.
			String formattedDate = targetFormat.format(date1);
			date1 = targetFormat.parse(formattedDate);
			date2 = originalFormat.parse(end);
			String formattedDate2 = targetFormat.format(date2);
			date2 = targetFormat.parse(formattedDate2);
			// If the other entry is from an earlier day, this is negative, so this entry sorts
			// ahead of it.
			i = date1.compareTo(date2);
		} catch (ParseException e) {
			// A createdDate that does not match the pattern on either side makes the pair compare
			// as equal.
			i = 0;
		}
		return i;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMeet_name() {
		return meet_name;
	}

	public void setMeet_name(String meet_name) {
		this.meet_name = meet_name;
	}
}
