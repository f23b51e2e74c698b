// Local replacement of the app's school server: school web pages, the page bridge, friends and messages.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static backend.Json.obj;

/** The school server's part for school web pages, the page bridge, friends and messages. */
class WebActions implements SchoolActions.Area {

    private final SchoolData data;

    WebActions(SchoolData data) {
        this.data = data;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        if ("updateMood".equals(action)) {
            return updateMood(at(p, 0), at(p, 1), at(p, 2), at(p, 3), at(p, 4));
        } else if ("delFriendV1".equals(action)) {
            return deleteFriend(at(p, 0), at(p, 1), at(p, 2), at(p, 3), at(p, 4));
        } else if ("findPersonByKeyV3".equals(action)) {
            return findPerson(at(p, 0), at(p, 1), at(p, 2));
        }
        return null;
    }

    /** What the login answers as imSwitch: 0 (chat shown) for a school of an im-school record, else 1 (hidden). */
    static int imSwitch(SchoolData data, String domain) {
        for (String[] f : data.records("im-school")) {
            if (f[1].equals(domain)) {
                return 0;
            }
        }
        return 1;
    }

    private static boolean signedIn(SchoolData.Account a, String alias, String password) {
        return a != null && a.alias.equals(alias) && SchoolActions.passwordMatches(a, password);
    }

    /** A pupil as the app's im.model.User reads it: the chat id domain_userId, alias, real name, head, mood. */
    private static Object user(SchoolData data, SchoolData.Account a) {
        return obj("userId", a.domain + "_" + a.userId, "username", a.alias, "nick", a.realName,
                "headUrl", "http://head.app.example/" + a.domain + "/" + a.userId + ".jpg",
                "domainName", data.schoolName(a.domain), "mood", moodOf(data, a));
    }

    private static boolean friends(String[] f, SchoolData.Account a, String other) {
        String me = String.valueOf(a.userId);
        return f.length > 3 && f[1].equals(a.domain) && (f[2].equals(me) && f[3].equals(other) || f[3].equals(me) && f[2].equals(other));
    }

    /** showMyFriends [domain, alias, password, userId] of a signed-in pupil (null: not signed in): the friend records. */
    static String friends(SchoolData data, SchoolData.Account a) {
        if (a == null) {
            return "null";
        }
        List<Object> list = new ArrayList<Object>();
        for (SchoolData.Account other : data.accounts) {
            for (String[] f : data.records("friend")) {
                if (other != a && friends(f, a, String.valueOf(other.userId))) {
                    list.add(user(data, other));
                    break;
                }
            }
        }
        return Json.write(list);
    }

    // delFriendV1 [domain, alias, password (MD5), userId, friend's chat id domain_userId]: ends the friendship both ways.
    private String deleteFriend(String domain, String alias, String password, String userId, String friendId) {
        SchoolData.Account a = userId == null ? null : data.account(domain, userId);
        if (!signedIn(a, alias, password) || friendId == null || !friendId.startsWith(a.domain + "_")) {
            return Json.write(obj("result", 0));
        }
        String other = friendId.substring(a.domain.length() + 1);
        boolean removed = false;
        for (Iterator<String[]> it = data.records("friend").iterator(); it.hasNext(); ) {
            if (friends(it.next(), a, other)) {
                it.remove();
                removed = true;
            }
        }
        return Json.write(obj("result", removed ? 1 : 0));
    }

    // findPersonByKeyV3 [domain, userId, key]: the other pupils of the school whose alias or real name holds the key.
    private String findPerson(String domain, String userId, String key) {
        SchoolData.Account a = userId == null ? null : data.account(domain, userId);
        List<Object> list = new ArrayList<Object>();
        if (a != null && key != null && !key.trim().isEmpty()) {
            for (SchoolData.Account other : data.accounts) {
                if (other != a && other.domain.equals(a.domain)
                        && (other.alias.contains(key.trim()) || other.realName.contains(key.trim()))) {
                    list.add(user(data, other));
                }
            }
        }
        return Json.write(list);
    }

    private static String at(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    // updateMood [domain, alias, password (MD5), userId, mood]: the pupil's mood line; personalMsg answers it after.
    private String updateMood(String domain, String alias, String password, String userId, String mood) {
        SchoolData.Account a = userId == null ? null : data.account(domain, userId);
        if (!signedIn(a, alias, password) || mood == null) {
            return Json.write(obj("result", 0));
        }
        List<String[]> moods = data.records("mood");
        for (int i = moods.size() - 1; i >= 0; i--) {
            if (moods.get(i)[1].equals(a.domain) && moods.get(i)[2].equals(String.valueOf(a.userId))) {
                moods.remove(i);
            }
        }
        moods.add(new String[] {"mood", a.domain, String.valueOf(a.userId), mood.trim()});
        return Json.write(obj("result", 1));
    }

    /** The pupil's mood line: the last one saved, else the data file's, else empty. */
    static String moodOf(SchoolData data, SchoolData.Account a) {
        String mood = "";
        for (String[] m : data.records("mood")) {
            if (m.length > 3 && m[1].equals(a.domain) && m[2].equals(String.valueOf(a.userId))) {
                mood = m[3];
            }
        }
        return mood;
    }
}
