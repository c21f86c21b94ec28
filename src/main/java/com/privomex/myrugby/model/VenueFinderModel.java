/*
 * Holds one row of the venue list as mutable text plus a header flag; rows start out empty and
 * callers fill them through setters.
 */
package com.privomex.myrugby.model;

/**
 * One venue, or a letter header row in the venue list. For opponents venueId holds the club id.
 */
public class VenueFinderModel {

	private String venuename;
	/**
	 * Coordinates are stored as text, so a map caller must parse them to numbers itself; a null or
	 * non-numeric value makes that parse fail.
	 */
	private String venueLat;
	private String venueLong;
	private String venueId;
	private String city;
	private String country;
	private String isActive;
	/**
	 * Defaults to false, so a row counts as a venue unless setHeader(true) is called on it.
	 */
	private boolean header;

	public String getVenuename() {
		return venuename;
	}

	public void setVenuename(String venuename) {
		this.venuename = venuename;
	}

	public String getVenueLat() {
		return venueLat;
	}

	public void setVenueLat(String venueLat) {
		this.venueLat = venueLat;
	}

	public String getVenueLong() {
		return venueLong;
	}

	public void setVenueLong(String venueLong) {
		this.venueLong = venueLong;
	}

	public String getVenueId() {
		return venueId;
	}

	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}
}
