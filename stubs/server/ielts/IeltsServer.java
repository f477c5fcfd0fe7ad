/*
 * IeltsServer: a stand-in for the IELTS servlets that the client in com.garvitec.ielts talks to
 * (io/http/*.java), for tests and the start command. JDK only (com.sun.net.httpserver).
 *
 * The client POSTs DataOutputStream bytes to HOST + "/ielts/servlet/<name>" or
 * HOST + "/ielts-news/servlet/<name>", with ";jsessionid=<id>" on the path once it holds a session,
 * and parses the whole reply body with DataInputStream. host() is the value the client's
 * "ielts.host" property (HttpData.HOST, no trailing slash) must get.
 *
 * Everything is held in memory, seeded from seed.txt beside this file, and every reply is computed
 * from the request and that state: users are stored at autoReg and checked at newauth, sessions are
 * issued there and checked on every later call, submitted answers are scored and kept per unit and
 * question set for the top / average / yours histogram. Pictures (PNG) and sound clips (WAV) are
 * generated here.
 */
package ielts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every handler runs under exchange's lock on this instance and reads or changes the maps and
 * lists below, so what one request stores (a user, a session, a score) is what the next request
 * sees; nothing is written back to the seed.
 */
public final class IeltsServer {

    /** Blowfish key for question description and explanation; must match com.garvitec.ielts.util.BF. */
    static final String BF_KEY = "garvitec-ielts";
    static final String BF_TRANSFORMATION = "Blowfish/ECB/PKCS5Padding";

    // ---- held data

    static final class User {
        /**
         * Key of users and of the sessions map's values; password and email change only through
         * updateInfo.
         */
        final String uid;
        String password, email;
        User(String uid, String password, String email) { this.uid = uid; this.password = password; this.email = email; }
    }
    record Region(long code, String name, String icon) {}
    record Country(long code, long region, String name, String url, String icon) {}
    record City(long code, long country, String name) {}
    record Center(long code, long city, String name, String address, String tel, String email) {}
    record Post(String date, String title, String text) {}
    record Group(long id, String name, String description, List<Program> programs) {}
    record Program(long id, String name, String description, int cost, int period, String icon, List<Category> categories) {}
    record Category(long id, String name, List<Unit> units) {}
    record Unit(long id, String name, List<List<Question>> sets) {}
    /** kind: mc, blank, picture (drag onto pictures), sound (drag onto sound clips) or withdrawn (an empty record). */
    record Question(long id, String kind, String text, String explanation, List<Choice> choices) {
        /**
         * mc is 0, blank is 1, and every other kind is 2, withdrawn included; it is sent as the
         * question's type and each choice's type, and getpic uses it to pick drag questions.
         */
        int groupType() { return switch (kind) { case "mc" -> 0; case "blank" -> 1; default -> 2; }; }
    }
    /** extra: "1"/"0" correct for mc, "shape:rrggbb" for pictures, a beep count for sound clips. */
    record Choice(long id, String text, String extra) {}
    record NewsCat(int id, String title, List<News> items) {}
    static final class News {
        /**
         * reads is the only changing field: newsDetail adds one before each reply, so the first
         * reader is told 1.
         */
        final int id; final String date, title, text; int reads;
        News(int id, String date, String title, String text) { this.id = id; this.date = date; this.title = title; this.text = text; }
    }

    /**
     * Every agreement line of the seed, joined in seed order.
     */
    private final StringBuilder agreement = new StringBuilder();
    /**
     * Seeded users and those created by autoReg, kept in insertion order.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * An anonymous session's "" is no user's key, so route finds no user for it, just as for an
     * unknown id.
     */
    private final Map<String, String> sessions = new HashMap<>();          // session id -> uid ("" = anonymous)
    private final List<Region> regions = new ArrayList<>();
    private final List<Country> countries = new ArrayList<>();
    private final List<City> cities = new ArrayList<>();
    private final List<Center> centers = new ArrayList<>();
    /**
     * A LinkedList so addBlog can put the newest post first; seeded faq lines keep their order
     * after the posts.
     */
    private final LinkedList<Post> posts = new LinkedList<>();
    private final List<Group> groups = new ArrayList<>();
    /**
     * These maps index by id the same records held in the groups tree, for lookups from ids sent
     * in requests.
     */
    private final Map<Long, Program> programs = new HashMap<>();
    private final Map<Long, Category> categories = new HashMap<>();
    private final Map<Long, Unit> units = new HashMap<>();
    private final Map<Long, Question> questions = new HashMap<>();
    private final Map<Long, Choice> choices = new HashMap<>();
    private final List<NewsCat> newsCats = new ArrayList<>();
    private final Map<Integer, News> news = new HashMap<>();
    /** "unitId/groupIndex" -> uid -> latest rate (0..100). */
    private final Map<String, Map<String, Float>> scores = new HashMap<>();
    /** "uid/unitId" -> time of the latest submission. */
    private final Map<String, String> learned = new HashMap<>();

    /**
     * Source of session ids, new uids and passwords.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Set by start before any request can arrive; host() reads its bound port from it.
     */
    private HttpServer server;

    // ---- life cycle

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static IeltsServer start(int port) {
        IeltsServer s = new IeltsServer();
        // The seed is loaded and checked before binding, so a bad seed fails start with no port
        // held.
        s.load(readSeed());
        try {
            // Bound to loopback only; a backlog of 0 lets the JDK pick its default.
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // One context for every path; exchange and route do all the dispatching.
        s.server.createContext("/", s::exchange);
        s.server.start();
        return s;
    }

    /** The value for the client's "ielts.host" property, e.g. "http://127.0.0.1:8081". */
    public String host() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /**
     * A delay of 0 stops at once, without waiting for exchanges in progress.
     */
    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        // A non-numeric argument throws NumberFormatException before anything is bound.
        IeltsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println(s.host());
    }

