/*
 * Holds one favourites section: a name, the list of SectionOfTeamModel entries in it and a checked
 * flag. sections is null until setSections is called, and checked starts false.
 */
package com.privomex.myrugby.model;

import java.util.ArrayList;

public class MyFavoritesModel {

	private ArrayList<SectionOfTeamModel> sections;
	 private String sectionsName;

	 public ArrayList<SectionOfTeamModel> getSections() {
	  return sections;
	 }

	 public void setSections(ArrayList<SectionOfTeamModel> sections) {
	  // Keeps the caller's list object itself, so later changes to that list show through this
	  // model.
	  this.sections = sections;
	 }

	  

	 public String getSectionsName() {
	  return sectionsName;
	 }

	 public void setSectionsName(String sectionsName) {
	  this.sectionsName = sectionsName;
	 }

	 public boolean isChecked() {
	  return checked;
	 }

	 public void setChecked(boolean checked) {
	  this.checked = checked;
	 }

	 /**
	  * A boolean field defaults to false, so a new section starts unchecked.
	  */
	 private boolean checked;

}
