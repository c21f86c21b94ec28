/*
 * Holds one squad entry as ten string fields. The constructor sets them all at once, and plain
 * getters and setters read or replace them one at a time. No field is checked or converted, so
 * null, empty or badly formed values pass through unchanged. The date and the active marker stay
 * text that callers must read themselves.
 */
package com.privomex.myrugby.model;

public class SquadModel {
    String title;
    String subtitle;
    String squaddesc;
    String squadimage;
    String club_id;
    String squaddate;
    /**
     * Kept as text, not a boolean, and nothing here gives any particular value a meaning.
     */
    String isActive;
    String teamName;
    String clubLogo;
    String fbUrl;

    /**
     * Arguments come in the same order the fields are declared. All ten are strings, so swapping
     * two still compiles and quietly stores values in the wrong fields.
     */
    public SquadModel(String title, String subtitle, String squaddesc, String squadimage, String club_id, String squaddate, String isActive, String teamName, String clubLogo, String fbUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.squaddesc = squaddesc;
        this.squadimage = squadimage;
        this.club_id = club_id;
        this.squaddate = squaddate;
        this.isActive = isActive;
        this.teamName = teamName;
        this.clubLogo = clubLogo;
        this.fbUrl = fbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSquaddesc() {
        return squaddesc;
    }

    public void setSquaddesc(String squaddesc) {
        this.squaddesc = squaddesc;
    }

    public String getSquadimage() {
        return squadimage;
    }

    public void setSquadimage(String squadimage) {
        this.squadimage = squadimage;
    }

    public String getClub_id() {
        return club_id;
    }

    public void setClub_id(String club_id) {
        this.club_id = club_id;
    }

    public String getSquaddate() {
        return squaddate;
    }

    public void setSquaddate(String squaddate) {
        this.squaddate = squaddate;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }
}
