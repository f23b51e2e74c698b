// Local replacement of the app's school server: audition (海选) matches.
package backend;

import static backend.Json.obj;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The school server's part for audition matches (records {@code audition|matchId|domain|name|grade|bookId|lessonId|
 * lessonName|start|end}): a school's matches for a grade ("" = any), each read as one lesson. Who enrolled and the
 * reading rounds' scores are kept in memory.
 */
class AuditionActions implements SchoolActions.Area {

    private final SchoolData data;
    /** Pupils enrolled, by match id. */
    private final Map<String, Set<String>> enrolled = new LinkedHashMap<String, Set<String>>();
    /** Scores sent, by match id and pupil: {score, time}. */
    private final Map<String, List<String[]>> scores = new LinkedHashMap<String, List<String[]>>();

    AuditionActions(SchoolData data) {
        this.data = data;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        if ("matchQueryMatchForPhone3".equals(action)) {
            return matches(p(p, 0), p(p, 1), p(p, 2));
        } else if ("matchEnroll2".equals(action)) {
            return enrol(p(p, 0), p(p, 1), p(p, 2));
        } else if ("matchQueryCurrencyForPhoneV3".equals(action)) {
            return scoresOf(p(p, 0), p(p, 1), p(p, 2));
        } else if ("matchUploadResultV2".equals(action) && data.record("audition", 1, p(p, 2)) != null) {
            return upload(p(p, 0), p(p, 1), p(p, 2), p(p, 4));
        }
        return null;
    }

    private static String p(List<String> p, int i) {
        return i < p.size() && p.get(i) != null ? p.get(i) : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private Set<String> enrolled(String matchId) {
        if (!enrolled.containsKey(matchId)) {
            enrolled.put(matchId, new LinkedHashSet<String>());
        }
        return enrolled.get(matchId);
    }

    private List<String[]> scores(String matchId, String stuId) {
        String key = matchId + "/" + stuId;
        if (!scores.containsKey(key)) {
            scores.put(key, new ArrayList<String[]>());
        }
        return scores.get(key);
    }

    /** The match if it is one of the pupil's school and grade. */
    private String[] matchFor(SchoolData.Account a, String matchId) {
        String[] m = data.record("audition", 1, matchId);
        SchoolData.Clazz c = a == null ? null : data.clazz(a);
        return m != null && a != null && m[2].equals(a.domain) && (m[4].isEmpty() || c != null && m[4].equals(c.grade)) ? m : null;
    }

    private static boolean running(String[] m) {
        return m[8].compareTo(now()) <= 0 && now().compareTo(m[9]) <= 0;
    }

    // matchQueryMatchForPhone3 [stuId, domain, matchId]: {status, data [MatchStateBean]}: the pupil's matches
    // (all of them for an empty matchId), whether each runs or is over, whether the pupil enrolled, its lesson.
    private String matches(String stuId, String domain, String matchId) {
        SchoolData.Account a = data.account(domain, stuId);
        if (a == null) {
            return Json.write(obj("status", 1));
        }
        List<Object> list = new ArrayList<Object>();
        for (String[] r : data.records("audition")) {
            String[] m = matchFor(a, r[1]);
            if (m == null || !matchId.isEmpty() && !matchId.equals(m[1])) {
                continue;
            }
            boolean in = enrolled(m[1]).contains(stuId);
            list.add(obj("result", in ? 1 : 0, "matchKind", 2, "isSignUp", in ? 1 : 0, "matchTimes", scores(m[1], stuId).size(),
                    "matchIsOver", m[9].compareTo(now()) < 0 ? 1 : 0, "todayGameisGoing", running(m) ? 1 : 0,
                    "definedMatch", obj("id", m[1], "matchName", m[3], "grade", m[4], "startTime", m[8], "endTime", m[9],
                            "lessonNum", 1, "type", 13, "domain", m[2]),
                    "phoneLessonForm", obj("id", Long.parseLong(m[6]), "bookId", Long.parseLong(m[5]), "name", m[7])));
        }
        return Json.write(obj("status", 0, "data", list));
    }

    // matchEnroll2 [stuId, domain, matchId]: status "1" enrolled, "2" not the pupil's grade, "0" not running,
    // "-99" no such match or pupil.
    private String enrol(String stuId, String domain, String matchId) {
        SchoolData.Account a = data.account(domain, stuId);
        String[] m = data.record("audition", 1, matchId);
        if (a == null || m == null || !m[2].equals(a.domain)) {
            return Json.write(obj("status", "-99"));
        }
        if (matchFor(a, matchId) == null) {
            return Json.write(obj("status", "2"));
        }
        if (!running(m)) {
            return Json.write(obj("status", "0"));
        }
        enrolled(matchId).add(stuId);
        return Json.write(obj("status", "1"));
    }

    // matchUploadResultV2 [stuId, domain, matchId, part, score, sentences] of an audition match's reading round:
    // kept for an enrolled pupil while the match runs ({result "1"}), else {result "0"}.
    private String upload(String stuId, String domain, String matchId, String score) {
        String[] m = data.record("audition", 1, matchId);
        if (data.account(domain, stuId) == null || !enrolled(matchId).contains(stuId) || !running(m) || !score.matches("\\d+")) {
            return Json.write(obj("result", "0"));
        }
        scores(matchId, stuId).add(new String[]{score, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())});
        return Json.write(obj("result", "1"));
    }

    // matchQueryCurrencyForPhoneV3 [stuId, domain, matchId]: the pupil's scores in the match [AuditionsScoreModle].
    private String scoresOf(String stuId, String domain, String matchId) {
        String[] m = data.record("audition", 1, matchId);
        List<Object> list = new ArrayList<Object>();
        if (m != null && data.account(domain, stuId) != null) {
            for (String[] s : scores(matchId, stuId)) {
                list.add(obj("definedMatchId", matchId, "score", s[0], "checkTimestamp", s[1], "startTime", m[8], "endTime", m[9],
                        "domain", domain, "userId", stuId, "complete_state", "1", "matchType", "2"));
            }
        }
        return Json.write(list);
    }
}
