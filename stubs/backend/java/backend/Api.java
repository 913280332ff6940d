// Stand-in for the app's PHP backend, written for tests and local runs: the calls of
// ksd/v2/apiv4.php (chosen by the method_name header) and the discovery search of encv5.php.
package backend;

import backend.Store.Link;
import backend.Store.Message;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class Api {

    static final long SWIPE_PERIOD = 43200000L;
    static final int PAGE = 20;

    private final Store store;
    private final Random random = new Random();

    Api(Store store) {
        this.store = store;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String s(Map<String, ?> p, String key) {
        Object v = p.get(key);
        return v == null ? "" : v.toString().trim();
    }

    static int num(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static double[] point(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** Nearest row of cities.csv (name,state,country code,country,lat,lng), or null. */
    String[] nearest(String lat, String lng) {
        double[] at = point(lat, lng);
        if (at == null) return null;
        String[] best = null;
        double bestKm = Double.MAX_VALUE;
        for (String[] c : store.cities) {
            double d = km(at, new double[]{Double.parseDouble(c[4]), Double.parseDouble(c[5])});
            if (d < bestKm) {
                bestKm = d;
                best = c;
            }
        }
        return best;
    }

    static List<String> parseList(String text) {
        List<String> list = new ArrayList<>();
        String t = text.trim();
        if (t.startsWith("[") && t.endsWith("]")) t = t.substring(1, t.length() - 1);
        for (String item : t.split(",")) {
            if (!item.trim().isEmpty()) list.add(item.trim());
        }
        return list;
    }

    private void swipePeriod(User u) {
        long now = System.currentTimeMillis();
        if (now - u.swipesFrom >= SWIPE_PERIOD) {
            u.swipesFrom = now;
            u.swipes = 0;
        }
    }

    private long swipeSeconds(User u) {
        swipePeriod(u);
        return (System.currentTimeMillis() - u.swipesFrom) / 1000;
    }

    /** The signed-in user's own profile, as getProfile answers it. */
    private Map<String, Object> profile(User u) {
        Map<String, Object> m = map("id", u.id, "photoProfile", u.get("image1"));
        m.putAll(u.fields);
        m.remove("birthday");
        m.put("minage", num(u.get("minage"), 18));
        m.put("maxage", num(u.get("maxage"), 60));
        m.put("msgctrl", Boolean.parseBoolean(u.get("msgctrl")));
        m.put("premium", String.valueOf(u.premium));
        m.put("premiumExp", u.premiumExp);
        m.put("passions", u.passions.toString());
        boolean opened = false;
        for (Message msg : store.messages) opened |= msg.sender.equals(u.id);
        m.put("opened_chat", String.valueOf(opened));
        long seconds = swipeSeconds(u);
        m.put("swipes", String.valueOf(u.swipes));
        m.put("swipeHrs", String.valueOf(seconds));
        m.put("remHrs", String.valueOf((SWIPE_PERIOD / 1000 - seconds) / 3600));
        return m;
    }

    /** Another user's profile, as UserProfileLoad and the discovery items read it. */
    private Map<String, Object> publicProfile(User u, double[] from) {
        Map<String, Object> m = map("id", u.id, "email", u.get("email"), "username", u.get("username"), "age", u.get("age"));
        for (int i = 1; i <= 6; i++) m.put("image" + i, u.get("image" + i));
        m.put("thumbnail", u.get("image1"));
        double[] at = point(u.get("lat"), u.get("lng"));
        String distance = "";
        if (u.get("hide_location").equals("true")) {
            distance = "---";
        } else if (from != null && at != null) {
            distance = String.valueOf(Math.round(km(from, at)));
        }
        m.put("distance", distance);
        m.put("job", u.get("job_title"));
        for (String f : new String[]{"gender", "bio", "lat", "lng", "company", "personality", "height", "kids", "sexuality",
                "looking", "smoking", "drinking", "city", "state", "relationship", "school", "mood", "lookingfor", "starsign",
                "education", "commstyle", "lovestyle", "dietary", "gym", "pets", "genderMeet", "languages", "verified"}) {
            m.put(f, u.get(f));
        }
        m.put("msgctrl", Boolean.parseBoolean(u.get("msgctrl")));
        m.put("minage", num(u.get("minage"), 18));
        m.put("maxage", num(u.get("maxage"), 60));
        m.put("passions", u.passions.toString());
        return m;
    }

    private static Map<String, Object> item(User u, String timest) {
        Map<String, Object> m = map("username", u.get("username"), "email", u.get("email"), "id", u.id, "image1", u.get("image1"));
        if (timest != null) m.put("timest", timest);
        return m;
    }

    private static Map<String, Object> message(Message m, boolean admin) {
        Map<String, Object> j = map("timest", m.timest, "id", m.id, "type", m.kind, "message", m.content);
        if (admin) {
            j.put("image", m.image);
        } else {
            j.put("replyTo", m.replyTo);
        }
        j.put("sender", m.sender);
        j.put("receiver_deleted", m.receiverDeleted);
        j.put("sender_deleted", m.senderDeleted);
        j.put("receiver", m.receiver);
        j.put("seen", String.valueOf(m.seen));
        return j;
    }

    private List<Object> likers(User me) {
        List<Object> list = new ArrayList<>();
        for (Link l : store.swipes) {
            User from = store.users.get(l.from);
            if (l.to.equals(me.id) && l.type.equals("liked") && from != null && store.swipe(me.id, l.from) == null
                    && !store.blocked(me.id, l.from)) {
                list.add(0, item(from, null));
            }
        }
        return list;
    }

    private List<Object> activities(User me, String type) {
        List<Object> list = new ArrayList<>();
        for (Link l : store.activities) {
            User from = store.users.get(l.from);
            if (l.to.equals(me.id) && from != null && !store.blocked(me.id, l.from) && (type == null || l.type.equals(type))) {
                Map<String, Object> m = item(from, l.timest);
                if (type == null) {
                    m.put("aid", l.id);
                    m.put("type", l.type);
                }
                list.add(0, m);
            }
        }
        return list;
    }

    /** One row per conversation, newest first, with its last message visible to me. */
    private List<Object> chats(User me, int page) {
        Map<String, Message> last = new LinkedHashMap<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Message m = store.messages.get(i);
            if (m.hiddenFor.contains(me.id)) continue;
            if (m.sender.equals(me.id)) last.putIfAbsent(m.receiver, m);
            if (m.receiver.equals(me.id)) last.putIfAbsent(m.sender, m);
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Message> e : last.entrySet()) {
            User o = store.users.get(e.getKey());
            if (o == null) continue;
            Message m = e.getValue();
            rows.add(map("email", o.get("email"), "id", o.id, "image1", o.get("image1"), "username", o.get("username"),
                    "message", m.content, "seen", String.valueOf(m.sender.equals(me.id) || m.seen), "type", m.kind,
                    "sender", m.sender, "archived", store.archived.contains(me.id + "|" + o.id), "lastseen", o.lastSeen,
                    "age", num(o.get("age"), 0), "gender", o.get("gender")));
        }
        int from = Math.max(0, (page - 1) * PAGE);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    private void addActivity(User from, User to, String type) {
        store.activities.removeIf(l -> l.from.equals(from.id) && l.to.equals(to.id) && l.type.equals(type));
        store.activities.add(new Link(store.nextId(), from.id, to.id, type, Store.now()));
    }

    private static Map<String, Object> fail(String message) {
        return map("success", "0", "status", "0", "message", message);
    }

    Map<String, Object> call(String method, Map<String, Object> p) {
        synchronized (store) {
            return dispatch(method, p);
        }
    }

    private Map<String, Object> dispatch(String method, Map<String, Object> p) {
        User u;
        switch (method) {
            case "TrueTime": {
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Africa/Nairobi"));
                return map("day", String.valueOf(c.get(Calendar.DAY_OF_MONTH)), "mnth", String.valueOf(c.get(Calendar.MONTH) + 1),
                        "yeah", String.valueOf(c.get(Calendar.YEAR)));
            }
            case "checkacct": {
                if (store.user(s(p, "email")) != null) return map("value", "-1");
                for (User x : store.users.values()) {
                    if (x.banned && !s(p, "dev_id").isEmpty() && x.get("hw_id").equals(s(p, "dev_id"))) return map("value", "-2", "id", x.id);
                }
                Map<String, Object> m = dispatch("TrueTime", p);
                m.put("value", "0");
                return m;
            }
            case "registerv3": {
                String email = s(p, "fb_id");
                if (store.user(email) != null) return map("success", "0", "status", "1", "message", "An account with this email already exists");
                if (email.isEmpty() || s(p, "password").isEmpty() || s(p, "username").isEmpty() || s(p, "gender").isEmpty()
                        || num(s(p, "age"), -1) < 18) {
                    return fail("Please fill in your email, password, name, gender and an age of 18 or more");
                }
                u = new User(store.nextId());
                u.password = s(p, "password");
                u.fields.put("email", email);
                for (String f : new String[]{"username", "age", "birthday", "gender", "genderMeet", "lookingfor",
                        "image1", "image2", "image3", "image4", "image5", "image6"}) {
                    u.fields.put(f, s(p, f));
                }
                u.passions.addAll(parseList(s(p, "passions")));
                u.fields.put("minage", "18");
                u.fields.put("maxage", "60");
                u.fields.put("genderChange", "1");
                for (String f : new String[]{"hide_me", "hide_age", "hide_location", "msgctrl", "verified", "blacklisted"}) {
                    u.fields.put(f, "false");
                }
                u.swipesFrom = System.currentTimeMillis();
                u.lastSeen = Store.now();
                store.users.put(u.id, u);
                return map("success", "1", "status", "1", "id", u.id, "message", "Account created");
            }
            case "signin": {
                u = store.user(s(p, "email"));
                if (u == null || !u.password.equals(s(p, "password"))) return map("status", "0");
                if (u.banned || u.suspended) {
                    return map("status", "-1", "id", u.id, "suspended", String.valueOf(u.suspended), "banned", String.valueOf(u.banned));
                }
                u.lastSeen = Store.now();
                return map("status", "1", "id", u.id);
            }
            case "validprofile": {
                u = store.user(s(p, "email"));
                if (u == null) return map("dberror", "0", "status", "0", "success", "0");
                u.lastSeen = Store.now();
                return map("dberror", "0", "status", "1", "success", "1", "suspended", String.valueOf(u.suspended),
                        "banned", String.valueOf(u.banned));
            }
            case "reset_password": {
                u = store.user(s(p, "user_id"));
                if (u == null) return fail("No account uses this email");
                if (s(p, "funct").equals("otp")) {
                    u.otp = String.format("%04d", random.nextInt(10000));
                    store.mails.add(map("mail", u.get("email"), "subj", "Password reset", "msg", "Your reset code is " + u.otp,
                            "time", Store.now()));
                    return map("success", "1", "message", "A reset code was sent to your email");
                }
                if (u.otp.isEmpty() || !u.otp.equals(s(p, "otpkey"))) return fail("The code is not valid");
                if (s(p, "newpass").isEmpty()) return fail("Enter a new password");
                u.password = s(p, "newpass");
                u.otp = "";
                return map("success", "1", "message", "Your password was changed");
            }
            case "update_password": {
                u = store.user(s(p, "user_id"));
                if (u == null || !u.password.equals(s(p, "currPass"))) return fail("The current password is wrong");
                if (s(p, "newPass").isEmpty()) return fail("Enter a new password");
                u.password = s(p, "newPass");
                return map("success", "1", "message", "Your password was changed");
            }
            case "delete_account": {
                u = store.user(s(p, "id"));
                if (u == null) u = store.user(s(p, "fb_id"));
                if (u == null) return map("success", "false");
                String id = u.id;
                store.users.remove(id);
                for (List<Link> links : List.of(store.swipes, store.matches, store.activities, store.blocks)) {
                    links.removeIf(l -> l.from.equals(id) || l.to.equals(id));
                }
                store.messages.removeIf(m -> m.sender.equals(id) || m.receiver.equals(id));
                store.favourites.removeIf(k -> k.startsWith(id + "|") || k.endsWith("|" + id));
                store.archived.removeIf(k -> k.startsWith(id + "|") || k.endsWith("|" + id));
                return map("success", "true");
            }
            case "getProfile": {
                u = store.user(s(p, "email"));
                if (u == null) return fail("No such user");
                u.lastSeen = Store.now();
                return profile(u);
            }
            case "UserProfileLoad": {
                u = store.user(s(p, "id"));
                return u == null ? fail("No such user") : publicProfile(u, null);
            }
            case "getSettings":
            case "getSettingsApi": {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String key : store.settings.stringPropertyNames()) {
                    if (key.startsWith("api.") == method.equals("getSettingsApi")) m.put(key.replace("api.", ""), store.settings.getProperty(key));
                }
                return m;
            }
            case "updateData": {
                u = store.user(s(p, "email"));
                String type = s(p, "type");
                type = type.equals("about_me") ? "bio" : type.equals("first_name") ? "username" : type;
                if (u == null) return fail("No such user");
                if (type.equals("passions")) {
                    u.passions.clear();
                    u.passions.addAll(parseList(s(p, "value")));
                } else if (u.fields.containsKey(type) && !type.equals("email")) {
                    u.fields.put(type, s(p, "value"));
                } else {
                    return fail("Unknown field " + type);
                }
                return map("success", "1");
            }
            case "UPDATE_IMAGES": {
                u = store.user(s(p, "email"));
                if (u == null || !s(p, "type").matches("image[1-6]")) return fail("No such user or image");
                u.fields.put(s(p, "type"), s(p, "value"));
                return map("success", "1");
            }
            case "DELETE_IMAGE":
            case "dltImg": {
                String url = s(p, method.equals("dltImg") ? "img" : "url");
                String name = url.substring(url.lastIndexOf('/') + 1);
                return map("success", store.files.remove(name) != null ? "1" : "0");
            }
            case "UPDATE_CITY":
            case "getCity": {
                String[] place = nearest(s(p, "lat"), s(p, "lng"));
                if (place == null) return map("success", "false", "message", "No location given");
                if (method.equals("getCity")) return map("city", place[0], "state", place[1], "country", place[3]);
                u = store.user(s(p, "email"));
                if (u == null) return map("success", "false", "message", "No such user");
                u.fields.put(s(p, "type").equals("state") ? "state" : "city", s(p, "type").equals("state") ? place[1] : place[0]);
                u.fields.put("lat", s(p, "lat"));
                u.fields.put("lng", s(p, "lng"));
                return map("success", "true", "message", place[0]);
            }
            case "getCountries": {
                List<Object> data = new ArrayList<>();
                for (String[] c : store.countries) data.add(map("iso2", c[0], "name", c[1], "emoji", c[0].toLowerCase() + ".png"));
                return map("data", data);
            }
            case "MySchools": {
                List<Object> data = new ArrayList<>();
                String code = s(p, "code").toLowerCase(), country = s(p, "countrycode");
                for (String[] row : store.schools) {
                    if (row[2].toLowerCase().contains(code) && (country.isEmpty() || row[1].equalsIgnoreCase(country))) {
                        data.add(map("id", row[0], "flag", row[1].toLowerCase() + ".png", "name", row[2], "country", row[1]));
                    }
                }
                return map("data", data);
            }
            case "CheckMyPassion": {
                u = store.user(s(p, "email"));
                List<Object> data = new ArrayList<>();
                if (u != null) for (String x : u.passions) data.add(map("passion", x));
                return map("data", data);
            }
            case "UpdatePassions": {
                u = store.user(s(p, "MyId"));
                String passion = s(p, "passion");
                if (u == null || !store.passionNames.contains(passion)) return fail("No such user or passion");
                u.passions.remove(passion);
                if (s(p, "checked").equals("true")) u.passions.add(passion);
                return map("success", "1");
            }
            case "UpdateSwipes": {
                u = store.user(s(p, "fb_id"));
                if (u == null) return fail("No such user");
                long seconds = swipeSeconds(u);
                u.swipes = num(s(p, "swipesAmt"), u.swipes);
                return map("swipes", String.valueOf(u.swipes), "remHrs", String.valueOf((SWIPE_PERIOD / 1000 - seconds) / 3600),
                        "Hrs", String.valueOf(seconds));
            }
            case "SET_SWIPES_URL": {
                u = store.user(s(p, "MyId"));
                if (u == null) u = store.user(s(p, "fb_id"));
                User her = store.user(s(p, "user2ID"));
                if (her == null) her = store.user(s(p, "user2"));
                if (u == null || her == null || u == her) return fail("No such user");
                String me = u.id, other = her.id;
                store.swipes.removeIf(l -> l.from.equals(me) && l.to.equals(other));
                store.swipes.add(new Link(store.nextId(), me, other, s(p, "type"), Store.now()));
                swipePeriod(u);
                u.swipes++;
                Link back = store.swipe(other, me);
                boolean matched = s(p, "type").equals("liked") && back != null && back.type.equals("liked")
                        && store.match(me, other) == null && !store.blocked(me, other);
                if (matched) {
                    store.matches.add(new Link(store.nextId(), me, other, "matched", Store.now()));
                    addActivity(u, her, "matched");
                    addActivity(her, u, "matched");
                }
                return map("success", "1", "matched", String.valueOf(matched));
            }
            case "updateMatches": {
                u = store.user(s(p, "fb_id"));
                User her = store.user(s(p, "user1"));
                Link m = u == null || her == null ? null : store.match(u.id, her.id);
                if (m == null) return fail("No such match");
                if (s(p, "type").equals("chat")) m.chatted = true;
                if (s(p, "type").equals("seen")) m.seenBy.add(u.id);
                return map("success", "1");
            }
            case "getLikes": {
                u = store.user(s(p, "email"));
                return u == null ? fail("No such user") : map("myLikes", likers(u));
            }
            case "activityRecords": {
                u = store.user(s(p, "from"));
                User to = store.user(s(p, "recipient"));
                String type = s(p, "type");
                if (u == null || to == null || u == to) return fail("No such user");
                String me = u.id, key = u.id + "|" + to.id;
                if (type.equals("unfavorite")) {
                    store.favourites.remove(key);
                    store.activities.removeIf(l -> l.from.equals(me) && l.to.equals(to.id) && l.type.equals("favorite"));
                } else {
                    if (type.equals("favorite")) store.favourites.add(key);
                    addActivity(u, to, type);
                }
                return map("success", "1");
            }
            case "checkFavs": {
                u = store.user(s(p, "user1"));
                User her = store.user(s(p, "user2"));
                boolean favs = u != null && her != null && store.favourites.contains(u.id + "|" + her.id);
                Link like = u == null || her == null ? null : store.swipe(u.id, her.id);
                return map("status", favs ? "1" : "0", "favs", favs, "liked", like != null && like.type.equals("liked"));
            }
            case "getActivities": {
                u = store.user(s(p, "email"));
                return u == null ? fail("No such user") : map("myActs", activities(u, null));
            }
            case "getVisitors": {
                u = store.user(s(p, "email"));
                return u == null ? fail("No such user") : map("myVisitors", activities(u, "visitor"));
            }
            case "dltActivity": {
                boolean removed = store.activities.removeIf(l -> l.id.equals(s(p, "aid")));
                return map("success", removed ? "1" : "0");
            }
            case "chatslist_likes":
            case "chats_list": {
                u = store.user(s(p, "sender"));
                if (u == null) u = store.user(s(p, "email"));
                if (u == null) return fail("No such user");
                List<Object> chats = chats(u, num(s(p, "page"), 1));
                if (method.equals("chats_list")) return map("myChats", chats);
                List<Object> matches = new ArrayList<>();
                for (Link l : store.matches) {
                    String other = l.from.equals(u.id) ? l.to : l.to.equals(u.id) ? l.from : null;
                    User o = other == null ? null : store.users.get(other);
                    if (o != null && !l.chatted && !store.blocked(u.id, other)) {
                        matches.add(0, map("id", o.id, "username", o.get("username"), "image1", o.get("image1"),
                                "seen", l.seenBy.contains(u.id), "email", o.get("email")));
                    }
                }
                List<Object> likes = likers(u);
                return map("matches", matches, "activities", activities(u, null), "likes", likes,
                        "totalLikes", String.valueOf(likes.size()), "chats", chats);
            }
            case "getMessages":
            case "getMessagesAdmin": {
                boolean admin = method.equals("getMessagesAdmin");
                String me = s(p, "myID"), her = admin ? "0" : s(p, "herId");
                List<Object> data = new ArrayList<>();
                for (Message m : admin ? store.adminMessages : store.messages) {
                    boolean mine = m.sender.equals(me) && m.receiver.equals(her), hers = m.sender.equals(her) && m.receiver.equals(me);
                    if ((mine || hers) && !m.hiddenFor.contains(me)) {
                        if (hers) m.seen = true;
                        data.add(0, message(m, admin));
                    }
                }
                return map("data", data);
            }
            case "sendMessage":
            case "sendMessageAdmin": {
                boolean admin = method.equals("sendMessageAdmin");
                u = store.user(s(p, "sender"));
                User to = admin ? null : store.user(s(p, "receiver"));
                if (u == null || (!admin && (to == null || store.blocked(u.id, to.id)))) return map("success", "false");
                String kind = s(p, "kind").isEmpty() ? "text" : s(p, "kind");
                Message m = store.addMessage(admin ? store.adminMessages : store.messages, u.id, admin ? "0" : to.id, kind,
                        s(p, "content"), s(p, "image"), s(p, "replyto"));
                if (!admin && s(p, "archivechat").equals("true")) store.archived.add(to.id + "|" + u.id);
                return map("success", "true", "msgID", m.id, "messageId", s(p, "messageId"));
            }
            case "removeMsg": {
                String me = s(p, "myid");
                for (Message m : store.messages) {
                    if (m.id.equals(s(p, "herid")) && (m.sender.equals(me) || m.receiver.equals(me))) {
                        if (!s(p, "all").equals("true")) {
                            m.hiddenFor.add(me);
                        } else if (m.sender.equals(me)) {
                            m.senderDeleted = "1";
                        } else {
                            m.receiverDeleted = "1";
                        }
                        return map("success", "1");
                    }
                }
                return fail("No such message");
            }
            case "removeChat": {
                String me = s(p, "myid"), her = s(p, "herid");
                for (Message m : store.messages) {
                    if ((m.sender.equals(me) && m.receiver.equals(her)) || (m.sender.equals(her) && m.receiver.equals(me))) m.hiddenFor.add(me);
                }
                return map("success", "1");
            }
            case "deleteAllChats": {
                String me = s(p, "MyId"), her = s(p, "HerId");
                store.messages.removeIf(m -> (m.sender.equals(me) && m.receiver.equals(her)) || (m.sender.equals(her) && m.receiver.equals(me)));
                return map("success", "1");
            }
            case "archiveMsgs": {
                String key = s(p, "myID") + "|" + s(p, "herID");
                if (s(p, "archive").equals("true")) {
                    store.archived.add(key);
                } else {
                    store.archived.remove(key);
                }
                return map("success", "1");
            }
            case "BLOCKUSER": {
                u = store.user(s(p, "MyId"));
                User her = store.user(s(p, "HerId"));
                if (u == null || her == null || u == her) return fail("No such user");
                String me = u.id, other = her.id;
                if (store.blocks.stream().noneMatch(l -> l.from.equals(me) && l.to.equals(other))) {
                    store.blocks.add(new Link(store.nextId(), me, other, "block", Store.now()));
                }
                return map("success", "1");
            }
            case "CheckMyBlocked": {
                List<Object> data = new ArrayList<>();
                String me = s(p, "id");
                for (Link l : store.blocks) {
                    if (l.from.equals(me)) data.add(map("userid", l.to));
                    if (l.to.equals(me)) data.add(map("userid", l.from));
                }
                return map("data", data);
            }
            case "getBlocked": {
                u = store.user(s(p, "email"));
                if (u == null) return fail("No such user");
                List<Object> data = new ArrayList<>();
                for (Link l : store.blocks) {
                    User her = store.users.get(l.to);
                    if (l.from.equals(u.id) && her != null) data.add(0, item(her, l.timest));
                }
                return map("myBlocks", data);
            }
            case "dltBlocked": {
                User me = store.user(s(p, "email")), her = store.user(s(p, "user2"));
                boolean removed = me != null && her != null && store.blocks.removeIf(l -> l.from.equals(me.id) && l.to.equals(her.id));
                return map("success", removed ? "1" : "0");
            }
            case "REPORTUSER":
            case "reportcrash":
            case "UserNotify": {
                Map<String, Object> record = new LinkedHashMap<>(p);
                record.put("time", Store.now());
                (method.equals("REPORTUSER") ? store.reports : method.equals("reportcrash") ? store.crashes : store.notifications).add(record);
                return map("success", "1");
            }
            case "getmsgsreport": {
                List<Object> data = new ArrayList<>();
                for (Message m : store.messages) {
                    if (m.sender.equals(s(p, "herId")) && m.receiver.equals(s(p, "myId")) && m.kind.equals("text")) data.add(map("msg", m.content));
                }
                return map("data", data);
            }
            case "getSingleProfile": {
                u = store.user(s(p, "id"));
                List<Object> images = new ArrayList<>();
                for (int i = 1; u != null && i <= 6; i++) {
                    if (!u.get("image" + i).isEmpty()) images.add(map("image", u.get("image" + i)));
                }
                return map("images", images);
            }
            case "verifyUser": {
                u = store.user(s(p, "user"));
                if (u == null || s(p, "img").isEmpty()) return fail("No such user or image");
                u.fields.put("verified", "pending");
                store.images.add(Map.of("kind", "verify", "file", s(p, "img"), "user", u.id, "time", Store.now()));
                return map("success", "1");
            }
            case "checkPremium": {
                u = store.user(s(p, "email"));
                return map("premium", String.valueOf(u != null && u.premium));
            }
            case "CONSUME_MP":
                // No payment is ever recorded here, so no code can be redeemed.
                return map("response", "failed", "message", "No payment was found for the code " + s(p, "phone"));
            default:
                return fail("Unknown method " + method);
        }
    }

    /** encv5.php: one page of profiles for the asker, leaving out the asker, blocked and hidden users. */
    Map<String, Object> discover(Map<String, String> p) {
        synchronized (store) {
            User me = store.user(s(p, "myId"));
            if (me == null) me = store.user(s(p, "user2"));
            if (me == null) return map("items", new ArrayList<>());
            double[] at = point(s(p, "lat"), s(p, "lng"));
            String wants = s(p, "genderPrefs"), gender = s(p, "gender"), filter = s(p, "filterPrefs");
            int min = num(s(p, "minage"), 18), max = num(s(p, "maxage"), 100);
            boolean verified = s(p, "verified").equals("true");
            List<String> passions = parseList(s(p, "passions"));
            List<User> found = new ArrayList<>();
            for (User u : store.users.values()) {
                int age = num(u.get("age"), -1);
                if (u == me || u.banned || u.suspended || u.get("hide_me").equals("true") || store.blocked(me.id, u.id)) continue;
                if (!wants.isEmpty() && !wants.equals("Both") && !wants.equals(u.get("gender"))) continue;
                String theyWant = u.get("genderMeet");
                if (!gender.isEmpty() && !theyWant.isEmpty() && !theyWant.equals("Both") && !theyWant.equals(gender)) continue;
                if (age < min || age > max || (verified && !u.get("verified").equals("true"))) continue;
                found.add(u);
            }
            Comparator<User> order;
            if (filter.equals("Nearby")) {
                order = Comparator.comparingDouble(u -> distance(at, u));
            } else if (filter.equals("Balanced")) {
                order = Comparator.comparingInt((User u) -> -score(u, s(p, "lookingfor"), passions)).thenComparingDouble(u -> distance(at, u));
            } else {
                order = Comparator.comparing((User u) -> u.lastSeen).reversed();
            }
            found.sort(order);
            int from = Math.max(0, (num(s(p, "page"), 1) - 1) * PAGE);
            List<Object> items = new ArrayList<>();
            for (int i = from; i < Math.min(found.size(), from + PAGE); i++) items.add(publicProfile(found.get(i), at));
            return map("items", items);
        }
    }

    private static double distance(double[] at, User u) {
        double[] there = point(u.get("lat"), u.get("lng"));
        return at == null || there == null ? Double.MAX_VALUE : km(at, there);
    }

    private static int score(User u, String lookingfor, List<String> passions) {
        int score = !lookingfor.isEmpty() && lookingfor.equals(u.get("lookingfor")) ? 1 : 0;
        for (String x : u.passions) score += passions.contains(x) ? 1 : 0;
        return score;
    }
}