    /** seed.txt from the class path (/ielts/seed.txt), else the file beside this source: named by
     *  -Dielts.seed, under the working directory, or above where this class was loaded from. */
    private static List<String> readSeed() {
        // The class-path copy wins; the file candidates below are tried only when it is absent.
        try (InputStream in = IeltsServer.class.getResourceAsStream("/ielts/seed.txt")) {
            if (in != null) return new String(in.readAllBytes(), UTF_8).lines().toList();
            List<Path> tries = new ArrayList<>();
            // Listed first among files, so -Dielts.seed takes precedence over the
            // working-directory path.
            if (System.getProperty("ielts.seed") != null) tries.add(Path.of(System.getProperty("ielts.seed")));
            tries.add(Path.of(SEED));
            try {
                // From the class's code location up to the file-system root, each directory is
                // tried with the relative SEED path, so a build output inside the project tree
                // finds the source-tree file.
                Path p = Path.of(IeltsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                for (; p != null; p = p.getParent()) tries.add(p.resolve(SEED));
            } catch (Exception ignored) { }
            // The first regular file in tries wins; the exception message lists every path tried.
            for (Path p : tries) if (Files.isRegularFile(p)) return Files.readAllLines(p, UTF_8);
            throw new FileNotFoundException("IELTS seed not found; tried " + tries);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Relative to the working directory, and to each ancestor directory tried in readSeed.
     */
    private static final String SEED = "stubs/server/ielts/seed.txt";

    // ---- seed

    /** One record a line, fields split by '|', "\n" in a field is a line break; see seed.txt. */
    private void load(List<String> lines) {
        // set and q carry the latest set and question across lines: a q line joins the latest set
        // and a c line the latest question, so seed order matters and a q or c before its parent
        // fails.
        List<Question> set = null;
        Question q = null;
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            // A limit of -1 keeps trailing empty fields, so "c|5|text|" still has four fields.
            String[] f = line.split("\\|", -1);
            // The two characters backslash and n become a line break in every field.
            for (int i = 0; i < f.length; i++) f[i] = f[i].replace("\\n", "\n");
            switch (f[0]) {
                // Several agreement lines form one text joined by line breaks.
                case "agreement" -> agreement.append(agreement.length() > 0 ? "\n" : "").append(f[1]);
                // A repeated uid replaces the earlier user.
                case "user" -> users.put(f[1], new User(f[1], f[2], f[3]));
                case "region" -> regions.add(new Region(num(f[1]), f[2], f[3]));
                case "country" -> countries.add(new Country(num(f[1]), num(f[2]), f[3], f[4], f[5]));
                case "city" -> cities.add(new City(num(f[1]), num(f[2]), f[3]));
                case "center" -> centers.add(new Center(num(f[1]), num(f[2]), f[3], f[4], f[5], f[6]));
                case "faq" -> posts.add(new Post(f[1], f[2], f[3]));
                case "group" -> groups.add(new Group(num(f[1]), f[2], f[3], new ArrayList<>()));
                case "program" -> {
                    // Field 2 is the parent group id; fields 3 to 7 are name, description, cost,
                    // period and icon.
                    Program p = new Program(num(f[1]), f[3], f[4], (int) num(f[5]), (int) num(f[6]), f[7], new ArrayList<>());
                    // The group must appear earlier in the seed, else orElseThrow stops the load.
                    groups.stream().filter(g -> g.id() == num(f[2])).findFirst().orElseThrow().programs().add(p);
                    programs.put(p.id(), p);
                }
                case "category" -> {
                    Category c = new Category(num(f[1]), f[3], new ArrayList<>());
                    // An unknown program id gives null and a NullPointerException; in the same way
                    // unit lines need their category and set lines their unit.
                    programs.get(num(f[2])).categories().add(c);
                    categories.put(c.id(), c);
                }
                case "unit" -> {
                    Unit u = new Unit(num(f[1]), f[3], new ArrayList<>());
                    categories.get(num(f[2])).units().add(u);
                    units.put(u.id(), u);
                }
                // Each set line opens a new question set of that unit; its position is the
                // groupIndex the client later sends.
                case "set" -> units.get(num(f[1])).sets().add(set = new ArrayList<>());
                case "q" -> {
                    set.add(q = new Question(num(f[1]), f[2], f[3], f[4], new ArrayList<>()));
                    questions.put(q.id(), q);
                }
                case "c" -> {
                    // The fourth field may be left out and is then empty, which correct() reads as
                    // a wrong mc choice.
                    Choice c = new Choice(num(f[1]), f[2], f.length > 3 ? f[3] : "");
                    q.choices().add(c);
                    choices.put(c.id(), c);
                }
                // score|unitId|groupIndex|uid|rate preloads the board that top and average are
                // taken from.
                case "score" -> scores.computeIfAbsent(f[1] + "/" + f[2], k -> new HashMap<>()).put(f[3], Float.parseFloat(f[4]));
                case "newscat" -> newsCats.add(new NewsCat((int) num(f[1]), f[2], new ArrayList<>()));
                case "news" -> {
                    News n = new News((int) num(f[1]), f[3], f[4], f[5]);
                    // A repeated news id replaces the earlier entry in news, but both stay listed
                    // in their categories.
                    newsCats.stream().filter(c -> c.id() == num(f[2])).findFirst().orElseThrow().items().add(n);
                    news.put(n.id, n);
                }
                // An unknown record type stops the load rather than being skipped.
                default -> throw new IllegalArgumentException("IELTS seed: unknown record: " + line);
            }
        }
        // Checked only after all lines, since choices follow their question.
        for (Question x : questions.values()) check(x);
    }

    /** The client's parsers throw on these, so a bad seed fails here, at start. */
    private static void check(Question q) {
        // Withdrawn records are sent as empty entries, so nothing in them is checked.
        if (q.kind().equals("withdrawn")) return;
        if (q.kind().equals("blank")) {
            // Counts occurrences of @@: "a @@ b @@" splits into three pieces, giving two, which
            // must equal the choice count.
            int markers = q.text().split("@@", -1).length - 1;
            // The first sentence runs to the first '.', and must hold a ':' with at least three
            // characters after it; "Fill: ab." gives "Fill: ab", length 8 minus colon index 4 is
            // 4, which passes.
            int dot = q.text().indexOf('.');
            String first = dot < 0 ? q.text() : q.text().substring(0, dot);
            if (markers != q.choices().size() || first.indexOf(':') < 0 || first.length() - first.indexOf(':') < 4)
                throw new IllegalArgumentException("IELTS seed: blank question " + q.id()
                        + " needs one @@ per choice and a first sentence 'intro:   words'");
        }
        // '#' is refused because question() appends the sound clip urls to the text after a '#'.
        if (!List.of("mc", "blank", "picture", "sound").contains(q.kind()) || q.choices().isEmpty()
                || q.text().indexOf('#') >= 0)
            throw new IllegalArgumentException("IELTS seed: bad question " + q.id());
    }

    /**
     * Trims before parsing; a non-number throws NumberFormatException.
     */
    private static long num(String s) { return Long.parseLong(s.trim()); }

    // ---- transport

    record Reply(int status, String type, byte[] body) {}
    /**
     * Writes a body; bytes() runs it against a fresh buffer so its length is known before sending.
     */
    interface Body { void write(DataOutputStream d) throws IOException; }

    /**
     * Used for a missing, unknown or anonymous session and for a uid that is not the session's.
     */
    private static final Reply DENIED = new Reply(401, "text/plain", "no valid session".getBytes(UTF_8));
    private static final Reply NOT_FOUND = new Reply(404, "text/plain", "not found".getBytes(UTF_8));

    private void exchange(HttpExchange ex) throws IOException {
        Reply r;
        try (InputStream in = ex.getRequestBody()) {
            // The whole body is read first, so route parses from memory and a short body gives an
            // EOFException, answered as 400.
            byte[] req = in.readAllBytes();
            // "/ielts/servlet/newauth;jsessionid=abc": the path, then path parameters.
            // A host set with a trailing slash gives "//ielts/...", which URI reads as an authority.
            URI u = ex.getRequestURI();
            // For "//ielts/servlet/x" URI takes "ielts" as the authority and "/servlet/x" as the
            // path, so the authority is put back in front; a normal request has no authority and
            // adds nothing.
            String[] parts = ((u.getScheme() == null && u.getRawAuthority() != null ? "/" + u.getRawAuthority() : "")
                    + u.getRawPath()).split(";");
            // Repeated slashes collapse, so "/ielts//servlet/x" routes as "/ielts/servlet/x";
            // "jsessionid=" is 11 characters, so an empty id is ignored, and the last jsessionid
            // parameter wins.
            String path = parts[0].replaceAll("/{2,}", "/"), sid = null;
            for (int i = 1; i < parts.length; i++)
                if (parts[i].startsWith("jsessionid=") && parts[i].length() > 11) sid = parts[i].substring(11);
            // Only one request at a time routes under this lock, so a handler never sees the maps
            // changed midway by another request.
            synchronized (this) {
                r = route(path, sid, new DataInputStream(new ByteArrayInputStream(req)));
            }
        } catch (IOException | RuntimeException e) {   // a body shorter or other than the servlet reads
            // The reply carries the exception's text for the caller to read.
            r = new Reply(400, "text/plain", ("bad request: " + e).getBytes(UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        // -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown length.
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream out = ex.getResponseBody()) { out.write(r.body()); }
    }

    private Reply route(String path, String sid, DataInputStream in) throws IOException {
        // An unknown sid gives users.get(null), which is null, and an anonymous session's ""
        // matches no uid, so user is null in both cases.
        User user = sid == null ? null : users.get(sessions.get(sid));
        // These five work without a signed-in user; nextContentSet answers code 1 itself when
        // there is none.
        switch (path) {
            case "/ielts/servlet/user/req": return requisition(in);
            case "/ielts/servlet/autoReg": return register(in);
            case "/ielts/servlet/newauth": return signIn(in);
            case "/ielts/servlet/useragreement": return ok(d -> d.writeUTF(agreement.toString()));
            case "/ielts/servlet/content/nextContentSet": return contentSet(in, user);
        }
        // Media and country pages need no session; anything outside the two servlet prefixes is
        // 404.
        if (path.startsWith("/ielts/media/")) return media(path.substring(13));
        if (path.startsWith("/ielts/country/")) return countryPage(path.substring(15));
        if (!path.startsWith("/ielts/servlet/") && !path.startsWith("/ielts-news/servlet/")) return NOT_FOUND;
        // Past this point a session with a user is required.
        if (user == null) return DENIED;
        return switch (path) {
            case "/ielts/servlet/updateuserinfo" -> updateInfo(in, user);
            case "/ielts/servlet/getCenter" -> takeIelts(in);
            // same() consumes the uid field from the body, so addBlog and getLevel read their
            // remaining fields after it.
            case "/ielts/servlet/getFAQs" -> same(in, user) ? faqs() : DENIED;
            case "/ielts/servlet/addBlog" -> same(in, user) ? addBlog(in, user) : DENIED;
            case "/ielts/servlet/totalPrograms" -> same(in, user) ? programs() : DENIED;
            case "/ielts/servlet/getLevel" -> same(in, user) ? level(in, user) : DENIED;
            // getpic checks only the session and reads no uid.
            case "/ielts/servlet/getpic" -> pictures(in.readLong());
            case "/ielts-news/servlet/NewsAllTitlesAndPicServlet" -> same(in, user) ? newsList() : DENIED;
            // Java evaluates arguments left to right, so the news id is read before the uid that
            // same() reads, which matches the body's order.
            case "/ielts-news/servlet/GetNew" -> newsDetail(in.readInt(), same(in, user));
            default -> NOT_FOUND;
        };
    }

    /** Reads the request's uid and tells whether it is the session's user. */
    private static boolean same(DataInputStream in, User user) throws IOException {
        // Consumes one UTF field even when it does not match.
        return user.uid.equals(in.readUTF());
    }

    /**
     * Every binary reply has status 200, even when its first int reports an error code to the
     * client.
     */
    private static Reply ok(Body b) throws IOException {
        return new Reply(200, "application/octet-stream", bytes(b));
    }

    private static byte[] bytes(Body b) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bos);
        b.write(d);
        d.flush();
        return bos.toByteArray();
    }

    /** An int length, then the bytes: the framing of every nested record the client slices out. */
    private static void block(DataOutputStream d, Body b) throws IOException {
        // Buffered first because the length is written before the bytes; a body of one writeLong
        // gives int 8, then 8 bytes.
        byte[] x = bytes(b);
        d.writeInt(x.length);
        d.write(x);
    }

    /**
     * 16 random bytes make a 32-character hex id; sessions are never removed, and each sign-in
     * adds another.
     */
    private String newSession(String uid) {
        String sid = hex(16);
        sessions.put(sid, uid);
        return sid;
    }

    /**
     * n random bytes give 2n lowercase hex characters.
     */
    private String hex(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ---- accounts (RequisitionHttp, RegistHttp, SignInHttp, UpdateInfoHttp)

    /** user/req: language, version, client name, model, first run -> update type 0, fields, session. */
    private Reply requisition(DataInputStream in) throws IOException {
        // Language, version, client name, model and the first-run flag are read only to advance
        // the stream.
        for (int i = 0; i < 4; i++) in.readUTF();
        in.readBoolean();
        // The session maps to "", so until sign-in nextContentSet answers 1 and the other
        // session-checked servlets answer 401.
        String sid = newSession("");
        return ok(d -> {
            d.writeInt(0);   // no update; then the account fields: name, type, optional, key, displayed
            // Three field records follow, each name, type, optional, key, displayed; email alone
            // is optional and not the key.
            d.writeInt(3);
            d.writeUTF("uid"); d.writeUTF("text"); d.writeInt(0); d.writeInt(1); d.writeInt(1);
            d.writeUTF("password"); d.writeUTF("password"); d.writeInt(0); d.writeInt(1); d.writeInt(1);
            d.writeUTF("email"); d.writeUTF("email"); d.writeInt(1); d.writeInt(0); d.writeInt(1);
            d.writeUTF(sid);
        });
    }

    /** autoReg: regcode + three strings -> 1, new uid, password, session; 0 without a regcode. */
    private Reply register(DataInputStream in) throws IOException {
        // Only the regcode matters; a blank one answers 0 and creates nothing.
        String regcode = in.readUTF();
        for (int i = 0; i < 3; i++) in.readUTF();
        if (regcode.isBlank()) return ok(d -> d.writeInt(0));
        String uid;
        // Six-digit numbers 100000 to 999999 after the prefix, drawn again while taken.
        do uid = "ielts" + (100000 + random.nextInt(900000)); while (users.containsKey(uid));
        // A fresh 8-character hex password and no email; the reply hands both to the client so it
        // can sign in with them.
        User u = new User(uid, hex(4), null);
        users.put(uid, u);
        String sid = newSession(uid);
        return ok(d -> { d.writeInt(1); d.writeUTF(u.uid); d.writeUTF(u.password); d.writeUTF(sid); });
    }

    /** newauth: uid, password -> 1 + session when they match a stored user, else 0. */
    private Reply signIn(DataInputStream in) throws IOException {
        // Both fields are read before checking; an unknown uid or a wrong password answers 0 with
        // status 200, not 401.
        User u = users.get(in.readUTF());
        String password = in.readUTF();
        if (u == null || !u.password.equals(password)) return ok(d -> d.writeInt(0));
        // Each successful sign-in adds a new session; older ones for the same uid keep working.
        String sid = newSession(u.uid);
        return ok(d -> { d.writeInt(1); d.writeUTF(sid); });
    }

    /** updateuserinfo: uid, new password, email ("" = none) -> 1 saved, 0 refused. */
    private Reply updateInfo(DataInputStream in, User user) throws IOException {
        // Only the email is trimmed; the password is stored exactly as sent.
        String uid = in.readUTF(), password = in.readUTF(), email = in.readUTF().trim();
        boolean valid = user.uid.equals(uid) && !password.isBlank() && password.length() <= 32
                && (email.isEmpty() || email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"));
        if (valid) {
            user.password = password;
            // An empty email clears the stored one to null.
            user.email = email.isEmpty() ? null : email;
        }
        return ok(d -> d.writeInt(valid ? 1 : 0));
    }

    // ---- take IELTS: regions, countries, cities, centers (getCenter with its type)

    private Reply takeIelts(DataInputStream in) throws IOException {
        // Type 1 (regions) has no parent field; types 2, 3 and 4 read the parent region, country
        // or city code.
        int type = in.readInt();
        long parent = type == 1 ? 0 : in.readLong();
        return switch (type) {
            case 1 -> ok(d -> {
                d.writeInt(regions.size());
                for (Region r : regions) { d.writeLong(r.code()); d.writeUTF(r.name()); d.writeUTF(r.icon()); }
            });
            case 2 -> ok(d -> {
                List<Country> l = countries.stream().filter(c -> c.region() == parent).toList();
                d.writeInt(l.size());
                for (Country c : l) {
                    // "{host}" in a seeded url becomes this server's address, so a country link
                    // can point at countryPage here.
                    d.writeLong(c.code()); d.writeUTF(c.name()); d.writeUTF(c.url().replace("{host}", host())); d.writeUTF(c.icon());
                }
            });
            case 3 -> ok(d -> {
                List<City> l = cities.stream().filter(c -> c.country() == parent).toList();
                d.writeInt(l.size());
                for (City c : l) { d.writeLong(c.code()); d.writeUTF(c.name()); }
            });
            case 4 -> ok(d -> {
                List<Center> l = centers.stream().filter(c -> c.city() == parent).toList();
                d.writeInt(l.size());
                for (Center c : l) {
                    d.writeLong(c.code()); d.writeUTF(c.name()); d.writeUTF(c.address()); d.writeUTF(c.tel()); d.writeUTF(c.email());
                }
            });
            // An unknown type gives 400 with an empty body, sent with length -1.
            default -> new Reply(400, "text/plain", new byte[0]);
        };
    }

    /** The page a country's url opens in the browser: its cities and test centers. */
    private Reply countryPage(String code) {
        // The code is compared as text: "7" finds country 7, "007" does not.
        Country c = countries.stream().filter(x -> String.valueOf(x.code()).equals(code)).findFirst().orElse(null);
        if (c == null) return NOT_FOUND;
        StringBuilder sb = new StringBuilder("<html><body><h1>IELTS in ").append(esc(c.name())).append("</h1>");
        for (City city : cities) {
            // Cities come in seed order, each followed by its centers in seed order.
            if (city.country() != c.code()) continue;
            sb.append("<h2>").append(esc(city.name())).append("</h2><ul>");
            for (Center ce : centers)
                if (ce.city() == city.code())
                    sb.append("<li>").append(esc(ce.name())).append(", ").append(esc(ce.address())).append("</li>");
            sb.append("</ul>");
        }
        return new Reply(200, "text/html; charset=utf-8", sb.append("</body></html>").toString().getBytes(UTF_8));
    }

    /**
     * & is replaced first, so the ampersand in the &lt; added next is not escaped again.
     */
    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;"); }

    // ---- FAQs / blog

    private Reply faqs() throws IOException {
        return ok(d -> {
            // Newest blog posts come first, then the seeded FAQs in seed order.
            d.writeInt(posts.size());
            for (Post p : posts) { d.writeUTF(p.date()); d.writeUTF(p.title()); d.writeUTF(p.text()); }
        });
    }

    /** addBlog: uid, text -> 1 when stored (newest first), 0 for an empty or overlong text. */
    private Reply addBlog(DataInputStream in, User user) throws IOException {
        // The text is trimmed; an empty text or one over 2000 characters after trimming answers 0
        // and stores nothing.
        String text = in.readUTF().trim();
        boolean valid = !text.isEmpty() && text.length() <= 2000;
        if (valid) {
            String first = text.lines().findFirst().orElse(text);
            // A first line over 40 characters is cut to 40 and gets "...", so a 50-character line
            // gives 43 characters before " (uid)" is added.
            String title = first.length() > 40 ? first.substring(0, 40) + "..." : first;
            // LocalDate.toString gives the ISO yyyy-MM-dd date.
            posts.addFirst(new Post(LocalDate.now().toString(), title + " (" + user.uid + ")", text));
        }
        return ok(d -> d.writeInt(valid ? 1 : 0));
    }

    // ---- practice: program groups, categories and units

    private Reply programs() throws IOException {
        return ok(d -> {
            d.writeInt(groups.size());
            // Each group, and each program inside it, is a length-prefixed block, so the client
            // can slice records without parsing their contents.
            for (Group g : groups) block(d, e -> {
                e.writeLong(g.id()); e.writeUTF(g.name()); e.writeUTF(g.description());
                e.writeInt(g.programs().size());
                for (Program p : g.programs()) block(e, f -> {
                    f.writeLong(p.id()); f.writeUTF(p.name());
                    f.writeBoolean(p.cost() > 0);   // isBuy: has to be bought
                    f.writeBoolean(false);          // isOutService
                    f.writeBoolean(false);          // isBought
                    f.writeLong(0L);                // endTime
                    f.writeUTF(p.description()); f.writeInt(p.cost()); f.writeInt(p.period());
                    f.writeUTF(p.icon());
                });
            });
        });
    }

    /** getLevel: uid, programId, page -> status 0, flags, unit count, categories with units. */
    private Reply level(DataInputStream in, User user) throws IOException {
        // The page int is read and ignored; every category comes back in one reply.
        Program p = programs.get(in.readLong());
        in.readInt();
        // Unknown program: status 1 with nothing after it.
        if (p == null) return ok(d -> d.writeInt(1));
        return ok(d -> {
            d.writeInt(0);
            // Both buy flags follow cost > 0; the third is always false.
            d.writeBoolean(p.cost() > 0); d.writeBoolean(p.cost() > 0); d.writeBoolean(false);
            // Units over all categories; two categories of 3 and 4 units give 7.
            d.writeInt(p.categories().stream().mapToInt(c -> c.units().size()).sum());
            d.writeInt(p.categories().size());
            for (Category c : p.categories()) block(d, e -> {
                e.writeLong(c.id()); e.writeUTF(c.name()); e.writeInt(c.units().size());
                // seq restarts at 1 in each category and is copied to s because the lambda needs
                // an effectively final value.
                int seq = 0;
                for (Unit u : c.units()) {
                    String when = learned.get(user.uid + "/" + u.id());
                    int s = ++seq;
                    block(e, f -> {
                        f.writeLong(u.id());
                        // The type of the unit's first question, or 0 for a unit with no sets.
                        f.writeInt(u.sets().isEmpty() ? 0 : u.sets().get(0).get(0).groupType());
                        f.writeUTF(u.name());
                        f.writeInt(when == null ? 0 : 1);   // status: 1 once the user has submitted answers
                        f.writeUTF(when == null ? "" : when);
                        f.writeInt(s);
                    });
                }
            });
        });
    }

    // ---- practice: question sets and scoring (nextContentSet)

    /**
     * byte status (2 first set, 3 next set, 10 submit), uid, programId, categoryId, unitId,
     * groupIndex, bool, bool isSample, int count, count x (int len, feedback).
     * Replies: 0/3 + question set, 5/6 + statistics, 1 no session, 2 nothing more, 4 uid not the session's.
     */
    private Reply contentSet(DataInputStream in, User user) throws IOException {
        // Every header field is read before any check, so every reply code is chosen with the
        // whole header known.
        int status = in.readByte();
        String uid = in.readUTF();
        in.readLong(); in.readLong();
        Unit unit = units.get(in.readLong());
        int groupIndex = in.readInt();
        in.readBoolean(); in.readBoolean();
        // Checked in this order: no session gives 1, another uid gives 4, an unknown unit gives 2.
        if (user == null) return ok(d -> d.writeInt(1));
        if (!user.uid.equals(uid)) return ok(d -> d.writeInt(4));
        if (unit == null) return ok(d -> d.writeInt(2));
        // A submission uses the groupIndex the client got back from the set reply.
        if (status == 10) return score(in, user, unit, groupIndex);
        // Status 2 starts at set 0; status 3 asks for the set after groupIndex, so with 3 sets,
        // status 3 and groupIndex 1 give index 2, the last.
        int index = status == 2 ? 0 : groupIndex + 1;
        // Any other status, or an index beyond the sets, answers 2: nothing more.
        if ((status != 2 && status != 3) || index < 0 || index >= unit.sets().size()) return ok(d -> d.writeInt(2));
        List<Question> set = unit.sets().get(index);
        return ok(d -> {
            d.writeInt(status == 2 ? 0 : 3);
            d.writeInt(set.size());
            for (int i = 0; i < set.size(); i++) {
                Question q = set.get(i);
                int order = i + 1;   // shown by the client as "order. description"
                if (q.kind().equals("withdrawn")) d.writeInt(0);   // length 0: no question follows
                else block(d, e -> question(e, q, order));
            }
            // Whether another set follows; for index 2 of 3 this is false.
            d.writeBoolean(index + 1 < unit.sets().size());
            // The client sends this index back as groupIndex on its next call.
            d.writeInt(index);
        });
    }

    /** One VOQuestion as data/VOQuestion.parseData reads it, drag tail included. */
    private void question(DataOutputStream d, Question q, int order) throws IOException {
        String text = q.text();
        if (q.kind().equals("sound")) {   // '#' then one clip url per choice
            StringJoiner urls = new StringJoiner(",");
            // Each clip url names the choice id, which media() serves as a WAV of that choice's
            // beep count.
            for (Choice c : q.choices()) urls.add(host() + "/ielts/media/" + c.id() + ".wav");
            text += "#" + urls;
        }
        d.writeLong(q.id());
        d.writeInt(q.groupType());
        // Text and explanation are sent encrypted; choice texts go in plain.
        d.writeUTF(encrypt(text));
        d.writeBoolean(q.kind().equals("picture"));
        d.writeBoolean(q.kind().equals("sound"));
        d.writeUTF(encrypt(q.explanation()));
        // The multi-answer flag is set when more than one choice is correct; every non-mc choice
        // counts as correct, so a blank question with two blanks sets it.
        d.writeBoolean(q.choices().stream().filter(c -> correct(q, c)).count() > 1);
        d.writeInt(q.choices().size());
        // Each choice is its own block: id, text, correct flag and the question's type.
        for (Choice c : q.choices()) block(d, e -> {
            e.writeLong(c.id()); e.writeUTF(c.text()); e.writeBoolean(correct(q, c)); e.writeInt(q.groupType());
        });
        d.writeInt(order);
        // Only picture questions carry the drag tail; the others end at order.
        if (q.kind().equals("picture")) dragPictures(d, q);
    }

    /**
     * Every non-mc choice is correct; an mc choice is correct only when extra is exactly "1".
     */
    private static boolean correct(Question q, Choice c) { return !q.kind().equals("mc") || c.extra().equals("1"); }

    /** parseDragRes: int num (= choices), num x (int len, PNG). */
    private void dragPictures(DataOutputStream d, Question q) throws IOException {
        // One picture per choice, in choice order, each 120x120 and drawn from that choice's
        // shape:colour extra.
        d.writeInt(q.choices().size());
        for (Choice c : q.choices()) {
            byte[] png = picture(q.kind().equals("picture") ? c.extra() : "circle:808080", 120, 120);
            d.writeInt(png.length);
            d.write(png);
        }
    }

    /** getpic: long questionId -> int 1 + the drag pictures, or int 0 alone for a non-drag question. */
    private Reply pictures(long questionId) throws IOException {
        // Unknown questions and those not of type 2 answer 0 alone; sound questions are type 2
        // too, so they pass and get one grey circle per choice.
        Question q = questions.get(questionId);
        if (q == null || q.groupType() != 2) return ok(d -> d.writeInt(0));
        return ok(d -> { d.writeInt(1); dragPictures(d, q); });
    }

    /**
     * Scores the feedback (long questionId, UTF choiceIds, byte isCorrect, int seconds) against the
     * held answers. Multiple choice: a question is right when its chosen id is a correct choice.
     * Blanks: total and right count blanks (the ids listed are the blanks the client found right).
     * Drags: a question is right when the client marks it right (isCorrect), as the client judges it.
     */
    private Reply score(DataInputStream in, User user, Unit unit, int groupIndex) throws IOException {
        // count is the number of feedback records; each is length-prefixed and read whole, so
        // parsing one never misaligns the next.
        int count = in.readInt(), total = 0, right = 0;
        boolean blank = false;
        for (int i = 0; i < count; i++) {
            byte[] fb = new byte[in.readInt()];
            in.readFully(fb);
            // Parsed from its own bytes; the trailing seconds int is never read and is dropped
            // with the record.
            DataInputStream f = new DataInputStream(new ByteArrayInputStream(fb));
            Question q = questions.get(f.readLong());
            Set<Long> ids = new HashSet<>();
            // Non-numeric pieces, such as the empty string from an empty list, are skipped.
            for (String s : f.readUTF().split(",")) if (s.trim().matches("-?\\d+")) ids.add(num(s));
            boolean judged = f.readByte() == 1;
            // Unknown question ids are skipped and count toward neither total nor right.
            if (q == null) continue;
            // hits counts listed ids that are correct choices of this question; ids of other
            // questions don't count.
            long hits = q.choices().stream().filter(c -> ids.contains(c.id()) && correct(q, c)).count();
            // Each blank is one mark: a question with 3 blanks of which 2 are listed adds 3 to
            // total and 2 to right.
            if (q.kind().equals("blank")) {
                blank = true;
                total += q.choices().size();
                right += (int) hits;
            } else {
                total++;
                // An mc question is right when any listed id is correct; picture and sound
                // questions take the client's judgement.
                if (q.kind().equals("mc") ? hits > 0 : judged) right++;
            }
        }
        // Percent of marks: 3 right of 4 gives 75.0, and no marks gives 0.
        float rate = total == 0 ? 0 : 100f * right / total;
        Map<String, Float> board = scores.computeIfAbsent(unit.id() + "/" + groupIndex, k -> new HashMap<>());
        // A user's latest rate replaces their earlier one for this set.
        board.put(user.uid, rate);
        // Marks the unit as learned for getLevel, to the minute.
        learned.put(user.uid + "/" + unit.id(), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        // Top and average are taken over every uid on this board, this submission included.
        double top = board.values().stream().mapToDouble(Float::doubleValue).max().orElse(0);
        double avg = board.values().stream().mapToDouble(Float::doubleValue).average().orElse(0);
        // Flag 6 when any blank question was scored, else 5; the totals are copied to finals for
        // the lambda.
        int flag = blank ? 6 : 5, t = total, r = right;
        return ok(d -> {
            d.writeInt(flag); d.writeInt(t); d.writeInt(r);
            d.writeUTF(rate(rate)); d.writeUTF(rate(top)); d.writeUTF(rate(avg));
            // The last int is how many users are on the board.
            d.writeInt(board.size());
        });
    }

    /**
     * Locale.ROOT keeps a dot as the decimal mark: 75 gives "75.0".
     */
    private static String rate(double v) { return String.format(Locale.ROOT, "%.1f", v); }

    // ---- news

    private Reply newsList() throws IOException {
        return ok(d -> {
            d.writeInt(newsCats.size());
            // With no categories, the 0 count is followed by one message string instead.
            if (newsCats.isEmpty()) { d.writeUTF("No news at the moment."); return; }
            for (NewsCat c : newsCats) {
                d.writeInt(c.id()); d.writeUTF(c.title()); d.writeInt(c.items().size());
                for (News n : c.items()) {
                    d.writeUTF(n.title); d.writeUTF(n.date);
                    // Each item carries a 48x48 picture, length first.
                    byte[] pic = newsPicture(n.id, 48, 48);
                    d.writeInt(pic.length); d.write(pic);
                    d.writeInt(n.id);
                }
            }
        });
    }

    /** GetNew: int newsId, uid -> title, text, date, picture, id, and how often it has been read. */
    private Reply newsDetail(int id, boolean sameUser) throws IOException {
        // A uid that is not the session's gives 401 and leaves the read count unchanged.
        if (!sameUser) return DENIED;
        News n = news.get(id);
        if (n == null) return NOT_FOUND;
        n.reads++;
        return ok(d -> {
            d.writeUTF(n.title); d.writeUTF(n.text); d.writeUTF(n.date);
            byte[] pic = newsPicture(n.id, 160, 120);
            d.writeInt(pic.length); d.write(pic);
            d.writeInt(n.id); d.writeInt(n.reads);
        });
    }

    private static byte[] newsPicture(int id, int w, int h) {
        String[] shapes = {"diamond", "circle", "square", "triangle", "cross"};
        String[] colors = {"2a6fb0", "c0392b", "27ae60", "8e44ad", "d68910"};
        // The shape cycles with the id and the colour with id / 5, giving 25 distinct pictures; id
        // 7 gives a square in colors[1].
        return picture(shapes[id % shapes.length] + ":" + colors[(id / shapes.length) % colors.length], w, h);
    }

    // ---- generated media

    /** /ielts/media/<choiceId>.wav: the clip of a sound-drag choice (its beep count). */
    private Reply media(String name) {
        // Only "<digits>.wav" names are looked up; "42.wav" gives choice 42.
        Choice c = name.endsWith(".wav") && name.substring(0, name.length() - 4).matches("\\d+")
                ? choices.get(num(name.substring(0, name.length() - 4))) : null;
        // The choice's extra must be all digits and is taken as the beep count; otherwise the
        // reply is 404.
        if (c == null || !c.extra().matches("\\d+")) return NOT_FOUND;
        return new Reply(200, "audio/wav", wav(Integer.parseInt(c.extra())));
    }

    /** A w x h PNG of one shape ("circle", "square", "triangle", "cross", "diamond") in colour rrggbb. */
    static byte[] picture(String spec, int w, int h) {
        // "circle:808080" splits into shape and hex colour; with no colour part, 0x404040 is used.
        String[] p = spec.split(":");
        int color = p.length > 1 ? Integer.parseInt(p[1], 16) : 0x404040;
        // r is 40% of the shorter side: 48 for a 120x120 picture.
        double r = Math.min(w, h) * 0.4;
        return png(w, h, (x, y) -> {
            // Offsets are measured from the picture's centre, so each test below is a shape
            // centred in the image.
            double dx = x - w / 2.0, dy = y - h / 2.0, ax = Math.abs(dx), ay = Math.abs(dy);
            boolean in = switch (p[0]) {
                case "circle" -> dx * dx + dy * dy <= r * r;
                case "square" -> ax <= r * 0.85 && ay <= r * 0.85;
                case "triangle" -> dy >= -r && dy <= r * 0.8 && ax <= (dy + r) * 0.55;
                case "cross" -> (ax <= r * 0.25 && ay <= r) || (ay <= r * 0.25 && ax <= r);
                case "diamond" -> ax + ay <= r;
                // An unknown shape name gives diagonal stripes 8 pixels wide.
                default -> ((x + y) / 8) % 2 == 0;
            };
            // Everything outside the shape gets the background colour.
            return in ? color : 0xf4f4f4;
        });
    }

    /** Minimal PNG encoder: 8-bit RGB, no filter, one IDAT. */
    static byte[] png(int w, int h, IntBinaryOperator rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            // Closing the DeflaterOutputStream finishes the zlib stream that IDAT needs before raw
            // is read below.
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    // Filter type 0 (none) starts every scanline.
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = rgb.applyAsInt(x, y);
                        // write(int) keeps the low 8 bits, so these three calls give red, green
                        // and blue.
                        z.write(c >> 16); z.write(c >> 8); z.write(c);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            // The fixed 8-byte PNG signature.
            d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // Bit depth 8 and colour type 2 (RGB), then default compression, default filter and no
            // interlace.
            chunk(d, "IHDR", bytes(e -> { e.writeInt(w); e.writeInt(h); e.write(new byte[] {8, 2, 0, 0, 0}); }));
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Length, type, data, then a CRC-32 over type and data only, as PNG requires.
     */
    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length); d.write(t); d.write(data); d.writeInt((int) crc.getValue());
    }

    /** A mono 8 kHz 8-bit WAV of n short 880 Hz beeps. */
    static byte[] wav(int beeps) {
        // At 8000 samples a second, a beep is 1200 samples (0.15 s) and a gap 800 (0.1 s); 3 beeps
        // give n = 3 x 2000 + 800 = 6800 samples.
        int rate = 8000, beep = 1200, gap = 800, n = beeps * (beep + gap) + gap;
        // 44 header bytes come before one byte per sample; RIFF fields are little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(US_ASCII));
        // fmt size 16, PCM format 1, one channel, the sample rate, a byte rate equal to it at one
        // byte per sample, block align 1 and 8 bits.
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            // The first 800 samples are silent; after that, each 2000-sample period is a beep for
            // 1200 samples and then silence.
            int k = i - gap, inBeep = k >= 0 && k % (beep + gap) < beep ? 1 : 0;
            // 8-bit WAV samples are unsigned and centred on 128; amplitude 90 keeps them within 38
            // to 218.
            b.put((byte) (128 + inBeep * (int) (90 * Math.sin(2 * Math.PI * 880 * i / rate))));
        }
        return b.array();
    }

    // ---- question text encoding

    /** What com.garvitec.ielts.util.BF.decrypt undoes: Blowfish/ECB/PKCS5, key BF_KEY, Base64. */
    static String encrypt(String plain) {
        try {
            // A new Cipher on every call; PKCS5 padding lets text of any length be encrypted.
            Cipher c = Cipher.getInstance(BF_TRANSFORMATION);
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(BF_KEY.getBytes(UTF_8), "Blowfish"));
            // The UTF-8 bytes are encrypted, then Base64-encoded so the result fits a UTF string
            // field.
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(UTF_8)));
        } catch (Exception e) {
            // Any provider or key failure becomes an unchecked exception, which exchange answers
            // as 400.
            throw new IllegalStateException("Blowfish unavailable", e);
        }
    }
}
