/*
 * Turns JSON response strings from the server into lists of model objects for calendars, venues,
 * opponents, team contacts, favourites, media albums, business categories, admin teams and clubs.
 * Each parser except parseClubList expects a top-level "results" array. It walks that array
 * element by element, copies named string fields into a new model and appends the model to a list
 * held in a field. The method then returns that same field list. Some parsers clear their list
 * first and others never do, so on one instance results either replace or build up across calls.
 * In the field-based parsers, a failure not caught around a single field is printed and ends
 * parsing, leaving what was already added.
 */
package com.privomex.myrugby.utils;

import android.content.Context;
import android.util.Log;

import com.privomex.myrugby.model.AdminTeamModel;
import com.privomex.myrugby.model.AlbumModel;
import com.privomex.myrugby.model.AllEventsModel;
import com.privomex.myrugby.model.CategoryModel;
import com.privomex.myrugby.model.MyFavoritesModel;
import com.privomex.myrugby.model.MyTeamModel;
import com.privomex.myrugby.model.SectionOfTeamModel;
import com.privomex.myrugby.model.TeamContact;
import com.privomex.myrugby.model.VenueFinderModel;
import com.privomex.myrugby.model.photoModel;
import com.privomex.myrugby.model.videoModel;
import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.pojo.ClubUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The returned lists are the fields themselves, not copies, so calling the same method again on
 * one instance changes a list a caller already holds: it either appends to it or clears and
 * refills it.
 */
public class JsonParsingHelperClass {

    /**
     * teamModels, allEventsModels, venueFinderModels and favoritesModelsArray are never cleared,
     * so repeat calls on one instance append to the earlier results.
     */
    ArrayList<MyTeamModel> teamModels = new ArrayList<MyTeamModel>();
    ArrayList<AllEventsModel> allEventsModels = new ArrayList<AllEventsModel>();
    /**
     * Shared by getVenueFinderList and getOpponnentFinderList, so calling both on one instance
     * yields one list holding the venue rows followed by the opponent rows, each group with its
     * own letter headers.
     */
    ArrayList<VenueFinderModel> venueFinderModels = new ArrayList<VenueFinderModel>();
    ArrayList<TeamContact> teamContact = new ArrayList<TeamContact>();
    ArrayList<AlbumModel> albumList = new ArrayList<AlbumModel>();
    ArrayList<CategoryModel> categoryList = new ArrayList<CategoryModel>();
    ArrayList<MyFavoritesModel> favoritesModelsArray = new ArrayList<MyFavoritesModel>();
    ArrayList<AdminTeamModel> teamList = new ArrayList<AdminTeamModel>();

