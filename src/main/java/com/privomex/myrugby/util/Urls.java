/*
 * Holds the app's server endpoint addresses and a few shared constants as static fields, so
 * screens and network code read one place instead of repeating literals. Every URL constant except
 * domainImage starts with the same prefix stored in domain, but each is written out in full rather
 * than built from domain, so moving the server means editing every line. The class has no methods;
 * callers read its fields directly. One field, FLAG_SWITCH, is mutable and is therefore state
 * shared across the whole process.
 */
package com.privomex.myrugby.util;

/**
 * All APIs are stored here.
 *
 * @class Urls
 */
public class Urls {

    /**
     * Account creation endpoints: one for the app's own sign-up form and one for registration
     * through a Facebook login, followed by the sign-in and club list addresses.
     */
    public static final String SignupUrl = "https://www.teamportal.example/myclubapp/android/register-apk.php";
    public static final String SignupFBUrl = "https://www.teamportal.example/myclubapp/android/facebookregister.php";
    public static final String LoginNewUrl = "https://www.teamportal.example/myclubapp/android/login_new.php";
    public static final String clublistUrl = "https://www.teamportal.example/myclubapp/android/clublist.php";

    /**
     * Base prefix shared by the other endpoint constants; appending a script name to it reaches
     * the same directory as the full URLs in this class.
     */
    public static final String domain = "https://www.teamportal.example/myclubapp/android/";
    /**
     * Unlike domain, this points at the site root over http, so relative image paths joined to it
     * resolve from the root and not from the android directory.
     */
    public static final String domainImage = "http://www.teamportal.example/";

    public static final String ClubList = "https://www.teamportal.example/myclubapp/android/myclubs.php";
    public static final String rugbycontactusUrl = "https://www.teamportal.example/myclubapp/android/rugbycontactus.php";
    /**
     * Holds the same address as adminteam further down; a change to this endpoint must be applied
     * to both constants to keep their callers consistent.
     */
    public static final String TeamlistOfSection = "https://www.teamportal.example/myclubapp/android/sectionadminteamlist.php";

    public static final String forgotpasswordUrl = "https://www.teamportal.example/myclubapp/android/forgotpassword.php";
    public static final String termsUrl = "https://www.teamportal.example/myclubapp/android/terms.php";
    public static final String venuefinderlistUrl = "https://www.teamportal.example/myclubapp/android/venuefinderlist.php";
    public static final String newsfeedlistUrl = "https://www.teamportal.example/myclubapp/android/newsfeedlist.php";
    public static final String sportlistUrl = "https://www.teamportal.example/myclubapp/android/sportslist.php";
    public static final String mynewslistUrl = "https://www.teamportal.example/myclubapp/android/newslist.php";
    public static final String squadmessagelistUrl = "https://www.teamportal.example/myclubapp/android/squadmessagelist.php";
    public static final String favouratelistUrl = "https://www.teamportal.example/myclubapp/android/favouratelist.php";
    public static final String squadfavouratelistUrl = "https://www.teamportal.example/myclubapp/android/squadfavouratelist.php";

    public static final String adminteam = "https://www.teamportal.example/myclubapp/android/sectionadminteamlist.php";
    public static final String myclubnewslistUrl = "https://www.teamportal.example/myclubapp/android/myclubnewslist.php";
    public static final String myteamnewslistUrl = "https://www.teamportal.example/myclubapp/android/myteamnewslist.php";

    /**
     * Posting endpoints come in pairs of a general script and a by-section or by-club variant, so
     * code posting on behalf of a section or club must pick the matching constant.
     */
    public static final String postSquadMessageUrl = "https://www.teamportal.example/myclubapp/android/postsquadmessage.php";
    public static final String postSquadMessageBySectionUrl = "https://www.teamportal.example/myclubapp/android/postsquadmessagebysection.php";
    public static final String PostTeamNewsUrl = "https://www.teamportal.example/myclubapp/android/postteamnews.php";
    public static final String PostTeamNewsByClubUrl = "https://www.teamportal.example/myclubapp/android/addclubnews.php";
    public static final String PostTeamNewsBySectionUrl = "https://www.teamportal.example/myclubapp/android/postteamnewsbysection_android.php";
    public static final String clubcontactusUrl = "https://www.teamportal.example/myclubapp/android/clubcontactus.php";
    public static final String businesscategory = "https://www.teamportal.example/myclubapp/android/business_category.php";
    public static final String buisnessPartner = "https://www.teamportal.example/myclubapp/android/businesspartners.php";

