package com.privomex.myrugby.model;

/**
 * A team within a section, with the user's favourite status ("1" or "0").
 */
public class SectionOfTeamModel extends AdminTeamModel {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
