/*
 * Server stand-in: replaces the app's API at https://api.rentals-site.example/v3/... (every call
 * the app's request classes make; users/show is left out, the app never sends it). Listings and
 * providers come from stubs/server/data/listings.json; users, tokens, favorites, saved searches,
 * viewed listings, messages and spam flags live in memory. Answers are computed from the request
 * and that data. A listing's found_at is the start time minus its found_hours; a new saved search
 * has no results_viewed_at (the app then counts the last day's finds as new) until a PUT with
 * results_viewed:1 sets it to now.
 */
package com.symevia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symevia.stub.server.Server.Fail;
import com.symevia.stub.server.Server.Reply;
import com.symevia.stub.server.Server.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

class Api {

    /** The header every app request carries; anything else is 401 code 10080. */
    static final String APP_TOKEN = "Token token=\"YOUR_API_TOKEN\"";
    /** Lowest app_version (versionName) that check_upgrade lets through; the app sends "1.0". */
    static final String MIN_APP_VERSION = System.getProperty("stub.minAppVersion", "1.0");
    static final int BAD_USER_TOKEN = 10060, BAD_APP_TOKEN = 10080, NO_FAVORITE = 10070, SIGNUP_REFUSED = 10050;
    /** The app's top price choice (Filter.MAX_PRICE, "10000+") means no upper bound. */
    static final int TOP_PRICE = 10000;
    static final int SEARCH_LIMIT = 250;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    static final Map<String, String> AMENITY_NAMES = new LinkedHashMap<>();
    static {
        AMENITY_NAMES.put("is_dog_friendly", "Dogs Allowed");
        AMENITY_NAMES.put("is_cat_friendly", "Cats Allowed");
        AMENITY_NAMES.put("has_in_unit_laundry", "In-Unit Laundry");
        AMENITY_NAMES.put("has_on_site_laundry", "On-Site Laundry");
        AMENITY_NAMES.put("has_air_conditioning", "Air Conditioning");
        AMENITY_NAMES.put("has_parking", "Parking");
        AMENITY_NAMES.put("has_dishwasher", "Dishwasher");
        AMENITY_NAMES.put("has_furnished_option", "Furnished");
    }
    /** Referral fields: form/JSON name, provider setting, what to ask for when it is missing. */
    static final String[][] REFERRAL_FIELDS = {
            {"full_name", "collect_field_name", "your name"},
            {"email", "collect_field_email", "your email address"},
            {"phone", "collect_field_phone", "your phone number"},
            {"movein_date", "collect_field_move_in_date", "your move-in date"},
            {"floorplan", "collect_field_unit_type", "a unit type"},
            {"message", "collect_field_comments", "a message"}};

    // ---------------------------------------------------------------- data

    /** One listing of listings.json; floorplans are [beds, bath, price, sqft, unit photo count]. */
    static final class Listing {
        String rental_id, display_name, neighborhood, address, phone, description;
        double lat, lon;
        boolean is_phone_submission, tourable, roc_open;
        int provider, found_hours;
        List<String> amenities, features, photos;
        double[][] floorplans;
        transient Instant foundAt;

        boolean isUnit() {
            return rental_id.contains("u");
        }
    }

    static final class Data {
        List<JsonObject> providers;
        List<Listing> listings;
    }

    static final class User {
        int id;
        String token, email = "", password, pushToken;
        boolean pushAlerts = true, manualSavedSearch;
        final Map<Integer, JsonObject> favorites = new LinkedHashMap<>();
        final Set<String> viewed = new HashSet<>();
        final Map<Integer, Search> searches = new TreeMap<>();
    }

    /** A search: the box, prices, beds, baths and amenities of by_bounds or of a saved search. */
    static final class Search {
        int id;
        JsonObject body;
        Instant viewedAt;
        double swLat, swLng, neLat, neLng;
        int minPrice = -1, maxPrice = -1;
        Set<Integer> beds = new HashSet<>(), baths = new HashSet<>();
        List<String> amenities = new ArrayList<>();
        String order = "";

