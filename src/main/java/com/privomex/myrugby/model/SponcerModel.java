/*
 * Holds one sponsor's details as text, with every value set once by the constructor; only the
 * website and the strip image can be read back through getters.
 */
package com.privomex.myrugby.model;

public class SponcerModel {

	private String sponsorId;
	private String sponsorName;
	private String sponsorDesc;
	private String club_id;
	private String website;
	private String sponsorstripImage;
	private String sponsormainImage;
	private String createdDate;
	private String isActive;

	/**
	 * Nine positional String parameters; arguments in the wrong order still compile, so callers
	 * must keep this order.
	 */
	public SponcerModel(String sponsorId, String sponsorName, String sponsorDesc, String club_id,
			String website, String sponsorstripImage, String sponsormainImage, String createdDate,
			String isActive) {
		this.sponsorId = sponsorId;
		this.sponsorName = sponsorName;
		this.sponsorDesc = sponsorDesc;
		this.club_id = club_id;
		this.website = website;
		this.sponsorstripImage = sponsorstripImage;
		this.sponsormainImage = sponsormainImage;
		this.createdDate = createdDate;
		this.isActive = isActive;
	}

	public String getWebsite() {
		return website;
	}

	public String getSponsorstripImage() {
		return sponsorstripImage;
	}
}
