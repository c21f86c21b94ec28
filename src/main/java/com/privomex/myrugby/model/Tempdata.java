/*
 * Keeps shared in-memory selection state for screens through one lazily created instance. It holds
 * the chosen teams and clubs, the club list, a business count map, a selected category, a venue
 * and an opponent, and two image timing values. Callers reach it through getInstance, toggle
 * single entries with updateTeam and updateClub, and read the live collections back. Nothing is
 * persisted, and setInstance can replace or drop the shared object.
 */
package com.privomex.myrugby.model;

import com.privomex.myrugby.pojo.ClubItemSelect;
import com.privomex.myrugby.pojo.TeamDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class Tempdata {

	/**
	 * Null until the first getInstance call, or again after setInstance(null).
	 */
	private static Tempdata instance = null;
	private ArrayList<TeamDetails> list_team = null;
	private ArrayList<ClubItemSelect> selectedClubList;
	ArrayList<ClubItemSelect> clubList;
	HashMap<String, Integer> businessCountList;
	private String selectedId = "";
	private String tagList = "";
	private CategoryModel selectedCategory;
	private VenueFinderModel venue;
	private VenueFinderModel opponnent;
	private ArrayList<CategoryModel> catList;
	private double offerimagetime,busimagetime;
	/**
	 * The LinkedHashSet keeps teams in the order they were first selected, and AdminTeamModel's
	 * equals and hashCode decide what counts as a duplicate.
	 */
	private LinkedHashSet<AdminTeamModel> teamList;

	/**
	 * The team set, selected clubs, club list and count map start empty, not null. list_team,
	 * catList and the category, venue and opponent stay null until set.
	 */
	public Tempdata() {
		teamList = new LinkedHashSet<AdminTeamModel>();
		selectedClubList = new ArrayList<ClubItemSelect>();
		clubList = new ArrayList<ClubItemSelect>();
		businessCountList = new HashMap<String, Integer>();
	}

	public static Tempdata getInstance() {
		if (instance == null) {
			instance = new Tempdata();
		}
		return instance;
	}

	public double getBusimagetime() {
		return busimagetime;
	}

	public void setBusimagetime(double busimagetime) {
		this.busimagetime = busimagetime;
	}

	public double getOfferimagetime() {
		return offerimagetime;
	}

	public void setOfferimagetime(double offerimagetime) {
		this.offerimagetime = offerimagetime;
	}

	public static void setInstance(Tempdata instance) {
		Tempdata.instance = instance;
	}

	public ArrayList<TeamDetails> getList_team() {
		return list_team;
	}

	public void setList_team(ArrayList<TeamDetails> list_team) {
		this.list_team = list_team;
	}

	/**
	 * Despite the name, this returns the single tag string stored by setSelectedList, which starts
	 * as an empty string.
	 */
	public String getSelectedList() {
		return tagList;
	}

	public void setSelectedList(String tagList) {
		this.tagList = tagList;
	}

	public String getSelectedId() {
		return selectedId;
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	public VenueFinderModel getOpponnent() {
		return opponnent;
	}

	public void setOpponnent(VenueFinderModel opponnent) {
		this.opponnent = opponnent;
	}

	public VenueFinderModel getVenue() {
		return venue;
	}

	public void setVenue(VenueFinderModel venue) {
		this.venue = venue;
	}

	public CategoryModel getSelectedCategory() {
		return selectedCategory;
	}

	public void setSelectedCategory(CategoryModel selectedCategory) {
		this.selectedCategory = selectedCategory;
	}

	public ArrayList<CategoryModel> getCatList() {
		return catList;
	}

	public void setCatList(ArrayList<CategoryModel> catList) {
		this.catList = catList;
	}

	public void setBuisnessCountList(HashMap<String, Integer> businessCountList) {
		this.businessCountList = businessCountList;
	}

	public HashMap<String, Integer> getBuisnessCountList() {
		return businessCountList;
	}

	/**
	 * A true flag adds the team and false removes it. The contains checks turn a repeated call in
	 * the same direction into a no-op.
	 */
	public void updateTeam(AdminTeamModel adminTeamModel, boolean selected) {
		if (selected) {
			if (!teamList.contains(adminTeamModel)) {
				teamList.add(adminTeamModel);
			}
		} else {
			if (teamList.contains(adminTeamModel)) {
				teamList.remove(adminTeamModel);
			}
		}
	}

	public void updateTeamNULL() {

		teamList.clear();
	}

	public void updateClubNULL() {

		selectedClubList.clear();
	}

	/**
	 * Returns the live set, so the caller's changes alter the shared selection.
	 */
	public LinkedHashSet<AdminTeamModel> getUpdateTeam() {
		return teamList;
	}

	public void setClubList(ArrayList<ClubItemSelect> clubList) {
		this.clubList = clubList;
	}

	public ArrayList<ClubItemSelect> getClubList() {
		return clubList;
	}

	/**
	 * Works like updateTeam but on a list. contains keeps one copy per club as judged by
	 * ClubItemSelect equality, and the list order is the order of selection.
	 */
	public void updateClub(ClubItemSelect clubItemSelect, boolean selected) {
		if (selected) {
			if (!selectedClubList.contains(clubItemSelect)) {
				selectedClubList.add(clubItemSelect);

			}
		} else {
			if (selectedClubList.contains(clubItemSelect)) {
				selectedClubList.remove(clubItemSelect);
			}
		}
	}

	/**
	 * Live list, the same object that updateClubNULL empties.
	 */
	public ArrayList<ClubItemSelect> getSelectedClub() {
		return selectedClubList;
	}
		
}