        /** Cheapest floorplan that fits, or null when the listing doesn't match. */
        double[] match(Listing l) {
            if (l.lat < swLat || l.lat > neLat || l.lon < swLng || l.lon > neLng
                    || !l.amenities.containsAll(amenities)) {
                return null;
            }
            double[] best = null;
            for (double[] fp : l.floorplans) {
                boolean fits = (beds.isEmpty() || beds.contains(Math.min((int) fp[0], 4)))
                        && (baths.isEmpty() || baths.contains(Math.min((int) fp[1], 3)))
                        && (minPrice <= 0 || fp[2] >= minPrice)
                        && (maxPrice <= 0 || maxPrice >= TOP_PRICE || fp[2] <= maxPrice);
                if (fits && (best == null || fp[2] < best[2])) {
                    best = fp;
                }
            }
            return best;
        }
    }

    private final Gson gson = new Gson();
    private final Instant started = Instant.now();
    private final List<Listing> listings;
    private final Map<String, Listing> byId = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> providers = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> emails = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> spamFlags = new ArrayList<>();
    private int lastUserId, lastFavoriteId, lastSearchId;

    Api(Path data) throws IOException {
        Data d = gson.fromJson(new String(Files.readAllBytes(data), StandardCharsets.UTF_8), Data.class);
        listings = d.listings;
        for (Listing l : listings) {
            l.foundAt = started.minusSeconds(l.found_hours * 3600L);
            byId.put(l.rental_id, l);
        }
        for (JsonObject p : d.providers) {
            providers.put(p.get("id").getAsInt(), p);
        }
    }

    // ---------------------------------------------------------------- routing

    synchronized Reply handle(Req r) {
        if (!APP_TOKEN.equals(r.header("Authorization"))) {
            throw new Fail(401, BAD_APP_TOKEN, "Invalid application token, please upgrade the app");
        }
        User user = user(r);
        String[] p = r.path.substring("/v3/".length()).split("/");
        String[] named = p.clone();
        if (named.length > 1 && (p[0].equals("favorites") || p[0].equals("saved_searches"))) {
            named[1] = ":id";
        }
        String route = r.method + " " + String.join("/", named);
        switch (route) {
            case "GET check_upgrade": return checkUpgrade(r);
            case "POST users/signup_guest": return json(userJson(newUser()));
            case "POST users/login": return login(r);
            case "POST users/signup": return signup(r, user);
            case "PUT users/update": return updateUser(r, need(user));
            case "GET legal/terms": return legal("Terms of Use", "These terms govern your use of the app and of "
                    + "rentals-site.example. Listings come from their providers; check every detail with them.");
            case "GET legal/privacy": return legal("Privacy Policy", "We keep your email address, your favorites "
                    + "and your saved searches to run the service, and pass your messages to the providers you write to.");
            case "GET listings/by_bounds": return byBounds(r);
            case "GET listings/srp": return srp(r);
            case "GET listings": return json(map("listing", ldp(listing(r.get("rental_id")))));
            case "PUT viewed_listings": return viewed(r, need(user));
            case "POST spam_flags": return spamFlag(r);
            case "GET messages/new": return newMessage(r);
            case "POST messages/post": return postMessage(r, user);
            case "POST messages/post_many": return postMany(r, user);
            case "GET suggestions": return suggestions(r);
            case "GET favorites": return favorites(need(user));
            case "POST favorites": return addFavorite(r, need(user));
            case "DELETE favorites/:id": return deleteFavorite(p, need(user));
            case "GET saved_searches": return savedSearches(need(user));
            case "POST saved_searches": return createSearch(r, need(user));
            case "PUT saved_searches/:id": return updateSearch(r, p, need(user));
            case "DELETE saved_searches/:id": return deleteSearch(p, need(user));
            case "GET saved_searches/:id/listings": return searchListings(p, need(user));
            default: throw new Fail(404, 404, "No route for " + r.method + " " + r.path);
        }
    }

