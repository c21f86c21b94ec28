package com.privomex.myrugby.util;

/**
 * All APIs are stored here.
 *
 * @class Urls
 */
public class Urls {

    public static final String SignupUrl = "http://www.teamportal.example/myclubapp/android/register-apk.php";
    public static final String SignupFBUrl = "http://www.teamportal.example/myclubapp/android/facebookregister.php";
    public static final String LoginNewUrl = "http://www.teamportal.example/myclubapp/android/login_new.php";
    public static final String clublistUrl = "http://www.teamportal.example/myclubapp/android/clublist.php";

    public static final String domain = "http://www.teamportal.example/myclubapp/android/";
    public static final String domainImage = "http://www.teamportal.example/";

    public static final String ClubList = "http://www.teamportal.example/myclubapp/android/myclubs.php";
    public static final String rugbycontactusUrl = "http://www.teamportal.example/myclubapp/android/rugbycontactus.php";
    public static final String TeamlistOfSection = "http://www.teamportal.example/myclubapp/android/sectionadminteamlist.php";

    public static final String forgotpasswordUrl = "http://www.teamportal.example/myclubapp/android/forgotpassword.php";
    public static final String termsUrl = "http://www.teamportal.example/myclubapp/android/terms.php";
    public static final String venuefinderlistUrl = "http://www.teamportal.example/myclubapp/android/venuefinderlist.php";
    public static final String newsfeedlistUrl = "http://www.teamportal.example/myclubapp/android/newsfeedlist.php";
    public static final String sportlistUrl = "http://www.teamportal.example/myclubapp/android/sportslist.php";
    public static final String mynewslistUrl = "http://www.teamportal.example/myclubapp/android/newslist.php";
    public static final String squadmessagelistUrl = "http://www.teamportal.example/myclubapp/android/squadmessagelist.php";
    public static final String favouratelistUrl = "http://www.teamportal.example/myclubapp/android/favouratelist.php";
    public static final String squadfavouratelistUrl = "http://www.teamportal.example/myclubapp/android/squadfavouratelist.php";

    public static final String adminteam = "http://www.teamportal.example/myclubapp/android/sectionadminteamlist.php";
    public static final String myclubnewslistUrl = "http://www.teamportal.example/myclubapp/android/myclubnewslist.php";
    public static final String myteamnewslistUrl = "http://www.teamportal.example/myclubapp/android/myteamnewslist.php";

    public static final String postSquadMessageUrl = "http://www.teamportal.example/myclubapp/android/postsquadmessage.php";
    public static final String postSquadMessageBySectionUrl = "http://www.teamportal.example/myclubapp/android/postsquadmessagebysection.php";
    public static final String PostTeamNewsUrl = "http://www.teamportal.example/myclubapp/android/postteamnews.php";
    public static final String PostTeamNewsByClubUrl = "http://www.teamportal.example/myclubapp/android/addclubnews.php";
    public static final String PostTeamNewsBySectionUrl = "http://www.teamportal.example/myclubapp/android/postteamnewsbysection_android.php";
    public static final String clubcontactusUrl = "http://www.teamportal.example/myclubapp/android/clubcontactus.php";
    public static final String businesscategory = "http://www.teamportal.example/myclubapp/android/business_category.php";
    public static final String buisnessPartner = "http://www.teamportal.example/myclubapp/android/businesspartners.php";

    public static final String clubcaleventsUrl = "http://www.teamportal.example/myclubapp/android/clubcalevents.php";
    public static final String clubcalfixturesUrl = "http://www.teamportal.example/myclubapp/android/clubcalfixtures.php";

    public static final String addfavourateUrl = "http://www.teamportal.example/myclubapp/android/addfavourate.php";
    public static final String deletefavourateUrl = "http://www.teamportal.example/myclubapp/android/deletefavourate.php";
    public static final String addfavouratesallUrl = "http://www.teamportal.example/myclubapp/android/addfavouratesall.php";
    public static final String addsquadfavourateUrl = "http://www.teamportal.example/myclubapp/android/addsquadfavourate.php";
    public static final String deletesquadfavourateUrl = "http://www.teamportal.example/myclubapp/android/deletesquadfavourate.php";
    public static final String addsquadfavouratesallUrl = "http://www.teamportal.example/myclubapp/android/addsquadfavouratesall.php";

    public static final String logout = "http://www.teamportal.example/myclubapp/android/logout.php";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static final String sponsorslistUrl = "http://www.teamportal.example/myclubapp/android/sponsorslist.php";
    public static final String calEventUrl = "http://www.teamportal.example/myclubapp/android/calevents.php";
    public static final String ChangePasswordUrl = "http://www.teamportal.example/myclubapp/android/changepassword.php";
    public static final String opponnentURL = "http://www.teamportal.example/myclubapp/android/opponentslist.php";
    public static final String media = "http://www.teamportal.example/myclubapp/android/media.php";
    public static final String offerslistUrl = "http://www.teamportal.example/myclubapp/android/offerslist.php";
    public static final String EditDetails = "http://www.teamportal.example/myclubapp/android/editprofile.php";

    public static final String TeamContacts = "http://www.teamportal.example/myclubapp/android/teamcontacts.php";
    public static final String AddClub = "http://www.teamportal.example/myclubapp/android/associatedclubs.php";
    public static final String DeleteClub = "http://www.teamportal.example/myclubapp/android/deassociateclub.php";
    public static final String offers_countUrl = "http://www.teamportal.example/myclubapp/android/offers_count.php";
    public static final String offers_logreportUrl = "http://www.teamportal.example/myclubapp/android/offers_logreport.php";
    public static final String unfollownewsAllNews = "http://www.teamportal.example/myclubapp/android/unfollownews.php";
    public static final String unfollownewsAllsquads = "http://www.teamportal.example/myclubapp/android/unfollowsquads.php";
    public static final String uploadPhoto = "http://www.teamportal.example/myclubapp/android/postphotos.php";
    public static final String uploadVideo = "http://www.teamportal.example/myclubapp/android/postvideo.php";
    public static final String AdminCreateEvent = "http://www.teamportal.example/myclubapp/android/createevent.php";
    public static final String AdminCreateFixture = "http://www.teamportal.example/myclubapp/android/createfixtures.php";
    public static String FLAG_SWITCH = "";
    public static final String RegisterDeviceUrl = "http://www.teamportal.example/myclubapp/android/pushnoteinsertandroid2.php";
    public static final String PN_REPORTING = "http://www.teamportal.example/myclubapp/android/insertpnlogs.php";
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
}
