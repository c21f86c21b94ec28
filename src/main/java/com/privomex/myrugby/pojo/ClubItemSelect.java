/*
 * Extends ClubItem with a club's descriptive fields, which setters fill one by one. Its hash code
 * comes straight from the inherited club id, so hashing agrees with equality by id and the class
 * works as a key in hash-based collections.
 */
package com.privomex.myrugby.pojo;

/**
 * A club offered for selection, with the details the club list sends. Equal by club id, as
 * ClubItem is.
 */
public class ClubItemSelect extends ClubItem {

	/**
	 * Fixed stream version for Java serialization; if this value changes, data serialized under
	 * the old value can no longer be read back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This class only writes these detail fields through setters; it has no getters for them.
	 */
	private String clubDesc;
	private String colorCode;
	private String fontColorCode;
	private String clubCategory;
	private String createdDate;
	private String clubAddress;
	private String clubEmail;
	private String clubTel;
	private String clubWebsite;
	private String clubFacebook;
	private String clubTwitter;
	private String isActive;
	private String clubLogo;

	public void setClubDesc(String clubDesc) {
		this.clubDesc = clubDesc;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public void setFontColorCode(String fontColorCode) {
		this.fontColorCode = fontColorCode;
	}

	public void setClubCategory(String clubCategory) {
		this.clubCategory = clubCategory;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setClubAddress(String clubAddress) {
		this.clubAddress = clubAddress;
	}

	public void setClubEmail(String clubEmail) {
		this.clubEmail = clubEmail;
	}

	public void setClubTel(String clubTel) {
		this.clubTel = clubTel;
	}

	public void setClubWebsite(String clubWebsite) {
		this.clubWebsite = clubWebsite;
	}

	public void setClubFacebook(String clubFacebook) {
		this.clubFacebook = clubFacebook;
	}

	public void setClubTwitter(String clubTwitter) {
		this.clubTwitter = clubTwitter;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setClubLogo(String clubLogo) {
		this.clubLogo = clubLogo;
	}

	/**
	 * Uses the club id itself as the hash, so club 16 hashes to 16. Two selections of the same
	 * club always share a bucket, and because they are equal by id, a HashSet keeps only one of
	 * them.
	 */
	@Override
	public int hashCode() {
		return getClubId();
	}
}
