// Local replacement of the app's school server: dubbing and extensive listening: books, clips, works, matches, partners.
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static backend.Json.obj;

/**
 * The school server's part for dubbing and extensive listening: the dubbing books and clips (their files under
 * stubs/server/dubbing/ at http://media.learning.example/dubbing/), film-dubbing homework, the released works
 * (praise, share), uploads of a recorded dubbing (scored from its sound), dubbing matches (enrolment, state,
 * entries, ranking), schoolmates to invite, and the extensive-listening books.
 */
class DubbingActions implements SchoolActions.Area, SchoolActions.Files {

    static final String MEDIA_HOST = "media.learning.example";
    static final String MEDIA = "http://" + MEDIA_HOST + "/dubbing/";

    private final SchoolData data;
    private final File dir;
    /** Released works, newest last. */
    private final List<Work> works = new ArrayList<Work>();
    /** userId|workId|day of each praise. */
    private final Set<String> praised = new LinkedHashSet<String>();
    /** matchId -> enrolled pupils. */
    private final Map<String, Set<String>> enrolled = new LinkedHashMap<String, Set<String>>();
    /** Match entries: matchId, userId, score, time, workId. */
    private final List<String[]> entries = new ArrayList<String[]>();
    /** Cooperative dubbings: workId of the launcher's work -> the invited partners' ids (or "-1": the whole school). */
    private final Map<String, List<String>> partners = new LinkedHashMap<String, List<String>>();

    static class Work {
        String id;
        String domain;
        String userId;
        String clipId;
        String score;
        String createTime;
        int praise;
        int shares;
        String coId;
    }

    DubbingActions(SchoolData data) {
        this.data = data;
        this.dir = new File(new File(System.getProperty("backend.data", "stubs/server/data.txt")).getParentFile(), "dubbing");
        for (String[] f : data.records("dubrecord")) {
            Work w = new Work();
            w.id = f[1];
            w.domain = f[2];
            w.userId = f[3];
            w.clipId = f[4];
            w.score = f[5];
            w.createTime = f[6];
            w.praise = Integer.parseInt(f[7]);
            works.add(w);
        }
        for (String[] f : data.records("dubenrolled")) {
            enrolledIn(f[1]).add(f[2]);
        }
        for (String[] f : data.records("dubentry")) {
            entries.add(new String[]{f[1], f[2], f[3], f[4], f.length > 5 ? f[5] : ""});
        }
    }

    /** What the login answers as dubbingSwitch: "0" (shown) for a school of a dubbing-school record, else "1". */
    static String dubbingSwitch(SchoolData data, String domain) {
        for (String[] f : data.records("dubbing-school")) {
            if (f[1].equals(domain)) {
                return "0";
            }
        }
        return "1";
    }

