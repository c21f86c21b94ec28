/*
 * Holds one team row: id, name and active flag as text, the section and club it belongs to, the
 * section name, and an int selected marker. Values are stored exactly as given, with no parsing.
 */
package com.privomex.myrugby.pojo;

public class TeamDetails {

	private String team_Id, team_Name, team_isActive;
	private int selected;
	private String section_id, club_id, sec_name;

	public String getTeam_Id() {
		return team_Id;
	}

	public void setTeam_Id(String team_Id) {
		this.team_Id = team_Id;
	}

	public String getTeam_Name() {
		return team_Name;
	}

	public void setTeam_Name(String team_Name) {
		this.team_Name = team_Name;
	}

	public String getTeam_isActive() {
		return team_isActive;
	}

	public void setTeam_isActive(String team_isActive) {
		this.team_isActive = team_isActive;

	}

	/**
	 * Defaults to 0 until set, and no range is enforced here.
	 */
	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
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

}
