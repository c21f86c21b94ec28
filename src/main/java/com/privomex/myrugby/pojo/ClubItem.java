/*
 * Carries one serializable club record: sport, section and team ids as text, a numeric club id, a
 * name, images, colour codes, a user type and a list of ClubUser entries. Two items are equal when
 * their numeric club ids match, but sorting orders them by club name. Equality and ordering
 * therefore use different keys.
 */
package com.privomex.myrugby.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClubItem implements Serializable, Comparable<ClubItem> {

	/**
	 * Fixed serialization version. Changing it makes objects serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -5315060706584227332L;
	private String sport_id, section_id, bgcolor_code, fntcolor_code, team_id;
	private int club_id;
	private String transcolor_code;
	private String sport_name;
	private String clubName;
	private String clubImage;
	private String transition_image;
	private List<ClubUser> users;
	private String userType;
	
	

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Creates and stores an empty list when none is set, even after setUsers(null). Callers never
	 * get null and can add users straight to the returned list.
	 */
	public List<ClubUser> getUsers() {
		if(users==null){
			users = new ArrayList<ClubUser>();
		}
		return users;
	}

	public void setUsers(List<ClubUser> users) {
		this.users = users;
	}

	public String getSport_id() {
		return sport_id;
	}

	public void setSport_id(String sport_id) {
		this.sport_id = sport_id;
	}

	public int getClubId() {
		return club_id;
	}

	public void setClubId(int club_id) {
		this.club_id = club_id;
	}

	public String getSection_id() {
		return section_id;
	}

	public void setSection_id(String section_id) {
		this.section_id = section_id;
	}

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getClubImage() {
		return clubImage;
	}

	public void setClubImage(String clubImage) {
		this.clubImage = clubImage;
	}

	public String getTransition_image() {
		return transition_image;
	}

	public void setTransition_image(String transition_image) {
		this.transition_image = transition_image;
	}

	public String getSport_name() {
		return sport_name;
	}

	public void setSport_name(String sport_name) {
		this.sport_name = sport_name;
	}

	public String getTranscolor_code() {
		return transcolor_code;
	}

	public void setTranscolor_code(String transcolor_code) {
		this.transcolor_code = transcolor_code;
	}

	public String getBgcolor_code() {
		return bgcolor_code;
	}

	public void setBgcolor_code(String bgcolor_code) {
		this.bgcolor_code = bgcolor_code;
	}

	public String getFntcolor_code() {
		return fntcolor_code;
	}

	public void setFntcolor_code(String fntcolor_code) {
		this.fntcolor_code = fntcolor_code;
	}

	/**
	 * Only the club id is compared. For example, two items with id 7 but different names or
	 * colours are equal.
	 */
	@Override
	public boolean equals(Object o) {
		ClubItem c = (ClubItem) o;
		return c.getClubId() == (this.getClubId());
	}

	/**
	 * Uses case-sensitive String order, so "Zeta" sorts before "alpha". A null club name on either
	 * side throws a NullPointerException.
	 */
	@Override
	public int compareTo(ClubItem another) {

		return getClubName().compareTo(another.getClubName());
	}

}