    // My Team Calender news events
    public ArrayList<MyTeamModel> getMyTeamCalenderNews(String Response) {
        // Expects results to be an array of objects whose every key maps to an array of events, so
        // events are flattened across all keys and the key names are dropped. A null or empty
        // string skips parsing and returns the list unchanged. A key whose value is not an array
        // makes the cast throw ClassCastException, which the outer Exception catch prints,
        // stopping the whole parse.
        if (Response != null && Response.length() > 0) {
            try {
                JSONObject object = new JSONObject(Response);
                JSONArray rootArray = object.getJSONArray("results");
                for (int i = 0; i < rootArray.length(); i++) {
                    JSONObject resultObject = rootArray.getJSONObject(i);

                    Iterator<String> iterator = resultObject.keys();
                    while (iterator.hasNext()) {
                        String Key = iterator.next();
                        JSONArray eventArray = (JSONArray) resultObject.get(Key);
                        for (int j = 0; j < eventArray.length(); j++) {
                            MyTeamModel model = new MyTeamModel();
                            JSONObject jsonObject2 = eventArray.getJSONObject(j);
                            // category, calId, description, posturl, cat_team, awayteam,
                            // createdDate, location, eventdate, eventtime and isActive are
                            // required: a missing one throws to the outer catch, ending the parse
                            // with only the events added so far.
                            model.setCategory(jsonObject2.getString("category"));
                            model.setCalId(jsonObject2.getString("calId"));
                            // eventName is optional and becomes an empty string when absent,
                            // unlike the required fields around it.
                            try {
                                model.setEventName(jsonObject2.getString("eventName"));
                            } catch (JSONException e) {
                                model.setEventName("");
                            }
                            model.setEventDesc(jsonObject2.getString("description"));
                            model.setPostUrl(jsonObject2.getString("posturl"));
                            model.setCat_team(jsonObject2.getString("cat_team"));
                            model.setAwayteam(jsonObject2.getString("awayteam"));
                            model.setCreatedDate(jsonObject2.getString("createdDate"));
                            model.setLocation(jsonObject2.getString("location"));
                            model.setEventdate(jsonObject2.getString("eventdate"));
                            model.setEventtime(jsonObject2.getString("eventtime"));
                            model.setIsActive(jsonObject2.getString("isActive"));

                            // Only fixtures, matched ignoring case, read type, coordinates and
                            // meet_url, and for them these keys are required. Other categories get
                            // empty strings, so on every added model these four fields are set.
                            if (model.getCategory().equalsIgnoreCase("Fixtures")) {
                                model.setType(jsonObject2.getString("type"));
                                model.setLatitude(jsonObject2.getString("latitude"));
                                model.setLongitude(jsonObject2.getString("longitude"));
                                model.setMeet_url(jsonObject2.getString("meet_url"));
                            } else {
                                model.setType("");
                                model.setLatitude("");
                                model.setLongitude("");
                                model.setMeet_url("");
                            }

                            // meet_name is optional for every category and falls back to an empty
                            // string.
                            try {
                                model.setMeet_name(jsonObject2.getString("meet_name"));
                            } catch (JSONException e) {
                                model.setMeet_name("");
                            }

                            // Skip fixtures without a team and events without a description
                            if (!((model.getCategory().equalsIgnoreCase("Fixtures") && (model.getCat_team() == null || model.getCat_team().equalsIgnoreCase(""))) ||
                                    (model.getCategory().equalsIgnoreCase("Events") && (model.getEventDesc() == null || model.getEventDesc().equalsIgnoreCase(""))))) {
                                // For example, a "fixtures" entry with cat_team "" and an "Events"
                                // entry with description "" are both dropped. A "Results" entry
                                // with an empty description is kept, because the description rule
                                // applies only to Events.
                                teamModels.add(model);
                            }

                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns the field itself, which still holds events from any earlier call on this
        // instance.
        return teamModels;
    }

    public ArrayList<AllEventsModel> getAllEventsCalender(String Response) {
        // Reads results as a flat array of events and requires all ten keys. One event missing any
        // of them ends the loop, and the list returned holds the events before it plus any left
        // from earlier calls, since this list is never cleared.
        if (Response != null && Response.length() > 0) {
            try {
                JSONObject object = new JSONObject(Response);
                JSONArray rootArray = object.getJSONArray("results");
                for (int i = 0; i < rootArray.length(); i++) {
                    AllEventsModel model = new AllEventsModel();
                    JSONObject jsonObject2 = rootArray.getJSONObject(i);
                    model.setCalId(jsonObject2.getString("calId"));
                    model.setEventName(jsonObject2.getString("eventName"));
                    model.setPosturl(jsonObject2.getString("posturl"));
                    model.setCategory(jsonObject2.getString("category"));
                    model.setCreatedDate(jsonObject2.getString("createdDate"));
                    model.setLocation(jsonObject2.getString("location"));
                    model.setEventdate(jsonObject2.getString("eventdate"));
                    model.setEventtime(jsonObject2.getString("eventtime"));
                    model.setIsActive(jsonObject2.getString("isActive"));
                    model.setDescription(jsonObject2.getString("description"));
                    allEventsModels.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return allEventsModels;
    }

    public ArrayList<VenueFinderModel> getVenueFinderList(String Response) {
        if (Response != null && Response.length() > 0) {
            try {
                JSONObject object = new JSONObject(Response);
                JSONArray rootArray = object.getJSONArray("results");
                // currentHeader starts empty, so the first venue always gets a header. It is
                // local, so a second call starts new headers even though the list still holds the
                // earlier rows.
                String currentHeader = "";
                for (int i = 0; i < rootArray.length(); i++) {
                    VenueFinderModel model = new VenueFinderModel();
                    JSONObject jsonObject2 = rootArray.getJSONObject(i);
                    try {
                        String venueName = jsonObject2.getString("venueName");

                        // Add a letter header whenever the first letter changes
                        if (!venueName.substring(0, 1).equalsIgnoreCase(currentHeader)) {
                            currentHeader = venueName.substring(0, 1);
                            VenueFinderModel header = new VenueFinderModel();
                            header.setVenuename(currentHeader);
                            header.setHeader(true);
                            venueFinderModels.add(header);
                        }

                        model.setVenuename(venueName);
                    } catch (JSONException e) {
                        // A missing venueName only prints the trace: the row is still filled from
                        // the other keys and added, with no name set and no header change.
                        e.printStackTrace();
                    }
                    // These keys are required; a missing one ends the loop through the outer
                    // catch, and the current row is not added.
                    model.setVenueLat(jsonObject2.getString("latitude"));
                    model.setVenueLong(jsonObject2.getString("longitude"));
                    model.setVenueId(jsonObject2.getString("venueId"));
                    model.setCity(jsonObject2.getString("city"));
                    model.setCountry(jsonObject2.getString("country"));
                    model.setIsActive(jsonObject2.getString("isActive"));
                    venueFinderModels.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return venueFinderModels;
    }

    /**
     * Uses the same letter-header grouping as getVenueFinderList, over opponent_name instead.
     * clubId is stored as the venue id, and coordinates and city are set to empty strings rather
     * than read.
     */
    public ArrayList<VenueFinderModel> getOpponnentFinderList(String Response) {
        if (Response != null && Response.length() > 0) {
            try {
                JSONObject object = new JSONObject(Response);
                JSONArray rootArray = object.getJSONArray("results");
                String currentHeader = "";
                for (int i = 0; i < rootArray.length(); i++) {
                    VenueFinderModel model = new VenueFinderModel();
                    JSONObject jsonObject2 = rootArray.getJSONObject(i);
                    try {
                        String venueName = jsonObject2.getString("opponent_name");

                        if (!venueName.substring(0, 1).equalsIgnoreCase(currentHeader)) {
                            currentHeader = venueName.substring(0, 1);
                            VenueFinderModel header = new VenueFinderModel();
                            header.setVenuename(currentHeader);
                            header.setHeader(true);
                            venueFinderModels.add(header);
                        }
                        model.setVenuename(venueName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    model.setVenueLat("");
                    model.setVenueLong("");
                    model.setVenueId(jsonObject2.getString("clubId"));
                    model.setCity("");
                    model.setCountry(jsonObject2.getString("country"));
                    model.setIsActive(jsonObject2.getString("isActive"));
                    venueFinderModels.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return venueFinderModels;
    }

    public ArrayList<TeamContact> getTeamContactList(String Response) {
        // Cleared first, so each call returns only this response's contacts. Because it is the
        // same list object as before, a list returned by an earlier call is emptied and refilled
        // too.
        teamContact.clear();
        if (Response != null && Response.length() > 0) {
            try {
                JSONObject object = new JSONObject(Response);
                JSONArray rootArray = object.getJSONArray("results");
                for (int i = 0; i < rootArray.length(); i++) {
                    TeamContact model = new TeamContact();
                    JSONObject jsonObject2 = rootArray.getJSONObject(i);
                    // id is optional: when absent the contact is still added with no team id. A
                    // missing name, desc, email, contactname or phone ends the loop instead.
                    try {
                        model.setTeamId(jsonObject2.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    model.setTeamName(jsonObject2.getString("name"));
                    model.setTeamDesc(jsonObject2.getString("desc"));
                    model.setTeamEmail(jsonObject2.getString("email"));
                    model.setTeamContactName(jsonObject2.getString("contactname"));
                    model.setTeamPhone(jsonObject2.getString("phone"));

                    teamContact.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return teamContact;
    }

    public ArrayList<MyFavoritesModel> getMyFavoritesDetails(String response) {
        // Each key of each results object becomes one favourite section named by the key, holding
        // the team entries from that key's array. For example, {"Senior":[t1,t2],"Junior":[]}
        // gives two models, the second with an empty sections list. This list is never cleared, so
        // repeat calls append.
        if (response != null && response.length() > 0) {
            try {
                // Mapping with key of main array
                JSONObject mainObj = new JSONObject(response);
                JSONArray mainArray = mainObj.getJSONArray("results");
                for (int i = 0; i < mainArray.length(); i++) {
                    JSONObject subObj = mainArray.getJSONObject(i);
                    Iterator<String> it = subObj.keys();
                    while (it.hasNext()) {
                        MyFavoritesModel favoritesModel = new MyFavoritesModel();
                        String name = it.next();
                        // Sec array
                        JSONArray arr = subObj.optJSONArray(name);
                        // These Log.e calls only trace the parse at error level and do not affect
                        // the result.
                        Log.e("array name----------->"  , name);
                        Log.e("array length----------->"  , ""+arr.length());
                        ArrayList<SectionOfTeamModel> sectionOfTeamModelArray = new ArrayList<SectionOfTeamModel>();
                        for (int index = 0 ; index < arr.length() ; index ++){
                            SectionOfTeamModel sectionOfTeamModel = new SectionOfTeamModel();
                            JSONObject teamObject = arr.getJSONObject(index);
                            // All four team keys are required. A missing one ends the parse, so
                            // the section being built is dropped, though sections already added
                            // remain.
                            sectionOfTeamModel.setSection_id(teamObject.getString("section_id"));
                            sectionOfTeamModel.setTeamId(teamObject.getString("teamId"));
                            sectionOfTeamModel.setTeamname(teamObject.getString("teamname"));
                            sectionOfTeamModel.setStatus(teamObject.getString("status"));
                            sectionOfTeamModelArray.add(sectionOfTeamModel);

                        }

                        Log.e ("sectionOfTeamModelArray size--------" , ""+sectionOfTeamModelArray.size());
                        if (!sectionOfTeamModelArray.isEmpty()) {
                            Log.e ("sectionOfTeamModelArray name--------" , ""+ sectionOfTeamModelArray.get(0));
                        }

                        favoritesModel.setSectionsName(name);
                        favoritesModel.setSections(sectionOfTeamModelArray);
                        favoritesModelsArray.add (favoritesModel);
                        Log.e ("favoritesModelsArray size--------" , ""+favoritesModelsArray.size());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return favoritesModelsArray;
    }

    public ArrayList<AlbumModel> getMediaList(String response) {
        // Cleared first, so only this response's albums are returned, in the same list object a
        // caller may already hold.
        albumList.clear();
        if (response != null && response.length() > 0) {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray rootArray = object.getJSONArray("results");
                for (int i = 0; i < rootArray.length(); i++) {
                    AlbumModel album = new AlbumModel();
                    JSONObject user = rootArray.getJSONObject(i);
                    // album is required for every element. photos, videos and team_tags are
                    // optional, and when one is absent the matching album field is simply left
                    // unset.
                    JSONObject albumObject = user.getJSONObject("album");

                    JSONArray photosObject = null;
                    try {
                        photosObject = user.getJSONArray("photos");
                    } catch (JSONException e) {
                    }

                    JSONArray videosObject = null;
                    try {
                        videosObject = user.getJSONArray("videos");
                    } catch (JSONException e) {
                    }

                    try {
                        // Join the tagged team ids into a comma separated list
                        JSONArray jsonTeamArray = user.getJSONArray("team_tags");
                        if (jsonTeamArray != null && jsonTeamArray.length() != 0) {
                            // For team_tags [{teamId:"3"},{teamId:"7"}] the loop yields "3,7": a
                            // comma goes before every id except the first. An empty array skips
                            // setTagTeamList. A tag missing teamId throws into the empty catch, so
                            // no tag list is set, but the album is still parsed.
                            String teamId = "";
                            for (int index = 0; index < jsonTeamArray.length(); index++) {
                                JSONObject teamObj = jsonTeamArray.getJSONObject(index);
                                if (teamId.length() != 0) {
                                    teamId = teamId + ",";
                                }
                                teamId = teamId + teamObj.getString("teamId");
                            }
                            album.setTagTeamList(teamId);
                        }

                    } catch (JSONException e) {
                    }

                    // These album keys are required; a missing one ends the parse and drops this
                    // album and all after it.
                    album.setMediaId(albumObject.getString("id"));
                    album.setMediaName(albumObject.getString("name"));
                    album.setMediaUserId(albumObject.getString("user_id"));
                    album.setMediaClubId(albumObject.getString("club_id"));
                    album.setCreatedDate(albumObject.getString("createdon"));
                    album.setStatus(albumObject.getString("status"));
                    album.setFirstName(albumObject.getString("firstname"));
                    album.setLastName(albumObject.getString("lastname"));
                    album.setUserName(albumObject.getString("user_name"));

                    // Photo and video lists are set only when their array has entries; otherwise
                    // the album's list is left unset.
                    if (photosObject != null && photosObject.length() != 0) {
                        ArrayList<photoModel> photoList = new ArrayList<>();
                        for (int index = 0; index < photosObject.length(); index++) {
                            photoModel tempPhoto = new photoModel();
                            JSONObject photoObject = photosObject.getJSONObject(index);
                            String path = photoObject.getString("source_path");
                            // Relative paths become absolute by prefixing the admin base URL, and
                            // spaces become %20 after joining. For example, "uploads/team pic.jpg"
                            // becomes the base followed by "uploads/team%20pic.jpg". replaceAll
                            // takes a regex, which for a single space matches only literal spaces.
                            path = "http://www.sportsapp.example/app/android/admin/".concat(path).replaceAll(" ", "%20");
                            tempPhoto.setSourcePath(path);
                            path = photoObject.getString("thumbnail_path");
                            path = "http://www.sportsapp.example/app/android/admin/".concat(path).replaceAll(" ", "%20");
                            tempPhoto.setThumbnailPath(path);
                            photoList.add(tempPhoto);
                        }
                        album.setPhotoList(photoList);
                    }

                    if (videosObject != null && videosObject.length() != 0) {
                        ArrayList<videoModel> videoList = new ArrayList<>();
                        for (int index = 0; index < videosObject.length(); index++) {
                            videoModel tempVideo = new videoModel();
                            JSONObject videoObject = videosObject.getJSONObject(index);
                            // Video URLs are stored as given, with no base prefix or space
                            // encoding. All four keys are required, and a missing one ends the
                            // whole parse.
                            tempVideo.setVideoUrl(videoObject.getString("video_url"));
                            tempVideo.setTitle(videoObject.getString("title"));
                            tempVideo.setImage(videoObject.getString("image"));
                            tempVideo.setYoutube_videourl(videoObject.getString("youtube_video_url"));
                            videoList.add(tempVideo);
                        }
                        album.setVideoList(videoList);
                    }

                    albumList.add(album);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return albumList;
    }

    public ArrayList<CategoryModel> getBuisnessCategoryList(String response) {
        // Cleared first, so each call returns only this response's categories.
        categoryList.clear();
        if (response != null && response.length() > 0) {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray rootArray = object.getJSONArray("results");
                for (int i = 0; i < rootArray.length(); i++) {
                    CategoryModel model = new CategoryModel();
                    JSONObject jsonObject2 = rootArray.getJSONObject(i);
                    model.setCategoryId(jsonObject2.getString("id"));
                    model.setCategoryName(jsonObject2.getString("name"));

                    String path = jsonObject2.getString("logo");
                    // The logo is made absolute and space-encoded the same way as photo paths.
                    path = "http://www.sportsapp.example/app/android/admin/".concat(path).replaceAll(" ", "%20");
                    model.setCategoryLogo(path);

                    categoryList.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return categoryList;
    }

    public ArrayList<AdminTeamModel> getAdminTeamList(String response) {
        // Cleared first. All six keys are required, so one missing key ends the loop with the
        // teams added before it.
        teamList.clear();
        if (response != null && response.length() > 0) {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray rootArray = object.getJSONArray("results");
                for (int i = 0; i < rootArray.length(); i++) {
                    AdminTeamModel model = new AdminTeamModel();
                    JSONObject jsonObject2 = rootArray.getJSONObject(i);
                    model.setClub_id(jsonObject2.getString("club_id"));
                    model.setSection_id(jsonObject2.getString("section_id"));
                    model.setSec_name(jsonObject2.getString("sec_name"));
                    model.setTeamId(jsonObject2.getString("teamId"));
                    model.setTeamname(jsonObject2.getString("teamname"));
                    model.setIsActive(jsonObject2.getString("isActive"));
                    teamList.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return teamList;
    }

    /**
     * Unlike the other parsers, this one builds a fresh local list and reads a top-level club_info
     * array. It has no null check: a null response throws NullPointerException out of the method,
     * since only JSONException is caught.
     */
    public ArrayList<ClubItem> parseClubList(String response, final Context ctx) {
        ArrayList<ClubItem> clubItems = new ArrayList<>();

        JSONObject jsonResponse;
        JSONArray clubArray;

        try {
            jsonResponse = new JSONObject(response.toString());
            clubArray = jsonResponse.getJSONArray("club_info");
            for (int j = 0; j < clubArray.length(); j++) {
                JSONObject clubdata = clubArray.getJSONObject(j);
                ClubItem clubItem = new ClubItem();
                // club_id must be numeric because getInt is used, while the other ids are read as
                // strings.
                clubItem.setClubId(clubdata.getInt("club_id"));
                clubItem.setSport_id(clubdata.getString("sport_id"));
                clubItem.setSection_id(clubdata.getString("section_id"));
                clubItem.setTeam_id(clubdata.getString("team_id"));
                // Only the relative club_image path has its spaces encoded; the result is the base
                // URL, then "admin/", then the encoded path.
                String image = "http://www.sportsapp.example/app/android/" + "admin/".concat(clubdata.getString("club_image").replaceAll(" ", "%20"));
                clubItem.setClubImage(image);
                clubItem.setClubName(clubdata.getString("club_name"));
                // transition_image is optional; any failure here leaves it unset without logging.
                try {
                    image = "http://www.sportsapp.example/app/android/" + "admin/".concat(clubdata.getString("transition_image").replaceAll(" ", "%20"));
                    clubItem.setTransition_image(image);
                } catch (Exception e) {
                }
                clubItem.setSport_name(clubdata.getString("sport_name"));
                clubItem.setTranscolor_code(clubdata.getString("transcolor_code"));
                clubItem.setBgcolor_code(clubdata.getString("bgcolor_code"));
                clubItem.setFntcolor_code(clubdata.getString("fntcolor_code"));


                // club_usrDet is optional. If reading one user fails, users added before it stay
                // on the item, and the club is still kept.
                try {
                    JSONArray clubUserArray = clubdata.getJSONArray("club_usrDet");
                    for (int k = 0; k < clubUserArray.length(); k++) {
                        JSONObject clubUserdata = clubUserArray.getJSONObject(k);
                        clubItem.getUsers().add(new ClubUser( 
                                clubUserdata.getString("userType"), 
                                clubUserdata.getString("clubid")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // contains relies on ClubItem's equals, so what counts as the same club is decided
                // there; an entry equal to one already added is dropped.
                if(!clubItems.contains(clubItem))
                {
                    clubItems.add(clubItem);
                }


            }

            // Sorting needs ClubItem to be Comparable and uses its natural order. It runs only
            // when the whole array parsed, so after a JSONException the caller gets the clubs read
            // so far, unsorted.
            Collections.sort(clubItems);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return clubItems;
    }
}
