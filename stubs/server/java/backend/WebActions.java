// Local replacement of the app's school server: school web pages, the page bridge, friends and messages (issue 11).
package backend;

import java.io.IOException;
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
        }
        return null;
    }

    private static String at(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    // updateMood [domain, alias, password (MD5), userId, mood]: the pupil's mood line; personalMsg answers it after.
    private String updateMood(String domain, String alias, String password, String userId, String mood) {
        SchoolData.Account a = userId == null ? null : data.account(domain, userId);
        if (a == null || !a.alias.equals(alias) || !SchoolActions.passwordMatches(a, password) || mood == null) {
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