    public static final String clubcaleventsUrl = "https://www.teamportal.example/myclubapp/android/clubcalevents.php";
    public static final String clubcalfixturesUrl = "https://www.teamportal.example/myclubapp/android/clubcalfixtures.php";

    /**
     * Favourite endpoints form add, delete and add-all triples, once for general favourites and
     * once for squads; keep each triple in step when paths change.
     */
    public static final String addfavourateUrl = "https://www.teamportal.example/myclubapp/android/addfavourate.php";
    public static final String deletefavourateUrl = "https://www.teamportal.example/myclubapp/android/deletefavourate.php";
    public static final String addfavouratesallUrl = "https://www.teamportal.example/myclubapp/android/addfavouratesall.php";
    public static final String addsquadfavourateUrl = "https://www.teamportal.example/myclubapp/android/addsquadfavourate.php";
    public static final String deletesquadfavourateUrl = "https://www.teamportal.example/myclubapp/android/deletesquadfavourate.php";
    public static final String addsquadfavouratesallUrl = "https://www.teamportal.example/myclubapp/android/addsquadfavouratesall.php";

    public static final String logout = "https://www.teamportal.example/myclubapp/android/logout.php";
    /**
     * Not a URL but a plain string key kept alongside the endpoints, so it must not be joined to
     * domain.
     */
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static final String sponsorslistUrl = "https://www.teamportal.example/myclubapp/android/sponsorslist.php";
    public static final String calEventUrl = "https://www.teamportal.example/myclubapp/android/calevents.php";
    public static final String ChangePasswordUrl = "https://www.teamportal.example/myclubapp/android/changepassword.php";
    public static final String opponnentURL = "https://www.teamportal.example/myclubapp/android/opponentslist.php";
    public static final String media = "https://www.teamportal.example/myclubapp/android/media.php";
    public static final String offerslistUrl = "https://www.teamportal.example/myclubapp/android/offerslist.php";
    public static final String EditDetails = "https://www.teamportal.example/myclubapp/android/editprofile.php";

    public static final String TeamContacts = "https://www.teamportal.example/myclubapp/android/teamcontacts.php";
    public static final String AddClub = "https://www.teamportal.example/myclubapp/android/associatedclubs.php";
    public static final String DeleteClub = "https://www.teamportal.example/myclubapp/android/deassociateclub.php";
    public static final String offers_countUrl = "https://www.teamportal.example/myclubapp/android/offers_count.php";
    public static final String offers_logreportUrl = "https://www.teamportal.example/myclubapp/android/offers_logreport.php";
    public static final String unfollownewsAllNews = "https://www.teamportal.example/myclubapp/android/unfollownews.php";
    public static final String unfollownewsAllsquads = "https://www.teamportal.example/myclubapp/android/unfollowsquads.php";
    /**
     * Photos and videos are uploaded to separate scripts.
     */
    public static final String uploadPhoto = "https://www.teamportal.example/myclubapp/android/postphotos.php";
    public static final String uploadVideo = "https://www.teamportal.example/myclubapp/android/postvideo.php";
    /**
     * Event and fixture creation go to separate scripts, just as the calendar list URLs above keep
     * events and fixtures apart.
     */
    public static final String AdminCreateEvent = "https://www.teamportal.example/myclubapp/android/createevent.php";
    public static final String AdminCreateFixture = "https://www.teamportal.example/myclubapp/android/createfixtures.php";
    /**
     * The only non-final field here: any code may reassign it and the new value is seen
     * process-wide until changed again, so writes and reads need a known order.
     */
    public static String FLAG_SWITCH = "";
    /**
     * Device registration and push-notification log endpoints, kept apart from the string key
     * PUSH_NOTIFICATION above.
     */
    public static final String RegisterDeviceUrl = "https://www.teamportal.example/myclubapp/android/pushnoteinsertandroid2.php";
    public static final String PN_REPORTING = "https://www.teamportal.example/myclubapp/android/insertpnlogs.php";
    /**
     * Integer ids rather than URLs; the two values differ, so code that uses both can tell the
     * plain and big-image cases apart.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
}
