package com.privomex.myrugby.model;

/**
 * A calendar event as the events list reads it; the two setters below are the parser's names for
 * MyTeamModel's post URL and description.
 */
public class AllEventsModel extends MyTeamModel {

	public void setPosturl(String posturl) {
		setPostUrl(posturl);
	}

	public void setDescription(String description) {
		setEventDesc(description);
	}
}
