/*
 * Stand-in for the podcast backend: a small local HTTP server that answers every endpoint of the
 * app's Retrofit interfaces RestApi, RestApiExt and DownloadApi under /api2/ (the app's base URL is
 * http://127.0.0.1:<port>/api2/), from the data file data.json shipped beside it. It checks
 * passwords and bearer tokens for real, issues and refreshes tokens, keeps in memory what clients
 * change (follows, likes, comments, playlists, language, device tokens, play stats) and serves the
 * small media files it makes itself (Media) under /media/. It uses the JDK's HTTP server and Gson
 * only, and none of the app's classes.
 *
 * Replies follow what the app reads: JSON bodies; a failure the app shows is HTTP 200 with
 * {"error": "..."}; a missing, unknown or expired access token is HTTP 401 (so the app's OkHttp
 * authenticator can refresh); an unknown path is 404.
 *
 * Start on its own: PodcastServer [port [data-file]] (port 8080 and the bundled data.json by
 * default); tests start it in-process with start(0).
 */
package podcastserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.Year;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Each request enters handle, which reads the query and any url-encoded form into a Request, sends
 * GETs under /media/ and /share/ straight to the file builders, and passes /api2/ paths to route
 * while holding the server's lock, so handlers run one at a time over the shared maps. route tries
 * its patterns in a fixed order through is, which also fills r.vars with the "*" segments, and
 * each handler either returns a JSON object or throws Failure, which handle turns into an "error"
 * body with that status; any other runtime exception becomes a 500. Sessions are indexed twice, in
 * byAccess and byRefresh: issue starts one, grant gives it a new access token, and refresh first
 * drops the old access token, so that token then gets a 401 while the refresh token keeps working.
 * The constructor keeps a deep copy of the parsed data before load fills the maps, and reset
 * clears every map and list and loads a fresh copy of it, so client changes never alter the kept
 * data.
 */
public final class PodcastServer {

    /** Lifetime of an access token, in seconds (the expires_in of every token reply). */
    public static final int TOKEN_SECONDS = 3600;

    private static final String API = "api2/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String origin;
    private final SecureRandom random = new SecureRandom();
    private final byte[] wav = Media.wav();

    // data: organizations, users and podcasts are read from the data file; the rest changes
    private final Map<String, Org> orgs = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final String guestOrg;
    private final String ssoRedirect;
    private final String shareEpisodePrefix;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> podcasts = new LinkedHashMap<>();
    private final Map<String, JsonObject> episodes = new LinkedHashMap<>();
    private final Map<String, List<String>> hotKeywords = new LinkedHashMap<>();
    private final Map<String, Set<String>> episodeLikers = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Playlist> playlists = new LinkedHashMap<>();
    private final List<Play> plays = new ArrayList<>();
    private final List<String[]> clicks = new ArrayList<>();
    private final Map<String, Session> byAccess = new LinkedHashMap<>();
    private final Map<String, Session> byRefresh = new LinkedHashMap<>();
    private final JsonObject data;
    private int nextId = 1;

    private static final class Org {
        String code, name, loginCode, domain;
    }

    private static final class User {
        String email, password, nickname, org, language, country;
        boolean admin;
        final Set<String> follows = new LinkedHashSet<>();
        final Map<String, String> devices = new LinkedHashMap<>();
    }

    private static final class Session {
        User user;
        String access, refresh;
        long expiresAt;
    }

    private static final class Comment {
        String id, episode, podcast, user, content, parent;
        long time;
        int likes;
        boolean blocked;
        final Set<String> likers = new HashSet<>();
    }

    private static final class Playlist {
        String id, owner, name, level;
        int sort;
        final List<String> episodes = new ArrayList<>();
        final List<String> podcasts = new ArrayList<>();
    }

    /** One span played: positions start and end (seconds) and when it began (epoch seconds). */
    private static final class Play {
        String user, episode;
        long start, end, at;
    }

    /** An answer other than a plain 200 JSON reply: a 401 or 404, or an error the app shows (200). */
    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Request {
        String method, path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final List<String> vars = new ArrayList<>();
        String authorization;

        /** A form field, else the query parameter of that name; null when absent. */
        String get(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        int number(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }
    }

    private static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        String location;
    }

