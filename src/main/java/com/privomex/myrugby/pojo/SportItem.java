/*
 * Serializable sport record with a numeric id, a name and a description behind plain accessors.
 * The fixed serialVersionUID ties stored objects to this field layout.
 */
package com.privomex.myrugby.pojo;

import java.io.Serializable;

public class SportItem implements Serializable {

	private static final long serialVersionUID = -5315060706584227882L;
	private int sport_id;
	private String sportName;
	private String sportDesc;

	public int getSportId() {
		return sport_id;
	}

	public void setSportId(int sport_id) {
		this.sport_id = sport_id;
	}

	public String getSportName() {
		return sportName;
	}

	public void setSportName(String sportName) {
		this.sportName = sportName;
	}

	public String getSportDesc() {
		return sportDesc;
	}

	public void setSportDesc(String sportDesc) {
		this.sportDesc = sportDesc;
	}
}
