/*
 * Holds one sponsor's banner data: id, name, a trip image, a main image and a list of further
 * image strings. All values come in through the constructor and can be replaced through setters.
 * Nothing is checked or converted.
 */
package com.privomex.myrugby.model;

import java.util.ArrayList;

public class SponserBannerImagesModel {

	private String sponserName;
	private String sponsorId;
	private ArrayList<String> sponcerTripMainImages;
	private String sponsersTripImage;
	private String sponsersMainImage;

	// constructor
	public SponserBannerImagesModel(String sponsorId, String sponserName,
			String sponsersTripImage, String sponsersMainImage,ArrayList<String> sponcerTripMainImages) {
		super();
		this.sponsorId = sponsorId;
		this.sponserName = sponserName;
		this.sponsersTripImage = sponsersTripImage;
		this.sponsersMainImage = sponsersMainImage;
		// The caller's list object is stored as is, not copied, so later changes to it by the
		// caller show up here.
		this.sponcerTripMainImages = sponcerTripMainImages;
		
	}

	// Getters and setters

	public String getSponsersTripImage() {
		return sponsersTripImage;
	}

	public void setSponsersTripImage(String sponsersTripImage) {
		this.sponsersTripImage = sponsersTripImage;
	}

	public String getSponsersMainImage() {
		return sponsersMainImage;
	}

	public void setSponsersMainImage(String sponsersMainImage) {
		this.sponsersMainImage = sponsersMainImage;
	}

	public String getSponserName() {
		return sponserName;
	}

	public void setSponserName(String sponserName) {
		this.sponserName = sponserName;
	}

	public String getSponsorId() {
		return sponsorId;
	}

	public void setSponsorId(String sponsorId) {
		this.sponsorId = sponsorId;
	}

	public ArrayList<String> getSponcerTripMainImages() {
		// Returns the stored list itself, so a caller that changes it also changes this model.
		return sponcerTripMainImages;
	}

	public void setSponcerTripMainImages(ArrayList<String> sponcerTripMainImages) {
		this.sponcerTripMainImages = sponcerTripMainImages;
	}
}
