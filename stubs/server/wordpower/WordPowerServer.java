/*
 * A stand-in for the WordPower REST API (the calls under wordpower/v1/ in
 * com.draralor.retrofit.ApiInterface), for tests and the start command; not the real service.
 * State is held in memory, seeded from seed.json beside this file. Replies are HTTP 200 with
 * {statusCode, message, responseData}: 0 success, 1 refused (message says why), 2 unknown or
 * missing access token, 426 when the AppVersion header is below the seed's minAppVersion.
 * Sign-up, log-in and Google sign-in return a new token in the "authorization" response header;
 * protected calls read it from the "authorization" request header. Fields come from the query
 * string, a JSON body (an object, or a bare JSON string) or form fields. AppAuthenticationToken
 * is not checked. Reset codes are printed to stdout and given by verificationCodeFor(email).
 * Avatar images are drawn by this server at wordpower/avatar/<id>.png.
 */
package wordpower;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class WordPowerServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String API = "wordpower/v1/", AVATAR = "wordpower/avatar/";
    private static final Set<String> OPEN = Set.of("signup", "signInWithGoogle", "userGoogleAccountExist", "login",
            "verifydeviceId", "resetPassword", "verifyReferralCode", "sendForgetpasswordVerificationCode",
            "verifyResetPasswordVerifivationCode");
    private static final Map<String, String> METHODS = new HashMap<>();
    static {
        for (String n : ("signup signInWithGoogle login getDataForGame updateBestScore updateSuggestedGameLevel updateUserProfile"
                + " resetPassword updateNotificationStatusToRead changePassword sendForgetpasswordVerificationCode"
                + " verifyResetPasswordVerifivationCode").split(" ")) METHODS.put(n, "POST");
        for (String n : ("userGoogleAccountExist getHomeScreenData getGameHierarchy getCheckLevelGameData getUserProfile"
                + " verifydeviceId getUserCredit getReferralCode verifyReferralCode logout getMasterAvatarData").split(" ")) METHODS.put(n, "GET");
        METHODS.put("deleteUserAccount", "DELETE");
    }

    static final class Level { int id, multiplier, timeLimit, minQuizScore; String name; List<Type> types = new ArrayList<>(); }
    static final class Type { int id; String name, instructions; Level level; List<GameSet> sets = new ArrayList<>(); }
    static final class GameSet { int id, no; Type type; List<Map<String, Object>> questions = new ArrayList<>(); }
    static final class User {
        int id, avatarId, notificationFrequency, earned, spent;
        String email, password, googleId, firstName, lastName, referralCode, dateOfBirth, gender = "NA", purpose = "", level;
        Set<String> devices = new TreeSet<>();
        Map<Integer, Integer> best = new HashMap<>();                // game set id -> best score
        List<Map<String, Object>> notifications = new ArrayList<>(); // credit notifications, with "read"
    }
    static final class Reply {
        final int status; final String message; final Object data; String token;
        Reply(int status, String message, Object data) { this.status = status; this.message = message; this.data = data; }
    }

    private final JsonObject seed;
    private int minAppVersion;
    private final List<Level> levels = new ArrayList<>();
    private final Map<Integer, Type> types = new HashMap<>();
    private final Map<Integer, GameSet> sets = new HashMap<>();
    private final List<Map<String, Object>> quiz = new ArrayList<>();
    private final List<String[]> avatars = new ArrayList<>();        // {name, colour}; id = index + 1
    private final Map<String, User> users = new LinkedHashMap<>();  // lower-case e-mail -> user
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>(); // lower-case e-mail -> code
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private long nextNotificationId = 1;
    private HttpServer http;
    private ExecutorService pool;

    public static WordPowerServer start(int port) {
        WordPowerServer s = new WordPowerServer(loadSeed());
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Sets the lowest AppVersion served; older apps get 426 (as when a new version is released). */
    public synchronized void requireAppVersion(int version) { minAppVersion = version; }

    /** The last password reset code sent to this e-mail, or null. */
    public synchronized String verificationCodeFor(String email) { return resetCodes.get(key(email)); }

    public static void main(String[] args) {
        WordPowerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WordPower stand-in server listening on " + s.baseUrl());
    }

    private static JsonObject loadSeed() {
        try (InputStream in = WordPowerServer.class.getResourceAsStream("/wordpower/seed.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String p : new String[] {System.getProperty("wordpower.seed"), "stubs/server/wordpower/seed.json"}) {
                if (p != null && Files.isRegularFile(Path.of(p))) return JsonParser.parseString(Files.readString(Path.of(p))).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("wordpower/seed.json not found on the class path or in stubs/server/wordpower/");
    }

    // ---------- content built from the seed ----------

    private WordPowerServer(JsonObject seed) {
        this.seed = seed;
        minAppVersion = seed.get("minAppVersion").getAsInt();
        int perSet = seed.get("questionsPerSet").getAsInt(), setsPerType = seed.get("setsPerType").getAsInt();
        JsonArray typeDefs = seed.getAsJsonArray("gameTypes");
        int typeId = 0, setId = 0, quizId = 9000;
        for (JsonElement le : seed.getAsJsonArray("levels")) {
            JsonObject lj = le.getAsJsonObject();
            Level level = new Level();
            level.id = levels.size() + 1;
            level.name = str(lj, "name");
            level.multiplier = lj.get("scoreMultiplier").getAsInt();
            level.timeLimit = lj.get("timeLimit").getAsInt();
            level.minQuizScore = lj.get("minQuizScore").getAsInt();
            levels.add(level);
            // pool items: {question, right answer, wrong answers...}
            Map<String, List<String[]>> pools = new HashMap<>();
            pools.put("synonyms", new ArrayList<>());
            for (String pair : str(lj, "synonyms").trim().split("\\s+")) pools.get("synonyms").add(pair.split(":"));
            pools.put("homophones", new ArrayList<>());
            for (JsonElement e : lj.getAsJsonArray("homophones")) pools.get("homophones").add(e.getAsString().split("[|/]"));
            for (JsonElement te : typeDefs) {
                Type type = new Type();
                type.id = ++typeId;
                type.name = str(te.getAsJsonObject(), "name");
                type.instructions = str(te.getAsJsonObject(), "instructions");
                type.level = level;
                level.types.add(type);
                types.put(type.id, type);
                List<String[]> items = pools.get(type.name);
                int step = Math.max(1, items.size() / setsPerType); // sets start at different places in the pool
                for (int no = 1; no <= setsPerType; no++) {
                    GameSet set = new GameSet();
                    set.id = ++setId;
                    set.no = no;
                    set.type = type;
                    for (int i = 0; i < perSet; i++) {
                        set.questions.add(question(set.id * 100 + i + 1, type.name, items, ((no - 1) * step + i) % items.size(), false));
                    }
                    type.sets.add(set);
                    sets.put(set.id, set);
                }
            }
            // level-check quiz: items from the end of this level's pools, game types in turn
            for (int i = 0; i < lj.get("quizQuestions").getAsInt(); i++) {
                String typeName = str(typeDefs.get(i % typeDefs.size()).getAsJsonObject(), "name");
                List<String[]> items = pools.get(typeName);
                quiz.add(question(++quizId, typeName, items, items.size() - 1 - i / typeDefs.size(), true));
            }
        }
        for (JsonElement ae : seed.getAsJsonArray("avatars")) avatars.add(new String[] {str(ae.getAsJsonObject(), "name"), str(ae.getAsJsonObject(), "color")});
        for (JsonElement ue : seed.getAsJsonArray("users")) {
            JsonObject uj = ue.getAsJsonObject();
            User u = newUser(str(uj, "email"), str(uj, "firstName"), str(uj, "lastName"));
            u.password = str(uj, "password");
            u.referralCode = str(uj, "referralCode");
            u.devices.add(str(uj, "deviceId"));
            u.avatarId = uj.get("avatarId").getAsInt();
            u.gender = str(uj, "gender");
            u.purpose = str(uj, "purpose");
        }
    }

    /**
     * One QuestionDetailsPojo from pool item k. A synonym's wrong options are the synonyms of three
     * other words; a homophone's are its listed sound-alikes. The right option's place rotates.
     */
    private static Map<String, Object> question(int id, String typeName, List<String[]> items, int k, boolean forQuiz) {
        String[] item = items.get(k);
        String right = item[1], text = item[0];
        List<String> options = new ArrayList<>();
        if (typeName.equals("synonyms")) {
            for (int m = 1; m < items.size() && options.size() < 3; m++) {
                String other = items.get((k + m * 4) % items.size())[1];
                if (!other.equalsIgnoreCase(right) && !options.contains(other)) options.add(other);
            }
            if (forQuiz) text = "Which word means the same as \"" + item[0] + "\"?";
        } else {
            options.addAll(Arrays.asList(item).subList(2, item.length));
        }
        options.add(id % (options.size() + 1), right);
        List<Map<String, Object>> answers = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            answers.add(map("id", id * 10 + i + 1, "answer", options.get(i), "answerOrder", i + 1,
                    "isAnswerCorrect", options.get(i).equals(right) ? "Y" : "N"));
        }
        return map("id", id, "question", text, "questionType", typeName, "answers", answers);
    }

    // ---------- HTTP ----------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int at = path.indexOf("wordpower/");
            String host = ex.getRequestHeaders().getFirst("Host");
            // base the app used (e.g. http://host/ or http://host/api/), for avatar URLs
            String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + (at < 0 ? "/" : path.substring(0, at));
            if (at >= 0 && path.startsWith(AVATAR, at)) {
                sendAvatar(ex, path.substring(at + AVATAR.length()));
                return;
            }
            Reply r = at < 0 || !path.startsWith(API, at) ? new Reply(404, "No such path: " + path, null)
                    : call(path.substring(at + API.length()), ex.getRequestMethod(), readParams(ex),
                            ex.getRequestHeaders().getFirst("authorization"), ex.getRequestHeaders().getFirst("AppVersion"), base);
            if (r.token != null) ex.getResponseHeaders().set("authorization", r.token);
            int code = r.status == 404 || r.status == 405 ? r.status : 200;
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(map("statusCode", r.status, "message", r.message, "responseData", r.data)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(map("statusCode", 500, "message", "Server error: " + e, "responseData", null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Query fields, then form fields or JSON body fields, all as strings; a bare JSON string becomes "body". */
    private static Map<String, String> readParams(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) return p;
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("x-www-form-urlencoded")) {
            parseForm(body, p);
            return p;
        }
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (json.isJsonPrimitive()) {
                p.put("body", json.getAsString());
            }
        } catch (RuntimeException notJson) {
            p.put("body", body);
        }
        return p;
    }

    private static void parseForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }

    /** A 96x96 PNG: two discs in the avatar's colour. */
    private void sendAvatar(HttpExchange ex, String file) throws IOException {
        int id = file.endsWith(".png") ? toInt(file.substring(0, file.length() - 4)) : -1;
        if (id < 1 || id > avatars.size()) {
            send(ex, 404, "text/plain", "no such avatar".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Color color = Color.decode(avatars.get(id - 1)[1]);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillOval(0, 0, 96, 96);
        g.setColor(color.brighter());
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    // ---------- the API ----------

    private synchronized Reply call(String name, String method, Map<String, String> p, String token, String appVersion, String base) {
        if (!METHODS.containsKey(name)) return new Reply(404, "Unknown call: " + name, null);
        if (!METHODS.get(name).equals(method)) return new Reply(405, name + " expects " + METHODS.get(name), null);
        if (appVersion != null && appVersion.trim().matches("\\d{1,9}") && Integer.parseInt(appVersion.trim()) < minAppVersion) {
            return new Reply(426, "A new version of the app is available. Please update to continue.", null);
        }
        User me = token == null ? null : tokens.get(token.trim());
        if (me == null && !OPEN.contains(name)) return new Reply(2, "Your session has expired. Please log in again.", null);
        switch (name) {
            case "signup": return signUp(p, false);
            case "signInWithGoogle": return signUp(p, true);
            case "userGoogleAccountExist": return ok(map("accountExist", users.containsKey(key(p.get("email")))));
            case "login": return login(p);
            case "verifydeviceId":
                return ok(map("doesDeviceIdExist", users.values().stream().anyMatch(u -> u.devices.contains(trim(p.get("deviceId"))))));
            case "verifyReferralCode": {
                User r = byReferralCode(p.get("referralCode"));
                return ok(map("referralCodeValid", r != null, "email", r == null ? null : r.email,
                        "firstName", r == null ? null : r.firstName, "lastName", r == null ? null : r.lastName));
            }
            case "sendForgetpasswordVerificationCode": return sendResetCode(p.getOrDefault("body", p.getOrDefault("email", p.get("emailId"))));
            case "verifyResetPasswordVerifivationCode": return ok(map("varificationCodeValid", codeValid(p.get("emailId"), p.get("verificationCode"))));
            case "resetPassword": return resetPassword(p);
            case "getHomeScreenData": return homeScreen(me, base);
            case "getGameHierarchy": return hierarchy();
            case "getCheckLevelGameData": return ok(map("questionDetailsPojo", quiz));
            case "getDataForGame": {
                GameSet s = findSet(me, p.get("gameLevelId"), p.get("gameTypeId"), p.get("gameSetId"));
                return s == null ? fail("No such game set.") : ok(map("questionDetailsPojo", s.questions));
            }
            case "updateBestScore": return updateBestScore(me, p);
            case "updateSuggestedGameLevel": return suggestLevel(me, toInt(p.get("score")));
            case "getUserProfile":
                return ok(map("avatarId", me.avatarId, "avatarPreSignedUrl", avatarUrl(me.avatarId, base), "dateOfBirth", me.dateOfBirth,
                        "firstName", me.firstName, "lastName", me.lastName, "gender", me.gender,
                        "notificationFrequency", me.notificationFrequency, "purpose", me.purpose, "email", me.email));
            case "updateUserProfile": return updateProfile(me, p);
            case "deleteUserAccount":
                users.remove(key(me.email));
                resetCodes.remove(key(me.email));
                tokens.values().removeIf(u -> u.id == me.id);
                return ok(null);
            case "getUserCredit": return ok(map("availableCredit", me.earned - me.spent, "earnedCredit", me.earned, "spendCredit", me.spent));
            case "getReferralCode": return ok(map("referralCode", me.referralCode));
            case "updateNotificationStatusToRead": return markRead(me, trim(p.get("notificationId")));
            case "logout": tokens.remove(token.trim()); return ok(null);
            case "changePassword": return changePassword(me, p.get("oldPassword"), p.get("newPassword"));
            case "getMasterAvatarData": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 1; i <= avatars.size(); i++) list.add(map("avatarId", i, "avatarName", avatars.get(i - 1)[0], "avatarPreSignedUrl", avatarUrl(i, base)));
                return ok(map("avatarMasterData", list));
            }
            default: return new Reply(404, "Unknown call: " + name, null);
        }
    }

    // ---------- accounts ----------

    /** E-mail sign-up, or Google sign-in (which also logs in an existing account). */
    private Reply signUp(Map<String, String> p, boolean google) {
        String email = trim(p.get("email")), password = p.get("password"), googleId = trim(p.get("idToken")), code = trim(p.get("referralCode"));
        if (!isEmail(email)) return fail("Please enter a valid email address.");
        User u = users.get(key(email));
        int earned = 0;
        if (google && googleId.isEmpty()) return fail("Google sign-in failed: no account id.");
        if (google && u != null) {
            if (u.googleId != null && !u.googleId.equals(googleId)) return fail("This Google account does not match the account for this email.");
        } else {
            if (u != null) return fail("An account with this email already exists. Please log in.");
            if (!google && (password == null || password.trim().length() < 6)) return fail("Password must be at least 6 characters.");
            if (trim(p.get("firstName")).isEmpty()) return fail("Please enter your name.");
            User referrer = code.isEmpty() ? null : byReferralCode(code);
            if (!code.isEmpty() && referrer == null) return fail("The referral code is not valid.");
            u = newUser(email, trim(p.get("firstName")), trim(p.get("lastName")));
            u.password = google ? null : password;
            JsonObject c = seed.getAsJsonObject("credits");
            earned = c.get("signup").getAsInt();
            if (referrer != null) {
                earned += c.get("referredUser").getAsInt();
                int bonus = c.get("referrer").getAsInt();
                referrer.earned += bonus;
                String from = (u.firstName + " " + u.lastName).trim();
                referrer.notifications.add(map("notificationId", nextNotificationId++, "fromUserName", from,
                        "notification", from + " joined WordPower with your referral code. You earned " + bonus + " credits.", "read", false));
            }
            u.earned += earned;
        }
        if (google) u.googleId = googleId;
        return loggedIn(u, p, google ? map("earnedCredits", earned, "googleSignInSuccessful", true) : map("earnedCredits", earned, "userAdded", true));
    }

    private Reply login(Map<String, String> p) {
        User u = users.get(key(p.get("email")));
        if (u == null) return fail("No account found for this email. Please sign up.");
        if (u.password == null) return fail("This account signs in with Google. Please continue with Google.");
        if (!u.password.equals(p.get("password"))) return fail("Incorrect password. Please try again.");
        return loggedIn(u, p, map("loginStatus", true, "firstName", u.firstName));
    }

    /** Records the device and issues a new access token, sent in the authorization header. */
    private Reply loggedIn(User u, Map<String, String> p, Object data) {
        if (!trim(p.get("deviceId")).isEmpty()) u.devices.add(trim(p.get("deviceId")));
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < 3; i++) t.append(String.format("%016x", random.nextLong()));
        tokens.put(t.toString(), u);
        Reply r = ok(data);
        r.token = t.toString();
        return r;
    }

    private User newUser(String email, String first, String last) {
        User u = new User();
        u.id = nextUserId++;
        u.email = email;
        u.firstName = first;
        u.lastName = last;
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
            u.referralCode = b.toString();
        } while (byReferralCode(u.referralCode) != null);
        users.put(key(email), u);
        return u;
    }

    private User byReferralCode(String code) {
        for (User u : users.values()) if (u.referralCode.equalsIgnoreCase(trim(code))) return u;
        return null;
    }

    private Reply sendResetCode(String email) {
        User u = users.get(key(email));
        if (u == null) return fail("No account found for this email.");
        String code = String.format("%06d", random.nextInt(1_000_000));
        resetCodes.put(key(email), code);
        System.out.println("[wordpower] password reset code for " + u.email + ": " + code);
        return ok(map("verificationCodeSent", true));
    }

    private boolean codeValid(String email, String code) {
        return resetCodes.containsKey(key(email)) && resetCodes.get(key(email)).equals(trim(code));
    }

    private Reply resetPassword(Map<String, String> p) {
        String email = p.get("emailId"), password = p.get("password");
        User u = users.get(key(email));
        if (u == null) return fail("No account found for this email.");
        if (!codeValid(email, p.get("verificationCode"))) return fail("The verification code is incorrect.");
        if (password == null || password.trim().length() < 6) return fail("Password must be at least 6 characters.");
        u.password = password;
        resetCodes.remove(key(email));
        tokens.values().removeIf(x -> x == u); // other sessions end with the old password
        return ok(null);
    }

    private Reply changePassword(User me, String oldPw, String newPw) {
        if (me.password == null) return fail("This account signs in with Google and has no password to change.");
        if (!me.password.equals(oldPw)) return fail("Your current password is incorrect.");
        if (newPw == null || newPw.trim().length() < 6) return fail("Password must be at least 6 characters.");
        if (newPw.equals(oldPw)) return fail("The new password must be different from the current one.");
        me.password = newPw;
        return ok(null);
    }

    // ---------- profile, notifications, home ----------

    private Reply updateProfile(User me, Map<String, String> p) {
        String first = p.get("firstName"), gender = p.get("gender"), dob = p.get("dateOfBirth");
        int avatarId = p.containsKey("avatarId") ? toInt(p.get("avatarId")) : me.avatarId;
        int frequency = p.containsKey("notificationFrequency") ? toInt(p.get("notificationFrequency")) : me.notificationFrequency;
        if (avatarId < 0 || avatarId > avatars.size()) return fail("Unknown avatar " + p.get("avatarId") + ".");
        if (frequency < 0 || frequency > 3) return fail("notificationFrequency must be 0 to 3.");
        if (gender != null && !gender.matches("M|F|O|NA")) return fail("gender must be M, F, O or NA.");
        if ("null".equals(dob)) dob = "";
        if (dob != null && !dob.matches("(-?\\d+)?")) return fail("dateOfBirth must be epoch milliseconds.");
        if (first != null && first.trim().isEmpty()) return fail("Please enter your name.");
        me.avatarId = avatarId;
        me.notificationFrequency = frequency;
        if (gender != null) me.gender = gender;
        if (dob != null) me.dateOfBirth = dob.isEmpty() ? null : dob;
        if (first != null) me.firstName = first.trim();
        if (p.get("lastName") != null) me.lastName = p.get("lastName").trim();
        if (p.get("purpose") != null) me.purpose = p.get("purpose").trim();
        return ok(map("isProfileUpdated", true));
    }

    private String avatarUrl(int id, String base) { return id >= 1 && id <= avatars.size() ? base + AVATAR + id + ".png" : ""; }

    private Reply markRead(User me, String id) {
        for (Map<String, Object> n : me.notifications) {
            if (String.valueOf(n.get("notificationId")).equals(id)) {
                boolean changed = n.put("read", true) == Boolean.FALSE;
                return ok(map("statusChangedToRead", changed));
            }
        }
        return fail("Notification " + id + " not found.");
    }

    private Reply homeScreen(User me, String base) {
        List<Map<String, Object>> progress = new ArrayList<>(), unread = new ArrayList<>();
        for (Level l : levels) {
            int got = 0, max = 0; // share of the level's points held as best scores
            for (Type t : l.types) for (GameSet s : t.sets) { got += me.best.getOrDefault(s.id, 0); max += s.questions.size(); }
            progress.add(map("gameLevel", l.name, "progressPercentage", Math.round(10000.0 * got / Math.max(1, max)) / 100.0));
        }
        for (Map<String, Object> n : me.notifications) {
            if (n.get("read") == Boolean.FALSE) unread.add(map("fromUserName", n.get("fromUserName"), "notificationId", n.get("notificationId"), "notification", n.get("notification")));
        }
        List<String> promotions = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("promotions")) promotions.add(e.getAsString());
        return ok(map("firstName", me.firstName, "lastName", me.lastName, "userProgressReportList", progress, "promotion", promotions,
                "availableCreditBalance", me.earned - me.spent, "avatarUrl", avatarUrl(me.avatarId, base), "notifications", unread));
    }

    // ---------- game ----------

    private Reply hierarchy() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Level l : levels) {
            List<Map<String, Object>> typeList = new ArrayList<>();
            for (Type t : l.types) {
                List<Map<String, Object>> setList = new ArrayList<>();
                for (GameSet s : t.sets) setList.add(map("id", s.id, "gameSetNo", s.no));
                typeList.add(map("id", t.id, "gameTypeName", t.name, "instructions", t.instructions, "gameSetList", setList));
            }
            list.add(map("id", l.id, "gameLevelName", l.name, "scoreMultiplier", l.multiplier, "timeLimit", l.timeLimit, "gametypeList", typeList));
        }
        return ok(map("gameLevelList", list));
    }

    /**
     * Set, type and level ids are unique, so the set id alone names the set (the app may send
     * level -1). Without a known set: set 1 of the type, else of the level (or the user's level).
     */
    private GameSet findSet(User me, String levelId, String typeId, String setId) {
        if (sets.containsKey(toInt(setId))) return sets.get(toInt(setId));
        if (types.containsKey(toInt(typeId))) return types.get(toInt(typeId)).sets.get(0);
        for (Level l : levels) if (l.id == toInt(levelId) || (toInt(levelId) <= 0 && l.name.equals(me.level))) return l.types.get(0).sets.get(0);
        return null;
    }

    private Reply updateBestScore(User me, Map<String, String> p) {
        GameSet s = findSet(me, p.get("gameLevelNameId"), p.get("gameTypeId"), p.get("gameSetId"));
        if (s == null) return fail("No such game set.");
        int max = s.questions.size(), correct = toInt(p.get("correctAnswers")), score = toInt(p.getOrDefault("currentScore", p.get("correctAnswers")));
        if (score < 0 || score > max || correct < 0 || correct > max) return fail("Score must be between 0 and " + max + ".");
        int previous = me.best.getOrDefault(s.id, 0), top = 0;
        for (User u : users.values()) top = Math.max(top, u.best.getOrDefault(s.id, 0));
        me.best.put(s.id, Math.max(previous, score));
        int credits = Math.max(0, score - previous) * s.type.level.multiplier; // only points above the old best earn credits
        me.earned += credits;
        return ok(map("bestScore", Math.max(previous, score), "creditsEarned", credits, "currentScore", score,
                "isBestScoreBeaten", score > previous, "userProfileId", me.id, "isHighestScore", score > 0 && score >= top));
    }

    private Reply suggestLevel(User me, int score) {
        if (score < 0 || score > quiz.size()) return fail("Score must be between 0 and " + quiz.size() + ".");
        Level chosen = levels.get(0);
        for (Level l : levels) if (score >= l.minQuizScore) chosen = l;
        boolean changed = !chosen.name.equals(me.level);
        me.level = chosen.name;
        return ok(map("gameLevelId", chosen.id, "gameLevelName", chosen.name, "score", score, "totalScore", quiz.size(), "updatedLevel", changed));
    }

    // ---------- helpers ----------

    private static Reply ok(Object data) { return new Reply(0, "Success", data); }

    private static Reply fail(String message) { return new Reply(1, message, null); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String key(String email) { return trim(email).toLowerCase(Locale.ROOT); }

    private static String trim(String s) { return s == null ? "" : s.trim(); }

    private static String str(JsonObject o, String k) { return o.get(k).getAsString(); }

    private static boolean isEmail(String s) { return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