    private PodcastServer(int port, JsonObject data) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        guestOrg = data.get("guest_organization").getAsString();
        ssoRedirect = data.get("sso_redirect").getAsString();
        shareEpisodePrefix = data.get("share_episode_prefix").getAsString();
        this.data = data.deepCopy();
        load(data);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "podcast-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free port) with the bundled data.json. */
    public static PodcastServer start(int port) throws IOException {
        try (InputStream in = PodcastServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("data.json is not on the class path next to PodcastServer");
            }
            return start(port, new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    public static PodcastServer start(int port, Reader data) throws IOException {
        return new PodcastServer(port, JsonParser.parseReader(data).getAsJsonObject());
    }

    /** The base URL the app takes (PbConf.BASE_URL, pref base_url_key): http://127.0.0.1:PORT/api2/ */
    public String baseUrl() {
        return origin + API;
    }

    /** Forgets every change that clients made: the data are those of the data file again. */
    public synchronized void reset() {
        for (Map<?, ?> m : Arrays.asList(orgs, users, categories, podcasts, episodes, hotKeywords, episodeLikers,
                comments, playlists, byAccess, byRefresh)) {
            m.clear();
        }
        plays.clear();
        clicks.clear();
        nextId = 1;
        load(data.deepCopy());
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PodcastServer server;
        if (args.length > 1) {
            try (Reader data = Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)) {
                server = start(port, data);
            }
        } else {
            server = start(port);
        }
        System.out.println("Podcast backend stand-in at " + server.baseUrl());
        System.out.println("SSO sign-in page: " + server.baseUrl() + "sso/<organization code>");
        synchronized (server) {
            for (User u : server.users.values()) {
                System.out.println("  user " + u.email + " / " + u.password + " (organization " + u.org
                        + ", login code " + server.orgs.get(u.org).loginCode + (u.admin ? ", admin)" : ")"));
            }
        }
        // the HTTP dispatcher thread keeps the program running until it is stopped
    }

    // ---------------------------------------------------------------- data file

    private void load(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("organizations")) {
            JsonObject o = e.getAsJsonObject();
            Org org = new Org();
            org.code = str(o, "code");
            org.name = str(o, "name");
            org.loginCode = str(o, "login_code");
            org.domain = str(o, "domain");
            orgs.put(org.code, org);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.email = str(o, "email");
            u.password = str(o, "password");
            u.nickname = str(o, "nickname");
            u.org = str(o, "organization");
            u.admin = o.has("admin") && o.get("admin").getAsBoolean();
            for (JsonElement f : o.getAsJsonArray("follows")) {
                u.follows.add(f.getAsString());
            }
            users.put(u.email, u);
        }
        for (JsonElement e : data.getAsJsonArray("categories")) {
            categories.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("podcasts")) {
            podcasts.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("episodes")) {
            episodes.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            episodeLikers.put(str(e.getAsJsonObject(), "id"), new LinkedHashSet<>());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("hot_keywords").entrySet()) {
            List<String> words = new ArrayList<>();
            e.getValue().getAsJsonArray().forEach(w -> words.add(w.getAsString()));
            hotKeywords.put(e.getKey(), words);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = str(o, "id");
            c.episode = str(o, "episode");
            c.podcast = str(episodes.get(c.episode), "podcast");
            c.user = str(o, "user");
            c.content = str(o, "content");
            c.parent = str(o, "parent");
            c.time = o.get("create_time").getAsLong();
            c.likes = o.get("like_count").getAsInt();
            comments.put(c.id, c);
        }
        for (JsonElement e : data.getAsJsonArray("playlists")) {
            JsonObject o = e.getAsJsonObject();
            Playlist p = new Playlist();
            p.id = str(o, "id");
            p.owner = str(o, "owner");
            p.name = str(o, "name");
            p.sort = o.get("sort").getAsInt();
            p.level = str(o, "protected_level");
            o.getAsJsonArray("episodes").forEach(x -> p.episodes.add(x.getAsString()));
            playlists.put(p.id, p);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean flag(JsonObject o, String key) {
        return !o.has(key) || o.get(key).getAsBoolean();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request r = read(exchange);
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/media/") && r.method.equals("GET")) {
                reply = media(path.substring("/media/".length()));
            } else if (path.startsWith("/share/") && r.method.equals("GET")) {
                reply = share(path.substring("/share/".length()));
            } else if (path.startsWith("/" + API)) {
                r.path = path.substring(API.length() + 1);
                synchronized (this) {
                    reply = route(r);
                }
            } else {
                throw new Failure(404, "Not found.");
            }
        } catch (Failure f) {
            JsonObject o = new JsonObject();
            o.addProperty("error", f.getMessage());
            reply = json(o);
            reply.status = f.status;
        } catch (RuntimeException e) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "Server error: " + e);
            reply = json(o);
            reply.status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        parse(exchange.getRequestURI().getRawQuery(), r.query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), r.form);
            }
        }
        return r;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static Reply json(JsonElement e) {
        Reply r = new Reply();
        r.body = e.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Reply bytes(String type, byte[] body) {
        Reply r = new Reply();
        r.type = type;
        r.body = body;
        return r;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("msg", "ok");
        return o;
    }

    /** Matches the path against a pattern whose "*" segments are collected into r.vars. */
    private static boolean is(Request r, String method, String pattern) {
        if (!r.method.equals(method)) {
            return false;
        }
        String[] have = r.path.split("/", -1);
        String[] want = pattern.split("/", -1);
        if (have.length != want.length) {
            return false;
        }
        List<String> vars = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            String segment = URLDecoder.decode(have[i], StandardCharsets.UTF_8);
            if (want[i].equals("*")) {
                vars.add(segment);
            } else if (!want[i].equals(segment)) {
                return false;
            }
        }
        r.vars.clear();
        r.vars.addAll(vars);
        return true;
    }

    private Reply route(Request r) {
        // sign-in, tokens and organizations (no access token needed)
        if (is(r, "POST", "users/login")) return json(login(r));
        if (is(r, "POST", "users/signup")) return json(signUp(r));
        if (is(r, "POST", "users/guestSignup")) return json(guestSignUp(r));
        if (is(r, "GET", "users/retrieve")) return json(retrieve(r));
        if (is(r, "POST", "oauth/refresh")) return json(refresh(r));
        if (is(r, "GET", "oauth/validateRefreshToken")) return json(validate(r));
        if (is(r, "GET", "users/SSOAutoComplete")) return json(organizations(r));
        if (is(r, "GET", "users/organization")) return json(organization(r));
        if (is(r, "GET", "sso") || is(r, "POST", "sso") || is(r, "GET", "sso/*") || is(r, "POST", "sso/*")) {
            return sso(r);
        }
        if (is(r, "GET", "engagement")) return json(engagement(r));
        // the signed-in user
        if (is(r, "POST", "users/companyDevice")) return json(device(r));
        if (is(r, "POST", "users/changeLanguage")) return json(language(r));
        if (is(r, "POST", "users/androidEpisodeStatsV2")) return json(stats(r));
        if (is(r, "GET", "users/checkfollowing")) return json(following(r));
        if (is(r, "GET", "me/yearListenPodcastsLength")) return json(listening(r));
        if (is(r, "POST", "search/clickReport")) return json(click(r));
        // organization, categories and podcasts
        if (is(r, "GET", "company/categories")) return json(categories(r, false));
        if (is(r, "GET", "company/categoriesV2")) return json(categories(r, true));
        if (is(r, "GET", "company/categoryPodcasts")) return json(categoryPodcasts(r));
        if (is(r, "GET", "podcast/myCompanyPodcasts")) return json(podcastList(r, p -> true));
        if (is(r, "GET", "company/searchPodcasts")) return json(podcastList(r, matches(r.get("keyword"))));
        if (is(r, "GET", "company/searchAutoComplete")) return json(autoComplete(r));
        if (is(r, "GET", "podcasts/*")) return json(podcastInfo(r));
        if (is(r, "GET", "podcasts/*/episodes")) return json(podcastEpisodes(r));
        if (is(r, "GET", "podcasts/*/tags")) return json(tags(r));
        if (is(r, "GET", "podcasts/*/episodeIdListV2")) return json(episodeIdsV2(r));
        if (is(r, "GET", "podcasts/*/episodeIdList")) return json(episodeIds(r));
        if (is(r, "POST", "podcasts/*/follow")) return json(follow(r, true));
        if (is(r, "POST", "podcasts/*/unfollow")) return json(follow(r, false));
        if (is(r, "POST", "podcasts/update")) return json(updatePodcasts(r));
        // episodes
        if (is(r, "GET", "episodes/*")) return json(episodeInfo(r));
        if (is(r, "POST", "episodes/*/*")) return json(likeEpisode(r));
        if (is(r, "GET", "episode/list")) return json(episodeList(r));
        if (is(r, "GET", "episode/companysearch")) return json(searchEpisodes(r));
        // comments
        if (is(r, "GET", "episodeComments")) return json(commentList(r));
        if (is(r, "POST", "episodeComments/create")) return json(sendComment(r));
        if (is(r, "POST", "episodeComments/*/*")) return json(changeComment(r));
        // playlists
        if (is(r, "GET", "playlists")) return json(playlistList(r));
        if (is(r, "POST", "playlists")) return json(uploadPlaylist(r));
        if (is(r, "POST", "playlists/*/delete")) return json(deletePlaylist(r));
        if (is(r, "GET", "playlist/canChangeProtectedLevel")) return json(canChangeLevel(r));
        throw new Failure(404, "Not found: " + r.method + " " + r.path);
    }

    // ---------------------------------------------------------------- tokens and users

    private JsonObject issue(User user) {
        Session s = new Session();
        s.user = user;
        s.refresh = newToken();
        byRefresh.put(s.refresh, s);
        return grant(s);
    }

    /** A new access token for the session; its refresh token stays. */
    private JsonObject grant(Session s) {
        s.access = newToken();
        s.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
        byAccess.put(s.access, s);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.access);
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("token_type", "Bearer");
        o.addProperty("scope", "mobile_app");
        o.addProperty("refresh_token", s.refresh);
        return o;
    }

    private String newToken() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** The bearer token of the Authorization header, else the access_token parameter; null when none. */
    private static String token(Request r) {
        String t = null;
        if (r.authorization != null && r.authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = r.authorization.substring(7).trim();
        } else if (r.get("access_token") != null) {
            t = r.get("access_token").trim();
        }
        return t == null || t.isEmpty() ? null : t;
    }

    /** The signed-in user; a missing, unknown or expired access token is a 401. */
    private User user(Request r) {
        String t = token(r);
        if (t == null) {
            throw new Failure(401, "Sign in first.");
        }
        Session s = byAccess.get(t);
        if (s == null || s.expiresAt < System.currentTimeMillis()) {
            throw new Failure(401, "The access token is not valid.");
        }
        return s.user;
    }

    /** The user when a token is sent, else null (a visitor who names the organization by company_code). */
    private User viewer(Request r) {
        return token(r) != null || blank(r.get("company_code")) ? user(r) : null;
    }

    private Org org(Request r, User viewer) {
        if (viewer != null) {
            return orgs.get(viewer.org);
        }
        String code = r.get("company_code");
        for (Org o : orgs.values()) {
            if (code.equals(o.loginCode) || code.equals(o.code)) {
                return o;
            }
        }
        throw new Failure(200, "Unknown organization.");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private JsonObject login(Request r) {
        User u = users.get(lower(r.get("email")));
        String company = r.get("company");
        if (u == null || !u.password.equals(r.get("password")) || (!blank(company)
                && !company.equals(orgs.get(u.org).loginCode) && !company.equals(u.org))) {
            throw new Failure(200, "Incorrect username or password.");
        }
        keepDevice(u, r.get("device_id"), r.get("device_token"));
        return issue(u);
    }

    private JsonObject signUp(Request r) {
        String email = lower(r.get("email"));
        String password = r.get("password");
        if (blank(email) || !email.contains("@")) {
            throw new Failure(200, "Enter a valid email address.");
        }
        if (users.containsKey(email)) {
            throw new Failure(200, "This email is already registered.");
        }
        if (password == null || password.length() < 8) {
            throw new Failure(200, "The password must have at least 8 characters.");
        }
        User u = newUser(email, password, email.substring(0, email.indexOf('@')));
        u.country = r.get("country");
        u.language = r.get("language");
        keepDevice(u, null, r.get("device_token"));
        return issue(u);
    }

    private JsonObject guestSignUp(Request r) {
        String device = r.get("device_id");
        if (blank(device)) {
            throw new Failure(200, "A device id is needed.");
        }
        User u = users.get("guest:" + device);
        if (u == null) {
            u = newUser("guest:" + device, null, "Guest");
        }
        u.country = r.get("country");
        u.language = r.get("language");
        keepDevice(u, device, r.get("device_token"));
        return issue(u);
    }

    private User newUser(String email, String password, String nickname) {
        User u = new User();
        u.email = email;
        u.password = password == null ? newToken() : password;
        u.nickname = nickname;
        u.org = guestOrg;
        users.put(email, u);
        return u;
    }

    private static void keepDevice(User u, String id, String token) {
        if (!blank(token)) {
            u.devices.put(blank(id) ? token : id, token);
        }
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private JsonObject retrieve(Request r) {
        User u = users.get(lower(r.get("email")));
        if (u == null) {
            throw new Failure(200, "No account uses this email.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("msg", "A message to reset the password was sent to " + u.email + ".");
        return o;
    }

    /**
     * A new access token; the refresh token is not rotated, as the app keeps the one it has
     * (AccountManager.refreshToken stores the reply without its refresh token).
     */
    private JsonObject refresh(Request r) {
        Session s = byRefresh.get(String.valueOf(r.get("refresh_token")));
        if (s == null) {
            throw new Failure(200, "The refresh token is not valid.");
        }
        byAccess.remove(s.access);
        return grant(s);
    }

    private JsonObject validate(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("valid", byRefresh.containsKey(String.valueOf(r.get("refresh_token"))));
        return o;
    }

    private JsonObject device(Request r) {
        keepDevice(user(r), r.get("uuid"), r.get("device_token"));
        return ok();
    }

    private JsonObject language(Request r) {
        User u = user(r);
        if (blank(r.get("language"))) {
            throw new Failure(200, "No language given.");
        }
        u.language = r.get("language");
        return ok();
    }

    // ---------------------------------------------------------------- organizations and SSO

    private JsonObject orgJson(Org o) {
        JsonObject j = new JsonObject();
        j.addProperty("name", o.name);
        j.addProperty("organization_name", o.name);
        j.addProperty("organization_logo", origin + "media/" + o.code + ".png");
        j.addProperty("code", o.code);
        j.addProperty("login_code", o.loginCode);
        j.addProperty("domain", o.domain);
        return j;
    }

    private JsonObject organizations(Request r) {
        String words = String.valueOf(r.get("keywords")).toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (Org o : orgs.values()) {
            if (o.name.toLowerCase(Locale.ROOT).contains(words) || o.code.equals(words)) {
                list.add(orgJson(o));
            }
        }
        JsonObject j = new JsonObject();
        j.add("list", list);
        return j;
    }

    private JsonObject organization(Request r) {
        for (Org o : orgs.values()) {
            if (o.loginCode.equals(r.get("login_code")) || o.code.equals(r.get("login_code"))) {
                return orgJson(o);
            }
        }
        throw new Failure(404, "Unknown organization.");
    }

    /**
     * The SSO sign-in page (sso/CODE, or sso with a code field). A right email and password of a
     * user of that organization redirects to the app's scheme with the tokens, as the app's SSO
     * screen reads them; anything else shows the page again with the reason.
     */
    private Reply sso(Request r) {
        String code = r.vars.isEmpty() ? r.get("code") : r.vars.get(0);
        Org org = code == null ? null : orgs.get(code);
        String shown = org == null ? "your organization" : org.name;
        String pathCode = r.vars.isEmpty() ? null : code;
        Reply reply = bytes("text/html; charset=utf-8", null);
        if (r.method.equals("GET")) {
            reply.body = Media.ssoPage(shown, pathCode, null).getBytes(StandardCharsets.UTF_8);
            return reply;
        }
        User u = users.get(lower(r.get("email")));
        if (org == null || u == null || !u.org.equals(org.code) || !u.password.equals(r.get("password"))) {
            reply.body = Media.ssoPage(shown, pathCode, org == null ? "Unknown organization."
                    : "Incorrect username or password.").getBytes(StandardCharsets.UTF_8);
            return reply;
        }
        JsonObject t = issue(u);
        StringBuilder to = new StringBuilder(ssoRedirect).append("?action=ssoLogin&email=").append(enc(u.email));
        for (String key : new String[] {"access_token", "expires_in", "token_type", "scope", "refresh_token"}) {
            to.append('&').append(key).append('=').append(enc(t.get(key).getAsString()));
        }
        reply.status = 302;
        reply.location = to.toString();
        reply.body = Media.page("Signed in", "<p><a href=\"" + Media.html(reply.location)
                + "\">Back to the app</a></p>").getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- podcasts and episodes

    private JsonObject podcast(String id, Org org) {
        JsonObject p = podcasts.get(id);
        if (p == null || !org.code.equals(str(p, "organization"))) {
            throw new Failure(200, "No such podcast.");
        }
        return p;
    }

    private JsonObject episode(String id, Org org) {
        JsonObject e = episodes.get(id);
        if (e == null || !org.code.equals(str(podcasts.get(str(e, "podcast")), "organization"))) {
            throw new Failure(200, "No such episode.");
        }
        return e;
    }

    private List<JsonObject> episodesOf(String podcastId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : episodes.values()) {
            if (podcastId.equals(str(e, "podcast"))) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject e) -> e.get("publish_time").getAsLong()).reversed());
        return list;
    }

    private int commentCount(Predicate<Comment> which) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (!c.blocked && which.test(c)) {
                n++;
            }
        }
        return n;
    }

    private String categoryOf(String podcastId) {
        for (JsonObject c : categories.values()) {
            for (JsonElement p : c.getAsJsonArray("podcasts")) {
                if (p.getAsString().equals(podcastId)) {
                    return str(c, "id");
                }
            }
        }
        return "";
    }

    private JsonObject podcastJson(JsonObject p, User viewer, boolean withEpisodes) {
        String id = str(p, "id");
        int followers = 0;
        for (User u : users.values()) {
            followers += u.follows.contains(id) ? 1 : 0;
        }
        List<JsonObject> list = episodesOf(id);
        int liked = 0;
        for (JsonObject e : list) {
            liked += episodeLikers.get(str(e, "id")).size();
        }
        JsonObject j = new JsonObject();
        j.addProperty("id", id);
        j.addProperty("id_tag", "en");
        j.addProperty("object", "PodcastObject");
        for (String key : new String[] {"title", "desc", "author", "subtitle"}) {
            j.addProperty(key, str(p, key));
        }
        j.addProperty("logo", origin + "media/" + id + ".png");
        j.addProperty("large_logo", origin + "media/" + id + ".png");
        j.addProperty("share_link", origin + "share/" + id);
        j.addProperty("is_follow", viewer != null && viewer.follows.contains(id) ? 1 : 0);
        j.addProperty("follower_count", followers);
        j.addProperty("be_liked_count", liked);
        j.addProperty("comments_count", commentCount(c -> id.equals(c.podcast)));
        j.addProperty("last_publish_time", list.isEmpty() ? 0 : list.get(0).get("publish_time").getAsLong());
        j.addProperty("company_cate_id", categoryOf(id));
        j.addProperty("enable_download", flag(p, "enable_download"));
        j.addProperty("enable_comments", flag(p, "enable_comments"));
        j.addProperty("enable_share", flag(p, "enable_share"));
        if (withEpisodes) {
            JsonObject settings = new JsonObject();
            settings.addProperty("unplayed_number", 3);
            j.add("podcast_settings", settings);
            JsonArray array = new JsonArray();
            list.forEach(e -> array.add(episodeJson(e, viewer)));
            j.add("episodes", array);
        }
        return j;
    }

    private JsonObject episodeJson(JsonObject e, User viewer) {
        String id = str(e, "id");
        String type = str(e, "media_type");
        long published = e.get("publish_time").getAsLong();
        JsonObject j = new JsonObject();
        j.addProperty("id", id);
        j.addProperty("id_tag", "en");
        j.addProperty("podcast_id", str(e, "podcast"));
        j.addProperty("podcast_id_tag", "en");
        j.addProperty("title", str(e, "title"));
        j.addProperty("content", str(e, "content"));
        j.addProperty("media_type", type);
        j.addProperty("media_url", origin + "media/" + id + ("pdf".equals(type) ? ".pdf" : ".wav"));
        j.addProperty("publish_time", String.valueOf(published));
        j.addProperty("duration", String.valueOf(e.get("duration").getAsInt()));
        j.addProperty("logo", origin + "media/" + str(e, "podcast") + ".png");
        j.addProperty("large_logo", origin + "media/" + str(e, "podcast") + ".png");
        // the share host's link: the id's letters, its tag and its number in hex ("e10" -> e-en-a)
        String letters = id.replaceAll("\\d+$", "");
        j.addProperty("share_link", shareEpisodePrefix + letters + "-en-"
                + Long.toHexString(Long.parseLong(id.substring(letters.length()))));
        j.addProperty("liked_count", episodeLikers.get(id).size());
        j.addProperty("is_like", viewer != null && episodeLikers.get(id).contains(viewer.email) ? 1 : 0);
        j.addProperty("comments_count", commentCount(c -> id.equals(c.episode)));
        j.addProperty("sticky", false);
        j.addProperty("premium", e.get("premium").getAsBoolean());
        // When the record was served (ms): the app counts episodes stored within the last 30
        // minutes as up to date (PodcastDao.isEpisodesUpToDate).
        j.addProperty("updateAt", System.currentTimeMillis());
        return j;
    }

    private static Predicate<JsonObject> matches(String keyword) {
        String k = String.valueOf(keyword).toLowerCase(Locale.ROOT);
        return o -> (str(o, "title") + " " + str(o, "desc") + " " + str(o, "author") + " " + str(o, "content"))
                .toLowerCase(Locale.ROOT).contains(k);
    }

    private JsonObject podcastList(Request r, Predicate<JsonObject> which) {
        User viewer = viewer(r);
        Org org = org(r, viewer);
        JsonArray list = new JsonArray();
        for (JsonObject p : podcasts.values()) {
            if (org.code.equals(str(p, "organization")) && which.test(p)) {
                list.add(podcastJson(p, viewer, false));
            }
        }
        JsonObject j = new JsonObject();
        j.add("podcasts", list);
        return j;
    }

    private JsonObject categoryPodcasts(Request r) {
        User viewer = user(r);
        JsonObject c = categories.get(String.valueOf(r.get("id")));
        if (c == null || !viewer.org.equals(str(c, "organization"))) {
            throw new Failure(200, "No such category.");
        }
        Set<String> ids = new HashSet<>();
        c.getAsJsonArray("podcasts").forEach(p -> ids.add(p.getAsString()));
        return podcastList(r, p -> ids.contains(str(p, "id")));
    }

    /**
     * company/categories (V1: id, name, logo, orderby, and the podcasts when asked) and
     * company/categoriesV2 (the home page: a "no-folder" group for podcasts in no category, and
     * the playlists shared in the organization).
     */
    private JsonObject categories(Request r, boolean v2) {
        User viewer = viewer(r);
        Org org = org(r, viewer);
        boolean withPodcasts = v2 || "true".equals(r.get("with_podcasts"));
        JsonArray list = new JsonArray();
        Set<String> placed = new HashSet<>();
        for (JsonObject c : categories.values()) {
            if (!org.code.equals(str(c, "organization"))) {
                continue;
            }
            JsonObject j = new JsonObject();
            j.addProperty("id", str(c, "id"));
            j.addProperty("name", str(c, "name"));
            JsonArray logo = new JsonArray();
            logo.add(origin + "media/" + str(c, "id") + ".png");
            j.add("logo", logo);
            j.addProperty("orderby", c.get("orderby").getAsInt());
            if (withPodcasts) {
                JsonArray ps = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("podcasts")) {
                    ps.add(podcastJson(podcasts.get(p.getAsString()), viewer, false));
                    placed.add(p.getAsString());
                }
                j.add("podcasts", ps);
            }
            list.add(j);
        }
        JsonObject result = new JsonObject();
        if (v2) {
            JsonArray rest = new JsonArray();
            for (JsonObject p : podcasts.values()) {
                if (org.code.equals(str(p, "organization")) && !placed.contains(str(p, "id"))) {
                    rest.add(podcastJson(p, viewer, false));
                }
            }
            if (rest.size() > 0) {
                JsonObject j = new JsonObject();
                j.addProperty("name", "no-folder");
                j.add("podcasts", rest);
                list.add(j);
            }
            JsonArray shared = new JsonArray();
            for (Playlist p : playlists.values()) {
                if (!"private".equals(p.level) && org.code.equals(users.get(p.owner).org)) {
                    shared.add(playlistJson(p, viewer));
                }
            }
            result.add("playlists", shared);
        }
        result.add("categories", list);
        return result;
    }

    private JsonObject autoComplete(Request r) {
        User viewer = user(r);
        String k = String.valueOf(r.get("keyword")).toLowerCase(Locale.ROOT);
        JsonObject j = podcastList(r, p -> str(p, "title").toLowerCase(Locale.ROOT).contains(k));
        JsonArray words = new JsonArray();
        for (String w : hotKeywords.getOrDefault(viewer.org, List.of())) {
            if (w.contains(k)) {
                words.add(w);
            }
        }
        j.add("keywords", words);
        return j;
    }

    private JsonObject podcastInfo(Request r) {
        User viewer = user(r);
        JsonObject j = new JsonObject();
        j.add("podcast", podcastJson(podcast(r.vars.get(0), orgs.get(viewer.org)), viewer, true));
        return j;
    }

    private JsonObject podcastEpisodes(Request r) {
        User viewer = user(r);
        podcast(r.vars.get(0), orgs.get(viewer.org));
        List<JsonObject> list = episodesOf(r.vars.get(0));
        String order = String.valueOf(r.get("order"));
        if (order.startsWith("a")) {
            Collections.reverse(list);
        }
        JsonArray array = new JsonArray();
        page(list, r).forEach(e -> array.add(episodeJson(e, viewer)));
        JsonObject j = new JsonObject();
        j.add("episodes", array);
        j.addProperty("has_more", r.number("offset", 0) + array.size() < list.size());
        return j;
    }

    private static <T> List<T> page(List<T> list, Request r) {
        int from = Math.min(Math.max(0, r.number("offset", 0)), list.size());
        int to = (int) Math.min(list.size(), (long) from + Math.max(0, r.number("limit", 20)));
        return list.subList(from, to);
    }

    private JsonObject tags(Request r) {
        User viewer = user(r);
        JsonObject j = new JsonObject();
        j.add("tags", podcast(r.vars.get(0), orgs.get(viewer.org)).getAsJsonArray("tags").deepCopy());
        return j;
    }

    private JsonObject episodeIdsV2(Request r) {
        User viewer = user(r);
        podcast(r.vars.get(0), orgs.get(viewer.org));
        String tag = r.get("tag_id");
        JsonArray array = new JsonArray();
        for (JsonObject e : episodesOf(r.vars.get(0))) {
            if (blank(tag) || e.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) {
                JsonObject j = new JsonObject();
                j.addProperty("episode_id", str(e, "id"));
                j.addProperty("liked_count", episodeLikers.get(str(e, "id")).size());
                j.addProperty("publish_time", e.get("publish_time").getAsString());
                array.add(j);
            }
        }
        JsonObject j = new JsonObject();
        j.add("episodes", array);
        return j;
    }

    private JsonObject episodeIds(Request r) {
        User viewer = user(r);
        podcast(r.vars.get(0), orgs.get(viewer.org));
        JsonArray array = new JsonArray();
        episodesOf(r.vars.get(0)).forEach(e -> array.add(str(e, "id")));
        JsonObject j = new JsonObject();
        j.add("episodes", array);
        return j;
    }

    private JsonObject follow(Request r, boolean on) {
        User u = user(r);
        String id = str(podcast(r.vars.get(0), orgs.get(u.org)), "id");
        if (on) {
            u.follows.add(id);
        } else {
            u.follows.remove(id);
        }
        return ok();
    }

    private JsonObject updatePodcasts(Request r) {
        User u = user(r);
        Set<String> ids = new LinkedHashSet<>(ids(r.get("podcasts")));
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject p = podcasts.get(id);
            if (p != null && u.org.equals(str(p, "organization"))) {
                list.add(podcastJson(p, u, false));
            }
        }
        JsonObject j = new JsonObject();
        j.add("podcasts", list);
        return j;
    }

    /** A JSON array of ids (strings, or objects with "id"), else a comma-separated list. */
    private static List<String> ids(String value) {
        List<String> list = new ArrayList<>();
        if (blank(value)) {
            return list;
        }
        if (value.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) {
                list.add(e.isJsonObject() ? str(e.getAsJsonObject(), "id") : e.getAsString());
            }
        } else {
            for (String s : value.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    private JsonObject episodeInfo(Request r) {
        User viewer = user(r);
        JsonObject j = new JsonObject();
        j.add("episode", episodeJson(episode(r.vars.get(0), orgs.get(viewer.org)), viewer));
        return j;
    }

    private JsonObject likeEpisode(Request r) {
        User u = user(r);
        String like = r.vars.get(1);
        if (!like.equals("like") && !like.equals("unlike")) {
            throw new Failure(404, "Not found: " + r.path);
        }
        Set<String> likers = episodeLikers.get(str(episode(r.vars.get(0), orgs.get(u.org)), "id"));
        if (like.equals("like")) {
            likers.add(u.email);
        } else {
            likers.remove(u.email);
        }
        return ok();
    }

    private JsonObject episodeList(Request r) {
        User viewer = user(r);
        JsonArray array = new JsonArray();
        for (String id : ids(r.get("episodes"))) {
            JsonObject e = episodes.get(id);
            if (e != null && viewer.org.equals(str(podcasts.get(str(e, "podcast")), "organization"))) {
                array.add(episodeJson(e, viewer));
            }
        }
        JsonObject j = new JsonObject();
        j.add("episodes", array);
        return j;
    }

    private JsonObject searchEpisodes(Request r) {
        User viewer = viewer(r);
        Org org = org(r, viewer);
        Predicate<JsonObject> match = matches(r.get("keyword"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : podcasts.values()) {
            if (org.code.equals(str(p, "organization"))) {
                for (JsonObject e : episodesOf(str(p, "id"))) {
                    if (match.test(e)) {
                        found.add(e);
                    }
                }
            }
        }
        JsonArray array = new JsonArray();
        page(found, r).forEach(e -> array.add(episodeJson(e, viewer)));
        JsonObject j = new JsonObject();
        j.add("episodes", array);
        return j;
    }

    // ---------------------------------------------------------------- comments

    private JsonObject commentJson(Comment c, boolean withParent) {
        User author = users.get(c.user);
        JsonObject j = new JsonObject();
        j.addProperty("id", c.id);
        j.addProperty("content", c.content);
        j.addProperty("create_time", c.time);
        j.addProperty("like_count", c.likes + c.likers.size());
        if (c.episode != null) {
            j.addProperty("episode_id", c.episode);
        }
        j.addProperty("podcast_id", c.podcast);
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", author == null ? "Someone" : author.nickname);
        profile.addProperty("photo", origin + "media/user-" + (author == null ? "x" : author.nickname) + ".png");
        j.add("user_profile", profile);
        Comment parent = c.parent == null ? null : comments.get(c.parent);
        if (withParent && parent != null) {
            j.add("parent_comment", commentJson(parent, false));
        }
        return j;
    }

    /** episode_id: an episode's comments (CommentResult); podcast_id: all a podcast got (PodcastCommentsResult). */
    private JsonObject commentList(Request r) {
        User u = user(r);
        String episodeId = r.get("episode_id");
        List<Comment> list = new ArrayList<>();
        if (!blank(episodeId)) {
            episode(episodeId, orgs.get(u.org));
        } else {
            podcast(String.valueOf(r.get("podcast_id")), orgs.get(u.org));
        }
        for (Comment c : comments.values()) {
            if (!c.blocked && (blank(episodeId) ? c.podcast.equals(r.get("podcast_id")) : episodeId.equals(c.episode))) {
                list.add(c);
            }
        }
        // newest first; of one second, the later sent first
        Collections.reverse(list);
        list.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        List<Comment> shown = page(list, r);
        JsonArray array = new JsonArray();
        shown.forEach(c -> array.add(commentJson(c, true)));
        boolean more = Math.max(0, r.number("offset", 0)) + shown.size() < list.size();
        JsonObject j = new JsonObject();
        j.add("comments", array);
        if (blank(episodeId)) {
            j.addProperty("hasMore", more);
        } else {
            // Anyone may delete (the delete itself checks the author or an admin); only an admin blocks.
            JsonArray rights = new JsonArray();
            rights.add("delete");
            if (u.admin) {
                rights.add("block");
            }
            j.add("rights", rights);
            j.addProperty("has_more", more);
        }
        return j;
    }

    private JsonObject sendComment(Request r) {
        User u = user(r);
        Comment c = new Comment();
        c.episode = blank(r.get("episode_id")) ? null : r.get("episode_id");
        c.podcast = c.episode != null ? str(episode(c.episode, orgs.get(u.org)), "podcast")
                : str(podcast(String.valueOf(r.get("podcast_id")), orgs.get(u.org)), "id");
        if (blank(r.get("content"))) {
            throw new Failure(200, "Write something first.");
        }
        if (!blank(r.get("parent_comment_id"))) {
            Comment parent = comments.get(r.get("parent_comment_id"));
            if (parent == null || parent.blocked || !parent.podcast.equals(c.podcast)) {
                throw new Failure(200, "The comment you reply to is gone.");
            }
            c.parent = parent.id;
        }
        c.id = "n" + nextId++;
        c.user = u.email;
        c.content = r.get("content").trim();
        c.time = System.currentTimeMillis() / 1000;
        comments.put(c.id, c);
        JsonObject j = ok();
        j.addProperty("comment_id", c.id);
        return j;
    }

    /** delete (its author or an admin), block (an admin: the comment is hidden), like, unlike. */
    private JsonObject changeComment(Request r) {
        User u = user(r);
        Comment c = comments.get(r.vars.get(0));
        String action = r.vars.get(1);
        if (c == null || c.blocked || !orgs.get(u.org).code.equals(str(podcasts.get(c.podcast), "organization"))) {
            throw new Failure(200, "No such comment.");
        }
        switch (action) {
            case "delete":
                if (!u.admin && !u.email.equals(c.user)) {
                    throw new Failure(200, "Only its author or an administrator can delete this comment.");
                }
                comments.remove(c.id);
                return ok();
            case "block":
                if (!u.admin) {
                    throw new Failure(200, "Only an administrator can block comments.");
                }
                c.blocked = true;
                return ok();
            case "like":
                c.likers.add(u.email);
                return ok();
            case "unlike":
                c.likers.remove(u.email);
                return ok();
            default:
                throw new Failure(404, "Not found: " + r.path);
        }
    }

    // ---------------------------------------------------------------- following, stats, search reports

    private JsonObject following(Request r) {
        User u = user(r);
        JsonArray list = new JsonArray();
        for (String id : u.follows) {
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            list.add(p);
        }
        JsonObject j = new JsonObject();
        j.add("podcasts", list);
        j.addProperty("total_count", list.size());
        return j;
    }

    private void play(User u, String episode, long start, long end, long at) {
        if (!episodes.containsKey(episode)) {
            throw new Failure(200, "No such episode.");
        }
        Play p = new Play();
        p.user = u.email;
        p.episode = episode;
        p.start = start;
        p.end = end;
        p.at = at;
        plays.add(p);
    }

    /**
     * data: the playing stats as JSON, one object or an array (episode_id, start_at and end_at: the
     * positions in seconds, play_time: when the span began, epoch seconds).
     */
    private JsonObject stats(Request r) {
        User u = user(r);
        JsonElement data;
        try {
            data = JsonParser.parseString(String.valueOf(r.get("data")));
        } catch (RuntimeException e) {
            throw new Failure(200, "The stats are not JSON.");
        }
        JsonArray array = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        if (data.isJsonObject()) {
            array.add(data);
        }
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            play(u, str(o, "episode_id"), o.get("start_at").getAsLong(), o.get("end_at").getAsLong(),
                    o.get("play_time").getAsLong());
        }
        return ok();
    }

    /**
     * The engagement stats the app sends to its engagement URL: a (access token), ep (episode),
     * et (id tag), s, e (start and end positions, seconds), t (when the span began, epoch seconds),
     * d (duration), v (signature, not checked: the stand-in knows no signing key).
     */
    private JsonObject engagement(Request r) {
        Session s = byAccess.get(String.valueOf(r.get("a")));
        if (s == null || s.expiresAt < System.currentTimeMillis()) {
            throw new Failure(401, "The access token is not valid.");
        }
        try {
            play(s.user, r.get("ep"), Long.parseLong(r.get("s")), Long.parseLong(r.get("e")), Long.parseLong(r.get("t")));
        } catch (NumberFormatException e) {
            throw new Failure(400, "s, e and t must be numbers.");
        }
        return ok();
    }

    /** Listening time per year from the play stats of the user (seconds played, end - start; years of the play time, UTC). */
    private JsonObject listening(Request r) {
        User u = user(r);
        String year = String.valueOf(r.number("year", Year.now(ZoneOffset.UTC).getValue()));
        Set<String> years = new TreeSet<>(Comparator.reverseOrder());
        years.add(year);
        long total = 0;
        Map<String, Long> perPodcast = new TreeMap<>();
        for (Play p : plays) {
            if (!p.user.equals(u.email)) {
                continue;
            }
            String y = String.valueOf(Instant.ofEpochSecond(p.at).atZone(ZoneOffset.UTC).getYear());
            years.add(y);
            if (y.equals(year)) {
                total += p.end - p.start;
                perPodcast.merge(str(episodes.get(p.episode), "podcast"), p.end - p.start, Long::sum);
            }
        }
        JsonArray podcastsListened = new JsonArray();
        perPodcast.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
            JsonObject j = new JsonObject();
            j.addProperty("podcast_id", e.getKey());
            j.addProperty("podcast_title", str(podcasts.get(e.getKey()), "title"));
            j.addProperty("listen_length", e.getValue());
            podcastsListened.add(j);
        });
        JsonArray yearList = new JsonArray();
        years.forEach(yearList::add);
        JsonObject j = new JsonObject();
        j.add("year_list", yearList);
        j.addProperty("selected_year", year);
        j.addProperty("year_total_listen_length", total);
        j.add("listened_podcasts", podcastsListened);
        return j;
    }

    private JsonObject click(Request r) {
        User u = user(r);
        clicks.add(new String[] {u.email, r.get("keyword"), r.get("podcast_id")});
        return ok();
    }

    // ---------------------------------------------------------------- playlists

    private JsonObject playlistJson(Playlist p, User viewer) {
        JsonObject j = new JsonObject();
        j.addProperty("id", p.id);
        j.addProperty("name", p.name);
        j.addProperty("sort", p.sort);
        j.addProperty("protected_level", p.level);
        JsonArray es = new JsonArray();
        JsonArray pairs = new JsonArray();
        Set<String> podcastIds = new LinkedHashSet<>();
        for (String id : p.episodes) {
            JsonObject e = episodes.get(id);
            if (e != null) {
                es.add(episodeJson(e, viewer));
                JsonObject pair = new JsonObject();
                pair.addProperty("id", id);
                pair.addProperty("id_tag", "en");
                pairs.add(pair);
                podcastIds.add(str(e, "podcast"));
            }
        }
        podcastIds.addAll(p.podcasts);
        JsonArray ps = new JsonArray();
        for (String id : podcastIds) {
            if (podcasts.containsKey(id)) {
                ps.add(podcastJson(podcasts.get(id), viewer, false));
            }
        }
        j.add("episodes", es);
        j.add("podcasts", ps);
        j.add("episodesIdList", pairs);
        return j;
    }

    private JsonObject playlistList(Request r) {
        User u = user(r);
        JsonArray list = new JsonArray();
        for (Playlist p : playlists.values()) {
            if (p.owner.equals(u.email)) {
                list.add(playlistJson(p, u));
            }
        }
        JsonObject j = new JsonObject();
        j.add("playlists", list);
        return j;
    }

    /**
     * playlist: the app's playlist as JSON (its id is the app's server id; name, sort, and the
     * episodes and podcasts as ids or objects with "id"); protected_level: "private" unless the
     * user may change it (an admin). The same id again replaces the playlist.
     */
    private JsonObject uploadPlaylist(Request r) {
        User u = user(r);
        JsonObject o;
        try {
            o = JsonParser.parseString(String.valueOf(r.get("playlist"))).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(200, "The playlist is not JSON.");
        }
        String level = blank(r.get("protected_level")) ? "private" : r.get("protected_level");
        if (!level.equals("private") && !u.admin) {
            throw new Failure(200, "Only an administrator can share a playlist.");
        }
        String id = o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsString() : str(o, "serverId");
        if (blank(id)) {
            id = "pl" + nextId++;
        }
        Playlist old = playlists.get(id);
        if (old != null && !old.owner.equals(u.email)) {
            throw new Failure(200, "This playlist belongs to someone else.");
        }
        Playlist p = new Playlist();
        p.id = id;
        p.owner = u.email;
        p.name = str(o, "name");
        p.sort = o.has("sort") ? o.get("sort").getAsInt() : o.has("sort_type") ? o.get("sort_type").getAsInt() : 0;
        p.level = level;
        for (String key : new String[] {"episodes", "episodesIdList"}) {
            if (o.has(key) && p.episodes.isEmpty()) {
                p.episodes.addAll(ids(o.get(key).toString()));
            }
        }
        if (o.has("podcasts")) {
            p.podcasts.addAll(ids(o.get("podcasts").toString()));
        }
        playlists.put(id, p);
        JsonObject j = ok();
        j.addProperty("id", id);
        return j;
    }

    private JsonObject deletePlaylist(Request r) {
        User u = user(r);
        Playlist p = playlists.get(r.vars.get(0));
        if (p == null || !p.owner.equals(u.email)) {
            throw new Failure(200, "No such playlist.");
        }
        playlists.remove(p.id);
        return ok();
    }

    private JsonObject canChangeLevel(Request r) {
        JsonObject j = new JsonObject();
        j.addProperty("canChangeProtectedLevel", user(r).admin);
        return j;
    }

    // ---------------------------------------------------------------- media and share pages

    /** /media/NAME.wav (the tone), /media/EPISODE.pdf (a page with its title), /media/NAME.png. */
    private Reply media(String file) {
        int dot = file.lastIndexOf('.');
        String name = dot < 0 ? file : file.substring(0, dot);
        switch (dot < 0 ? "" : file.substring(dot + 1)) {
            case "wav":
                return bytes("audio/wav", wav);
            case "pdf":
                String title;
                synchronized (this) {
                    title = episodes.containsKey(name) ? str(episodes.get(name), "title") : name;
                }
                return bytes("application/pdf", Media.pdf(title, "Made by the local podcast server."));
            case "png":
                return bytes("image/png", Media.png(name));
            default:
                throw new Failure(404, "Not found: /media/" + file);
        }
    }

    private Reply share(String id) {
        String title;
        synchronized (this) {
            JsonObject o = podcasts.containsKey(id) ? podcasts.get(id) : episodes.get(id);
            if (o == null) {
                throw new Failure(404, "Not found: /share/" + id);
            }
            title = str(o, "title");
        }
        return bytes("text/html; charset=utf-8", Media.page(title, "").getBytes(StandardCharsets.UTF_8));
    }
}
