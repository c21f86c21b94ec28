// Stands in for the app's PHP backend: the in-memory store seeded from data.json, and every endpoint the app calls, answered from it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Data lists as in data.json (users, clubs, news, ...), plus the logs the app posts; all answers are built from them. */
class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter NEWS = DateTimeFormatter.ofPattern("dd-MMMM-yy, hh:mm", Locale.ENGLISH);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE dd MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String VIDEO_THUMBS = "http://www.clubapp.example/app/android/admin/";
    static final List<String> ADMINS = List.of("teammember", "sectionmember", "clubmember");
    static final String URL = "(?i)(https?://)?[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/\\S*)?";

    private final JsonObject db;
    private final Map<String, byte[]> uploads = new HashMap<>();

    Store(Path data) throws IOException {
        db = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        // Seeded dates are days from today, so the calendar always has coming events.
        for (String list : List.of("feeds", "calendar", "news", "alerts")) {
            for (JsonObject o : all(list)) {
                o.addProperty("at", LocalDate.now().plusDays(o.remove("day").getAsInt()).atTime(LocalTime.parse(s(o, "time"))).format(STORED));
            }
        }
        for (String list : List.of("pnlogs", "offerlogs", "offerviews")) db.add(list, new JsonArray());
    }

    /** The JSON answer of an endpoint, or null for an unknown one. */
    synchronized String call(String endpoint, Map<String, String> p, Map<String, byte[]> files) {
        String club = p(p, "club_id");
        JsonElement r = switch (endpoint) {
            case "login_new" -> login(p);
            case "register-apk" -> register(p);
            case "facebookregister" -> facebook(p);
            case "forgotpassword" -> forgot(p);
            case "editprofile" -> editProfile(p);
            case "changepassword" -> changePassword(p);
            case "logout" -> logout(p);
            case "myclubs" -> myClubs(p);
            case "sportslist" -> o("results", arr(map(all("sports"), x -> o("id", x.get("id"), "description", s(x, "description"), "name", s(x, "name")))));
            case "clublist" -> clubList(p(p, "id", "sport_id"));
            case "associatedclubs" -> associate(p);
            case "deassociateclub" -> deassociate(p);
            case "offerslist" -> offers(club);
            case "offers_count" -> offerCount(p);
            case "offers_logreport" -> offerReport(p);
            case "insertpnlogs" -> pnLog(p);
            case "businesspartners" -> partners(club);
            case "business_category" -> list(map(where("categories", "club_id", club), x -> o("id", s(x, "id"), "name", s(x, "name"), "logo", s(x, "logo"))));
            case "sectionadminteamlist" -> adminTeams(p, club);
            case "newslist" -> news(p, club, false);
            case "myteamnewslist" -> news(p, club, true);
            case "squadmessagelist" -> alerts(p, club);
            case "newsfeedlist" -> feeds(p(p, "sport_id"));
            case "calevents" -> calendar(club);
            case "venuefinderlist" -> list(named(where("venues", "club_id", club), "venueName", x -> o("venueName", s(x, "venueName"), "latitude", s(x, "latitude"), "longitude", s(x, "longitude"), "venueId", s(x, "venueId"), "city", s(x, "city"), "country", s(x, "country"), "isActive", "1")));
            case "opponentslist" -> list(named(where("opponents", "club_id", club), "opponent_name", x -> o("opponent_name", s(x, "opponent_name"), "clubId", s(x, "clubId"), "country", s(x, "country"), "isActive", "1")));
            case "media" -> media(club);
            case "teamcontacts" -> list(map(clubTeams(p(p, "cid", "club_id")), t -> o("id", s(t, "teamId"), "name", s(t, "teamname"), "desc", s(t, "desc"), "email", s(t, "email"), "contactname", s(t, "contactname"), "phone", s(t, "phone"))));
            case "clubcontactus" -> clubContact(club);
            case "rugbycontactus" -> o("Message", "Success", "Appcontactus", db.get("app_contact"));
            case "sponsorslist" -> list(map(where("sponsors", "club_id", club), x -> o("sponsorId", s(x, "sponsorId"), "sponsorName", s(x, "sponsorName"), "sponsorDesc", s(x, "sponsorDesc"), "club_id", club, "website", s(x, "website"), "sponsorstripImage", s(x, "sponsorstripImage"), "sponsormainImage", s(x, "sponsormainImage"), "createdDate", s(x, "createdDate"), "isActive", "1", "sponsorType", s(x, "sponsorType"))));
            case "terms" -> list(map(where("terms", "club_id", club), x -> o("page_desc", s(x, "page_desc"))));
            case "favouratelist" -> favourites(p, club, "news_favs");
            case "squadfavouratelist" -> favourites(p, club, "squad_favs");
            case "addfavourate" -> follow(p, club, "news_favs", List.of(p(p, "team_id")), true);
            case "deletefavourate" -> follow(p, club, "news_favs", List.of(p(p, "team_id")), false);
            case "addsquadfavourate" -> follow(p, club, "squad_favs", List.of(p(p, "team_id")), true);
            case "deletesquadfavourate" -> follow(p, club, "squad_favs", List.of(p(p, "team_id")), false);
            case "addfavouratesall" -> follow(p, club, "news_favs", sectionTeams(p, club), true);
            case "unfollownews" -> follow(p, club, "news_favs", sectionTeams(p, club), false);
            case "addsquadfavouratesall" -> follow(p, club, "squad_favs", sectionTeams(p, club), true);
            case "unfollowsquads" -> follow(p, club, "squad_favs", sectionTeams(p, club), false);
            case "createevent" -> createEvent(p, club);
            case "createfixtures" -> createFixture(p(p, "AddFixture"));
            case "postphotos" -> postMedia(p, files, club, false);
            case "postvideo" -> postMedia(p, files, club, true);
            case "postsquadmessage" -> postAlert(p, files, club, teamsOrOwn(p, club));
            case "postsquadmessagebysection" -> postAlert(p, files, club, sectionTeams(p, club));
            case "addclubnews" -> postNews(p, files, club, "Club News", List.of());
            case "postteamnews" -> postNews(p, files, club, "My Team News", teamsOrOwn(p, club));
            case "postteamnewsbysection_android" -> postNews(p, files, club, "My Team News", sectionTeams(p, club));
            default -> null;
        };
        return r == null ? null : GSON.toJson(r);
    }

    // ---- accounts ----

    private JsonElement login(Map<String, String> p) {
        String name = p(p, "username", "email"), password = p(p, "password");
        for (JsonObject u : all("users")) {
            if (!name.isEmpty() && !password.isEmpty() && password.equals(s(u, "password"))
                    && (name.equalsIgnoreCase(s(u, "userEmail")) || name.equals(s(u, "userName")))) {
                device(u, p(p, "device_token"), true);
                return o("Message", "1", "results", profile(u));
            }
        }
        return o("Message", "0", "results", "Invalid Credentials");
    }

    private JsonObject profile(JsonObject u) {
        JsonObject r = new JsonObject();
        for (String k : List.of("userId", "userName", "firstname", "lastname", "password", "userEmail", "phone", "dob", "gender", "userType", "createdDate")) r.addProperty(k, s(u, k));
        r.addProperty("isActive", "1");
        return r;
    }

    private JsonElement register(Map<String, String> p) {
        if (p(p, "email").isEmpty() || p(p, "password").isEmpty() || p(p, "firstname").isEmpty()) {
            return o("Message", 0, "results", "Please enter first name, email and password");
        }
        if (byEmail(p(p, "email")) != null) return o("Message", 0, "results", "Email Id Already Exist");
        JsonObject u = newUser(p, p(p, "password"));
        return o("Message", 1, "results", o("userId", s(u, "userId"), "userType", s(u, "userType")));
    }

    /** A known e-mail (or, without one, a known Facebook user of that name) logs in; anyone else is registered. */
    private JsonElement facebook(Map<String, String> p) {
        String email = p(p, "email"), first = p(p, "firstname"), last = p(p, "lastname");
        JsonObject u = email.isEmpty() ? null : byEmail(email);
        for (JsonObject x : all("users")) {
            if (u == null && email.isEmpty() && x.has("facebook") && first.equals(s(x, "firstname")) && last.equals(s(x, "lastname"))) u = x;
        }
        if (u != null) {
            device(u, p(p, "device_token"), true);
            return o("Message", "Email Id Already Exist", "Service", "Facebook", "results", o("userId", s(u, "userId")));
        }
        if (email.isEmpty() && first.isEmpty()) return o("Message", "failure", "Service", "", "results", o("userId", ""));
        u = newUser(p, "");
        u.addProperty("facebook", true);
        return o("Message", "success", "Service", "FBregistration", "results", o("userId", s(u, "userId")));
    }

    private JsonObject newUser(Map<String, String> p, String password) {
        JsonObject u = o("userId", nextId("users", "userId"), "userName", p(p, "username", "firstname"), "firstname", p(p, "firstname"),
                "lastname", p(p, "lastname"), "password", password, "userEmail", p(p, "email"), "phone", p(p, "phone"), "dob", p(p, "dob"),
                "gender", p(p, "gender"), "userType", "User", "createdDate", LocalDate.now().toString(),
                "clubs", new JsonArray(), "news_favs", new JsonArray(), "squad_favs", new JsonArray());
        JsonObject club = club(p(p, "club_id"));
        if (club != null) u.getAsJsonArray("clubs").add(o("club_id", club.get("club_id"), "userType", "User", "section_id", "", "team_id", ""));
        device(u, p(p, "device_token"), true);
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private JsonElement forgot(Map<String, String> p) {
        String email = p(p, "email");
        if (email.isEmpty()) return o("Message", 0, "results", "Please enter your Email");
        JsonObject u = byEmail(email);
        return u == null ? o("Message", 0, "results", "Email Id does not exist")
                : o("Message", 1, "results", "Password reset mail sent to " + s(u, "userEmail"));
    }

    /** Sets each profile field that is sent; first name and e-mail can't be emptied, and the e-mail must be free. */
    private JsonElement editProfile(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return o("Message", 0, "results", "User not found");
        JsonObject other = byEmail(p(p, "email"));
        if (other != null && other != u) return o("Message", 0, "results", "Email Id Already Exist");
        if ((p.containsKey("email") && p(p, "email").isEmpty()) || (p.containsKey("firstname") && p(p, "firstname").isEmpty())) {
            return o("Message", 0, "results", "Please enter first name and email");
        }
        String[][] fields = {{"firstname", "firstname"}, {"lastname", "lastname"}, {"email", "userEmail"}, {"username", "userName"}, {"phone", "phone"}, {"dob", "dob"}, {"gender", "gender"}};
        for (String[] f : fields) if (p.containsKey(f[0])) u.addProperty(f[1], p(p, f[0]));
        return o("Message", 1, "results", profile(u));
    }

    private JsonElement changePassword(Map<String, String> p) {
        JsonObject u = byEmail(p(p, "email"));
        if (u == null || p(p, "password").isEmpty()) return o("Message", 0, "results", u == null ? "Email Id does not exist" : "Please enter a password");
        u.addProperty("password", p(p, "password"));
        return o("Message", 1, "results", "Password Changed");
    }

    private JsonElement logout(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return o("Message", "Failure", "results", "User not found");
        device(u, p(p, "device_id", "device_token"), false);
        return o("Message", "Success", "results", "Logged out");
    }

    private void device(JsonObject u, String token, boolean add) {
        if (!u.has("devices")) u.add("devices", new JsonArray());
        JsonPrimitive t = new JsonPrimitive(token);
        u.getAsJsonArray("devices").remove(t);
        if (add && !token.isEmpty() && !token.equals("null")) u.getAsJsonArray("devices").add(t);
    }

    // ---- clubs ----

    private JsonElement myClubs(Map<String, String> p) {
        JsonObject u = user(p);
        JsonArray info = new JsonArray();
        if (u != null) {
            device(u, p(p, "device_token"), true);
            for (JsonElement e : u.getAsJsonArray("clubs")) {
                JsonObject m = e.getAsJsonObject(), c = club(s(m, "club_id"));
                if (c == null) continue;
                info.add(o("club_id", c.get("club_id"), "sport_id", c.get("sport_id"), "section_id", s(m, "section_id"), "team_id", s(m, "team_id"),
                        "club_name", s(c, "club_name"), "club_image", s(c, "club_image"), "transition_image", s(c, "transition_image"),
                        "sport_name", sportName(c), "transcolor_code", s(c, "transcolor_code"), "bgcolor_code", s(c, "bgcolor_code"),
                        "fntcolor_code", s(c, "fntcolor_code"), "club_usrDet", arr(List.of(o("userType", s(m, "userType"), "clubid", s(c, "club_id"))))));
            }
        }
        return o("results", o("club_info", info));
    }

    private JsonElement clubList(String sport) {
        List<JsonObject> clubs = where("clubs", "sport_id", sport);
        clubs.sort(Comparator.comparing(c -> s(c, "club_name")));
        return list(map(clubs, c -> o("club_id", c.get("club_id"), "clubName", s(c, "club_name"), "clubDesc", s(c, "clubDesc"),
                "colorcode", s(c, "bgcolor_code"), "fontcolorcode", s(c, "fntcolor_code"), "clubCategory", sportName(c),
                "createdDate", s(c, "createdDate"), "clubAddress", s(c, "address"), "clubEmail", s(c, "email"), "clubTel", s(c, "phone"),
                "clubWebsite", s(c, "website"), "clubFacebook", s(c, "facebook"), "clubTwitter", s(c, "twitter"), "isActive", "1",
                "club_logo", s(c, "club_image"))));
    }

    private JsonElement associate(Map<String, String> p) {
        JsonObject u = user(p), c = club(p(p, "club_id"));
        if (u == null || c == null) return o("Message", "Failure", "results", "Unknown user or club");
        if (membership(u, s(c, "club_id")) != null) return o("Message", "Failure", "results", "Club already in your list");
        u.getAsJsonArray("clubs").add(o("club_id", c.get("club_id"), "userType", "User", "section_id", "", "team_id", ""));
        return o("Message", "Success", "results", "Club added");
    }

    private JsonElement deassociate(Map<String, String> p) {
        JsonObject u = user(p), m = u == null ? null : membership(u, p(p, "club_id"));
        if (m == null) return o("Message", "Failure", "results", "Club not in your list");
        u.getAsJsonArray("clubs").remove(m);
        return o("Message", "Success", "results", "Club removed");
    }

    private JsonElement clubContact(String club) {
        JsonObject c = club(club);
        if (c == null) return o("Message", "No Entries");
        return o("Message", "Success", "results", o("address", s(c, "address"), "phone", s(c, "phone"), "website", s(c, "website"),
                "facebook", s(c, "facebook"), "twitter", s(c, "twitter"), "team", s(c, "email")));
    }

    /** Teams a club, section or team admin may post to (usertype as sent), from the user's place in the club. */
    private JsonElement adminTeams(Map<String, String> p, String club) {
        String type = p(p, "usertype").toLowerCase();
        JsonObject m = user(p) == null ? null : membership(user(p), club);
        JsonArray res = new JsonArray();
        for (JsonObject t : clubTeams(club)) {
            boolean mine = type.equals("clubmember") || (m != null && (type.equals("sectionmember") ? s(t, "section_id").equals(s(m, "section_id"))
                    : type.equals("teammember") && s(t, "teamId").equals(s(m, "team_id"))));
            if (mine) res.add(o("club_id", club, "section_id", s(t, "section_id"), "sec_name", s(find("sections", "id", s(t, "section_id")), "name"),
                    "teamId", s(t, "teamId"), "teamname", s(t, "teamname"), "isActive", "1"));
        }
        return o("Message", res.size() > 0 ? "success" : "No Entries", "results", res);
    }

    // ---- partners and offers ----

    private JsonElement partners(String club) {
        JsonObject c = club(club);
        return list(map(where("partners", "club_id", club), x -> {
            JsonObject cat = find("categories", "id", s(x, "category_id"));
            return o("id", s(x, "id"), "name", s(x, "name"), "business_type", s(x, "business_type"), "description", s(x, "description"),
                    "club_id", club, "website", s(x, "website"), "phone", s(x, "phone"), "email", s(x, "email"), "address", s(x, "address"),
                    "facebook_page", s(x, "facebook_page"), "category_image", s(cat, "logo"), "category_name", s(cat, "name"),
                    "business_logo", s(x, "business_logo"), "club_footer_logo", s(c, "club_image"),
                    "club_footer_text", "Official partner of " + s(c, "club_name"), "isActive", "1", "createdDate", s(c, "createdDate"));
        }));
    }

    private JsonElement offers(String club) {
        JsonArray res = new JsonArray();
        for (JsonObject x : where("offers", "clubId", club)) {
            JsonObject b = find("partners", "id", s(x, "partner_id"));
            res.add(o("offerId", s(x, "offerId"), "offerName", s(x, "offerName"), "type", s(x, "type"), "offerTitle", s(x, "offerTitle"),
                    "redttile", s(x, "redttile"), "redurl", s(x, "redurl"), "offerDesc", s(x, "offerDesc"), "offerStartDate", s(x, "offerStartDate"),
                    "clubId", club, "business", s(b, "name"), "businessimage", s(b, "business_logo"), "createdDate", s(x, "createdDate"),
                    "address", s(b, "address"), "phone", s(b, "phone"), "offerImage", s(x, "offerImage"), "offerEndDate", s(x, "offerEndDate"),
                    "isActive", "1", "offercount", s(x, "offercount")));
        }
        return o("Message", res.size() > 0 ? "Success" : "No Entries", "busimagetime", db.get("busimagetime"), "offerimagetime", db.get("offerimagetime"), "results", res);
    }

    private JsonElement offerCount(Map<String, String> p) {
        JsonObject offer = find("offers", "offerId", p(p, "offer_id"));
        if (offer == null) return o("results", "Failure");
        offer.addProperty("offercount", offer.get("offercount").getAsInt() + 1);
        return log("offerviews", p, o("results", "Success"));
    }

    /** One delivery log per user, post and device: a repeat is refused. */
    private JsonElement pnLog(Map<String, String> p) {
        for (JsonObject x : all("pnlogs")) {
            if (List.of("user_id", "post_id", "device_token").stream().allMatch(k -> s(x, k).equals(p(p, k)))) return o("message", "Already logged", "status", "failure");
        }
        return log("pnlogs", p, o("message", "Log inserted", "status", "success"));
    }

    /** Saves a red-button report; the reply counts the offer's reports per button (the app ignores it). */
    private JsonElement offerReport(Map<String, String> p) {
        log("offerlogs", p, null);
        JsonObject counts = new JsonObject();
        for (JsonObject x : where("offerlogs", "offer_id", p(p, "offer_id"))) {
            String button = s(x, "offer_redbutton");
            counts.addProperty(button, counts.has(button) ? counts.get(button).getAsInt() + 1 : 1);
        }
        return o("Message", "Success", "results", "Report saved", "reports", counts);
    }

    private JsonElement log(String list, Map<String, String> p, JsonObject reply) {
        JsonObject entry = GSON.toJsonTree(p).getAsJsonObject();
        entry.addProperty("at", LocalDateTime.now().format(STORED));
        db.getAsJsonArray(list).add(entry);
        return reply;
    }

    // ---- news, alerts, feeds, calendar, media ----

    /** Club-wide items always; team items when the user follows one of their teams (news favourites). */
    private JsonElement news(Map<String, String> p, String club, boolean teamOnly) {
        JsonArray favs = favs(user(p), "news_favs");
        return list(map(recent(where("news", "club_id", club), favs, teamOnly), n -> {
            LocalDateTime at = at(n);
            return o("category", s(n, "category"), "newstitle", s(n, "newstitle"), "newsdesc", s(n, "newsdesc"), "newsurl", s(n, "newsurl"),
                    "club_id", club, "newsimage", s(n, "newsimage"), "createdDate", at.format(NEWS), "isActive", "1", "postId", s(n, "postId"),
                    "teamname", teamNames(strings(n, "teams")), "timestamp", String.valueOf(at.atZone(ZoneId.systemDefault()).toEpochSecond()),
                    "fburl", s(n, "newsurl"));
        }));
    }

    /** Alerts: club-wide ones always, team ones when the user follows one of their teams (alert favourites). */
    private JsonElement alerts(Map<String, String> p, String club) {
        JsonObject c = club(club);
        return list(map(recent(where("alerts", "club_id", club), favs(user(p), "squad_favs"), false), a -> {
            List<String> teams = strings(a, "teams");
            return o("title", s(a, "title"), "subtitle", s(a, "subtitle"), "squaddesc", s(a, "squaddesc"), "squaddate", at(a).format(NEWS),
                    "club_id", club, "isActive", "1", "team", teams.isEmpty() ? s(c, "club_name") : teamNames(teams),
                    "squadimage", s(a, "squadimage"), "teamlogo", s(c, "club_image"), "fburl", "");
        }));
    }

    /** Newest first; of two posted at the same moment, the later one. */
    private List<JsonObject> recent(List<JsonObject> items, JsonArray favs, boolean teamOnly) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : items) {
            List<String> teams = strings(x, "teams");
            if (teams.isEmpty() ? !teamOnly : teams.stream().anyMatch(t -> favs.contains(new JsonPrimitive(t)))) r.add(0, x);
        }
        r.sort(Comparator.comparing(this::at).reversed());
        return r;
    }

    private JsonElement feeds(String sport) {
        List<JsonObject> items = where("feeds", "sport_id", sport);
        Collections.reverse(items);
        items.sort(Comparator.comparing(this::at).reversed());
        return list(map(items, f -> o("feedId", s(f, "feedId"), "feedTitle", s(f, "feedTitle"), "feedDesc", s(f, "feedDesc"), "feedUrl", s(f, "feedUrl"),
                "feedImage", s(f, "feedImage"), "createdDate", at(f).format(NEWS), "isActive", "1", "fburl", s(f, "feedUrl"))));
    }

    /** results: one object per day, in date order, holding that day's events and fixtures. */
    private JsonElement calendar(String club) {
        List<JsonObject> items = where("calendar", "club_id", club);
        items.sort(Comparator.comparing(this::at));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject e : items) {
            LocalDateTime at = at(e);
            boolean fixture = s(e, "category").equalsIgnoreCase("Fixtures");
            JsonObject venue = find("venues", "venueId", s(e, "venue_id")), opp = find("opponents", "clubId", s(e, "opponent_id"));
            String teams = teamNames(strings(e, "teams"));
            String name = !fixture ? s(e, "eventName") : s(e, "type").equals("meet") ? teams + " - " + s(e, "meet_name") : teams + " v " + s(opp, "opponent_name");
            days.computeIfAbsent(at.format(DAY), k -> new JsonArray()).add(o("category", fixture ? "Fixtures" : "Events", "calId", s(e, "calId"),
                    "eventName", name, "description", fixture ? s(e, "meet_name") : s(e, "description"), "posturl", "", "cat_team", teams,
                    "awayteam", s(opp, "opponent_name"), "createdDate", s(e, "createdDate").isEmpty() ? at.format(CREATED) : s(e, "createdDate"),
                    "location", venue == null ? s(e, "location") : s(venue, "venueName"), "eventdate", at.format(DAY),
                    "eventtime", at.format(DateTimeFormatter.ofPattern("HH:mm")), "isActive", "1", "type", s(e, "type"),
                    "latitude", s(venue, "latitude"), "longitude", s(venue, "longitude"), "meet_url", s(e, "meet_url"), "meet_name", s(e, "meet_name")));
        }
        JsonArray res = new JsonArray();
        days.forEach((day, events) -> res.add(o(day, events)));
        return o("Message", res.size() > 0 ? "Success" : "No Entries", "results", res);
    }

    private JsonElement media(String club) {
        List<JsonObject> albums = where("albums", "club_id", club);
        albums.sort(Comparator.comparing((JsonObject a) -> s(a, "createdon")).thenComparing(a -> Integer.parseInt(s(a, "id"))).reversed());
        return list(map(albums, a -> {
            JsonObject u = find("users", "userId", s(a, "user_id"));
            JsonObject item = o("album", o("id", s(a, "id"), "name", s(a, "name"), "user_id", s(a, "user_id"), "club_id", club, "createdon", s(a, "createdon"),
                    "status", "1", "firstname", s(u, "firstname"), "lastname", s(u, "lastname"), "user_name", s(u, "userName")));
            if (!strings(a, "photos").isEmpty()) item.add("photos", arr(map(strings(a, "photos"), x -> o("source_path", x, "thumbnail_path", x))));
            if (a.getAsJsonArray("videos").size() > 0) item.add("videos", arr(map(objects(a.getAsJsonArray("videos")), v -> o("video_url", s(v, "youtube_video_url"),
                    "title", s(v, "title"), "image", VIDEO_THUMBS + s(v, "image"), "youtube_video_url", s(v, "youtube_video_url")))));
            if (!strings(a, "teams").isEmpty()) item.add("team_tags", arr(map(strings(a, "teams"), t -> o("teamId", t))));
            return item;
        }));
    }

    // ---- favourites ----

    private JsonElement favourites(Map<String, String> p, String club, String key) {
        JsonArray favs = favs(user(p), key), res = new JsonArray();
        for (JsonObject sec : where("sections", "club_id", club)) {
            res.add(o(s(sec, "name"), arr(map(where("teams", "section_id", s(sec, "id")), t -> o("section_id", s(sec, "id"), "teamId", s(t, "teamId"),
                    "teamname", s(t, "teamname"), "status", favs.contains(new JsonPrimitive(s(t, "teamId"))) ? "1" : "0")))));
        }
        return o("results", res);
    }

    private JsonElement follow(Map<String, String> p, String club, String key, List<String> teams, boolean add) {
        JsonObject u = user(p);
        List<String> ids = map(clubTeams(club), t -> s(t, "teamId"));
        if (u == null || teams.isEmpty() || !ids.containsAll(teams)) return o("Message", "Failure", "results", "Unknown user or team");
        JsonArray favs = favs(u, key);
        for (String t : teams) {
            favs.remove(new JsonPrimitive(t));
            if (add) favs.add(t);
        }
        return o("Message", "Success", "results", add ? "favourites added" : "favourites delted");
    }

    private JsonArray favs(JsonObject u, String key) {
        if (u == null) return new JsonArray();
        if (!u.has(key)) u.add(key, new JsonArray());
        return u.getAsJsonArray(key);
    }

    // ---- admin posts ----

    private JsonElement createEvent(Map<String, String> p, String club) {
        LocalDateTime at = parseDate(p(p, "event_datetime"));
        String error = !isAdmin(p, club) ? "Only club admins can post events" : p(p, "event_name").isEmpty() ? "Please enter the Event Title"
                : p(p, "event_location").isEmpty() ? "Please enter the Location" : at == null ? "Please enter a valid Date"
                : p(p, "event_desc").isEmpty() ? "Please enter the Description" : null;
        if (error != null) return fail(error);
        String id = nextId("calendar", "calId");
        db.getAsJsonArray("calendar").add(o("calId", id, "club_id", club, "category", "Events", "eventName", p(p, "event_name"), "description", p(p, "event_desc"),
                "location", p(p, "event_location"), "at", at.format(STORED), "push", p(p, "push_notify"), "user_id", p(p, "user_id"),
                "createdDate", LocalDateTime.now().format(CREATED)));
        return ok("Event created", "calId", id);
    }

    /** AddFixture: the JSON AdminPostFixture builds (teams, opposit, venue, meet, date, meet_URL, type, ...). */
    private JsonElement createFixture(String json) {
        JsonObject f;
        try {
            f = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("AddFixture is not a JSON object");
        }
        String club = s(f, "club_id"), type = s(f, "type").equals("meet") ? "meet" : "fixture";
        Map<String, String> p = Map.of("user_id", s(f, "user_id"), "club_id", club, "teams", s(f, "teams"));
        List<String> teams = teamsOrOwn(p, club);
        JsonObject opp = f.get("opposit") != null && f.get("opposit").isJsonObject() ? f.getAsJsonObject("opposit") : new JsonObject();
        JsonObject venue = f.get("venue") != null && f.get("venue").isJsonObject() ? f.getAsJsonObject("venue") : new JsonObject();
        boolean knownOpp = where("opponents", "club_id", club).stream().anyMatch(x -> s(x, "clubId").equals(s(opp, "clubId")));
        boolean knownVenue = where("venues", "club_id", club).stream().anyMatch(x -> s(x, "venueId").equals(s(venue, "venueId")));
        LocalDateTime at = parseDate(s(f, "date"));
        String url = s(f, "meet_URL");
        String error = !isAdmin(p, club) ? "Only club admins can post fixtures" : teams.isEmpty() ? "Please select Teams"
                : type.equals("fixture") && !knownOpp ? "Please choose Opponent" : type.equals("meet") && s(f, "meet").isEmpty() ? "Please enter Meet Description"
                : !knownVenue ? "Please choose Venue" : at == null ? "Please select Date" : !url.isEmpty() && !url.matches(URL) ? "Please enter a valid URL" : null;
        if (error != null) return fail(error);
        String id = nextId("calendar", "calId");
        db.getAsJsonArray("calendar").add(o("calId", id, "club_id", club, "category", "Fixtures", "type", type, "teams", arr(teams),
                "opponent_id", type.equals("fixture") ? s(opp, "clubId") : "", "venue_id", s(venue, "venueId"), "meet_name", s(f, "meet"),
                "meet_url", url, "at", at.format(STORED), "push", s(f, "push"), "user_id", s(f, "user_id"), "createdDate", LocalDateTime.now().format(CREATED)));
        return ok("Fixture created", "calId", id);
    }

    /** Photo: the first file part, into album_id or a new album named album_name (tagged with teams). Video: video_url and title. */
    private JsonElement postMedia(Map<String, String> p, Map<String, byte[]> files, String club, boolean video) {
        JsonObject album = find("albums", "id", p(p, "album_id"));
        if (album != null && !s(album, "club_id").equals(club)) album = null;
        String url = p(p, "video_url");
        String error = !isAdmin(p, club) ? "Only club admins can add media" : album == null && p(p, "album_name").isEmpty() ? "Please choose or name an album"
                : video && !url.matches(URL) ? "Please enter a valid URL" : !video && (files.isEmpty() || files.values().iterator().next().length == 0) ? "Please choose a photo" : null;
        if (error != null) return fail(error);
        if (album == null) {
            album = o("id", nextId("albums", "id"), "club_id", club, "user_id", p(p, "user_id"), "name", p(p, "album_name"), "createdon", LocalDate.now().toString(),
                    "teams", arr(teams(p, club)), "photos", new JsonArray(), "videos", new JsonArray());
            db.getAsJsonArray("albums").add(album);
        }
        if (video) {
            JsonArray videos = album.getAsJsonArray("videos");
            videos.add(o("title", p(p, "title"), "youtube_video_url", url, "image", "videothumbs/album" + s(album, "id") + "-" + (videos.size() + 1) + ".png"));
            return ok("Video added", "album_id", s(album, "id"));
        }
        String path = upload(p, files, "gallery");
        album.getAsJsonArray("photos").add(path);
        return ok("Photo uploaded", "album_id", s(album, "id"), "source_path", path);
    }

    private JsonElement postAlert(Map<String, String> p, Map<String, byte[]> files, String club, List<String> teams) {
        String error = !isAdmin(p, club) ? "Only club admins can post alerts" : p(p, "title").isEmpty() || p(p, "description").isEmpty()
                ? "Please enter the title and description" : teams.isEmpty() ? "Please select Teams" : null;
        if (error != null) return fail(error);
        String id = nextId("alerts", "id"), image = upload(p, files, "squadimage");
        db.getAsJsonArray("alerts").add(o("id", id, "club_id", club, "teams", arr(teams), "title", p(p, "title"), "subtitle", p(p, "subtitle"),
                "squaddesc", p(p, "description"), "squadimage", image == null ? "" : image, "push", p(p, "push"), "user_id", p(p, "user_id"),
                "at", LocalDateTime.now().format(STORED)));
        return ok("Alert posted", "id", id);
    }

    private JsonElement postNews(Map<String, String> p, Map<String, byte[]> files, String club, String category, List<String> teams) {
        String error = !isAdmin(p, club) ? "Only club admins can post news" : p(p, "title").isEmpty() || p(p, "description").isEmpty()
                ? "Please enter the title and description" : category.equals("My Team News") && teams.isEmpty() ? "Please select Teams" : null;
        if (error != null) return fail(error);
        String id = nextId("news", "postId"), image = upload(p, files, "newsimages");
        // The push flag is only stored, here as for events and alerts; no notification goes out to
        // the device tokens that device() keeps, whereas the real backend pushes new posts to the
        // app.
        db.getAsJsonArray("news").add(o("postId", id, "club_id", club, "category", category, "teams", arr(teams), "newstitle", p(p, "title"),
                "newsdesc", p(p, "description"), "newsurl", p(p, "newsurl"), "newsimage", image == null ? s(club(club), "club_image") : image,
                "push", p(p, "push"), "user_id", p(p, "user_id"), "at", LocalDateTime.now().format(STORED)));
        return ok("News posted", "postId", id);
    }

    private boolean isAdmin(Map<String, String> p, String club) {
        JsonObject u = user(p), m = u == null ? null : membership(u, club);
        return m != null && ADMINS.contains(s(m, "userType").toLowerCase());
    }

    /** teams: a comma list of team ids ("11,12") or a JSON array of ids or of team objects with teamId; only this club's teams count. */
    private List<String> teams(Map<String, String> p, String club) {
        String text = p(p, "teams");
        List<String> ids = new ArrayList<>(), mine = map(clubTeams(club), t -> s(t, "teamId"));
        if (text.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) ids.add(e.isJsonObject() ? s(e.getAsJsonObject(), "teamId") : e.getAsString());
            } catch (RuntimeException e) {
                ids.clear();
            }
        } else {
            for (String t : text.split(",")) ids.add(t.trim());
        }
        ids.removeIf(t -> !mine.contains(t));
        return ids.stream().distinct().toList();
    }

    /** The teams sent, or else the poster's own team in the club (a team admin picks none). */
    private List<String> teamsOrOwn(Map<String, String> p, String club) {
        List<String> teams = teams(p, club);
        JsonObject u = user(p), m = u == null ? null : membership(u, club);
        return teams.isEmpty() && m != null && !s(m, "team_id").isEmpty() ? List.of(s(m, "team_id")) : teams;
    }

    /** All teams of section_id (one id or a comma list) in the club; or the teams sent (the app's team picker hands over team ids). */
    private List<String> sectionTeams(Map<String, String> p, String club) {
        if (!p(p, "teams").isEmpty()) return teams(p, club);
        List<String> sections = List.of(p(p, "section_id").split("\\s*,\\s*"));
        List<String> r = new ArrayList<>();
        for (JsonObject t : clubTeams(club)) if (sections.contains(s(t, "section_id"))) r.add(s(t, "teamId"));
        return r;
    }

    /** Keeps the first uploaded file under folder/upload-N.ext and returns that path, or null without a file. */
    private String upload(Map<String, String> p, Map<String, byte[]> files, String folder) {
        // Uploads stay in this in-memory map and are gone when the server stops; the real backend
        // keeps them as files, which the app later fetches under admin/.
        if (files.isEmpty()) return null;
        String field = files.keySet().iterator().next(), name = p(p, field).toLowerCase();
        String path = folder + "/upload-" + (uploads.size() + 1) + (name.matches(".*\\.(png|jpe?g|gif)") ? name.substring(name.lastIndexOf('.')) : ".png");
        uploads.put(path, files.get(field));
        return path;
    }

    static JsonObject ok(String message, String... extra) {
        JsonObject r = o("Message", "success", "results", message);
        for (int i = 0; i < extra.length; i += 2) r.addProperty(extra[i], extra[i + 1]);
        return r;
    }

    static JsonObject fail(String message) {
        return o("Message", "failure", "results", message);
    }

    static LocalDateTime parseDate(String text) {
        for (String f : List.of("d-M-yyyy H:mm", "d-MMM-yyyy H:mm", "d-MMM-yy H:mm", "d-MMM-yy h:mm a", "d-M-yyyy h:mm a", "d-MMM-yyyy h:mm a", "yyyy-M-d H:mm")) {
            try {
                return LocalDateTime.parse(text.trim(), new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(f).toFormatter(Locale.ENGLISH));
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        return null;
    }

    // ---- files ----

    /** An upload, or a file the data names (by its path under admin/, or a URL ending in admin/<path>): a placeholder image, or a meet's PDF. */
    synchronized byte[] file(String path) {
        if (uploads.containsKey(path)) return uploads.get(path);
        String data = GSON.toJson(db), lower = path.toLowerCase();
        if (!data.contains("\"" + path + "\"") && !data.contains("/admin/" + path + "\"")) return null;
        // Named files are never read from disk here: a meet file is a tiny one-line PDF and an
        // image is png()'s single-colour square, whereas the real backend serves the stored file
        // itself.
        if (lower.endsWith(".pdf")) return ("%PDF-1.4\n% Meet file " + path + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
        return lower.matches(".*\\.(png|jpe?g|gif)") ? png(path) : null;
    }

    /** An 8x8 PNG of one colour taken from the name. */
    static byte[] png(String name) {
        try {
            int h = name.hashCode();
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < 8; y++) {
                    z.write(0);
                    for (int x = 0; x < 8; x++) z.write(new byte[] {(byte) (40 + (h & 0xAF)), (byte) (40 + ((h >> 8) & 0xAF)), (byte) (40 + ((h >> 16) & 0xAF))});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[] {0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- store helpers ----

    private List<JsonObject> all(String list) {
        return objects(db.getAsJsonArray(list));
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : array) r.add(e.getAsJsonObject());
        return r;
    }

    private List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> r = all(list);
        r.removeIf(o -> !s(o, key).equals(value));
        return r;
    }

    private JsonObject find(String list, String key, String value) {
        List<JsonObject> r = where(list, key, value);
        return r.isEmpty() ? null : r.get(0);
    }

    private JsonObject user(Map<String, String> p) {
        return find("users", "userId", p(p, "user_id", "userid"));
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : all("users")) if (!email.isEmpty() && email.equalsIgnoreCase(s(u, "userEmail"))) return u;
        return null;
    }

    private JsonObject club(String id) {
        return find("clubs", "club_id", id);
    }

    private JsonObject membership(JsonObject u, String club) {
        for (JsonObject m : objects(u.getAsJsonArray("clubs"))) if (s(m, "club_id").equals(club)) return m;
        return null;
    }

    private String sportName(JsonObject club) {
        return s(find("sports", "id", s(club, "sport_id")), "name");
    }

    private List<JsonObject> clubTeams(String club) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject sec : where("sections", "club_id", club)) r.addAll(where("teams", "section_id", s(sec, "id")));
        return r;
    }

    private String teamNames(List<String> ids) {
        return String.join(", ", map(ids, id -> s(find("teams", "teamId", id), "teamname")));
    }

    private LocalDateTime at(JsonObject o) {
        return LocalDateTime.parse(s(o, "at"), STORED);
    }

    private String nextId(String list, String key) {
        return String.valueOf(all(list).stream().mapToInt(o -> Integer.parseInt(s(o, key))).max().orElse(0) + 1);
    }

    /** Sorted by the name key, without empty names (the app's A-Z list needs both). */
    private List<JsonObject> named(List<JsonObject> items, String key, java.util.function.Function<JsonObject, JsonObject> f) {
        items.removeIf(x -> s(x, key).trim().isEmpty());
        items.sort(Comparator.comparing(x -> s(x, key).toLowerCase()));
        return map(items, f);
    }

    static JsonObject list(List<JsonObject> items) {
        return o("Message", items.isEmpty() ? "No Entries" : "Success", "results", arr(items));
    }

    static <A, B> List<B> map(List<A> items, java.util.function.Function<A, B> f) {
        List<B> r = new ArrayList<>();
        for (A a : items) r.add(f.apply(a));
        return r;
    }

    static JsonArray arr(List<?> items) {
        return GSON.toJsonTree(items).getAsJsonArray();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> r = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) o.getAsJsonArray(key).forEach(e -> r.add(e.getAsString()));
        return r;
    }

    /** A value as the app's getString sees it; "" for a missing key or object. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first parameter present among names, trimmed. */
    static String p(Map<String, String> p, String... names) {
        for (String n : names) if (p.get(n) != null) return p.get(n).trim();
        return "";
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            r.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return r;
    }
}
