/*
 * Holds one team's admin details as plain strings: club, section id and name, team id and name,
 * and active flag. An instance is created empty and filled through setters, so every field is null
 * until it is set, and the getters return whatever was stored without any checks.
 */
package com.privomex.myrugby.model;

public class AdminTeamModel {

	private String club_id;
	private String section_id;
	private String sec_name;
	private String teamId;
	private String teamname;
	private String isActive;

	/**
	 * Only a no-argument constructor exists, so callers must fill each field through its setter.
	 */
	public AdminTeamModel() {
		super();
	}

	public String getClub_id() {
		return club_id;
	}

	public void setClub_id(String club_id) {
		this.club_id = club_id;
	}

	public String getSection_id() {
		return section_id;
	}

	public void setSection_id(String section_id) {
		this.section_id = section_id;
	}

	public String getSec_name() {
		return sec_name;
	}

	public void setSec_name(String sec_name) {
		this.sec_name = sec_name;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamname() {
		return teamname;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
}
