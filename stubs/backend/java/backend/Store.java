// Stand-in for the app's PHP backend, written for tests and local runs: everything it keeps, in
// memory, plus the small data files (countries, cities, schools, passions, settings, latest version) read from the
// class path.
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

public class Store {

    /** Profile fields kept as strings; updateData may set any of them. */
    static final String[] FIELDS = {"email", "username", "age", "birthday", "gender", "genderMeet", "bio", "lat", "lng",
            "school", "job_title", "company", "personality", "minage", "maxage", "hide_me", "hide_age", "hide_location",
            "msgctrl", "genderChange", "country", "country_code", "state", "city", "kids", "sexuality", "looking",
            "lookingfor", "mood", "relationship", "smoking", "drinking", "height", "weight", "image1", "image2", "image3",
            "image4", "image5", "image6", "starsign", "education", "commstyle", "lovestyle", "dietary", "gym", "pets",
            "languages", "verified", "blacklisted", "delete_date", "device", "device_token", "hw_id", "version"};

    public static class User {
        public final String id;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> passions = new ArrayList<>();
        public String password = "", otp = "", lastSeen = "", premiumExp = "";
        public boolean premium, suspended, banned;
        public int swipes;
        public long swipesFrom;

        User(String id) {
            this.id = id;
            for (String f : FIELDS) fields.put(f, "");
        }

        public String get(String key) {
            return fields.getOrDefault(key, "");
        }
    }

    public static class Message {
        public final String id, sender, receiver, kind, content, image, replyTo, timest;
        public String senderDeleted = "0", receiverDeleted = "0";
        public boolean seen;
        public final Set<String> hiddenFor = new HashSet<>();

        Message(String id, String sender, String receiver, String kind, String content, String image, String replyTo, String timest) {
            this.id = id;
            this.sender = sender;
            this.receiver = receiver;
            this.kind = kind;
            this.content = content;
            this.image = image;
            this.replyTo = replyTo;
            this.timest = timest;
        }
    }

    /** A swipe, match, activity or block between two users (ids). */
    public static class Link {
        public final String id, from, to, type, timest;
        public boolean chatted;
        public final Set<String> seenBy = new HashSet<>();

        Link(String id, String from, String to, String type, String timest) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            this.timest = timest;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Message> adminMessages = new ArrayList<>();
    final List<Link> swipes = new ArrayList<>();
    final List<Link> matches = new ArrayList<>();
    final List<Link> activities = new ArrayList<>();
    final List<Link> blocks = new ArrayList<>();
    final Set<String> favourites = new HashSet<>();
    final Set<String> archived = new HashSet<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> crashes = new ArrayList<>();
    final List<Map<String, Object>> mails = new ArrayList<>();
    final List<Map<String, Object>> notifications = new ArrayList<>();
    final List<Map<String, Object>> billing = new ArrayList<>();
    final List<Map<String, String>> images = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> tokens = new HashSet<>();

    final List<String[]> countries = table("countries.csv");
    final List<String[]> cities = table("cities.csv");
    final List<String[]> schools = table("schools.csv");
    final List<String> passionNames = new ArrayList<>();
    final Properties settings = new Properties();
    /** What json.json answers (the latest version and whether it is forced), read from the data file. */
    Map<String, Object> update;
    private int next = 1;

    Store() {
        for (String[] row : table("passions.txt")) passionNames.add(row[0]);
        try (InputStream in = resource("settings.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (InputStream in = resource("json.json")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> json = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            update = json;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static InputStream resource(String name) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IllegalStateException("missing data file " + name);
        return in;
    }

    /** Lines of a data file split on commas; lines starting with # are comments. */
    static List<String[]> table(String name) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(resource(name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split(",", -1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    synchronized String nextId() {
        return String.valueOf(next++);
    }

    /** The time as the app writes it: yyyyMMddHHmmss, Africa/Nairobi. */
    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(TimeZone.getTimeZone("Africa/Nairobi"));
        return f.format(new Date());
    }

    User user(String idOrEmail) {
        if (idOrEmail == null || idOrEmail.isEmpty()) return null;
        User u = users.get(idOrEmail);
        if (u != null) return u;
        for (User x : users.values()) {
            if (x.get("email").equalsIgnoreCase(idOrEmail)) return x;
        }
        return null;
    }

    boolean blocked(String a, String b) {
        for (Link l : blocks) {
            if ((l.from.equals(a) && l.to.equals(b)) || (l.from.equals(b) && l.to.equals(a))) return true;
        }
        return false;
    }

    Link swipe(String from, String to) {
        for (Link l : swipes) {
            if (l.from.equals(from) && l.to.equals(to)) return l;
        }
        return null;
    }

    Link match(String a, String b) {
        for (Link l : matches) {
            if ((l.from.equals(a) && l.to.equals(b)) || (l.from.equals(b) && l.to.equals(a))) return l;
        }
        return null;
    }

    Message addMessage(List<Message> list, String sender, String receiver, String kind, String content, String image, String replyTo) {
        Message m = new Message(nextId(), sender, receiver, kind, content, image, replyTo, now());
        list.add(m);
        return m;
    }

    // Calls for tests.

    public synchronized void setPremium(String userId, boolean premium, String expiry) {
        users.get(userId).premium = premium;
        users.get(userId).premiumExp = expiry;
    }

    /** Publishes a release: json.json then answers this version and whether updating to it is forced. */
    public synchronized void setLatestVersion(int version, boolean forced) {
        update.put("isForced", forced);
        update.put("currVers", version);
    }

    /** Changes what getSettings (or, for a key under api., getSettingsApi) answers. */
    public synchronized void setSetting(String key, String value) {
        settings.setProperty(key, value);
    }

    public synchronized void addAdminMessage(String userId, String text) {
        addMessage(adminMessages, "0", userId, "text", text, "", "");
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    public synchronized List<Message> adminMessages() {
        return new ArrayList<>(adminMessages);
    }

    public synchronized List<Link> blocks() {
        return new ArrayList<>(blocks);
    }

    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Map<String, Object>> crashes() {
        return new ArrayList<>(crashes);
    }

    public synchronized List<Map<String, Object>> mails() {
        return new ArrayList<>(mails);
    }

    public synchronized List<Map<String, Object>> billing() {
        return new ArrayList<>(billing);
    }

    /** The Daraja access tokens handed out so far. */
    public synchronized Set<String> tokens() {
        return new HashSet<>(tokens);
    }
}
