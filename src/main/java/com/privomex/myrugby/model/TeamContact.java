/*
 * Holds a team's contact details as mutable text that setters fill after default construction;
 * every field stays null until its setter runs.
 */
package com.privomex.myrugby.model;

public class TeamContact {

	private String teamId;
	private String teamName;
	private String teamDesc;
	private String teamEmail;
	private String teamContactName;
	private String teamPhone;

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setTeamDesc(String teamDesc) {
		this.teamDesc = teamDesc;
	}

	/**
	 * Returns null if setTeamEmail was never called, because the default constructor sets nothing.
	 */
	public String getTeamEmail() {
		return teamEmail;
	}

	public void setTeamEmail(String teamEmail) {
		this.teamEmail = teamEmail;
	}

	public String getTeamContactName() {
		return teamContactName;
	}

	public void setTeamContactName(String teamContactName) {
		this.teamContactName = teamContactName;
	}

	public String getTeamPhone() {
		return teamPhone;
	}

	public void setTeamPhone(String teamPhone) {
		this.teamPhone = teamPhone;
	}
}