    private static String p(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Set<String> enrolledIn(String matchId) {
        Set<String> set = enrolled.get(matchId);
        if (set == null) {
            set = new LinkedHashSet<String>();
            enrolled.put(matchId, set);
        }
        return set;
    }

    private String[] clip(String clipId) {
        return data.record("dubclip", 1, clipId);
    }

    private Map<String, Object> clipJson(String[] c) {
        return obj("id", Long.parseLong(c[1]), "bookId", Long.parseLong(c[2]), "cname", c[3],
                "flv", MEDIA + c[4] + ".flv", "imgUrl", MEDIA + "clip" + c[1] + ".png",
                "urlPath", MEDIA + c[4] + ".xml", "wavNospeak", MEDIA + c[4] + "_mute.wav");
    }

    private SchoolData.Account pupil(String userId) {
        return data.account(null, userId);
    }

    private Work work(String id) {
        for (Work w : works) {
            if (w.id.equals(id)) {
                return w;
            }
        }
        return null;
    }

    /** A work as the square lists it (VoiceItem) and as a record page gives it (VoiceItemMore). */
    private Map<String, Object> workJson(Work w, boolean more) {
        String[] c = clip(w.clipId);
        SchoolData.Account a = pupil(w.userId);
        String name = a == null ? "" : a.realName;
        Map<String, Object> m = obj("id", w.id, "dubbingUserId", w.userId, "dubbingInfoId", w.clipId,
                "cname", c[3], "className", a == null ? "" : data.className(a), "createTime", w.createTime,
                "imgUrl", MEDIA + "clip" + w.clipId + ".png", "videoUrl", MEDIA + c[4] + ".flv",
                "urlPath", MEDIA + c[4] + ".xml", "score", w.score, "isCo", w.coId == null ? 0 : 1);
        if (more) {
            m.put("userName", name);
            m.put("praiseNum", String.valueOf(w.praise));
            m.put("messageNum", "0");
            m.put("sharecount", w.shares);
        } else {
            m.put("realName", name);
            m.put("shareIcon", MEDIA + "clip" + w.clipId + ".png");
            m.put("praiseNum", w.praise);
            m.put("messageNum", 0);
        }
        return m;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        if ("showDubbingBook".equals(action)) {
            List<Object> books = new ArrayList<Object>();
            for (String[] f : data.records("dubbook")) {
                if (f[1].equals(p(p, 0))) {
                    books.add(obj("id", Long.parseLong(f[2]), "name", f[3], "imgUrl", MEDIA + "book" + f[2] + ".png"));
                }
            }
            return Json.write(books);
        } else if ("showDubbingBookInfo".equals(action)) {
            List<Object> clips = new ArrayList<Object>();
            for (String[] f : data.records("dubclip")) {
                if (f[2].equals(p(p, 1))) {
                    clips.add(clipJson(f));
                }
            }
            return Json.write(clips);
        } else if ("showDubbingInfo".equals(action)) {
            String[] c = clip(p(p, 0));
            return Json.write(obj("data", c == null ? null : clipJson(c)));
        } else if ("findDubbingWorkList".equals(action)) {
            return dubbingHomework(p(p, 0), p(p, 1), p(p, 2));
        } else if ("dsListNewestPageForPhoneV2".equals(action)) {
            List<Object> list = new ArrayList<Object>();
            for (int i = works.size() - 1; i >= 0; i--) {
                if (works.get(i).domain.equals(p(p, 0))) {
                    list.add(workJson(works.get(i), false));
                }
            }
            return Json.write(list);
        } else if ("ifHasPraiseTodayForPhone".equals(action)) {
            Work w = work(p(p, 1));
            if (w == null) {
                return Json.write(obj("result", -1));
            }
            boolean first = praised.add(p(p, 0) + "|" + w.id + "|" + today());
            if (first) {
                w.praise++;
            }
            return Json.write(obj("result", first ? 1 : 0, "praiseNum", w.praise));
        } else if ("findDubbingRecordForPhone".equals(action) || "findDubbingRecordForPhoneCo".equals(action)) {
            Work w = work(p(p, 0));
            List<Object> list = new ArrayList<Object>();
            if (w != null) {
                Map<String, Object> m = workJson(w, true);
                list.add(m);
                // A cooperative work names every pupil who dubbed in it: the launcher, then the partners.
                for (Work o : "findDubbingRecordForPhoneCo".equals(action) ? works : new ArrayList<Work>()) {
                    if (w.id.equals(o.coId) && pupil(o.userId) != null) {
                        m.put("userName", m.get("userName") + " " + pupil(o.userId).realName);
                    }
                }
            }
            return Json.write(obj("result", w == null ? 0 : 1, "data", list));
        } else if ("dubbingTranscodingForPhone".equals(action)) {
            Work w = work(p(p, 0));
            return Json.write(w == null ? obj("result", 0) : obj("result", 1, "data", MEDIA + clip(w.clipId)[4] + ".flv"));
        } else if ("shareCount".equals(action)) {
            Work w = work(p(p, 0));
            if (w != null) {
                w.shares++;
            }
            return Json.write(obj("result", w == null ? 0 : 1));
        } else if ("dubbingShareForPhone".equals(action)) {
            Work w = work(p(p, 1));
            if (w != null && pupil(p(p, 0)) != null) {
                w.shares++;
            }
            return Json.write(obj("result", w != null && pupil(p(p, 0)) != null ? 1 : 0));
        } else if ("findAllShareFriendForPhone".equals(action)) {
            SchoolData.Account me = pupil(p(p, 0));
            if (me == null) {
                return Json.write(obj("result", 0));
            }
            List<Object> mates = new ArrayList<Object>();
            for (SchoolData.Account a : data.accounts) {
                if (a != me && a.domain.equals(me.domain) && a.classId.equals(me.classId)) {
                    mates.add(obj("uid", String.valueOf(a.userId), "name", a.realName, "isChecked", false));
                }
            }
            return Json.write(obj("result", 1, "data", mates));
        } else if ("matchQueryMatchForPhonePy".equals(action)) {
            if (p(p, 2) == null || p(p, 2).isEmpty()) {
                // No match named (the homework card): the pupil's school's match; -9 unknown pupil, 11 none.
                SchoolData.Account a = pupil(p(p, 0));
                String[] m = a == null ? null : schoolMatch(data, a.domain);
                return m == null ? Json.write(obj("status", 0, "result", a == null ? -9 : 11)) : matchState(p(p, 0), m[1]);
            }
            return matchState(p(p, 0), p(p, 2));
        } else if ("matchEnrollPy".equals(action)) {
            String[] m = match(p(p, 2));
            SchoolData.Account a = pupil(p(p, 0));
            if (m == null || a == null) {
                return Json.write(obj("status", "-99"));
            }
            if (!a.domain.equals(m[2])) {
                return Json.write(obj("status", "2"));
            }
            enrolledIn(m[1]).add(p(p, 0));
            return Json.write(obj("status", "1"));
        } else if ("showEntriesAudForPhone".equals(action)) {
            List<Object> list = new ArrayList<Object>();
            for (String[] e : entries) {
                if (e[0].equals(p(p, 1)) && e[1].equals(p(p, 0))) {
                    list.add(obj("score", e[2], "checkTimestamp", e[3], "pcRecordId", e[4], "userId", e[1]));
                }
            }
            return Json.write(list);
        } else if ("dubbingMatchRankingPy".equals(action)) {
            List<Object> rows = new ArrayList<Object>();
            int rank = 0;
            for (String[] e : ranking(p(p, 0))) {
                SchoolData.Account a = pupil(e[1]);
                rows.add(obj("rank", ++rank, "userId", e[1], "userName", a.realName, "className", data.className(a),
                        "score", e[2], "dubbing_record_id", e[4]));
            }
            return Json.write(obj("status", 0, "data", rows));
        } else if ("dubbingMatchShuttleListPy".equals(action)) {
            List<String[]> ranked = ranking(p(p, 0));
            List<Object> rows = new ArrayList<Object>();
            // The better half (at least one) goes through to the next round.
            for (int i = 0; i < Math.max(1, ranked.size() / 2) && i < ranked.size(); i++) {
                SchoolData.Account a = pupil(ranked.get(i)[1]);
                rows.add(obj("realName", a.realName, "groupNo", "1", "className", data.className(a),
                        "userId", ranked.get(i)[1], "mongoUserId", ranked.get(i)[4], "score", ranked.get(i)[2]));
            }
            return Json.write(obj("result", 1, "status", 0, "totalNum", rows.size(), "publishList", rows));
        } else if ("showDubbingRecord".equals(action)) {
            // [stuId]: the pupil's own works, newest first, as a page of records.
            List<Object> list = new ArrayList<Object>();
            for (int i = works.size() - 1; i >= 0; i--) {
                if (works.get(i).userId.equals(p(p, 0))) {
                    list.add(workJson(works.get(i), true));
                }
            }
            return Json.write(obj("result", pupil(p(p, 0)) == null ? 0 : 1, "data", list));
        } else if ("showMyParticipateDubbingRecordCo".equals(action)) {
            return participated(p(p, 0));
        } else if ("getFantingBookList".equals(action)) {
            List<Object> books = new ArrayList<Object>();
            for (String[] f : data.records("fantingbook")) {
                if (f[1].equals(p(p, 0))) {
                    books.add(obj("bookId", f[2], "bookName", f[3], "type", "fanting"));
                }
            }
            return Json.write(books);
        } else if ("getFantingLessonList".equals(action)) {
            List<Object> lessons = new ArrayList<Object>();
            for (String[] f : data.records("fantinglesson")) {
                if (f[1].equals(p(p, 0))) {
                    lessons.add(obj("bookId", f[1], "lessonId", f[2], "lessonName", f[3],
                            "mp3Url", MEDIA + f[4] + ".wav", "content", f[5]));
                }
            }
            return Json.write(lessons);
        }
        return null;
    }

    /** The dubbing homework (homework type 9 with a dubwork record) of the pupil's class; status "1" once done. */
    private String dubbingHomework(String userId, String domain, String classId) {
        SchoolData.Account a = data.account(domain, userId);
        List<Object> list = new ArrayList<Object>();
        for (String[] f : data.records("dubwork")) {
            SchoolData.Homework h = data.homeworkById(Long.parseLong(f[1]));
            String[] c = clip(f[2]);
            if (a == null || !h.domain.equals(domain) || !h.classId.equals(classId) || c == null) {
                continue;
            }
            list.add(obj("id", String.valueOf(h.id), "status", h.doneBy.contains(a.userId) ? "1" : "0",
                    "dubBookId", c[2], "dubInfoId", c[1], "cname", c[3], "createTime", h.startTime,
                    "endTime", h.endTime, "dubbingRole", f[3], "roleId", f[4]));
        }
        return Json.write(obj("data", list));
    }

    /** The cooperative dubbings the pupil launched or is invited to, newest first, as Invited beans (state 3: done). */
    private String participated(String userId) {
        SchoolData.Account me = pupil(userId);
        List<Object> list = new ArrayList<Object>();
        for (int i = works.size() - 1; i >= 0 && me != null; i--) {
            Work w = works.get(i);
            List<String> invited = partners.get(w.id);
            if (invited == null || !(w.userId.equals(userId) || invited.contains(userId)
                    || invited.contains("-1") && w.domain.equals(me.domain))) {
                continue;
            }
            StringBuilder names = new StringBuilder();
            boolean done = !invited.contains("-1");
            for (String id : invited) {
                SchoolData.Account a = pupil(id);
                names.append(names.length() == 0 ? "" : ",").append(a == null ? "全校同学" : a.realName);
                boolean joined = false;
                for (Work o : works) {
                    joined |= w.id.equals(o.coId) && o.userId.equals(id);
                }
                done &= joined;
            }
            String[] c = clip(w.clipId);
            list.add(obj("id", Long.parseLong(w.id), "launchName", pupil(w.userId).realName, "theyName", names.toString(),
                    "createTime", w.createTime, "cname", c[3], "imgUrl", MEDIA + "clip" + w.clipId + ".png",
                    "videoUrl", MEDIA + c[4] + ".flv", "urlPath", MEDIA + c[4] + ".xml",
                    "score", Double.parseDouble(w.score), "state", done ? 3 : 1));
        }
        return Json.write(obj("result", me == null ? 0 : 1, "data", list));
    }

    /** The school's dubbing match a pupil is shown: the one running today, else the next, else the last ended. */
    static String[] schoolMatch(SchoolData data, String domain) {
        String day = today();
        String[] next = null;
        String[] last = null;
        for (String[] m : data.records("dubmatch", 2, domain)) {
            if (runs(m)) {
                return m;
            } else if (day.compareTo(m[4]) < 0 && (next == null || m[4].compareTo(next[4]) < 0)) {
                next = m;
            } else if (day.compareTo(m[5]) > 0 && (last == null || m[5].compareTo(last[5]) > 0)) {
                last = m;
            }
        }
        return next != null ? next : last;
    }

    /** Whether the match runs today. */
    static boolean runs(String[] m) {
        return today().compareTo(m[4]) >= 0 && today().compareTo(m[5]) <= 0;
    }

    private String[] match(String matchId) {
        return data.record("dubmatch", 1, matchId);
    }

    /**
     * The pupil's state in the match: 0 not enrolled, 1 enrolled before the start, 2 may enter, 3 entries used up,
     * after the end: 9 the ranking is out (enrolled, no entry), 5 / -5 through to the next round or not, -6 not enrolled.
     */
    private String matchState(String userId, String matchId) {
        String[] m = match(matchId);
        if (m == null) {
            return Json.write(obj("status", -1));
        }
        String day = today();
        boolean in = enrolledIn(matchId).contains(userId);
        int used = 0;
        for (String[] e : entries) {
            if (e[0].equals(matchId) && e[1].equals(userId)) {
                used++;
            }
        }
        int result;
        if (day.compareTo(m[4]) < 0) {
            result = in ? 1 : 0;
        } else if (day.compareTo(m[5]) <= 0) {
            result = !in ? 0 : used < Integer.parseInt(m[8]) ? 2 : 3;
        } else if (!in) {
            result = -6;
        } else if (used == 0) {
            result = 9;
        } else {
            result = through(matchId, userId) ? 5 : -5;
        }
        return Json.write(obj("status", 0, "result", result, "data", obj("dubbingMatchId", m[1], "matchName", m[3],
                "startTime", m[4], "endTime", m[5], "dubbingInfoId", m[6], "actorIds", m[7],
                "count", Integer.parseInt(m[8]))));
    }

    /** Whether the pupil is in the better half (at least one) of the ranking, who go through to the next round. */
    private boolean through(String matchId, String userId) {
        List<String[]> ranked = ranking(matchId);
        for (int i = 0; i < Math.max(1, ranked.size() / 2) && i < ranked.size(); i++) {
            if (ranked.get(i)[1].equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Each pupil's best entry, best first. */
    private List<String[]> ranking(String matchId) {
        Map<String, String[]> best = new LinkedHashMap<String, String[]>();
        for (String[] e : entries) {
            if (e[0].equals(matchId) && (best.get(e[1]) == null
                    || Double.parseDouble(e[2]) > Double.parseDouble(best.get(e[1])[2]))) {
                best.put(e[1], e);
            }
        }
        List<String[]> list = new ArrayList<String[]>(best.values());
        Collections.sort(list, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return Double.compare(Double.parseDouble(b[2]), Double.parseDouble(a[2]));
            }
        });
        return list;
    }

    @Override
    public SchoolActions.Reply serve(String host, String path, String query, String contentType, byte[] body) throws IOException {
        if (MEDIA_HOST.equals(host) && path.startsWith("/dubbing/") && !path.endsWith(".png")) {
            File f = new File(dir, path.substring("/dubbing/".length()));
            if (!f.isFile() || !f.getParentFile().equals(dir)) {
                return null;
            }
            String type = path.endsWith(".xml") ? "text/xml;charset=UTF-8" : path.endsWith(".wav") ? "audio/wav"
                    : "video/x-flv";
            return new SchoolActions.Reply(type, Files.readAllBytes(f.toPath()));
        }
        if (path.contains("/saveDubbingSoundRecordForPhone") || path.contains("/saveDubbingMatchSoundRecord4Phone")
                || path.contains("/saveDubbingSoundRecordAudForPhone")) {
            return new SchoolActions.Reply("application/json;charset=UTF-8",
                    Json.write(upload(HomeMiscActions.multipart(contentType, body))).getBytes("UTF-8"));
        }
        if (path.contains("/saveCooperateDubbingForPhoneCo")) {
            // A cooperative dubbing launched: the launcher's work, kept with the partners it invites ("ids").
            Map<String, byte[]> form = HomeMiscActions.multipart(contentType, body);
            String ids = text(form.get("ids"));
            Map<String, Object> back = ids == null || ids.isEmpty() ? obj("result", 0) : upload(form);
            if (back.get("id") != null) {
                partners.put((String) back.get("id"), Arrays.asList(ids.split("@")));
            }
            return new SchoolActions.Reply("application/json;charset=UTF-8", Json.write(back).getBytes("UTF-8"));
        }
        return null;
    }

    private static String text(byte[] b) {
        try {
            return b == null ? null : new String(b, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A recorded dubbing: the zip of the dubbed lines (one WAV each). It is scored from its sound (each expected line
     * counts by how much of it is voiced) and released as a work; a homework is then done, a match entry counted.
     */
    private Map<String, Object> upload(Map<String, byte[]> form) throws IOException {
        SchoolData.Account a = pupil(text(form.get("stuId")));
        String coId = text(form.get("dubbingCoId"));
        Work co = coId == null || coId.isEmpty() ? null : work(coId);
        // A partner's part names the cooperation, whose clip it dubs.
        String clipId = co != null ? co.clipId : text(form.get("dubbingId"));
        String[] c = clipId == null ? null : clip(clipId);
        byte[] zip = form.get("soundFile");
        if (a == null || c == null || zip == null) {
            return obj("result", 0);
        }
        int expected = Integer.parseInt(text(form.get("partNum")));
        double voiced = 0;
        int lines = 0;
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
            voiced += Math.min(1.0, 2 * voicedShare(readAll(in)));
            lines++;
        }
        if (lines == 0 || expected <= 0) {
            return obj("result", 0);
        }
        long score = Math.round(40 + 60 * voiced / Math.max(expected, lines));
        Work w = new Work();
        w.id = String.valueOf(8001 + works.size());
        w.domain = a.domain;
        w.userId = String.valueOf(a.userId);
        w.clipId = clipId;
        w.score = String.valueOf(score);
        w.createTime = now();
        w.coId = co == null ? null : coId;
        works.add(w);
        String hwId = text(form.get("hwId"));
        if (hwId != null && !hwId.isEmpty()) {
            data.homeworkById(Long.parseLong(hwId)).doneBy.add(a.userId);
        }
        String matchId = text(form.get("matchId"));
        if (matchId != null && !matchId.isEmpty()) {
            entries.add(new String[]{matchId, w.userId, w.score, w.createTime, w.id});
        }
        return obj("result", 1, "id", w.id, "cname", c[3], "score", score, "createTime", w.createTime,
                "dubbingInfoId", clipId, "dubbingUserId", w.userId, "imgurl", MEDIA + "clip" + clipId + ".png");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The share of 16-bit samples of a WAV (after its 44-byte header) louder than a whisper. */
    static double voicedShare(byte[] wav) {
        int samples = (wav.length - 44) / 2;
        if (samples <= 0) {
            return 0;
        }
        int loud = 0;
        for (int i = 44; i + 1 < wav.length; i += 2) {
            int s = (short) ((wav[i] & 0xff) | (wav[i + 1] << 8));
            if (Math.abs(s) > 1000) {
                loud++;
            }
        }
        return (double) loud / samples;
    }
}
