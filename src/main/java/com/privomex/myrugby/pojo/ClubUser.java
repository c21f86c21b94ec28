/*
 * Pairs a user type with a club id, both kept as text, set together in the constructor and
 * changeable through setters.
 */
package com.privomex.myrugby.pojo;

public class ClubUser {

	private String userType;
	private String clubid;

	public ClubUser(String userType, String clubid) {
		this.userType = userType;
		this.clubid = clubid;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getClubid() {
		return clubid;
	}

	public void setClubid(String clubid) {
		this.clubid = clubid;
	}

}