    /** The user of a sent auth_token; an unknown token is 401 code 10060. */
    private User user(Req r) {
        String token = r.get("auth_token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        User user = tokens.get(token);
        if (user == null) {
            throw new Fail(401, BAD_USER_TOKEN, "Invalid auth token");
        }
        return user;
    }

    private static User need(User user) {
        if (user == null) {
            throw new Fail(401, BAD_USER_TOKEN, "An auth_token is required");
        }
        return user;
    }

    private Listing listing(String rentalId) {
        Listing l = rentalId == null ? null : byId.get(rentalId);
        if (l == null) {
            throw new Fail(404, 404, "No listing " + rentalId);
        }
        return l;
    }

    private Reply json(Object answer) {
        return Reply.json(200, gson.toJson(answer));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- app and users

    private Reply checkUpgrade(Req r) {
        String version = r.get("app_version");
        if (version == null) {
            throw new Fail(400, 400, "app_version is required");
        }
        return json(map("interval", 86400, "upgrade", compareVersions(version, MIN_APP_VERSION) < 0 ? "required" : "none"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    private User newUser() {
        User user = new User();
        user.id = ++lastUserId;
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        return user;
    }

    private static Map<String, Object> userJson(User u) {
        return map("id", u.id, "user_id", String.valueOf(u.id), "auth_token", u.token, "email", u.email,
                "enable_push_alerts", u.pushAlerts, "manually_updated_saved_search", u.manualSavedSearch);
    }

    private Reply login(Req r) {
        String email = r.get("email");
        User user = email == null ? null : emails.get(email.trim().toLowerCase());
        if (user == null || !user.password.equals(r.get("password"))) {
            throw new Fail(401, BAD_USER_TOKEN, "Invalid email or password.");
        }
        return json(userJson(user));
    }

    /** Registers an email; a guest's token keeps its favorites and searches. */
    private Reply signup(Req r, User guest) {
        JsonObject form = r.json.has("user") ? r.json.getAsJsonObject("user") : new JsonObject();
        String email = text(form, "email"), password = text(form, "password");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(422, SIGNUP_REFUSED, "Email is invalid");
        }
        email = email.trim().toLowerCase();
        if (emails.containsKey(email)) {
            throw new Fail(422, SIGNUP_REFUSED, "Email has already been taken");
        }
        if (password == null || password.isEmpty()) {
            throw new Fail(422, SIGNUP_REFUSED, "Password can't be blank");
        }
        if (!password.equals(text(form, "password_confirmation"))) {
            throw new Fail(422, SIGNUP_REFUSED, "Password confirmation doesn't match Password");
        }
        User user = guest != null && guest.email.isEmpty() ? guest : newUser();
        user.email = email;
        user.password = password;
        emails.put(email, user);
        return json(userJson(user));
    }

    private Reply updateUser(Req r, User user) {
        if (r.json.has("android_push_token")) {
            user.pushToken = text(r.json, "android_push_token");
        }
        if (r.json.has("manually_updated_saved_search")) {
            user.manualSavedSearch = r.json.get("manually_updated_saved_search").getAsBoolean();
        }
        return json(map());
    }

    private static Reply legal(String title, String text) {
        String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- listings

    private static double number(Req r, String key) {
        String value = r.get(key);
        if (value == null) {
            throw new Fail(400, 400, key + " is required");
        }
        return Double.parseDouble(value);
    }

    private Reply byBounds(Req r) {
        Search s = new Search();
        s.swLat = number(r, "sw_lat");
        s.swLng = number(r, "sw_lng");
        s.neLat = number(r, "ne_lat");
        s.neLng = number(r, "ne_lng");
        s.minPrice = r.get("min_price") == null ? -1 : (int) number(r, "min_price");
        s.maxPrice = r.get("max_price") == null ? -1 : (int) number(r, "max_price");
        r.all("beds[]").forEach(b -> s.beds.add(Integer.parseInt(b)));
        r.all("baths[]").forEach(b -> s.baths.add(Integer.parseInt(b)));
        s.amenities.addAll(r.all("amenities[]"));
        s.order = r.get("order") == null ? "" : r.get("order");
        List<Listing> found = find(s);
        List<Object> pins = new ArrayList<>();
        for (Listing l : found.subList(0, Math.min(found.size(), SEARCH_LIMIT))) {
            pins.add(map("rid", l.rental_id, "lat", l.lat, "lon", l.lon));
        }
        return json(map("listings", pins, "limit_reached", found.size() > SEARCH_LIMIT,
                "total_unit_count", found.stream().filter(Listing::isUnit).count(), "total_count", found.size()));
    }

    /** The listings a search matches, in its order ("" keeps the data file's order of relevance). */
    private List<Listing> find(Search s) {
        List<Listing> found = new ArrayList<>();
        Map<Listing, Double> price = new HashMap<>();
        for (Listing l : listings) {
            double[] fp = s.match(l);
            if (fp != null) {
                found.add(l);
                price.put(l, fp[2]);
            }
        }
        if (s.order.equals("price_asc")) {
            found.sort(Comparator.comparing(price::get));
        } else if (s.order.equals("price_desc")) {
            found.sort(Comparator.comparing(price::get).reversed());
        }
        return found;
    }

    private Reply srp(Req r) {
        String ids = r.get("rental_ids");
        List<Object> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            if (seen.add(id.trim())) {
                Listing l = byId.get(id.trim());
                // a listing that is gone answers as inactive
                out.add(l != null ? srpJson(l) : map("rental_id", id.trim(), "active", false, "min_prices", map()));
            }
        }
        return json(map("srp_listings", out));
    }

    private static Map<String, Object> photo(String id) {
        return id.startsWith("sphere:") ? map("id", id.substring(7), "type", "cloudinary_photosphere")
                : map("id", id, "type", "cloudinary");
    }

    private static double[] cheapest(Listing l) {
        return Arrays.stream(l.floorplans).min(Comparator.comparingDouble(fp -> fp[2])).get();
    }

    private static Object bath(double bath) {
        return bath == Math.floor(bath) ? (Object) (int) bath : (Object) bath;
    }

    Map<String, Object> srpJson(Listing l) {
        double[] low = cheapest(l);
        Map<String, Integer> minPrices = new TreeMap<>();
        int minBed = Integer.MAX_VALUE, maxBed = 0, maxPrice = 0;
        for (double[] fp : l.floorplans) {
            minPrices.merge(String.valueOf((int) fp[0]), (int) fp[2], Math::min);
            minBed = Math.min(minBed, (int) fp[0]);
            maxBed = Math.max(maxBed, (int) fp[0]);
            maxPrice = Math.max(maxPrice, (int) fp[2]);
        }
        List<Object> photos = new ArrayList<>();
        l.photos.forEach(id -> photos.add(photo(id)));
        return map("rental_id", l.rental_id, "display_name", l.display_name, "neighborhood", l.neighborhood,
                "phone", l.phone, "min_bed", minBed, "max_bed", maxBed, "bed", (int) low[0], "bath", bath(low[1]),
                "price", (int) low[2], "max_price", maxPrice, "min_prices", minPrices, "lat", l.lat, "lon", l.lon,
                "is_phone_submission", l.is_phone_submission, "tourable", l.tourable, "active", true,
                "srp_photos", photos, "photo_0", photos.get(0));
    }

    Map<String, Object> ldp(Listing l) {
        Map<String, Object> m = srpJson(l);
        List<Object> photos = new ArrayList<>();
        l.photos.forEach(id -> photos.add(photo(id)));
        List<String> amenities = new ArrayList<>();
        l.amenities.forEach(a -> amenities.add(AMENITY_NAMES.get(a)));
        amenities.addAll(l.features);
        Map<String, List<Object>> floorplans = new TreeMap<>();
        for (int i = 0; i < l.floorplans.length; i++) {
            double[] fp = l.floorplans[i];
            List<String> unitPhotos = new ArrayList<>();
            for (int k = 1; k <= (int) fp[4]; k++) {
                unitPhotos.add(l.rental_id + "_fp" + (i + 1) + "_" + k);
            }
            floorplans.computeIfAbsent(String.valueOf((int) fp[0]), k -> new ArrayList<>()).add(map(
                    "id", l.rental_id + "-fp" + (i + 1), "price", (int) fp[2], "square_feet", (int) fp[3],
                    "beds", (int) fp[0], "bath", bath(fp[1]), "unit_photos", unitPhotos));
        }
        JsonObject provider = providers.get(l.provider);
        m.put("photos", photos);
        m.put("amenities", amenities);
        m.put("formatted_ldp_address", l.address);
        m.put("roc_open", l.roc_open);
        m.put("provider", map("id", l.provider, "name", text(provider, "name")));
        m.put("description", l.description);
        m.put("updated_at", TIME.format(l.foundAt));
        m.put("floorplan_data", floorplans);
        return m;
    }

    private Reply viewed(Req r, User user) {
        Listing l = byId.get(text(r.json, "rental_id"));
        JsonObject flag = r.json.has("listing") ? r.json.getAsJsonObject("listing") : null;
        boolean ok = l != null && "1".equals(text(flag, "viewed"));
        if (ok) {
            user.viewed.add(l.rental_id);
        }
        return json(map("success", ok));
    }

    private Reply spamFlag(Req r) {
        String reason = r.get("reason");
        boolean ok = byId.containsKey(r.get("rental_id")) && Arrays.asList("scam", "unavailable", "inaccurate").contains(reason);
        Map<String, Object> flag = map("source_app", r.get("source_app"), "reason", reason, "rental_id", r.get("rental_id"));
        if (ok) {
            spamFlags.add(gson.toJsonTree(flag).getAsJsonObject());
        }
        return json(map("success", ok, "spam_flag", flag));
    }

    /** Listings near one that share a bed count with it, nearest first, the listing itself left out. */
    private Reply suggestions(Req r) {
        Listing base = listing(r.get("rental_id"));
        Set<Integer> beds = new HashSet<>();
        for (double[] fp : base.floorplans) {
            beds.add(Math.min((int) fp[0], 4));
        }
        List<Listing> near = new ArrayList<>();
        for (Listing l : listings) {
            boolean sameBeds = Arrays.stream(l.floorplans).anyMatch(fp -> beds.contains(Math.min((int) fp[0], 4)));
            if (l != base && !l.is_phone_submission && sameBeds && distance(base, l) < 0.1) {
                near.add(l);
            }
        }
        near.sort(Comparator.comparingDouble(l -> distance(base, l)));
        List<Object> out = new ArrayList<>();
        near.stream().limit(4).forEach(l -> out.add(ldp(l)));
        return json(map("success", true, "suggested_listings", out));
    }

    private static double distance(Listing a, Listing b) {
        return Math.hypot(a.lat - b.lat, (a.lon - b.lon) * Math.cos(Math.toRadians(a.lat)));
    }

    // ---------------------------------------------------------------- messages

    private Reply newMessage(Req r) {
        Listing l = listing(r.get("rental_id"));
        JsonObject p = providers.get(l.provider);
        Map<String, Object> provider = map("provider_id", l.provider, "provider_name", text(p, "name"));
        for (String[] field : REFERRAL_FIELDS) {
            provider.put(field[1], text(p, field[1]));
        }
        Set<List<String>> choices = new LinkedHashSet<>();
        Arrays.stream(l.floorplans).sorted(Comparator.comparingDouble((double[] fp) -> fp[0]).thenComparingDouble(fp -> fp[1]))
                .forEach(fp -> choices.add(Arrays.asList(String.valueOf((int) fp[0]), String.valueOf(bath(fp[1])))));
        return json(map("provider", provider, "floorplan_choices", choices));
    }

    /** Why a message to this listing can't go out, or null when it can. */
    private String refusal(Listing l, Req r) {
        if (l.is_phone_submission) {
            return l.display_name + " takes calls only: " + l.phone;
        }
        JsonObject provider = providers.get(l.provider);
        for (String[] field : REFERRAL_FIELDS) {
            String value = r.get(field[0]);
            if ("required".equals(text(provider, field[1])) && (value == null || value.trim().isEmpty())) {
                return "Please provide " + field[2] + ".";
            }
        }
        return null;
    }

    private void keep(Req r, Listing l, User user) {
        JsonObject m = new JsonObject();
        m.addProperty("rental_id", l.rental_id);
        m.addProperty("user_id", user == null ? 0 : user.id);
        m.addProperty("sent_at", TIME.format(Instant.now()));
        for (String[] field : REFERRAL_FIELDS) {
            m.addProperty(field[0], r.get(field[0]));
        }
        messages.add(m);
    }

    private Reply postMessage(Req r, User user) {
        if (r.get("source_key") == null) {
            return json(map("success", false, "message", "source_key is required"));
        }
        Listing l = byId.get(r.get("rental_id"));
        String refusal = l == null ? "No listing " + r.get("rental_id") : refusal(l, r);
        if (refusal != null) {
            return json(map("success", false, "message", refusal));
        }
        keep(r, l, user);
        return json(map("success", true, "message", "Your message was sent to " + text(providers.get(l.provider), "name") + ".",
                "auth_token", user == null ? "" : user.token, "listing_id", l.rental_id,
                "user", map("user_id", user == null ? 0 : user.id, "full_name", r.get("full_name"), "email", r.get("email"),
                        "phone", r.get("phone"), "movein_date", r.get("movein_date"))));
    }

    private Reply postMany(Req r, User user) {
        List<String> sent = new ArrayList<>();
        String refusal = r.get("source_key") == null ? "source_key is required" : null;
        JsonArray ids = r.json.has("rental_ids") ? r.json.getAsJsonArray("rental_ids") : new JsonArray();
        for (JsonElement id : refusal == null ? ids : new JsonArray()) {
            Listing l = byId.get(id.getAsString());
            String why = l == null ? "No listing " + id.getAsString() : refusal(l, r);
            if (why == null) {
                keep(r, l, user);
                sent.add(l.rental_id);
            } else {
                refusal = refusal == null ? why : refusal;
            }
        }
        Map<String, Object> answer = map("num_leads", sent.size(), "submitted_listing_ids", String.join(",", sent),
                "submitted_rental_ids", sent, "success", !sent.isEmpty());
        if (sent.isEmpty()) {
            answer.put("message", refusal == null ? "rental_ids is required" : refusal);
        }
        return json(answer);
    }

    // ---------------------------------------------------------------- favorites

    private Reply favorites(User user) {
        List<Object> list = new ArrayList<>();
        String updated = TIME.format(started);
        for (JsonObject f : user.favorites.values()) {
            Listing l = byId.get(text(f, "rental_id"));
            list.add(0, map("id", f.get("id").getAsInt(), "notes", text(f, "notes"), "rental_id", l.rental_id,
                    "type", l.isUnit() ? "unit" : "community", "updated_at", text(f, "updated_at"),
                    "active", true, "listing", srpJson(l)));
            updated = text(f, "updated_at").compareTo(updated) > 0 ? text(f, "updated_at") : updated;
        }
        return json(map("auth_token", user.token, "favorites", map("updated_at", updated,
                "share_url", "https://www.rentals-site.example/favorites/" + user.id, "list", list)));
    }

    private Reply addFavorite(Req r, User user) {
        Listing l = listing(text(r.json, "rental_id"));
        JsonObject f = user.favorites.values().stream().filter(x -> l.rental_id.equals(text(x, "rental_id")))
                .findFirst().orElse(null);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("id", ++lastFavoriteId);
            f.addProperty("rental_id", l.rental_id);
            user.favorites.put(lastFavoriteId, f);
        }
        if (r.json.has("notes") || !f.has("notes")) {
            f.addProperty("notes", text(r.json, "notes") == null ? "" : text(r.json, "notes"));
        }
        f.addProperty("updated_at", TIME.format(Instant.now()));
        return json(map("success", true, "id", f.get("id").getAsInt(), "auth_token", user.token));
    }

    private Reply deleteFavorite(String[] path, User user) {
        Integer id = path.length > 1 && path[1].matches("\\d+") ? Integer.valueOf(path[1]) : null;
        if (id == null || user.favorites.remove(id) == null) {
            throw new Fail(400, NO_FAVORITE, "Favorite " + (path.length > 1 ? path[1] : "") + " does not exist");
        }
        return json(map("success", true));
    }

    // ---------------------------------------------------------------- saved searches

    /** Reads a search body (RequestHelper.requestBodyFromFilter) into a search around its center. */
    private static void readSearch(Search s, JsonObject body) {
        JsonObject position = body.has("position") ? body.getAsJsonObject("position") : null;
        JsonObject center = position == null ? null : position.getAsJsonObject("center");
        if (center == null) {
            throw new Fail(422, 422, "position.center is required");
        }
        double lat = center.get("lat").getAsDouble(), lng = center.get("lng").getAsDouble();
        double zoom = position.has("zoom") ? position.get("zoom").getAsDouble() : 12;
        // the box the app searches at that zoom: five times its map view (0.068 x 0.062 each way at 12)
        double scale = 5 * Math.pow(2, 12 - zoom);
        s.swLat = lat - 0.068 * scale;
        s.neLat = lat + 0.068 * scale;
        s.swLng = lng - 0.062 * scale;
        s.neLng = lng + 0.062 * scale;
        s.body = body.deepCopy();
        s.body.remove("auth_token");
        s.minPrice = body.has("min_price") ? body.get("min_price").getAsInt() : -1;
        s.maxPrice = body.has("max_price") ? body.get("max_price").getAsInt() : -1;
        s.beds.clear();
        s.baths.clear();
        s.amenities.clear();
        if (body.has("beds")) body.getAsJsonArray("beds").forEach(e -> s.beds.add(e.getAsInt()));
        if (body.has("baths")) body.getAsJsonArray("baths").forEach(e -> s.baths.add(e.getAsInt()));
        if (body.has("amenities")) body.getAsJsonArray("amenities").forEach(e -> s.amenities.add(e.getAsString()));
    }

    private Map<String, Object> searchJson(Search s) {
        JsonObject center = s.body.getAsJsonObject("position").getAsJsonObject("center");
        double lat = center.get("lat").getAsDouble(), lng = center.get("lng").getAsDouble();
        String name = text(s.body, "location_name");
        String place = name == null ? null : Server.findPlace(name);
        Map<String, Object> location = map("display_name", name, "long_display_name", place == null ? name : Server.placeName(place) + ", USA",
                "name", name, "id", place == null ? 0 : Server.placeId(place),
                "lat", lat, "lon", lng, "coordinates", map("lat", lat, "lng", lng));
        List<Object> photos = new ArrayList<>();
        find(s).stream().limit(1).forEach(l -> photos.add(photo(l.photos.get(0))));
        return map("id", s.id, "location", location, "beds", s.beds, "baths", s.baths, "amenities", s.amenities,
                "price_min", s.minPrice, "price_max", s.maxPrice,
                "results_viewed_at", s.viewedAt == null ? null : TIME.format(s.viewedAt), "primary_photos", photos);
    }

    private Search search(String[] path, User user) {
        Search s = path.length > 1 && path[1].matches("\\d+") ? user.searches.get(Integer.valueOf(path[1])) : null;
        if (s == null) {
            throw new Fail(404, 404, "No saved search " + (path.length > 1 ? path[1] : ""));
        }
        return s;
    }

    private Reply savedSearches(User user) {
        List<Object> out = new ArrayList<>();
        user.searches.values().forEach(s -> out.add(searchJson(s)));
        return json(map("saved_searches", out));
    }

    private Reply createSearch(Req r, User user) {
        Search s = new Search();
        readSearch(s, r.json);
        s.id = ++lastSearchId;
        user.searches.put(s.id, s);
        return json(map("saved_search", searchJson(s)));
    }

    private Reply updateSearch(Req r, String[] path, User user) {
        Search s = search(path, user);
        if (r.json.has("position")) {
            readSearch(s, r.json);
        }
        if (r.json.has("results_viewed") && r.json.get("results_viewed").getAsInt() == 1) {
            s.viewedAt = Instant.now();
        }
        return json(map("saved_search", searchJson(s)));
    }

    private Reply deleteSearch(String[] path, User user) {
        user.searches.remove(search(path, user).id);
        return json(map("success", true));
    }

    /** The listings a saved search matches, each with the time it was found, newest first. */
    private Reply searchListings(String[] path, User user) {
        Search s = search(path, user);
        List<Listing> found = find(s);
        found.sort(Comparator.comparing((Listing l) -> l.foundAt).reversed());
        List<Object> out = new ArrayList<>();
        for (Listing l : found) {
            double[] fp = s.match(l);
            Map<String, Object> srp = srpJson(l);
            out.add(map("id", s.id * 1000 + listings.indexOf(l) + 1, "found_at", TIME.format(l.foundAt),
                    "listing", map("rental_id", l.rental_id, "neighborhood_name", l.neighborhood,
                            "display_name", l.display_name, "bed", (int) fp[0], "bath", bath(fp[1]), "price", (int) fp[2],
                            "listing_id", l.rental_id, "is_phone_submission", l.is_phone_submission,
                            "lat", l.lat, "lon", l.lon, "sponsored", false, "active", true,
                            "srp_photos", srp.get("srp_photos"), "photo_0", srp.get("photo_0"), "phone", l.phone)));
        }
        return json(map("saved_search", map("id", s.id, "saved_search_listings", out)));
    }
}
