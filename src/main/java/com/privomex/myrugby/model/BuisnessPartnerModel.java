/*
 * Holds one business partner's details as seventeen strings given all at once to the constructor,
 * with a getter and setter for each. No value is checked, parsed or converted, so the active flag,
 * created date and image fields keep whatever text the caller passed, including null.
 */
package com.privomex.myrugby.model;

public class BuisnessPartnerModel {

	// constructor
	public BuisnessPartnerModel(String buisnessId, String buisnessName,
			String buisnessType, String buisnessDesc, String buisnessClubID,
			String buisnessWeb, String buisnessPhone, String buisnessEmail,
			String buisnessAddress, String buisnessFBpage,
			String buisnessImage, String buisnessCatName, String buisnessLogo,
			String buisnessClubFooterLogo, String buisnessClubFooterText,
			String buisnessCreatedDate, String buisnessActive) {
		// There is no no-argument constructor, so every instance needs all seventeen strings. They
		// are all Strings, so passing two of them in the wrong order still compiles. The order to
		// follow is id, name, type, description, club id, website, phone, email, address, Facebook
		// page, image, category name, logo, footer logo, footer text, created date, active.
		super();
		// Each argument is stored by plain assignment in the same order as the parameters, with no
		// trimming, defaults or null handling.
		this.buisnessId = buisnessId;
		this.buisnessName = buisnessName;
		this.buisnessType = buisnessType;
		this.buisnessDesc = buisnessDesc;
		this.buisnessClubID = buisnessClubID;
		this.buisnessWeb = buisnessWeb;
		this.buisnessPhone = buisnessPhone;
		this.buisnessEmail = buisnessEmail;
		this.buisnessAddress = buisnessAddress;
		this.buisnessFBpage = buisnessFBpage;
		this.buisnessImage = buisnessImage;
		this.buisnessCatName = buisnessCatName;
		this.buisnessLogo = buisnessLogo;
		this.buisnessClubFooterLogo = buisnessClubFooterLogo;
		this.buisnessClubFooterText = buisnessClubFooterText;
		this.buisnessCreatedDate = buisnessCreatedDate;
		this.buisnessActive = buisnessActive;
	}

	// Getter and Setter methods
	public String getBuisnessId() {
		// The getters return the stored strings directly. A field the constructor set to null
		// stays null until its setter is called.
		return buisnessId;
	}

	public void setBuisnessId(String buisnessId) {
		this.buisnessId = buisnessId;
	}

	public String getBuisnessName() {
		return buisnessName;
	}

	public void setBuisnessName(String buisnessName) {
		this.buisnessName = buisnessName;
	}

	public String getBuisnessType() {
		return buisnessType;
	}

	public void setBuisnessType(String buisnessType) {
		this.buisnessType = buisnessType;
	}

	public String getBuisnessDesc() {
		return buisnessDesc;
	}

	public void setBuisnessDesc(String buisnessDesc) {
		this.buisnessDesc = buisnessDesc;
	}

	public String getBuisnessClubID() {
		return buisnessClubID;
	}

	public void setBuisnessClubID(String buisnessClubID) {
		this.buisnessClubID = buisnessClubID;
	}

	public String getBuisnessWeb() {
		return buisnessWeb;
	}

	public void setBuisnessWeb(String buisnessWeb) {
		this.buisnessWeb = buisnessWeb;
	}

	public String getBuisnessPhone() {
		return buisnessPhone;
	}

	public void setBuisnessPhone(String buisnessPhone) {
		this.buisnessPhone = buisnessPhone;
	}

	public String getBuisnessEmail() {
		return buisnessEmail;
	}

	public void setBuisnessEmail(String buisnessEmail) {
		this.buisnessEmail = buisnessEmail;
	}

	public String getBuisnessAddress() {
		return buisnessAddress;
	}

	public void setBuisnessAddress(String buisnessAddress) {
		this.buisnessAddress = buisnessAddress;
	}

	public String getBuisnessFBpage() {
		return buisnessFBpage;
	}

	public void setBuisnessFBpage(String buisnessFBpage) {
		this.buisnessFBpage = buisnessFBpage;
	}

	public String getBuisnessImage() {
		return buisnessImage;
	}

	public void setBuisnessImage(String buisnessImage) {
		this.buisnessImage = buisnessImage;
	}

	public String getBuisnessCatName() {
		return buisnessCatName;
	}

	public void setBuisnessCatName(String buisnessCatName) {
		this.buisnessCatName = buisnessCatName;
	}

	public String getBuisnessLogo() {
		return buisnessLogo;
	}

	public void setBuisnessLogo(String buisnessLogo) {
		this.buisnessLogo = buisnessLogo;
	}

	public String getBuisnessClubFooterLogo() {
		return buisnessClubFooterLogo;
	}

	public void setBuisnessClubFooterLogo(String buisnessClubFooterLogo) {
		this.buisnessClubFooterLogo = buisnessClubFooterLogo;
	}

	public String getBuisnessClubFooterText() {
		return buisnessClubFooterText;
	}

	public void setBuisnessClubFooterText(String buisnessClubFooterText) {
		this.buisnessClubFooterText = buisnessClubFooterText;
	}

	public String getBuisnessCreatedDate() {
		return buisnessCreatedDate;
	}

	public void setBuisnessCreatedDate(String buisnessCreatedDate) {
		this.buisnessCreatedDate = buisnessCreatedDate;
	}

	public String getBuisnessActive() {
		return buisnessActive;
	}

	public void setBuisnessActive(String buisnessActive) {
		this.buisnessActive = buisnessActive;
	}

	// fields
	String buisnessId;
	/**
	 * These fields have no access modifier, so other classes in the same package can read and
	 * write them directly without the setters.
	 */
	String buisnessName;
	String buisnessType;
	String buisnessDesc;
	String buisnessClubID;
	String buisnessWeb;
	String buisnessPhone;
	String buisnessEmail;
	String buisnessAddress;
	String buisnessFBpage;
	String buisnessImage;
	String buisnessCatName;
	String buisnessLogo;
	String buisnessClubFooterLogo;
	String buisnessClubFooterText;
	/**
	 * The created date is kept as raw text. Nothing in this class parses it or orders partners by
	 * it.
	 */
	String buisnessCreatedDate;
	/**
	 * The active flag is also a string, so callers must compare its text instead of testing a
	 * boolean.
	 */
	String buisnessActive;

}
