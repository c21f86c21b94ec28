/*
 * Holds one special offer as a set of String values that the 21-argument constructor fills. Of all
 * the fields, only the offer count has a setter, so it is the only value that can change once the
 * object exists; the rest are read through getters.
 */
package com.privomex.myrugby.model;

/**
 * One special offer; the view count is kept as text and updated after each view.
 */
public class SpecialOffersModel {

	private String offerId;
	private String offerName;
	private String offerTitle;
	private String redttile;
	private String redurl;
	private String offerDesc;
	private String offerImage;
	/**
	 * Start and end dates are kept as received text and never parsed here, so any comparison a
	 * caller makes on them is textual unless it parses them first.
	 */
	private String offerStartDate;
	private String offerEndDate;
	private String clubId;
	private String business;
	private String businessImage;
	private String extURL;
	private String createdDate;
	private String address;
	private String phone;
	private String offerbody;
	private String action;
	private String isActive;
	/**
	 * Text, not a number: a caller that counts a view must parse it, add one and store a string
	 * again, for example "7" read, 8 computed, "8" passed to setOfferCount.
	 */
	private String offerCount;
	private String offerType;

	/**
	 * Twenty-one positional String parameters; a pair in the wrong order still compiles, so
	 * callers must follow this order exactly.
	 */
	public SpecialOffersModel(String offerId, String offerName, String offerTitle, String redttile,
			String redurl, String offerDesc, String offerImage, String offerStartDate,
			String offerEndDate, String clubId, String business, String businessImage,
			String extURL, String createdDate, String address, String phone,
			String offerbody, String action, String isActive, String offerCount,
			String offerType) {
		this.offerId = offerId;
		this.offerName = offerName;
		this.offerTitle = offerTitle;
		this.redttile = redttile;
		this.redurl = redurl;
		this.offerDesc = offerDesc;
		this.offerImage = offerImage;
		this.offerStartDate = offerStartDate;
		this.offerEndDate = offerEndDate;
		this.clubId = clubId;
		this.business = business;
		this.businessImage = businessImage;
		this.extURL = extURL;
		this.createdDate = createdDate;
		this.address = address;
		this.phone = phone;
		this.offerbody = offerbody;
		this.action = action;
		this.isActive = isActive;
		this.offerCount = offerCount;
		this.offerType = offerType;
	}

	public String getOfferId() {
		return offerId;
	}

	public String getOfferName() {
		return offerName;
	}

	public String getOfferTitle() {
		return offerTitle;
	}

	public String getRedttile() {
		return redttile;
	}

	public String getRedurl() {
		return redurl;
	}

	public String getOfferDesc() {
		return offerDesc;
	}

	public String getOfferImage() {
		return offerImage;
	}

	public String getOfferStartDate() {
		return offerStartDate;
	}

	public String getOfferEndDate() {
		return offerEndDate;
	}

	public String getClubId() {
		return clubId;
	}

	public String getBusiness() {
		return business;
	}

	public String getBusinessImage() {
		return businessImage;
	}

	public String getExtURL() {
		return extURL;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getOfferbody() {
		return offerbody;
	}

	public String getAction() {
		return action;
	}

	public String getOfferCount() {
		return offerCount;
	}

	/**
	 * The only mutator in the class; any other holder of the same instance sees the new count
	 * straight away.
	 */
	public void setOfferCount(String offerCount) {
		this.offerCount = offerCount;
	}

	public String getOfferType() {
		return offerType;
	}
}
