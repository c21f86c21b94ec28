/*
 * Holds one category's id, name and logo. It can be built all at once or empty and then filled
 * through the setters.
 */
package com.privomex.myrugby.model;

public class CategoryModel {

	private String categoryId;
	private String categoryName;
	private String categoryLogo;

	/**
	 * Leaves every field null until the setters are called.
	 */
	public CategoryModel() {
	}

	public CategoryModel(String categoryId, String categoryName, String categoryLogo) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.categoryLogo = categoryLogo;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * There is no getter, so the logo can be set but not read back from here.
	 */
	public void setCategoryLogo(String categoryLogo) {
		this.categoryLogo = categoryLogo;
	}
}
