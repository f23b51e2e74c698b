// Local replacement of the app's school server: homework hub: homework cards, lesson downloads, detail, picture work, mock tests, records.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.obj;

/**
 * The school server's part for homework hub: homework cards, lesson downloads, detail, picture work, mock tests, records.
 *
 * Records (data.txt, section "homework hub (issue 7)"):
 * hwinfo|homeworkId|bookId|lessonId|name=value;name=value   a lesson a homework asks for (one record a lesson) and the
 * further fields its card reads (workType, isDo, examId, grade, vedioUrl, ...); digits are sent as numbers.
 * synctask|taskId|useTime|requirement and syncitem|taskId|homeworkInfoId|type|bookName|lessonName|lessonId|paperName|times:
 * a training task (同步课 homework) and its items.
 * pupilswitch|domain|userId|authSwitch|studyWitch|valid: a pupil's homework-rights settings the login answers
 * (authSwitch 1: parents must authorise; studyWitch 1: the device check runs) and whether the parents did (valid).
 * guide|domain|content|leadVideo: the parent guide's text and video of a school.
 * Files under stubs/server/homework/ are served at http://media.school.example/&lt;path&gt;.
 */
public class HomeworkActions implements SchoolActions.Area, SchoolActions.Files {

    private final SchoolData data;
    /** Feedback texts the app sent: [domain, alias, content, phone]. */
    public final List<String[]> feedback = new ArrayList<String[]>();
    /** Follow-read lesson scores kept (multiScoreV11, multiScoreCtaskV10): "userId|bookId|lessonId|score|sentence:score,..|homeworkId or taskId". */
    public final List<String> followScores = new ArrayList<String>();
    /** Push messages the app marked read (updateMessageReadStatusForPhone [userId, messageType]): "userId|type". */
    final List<String> readMessages = new ArrayList<String>();

    HomeworkActions(SchoolData data) {
        this.data = data;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        if ("getHomeWorks5PayV10".equals(action)) {
            return cards(p(p, 0), p(p, 1));
        } else if ("getAssistantHomeworkList".equals(action)) {
            return assistantList(p(p, 0), p(p, 1));
        } else if ("getFeedbackOfPatriarch".equals(action)) {
            return feedback(p(p, 0), p(p, 1), p(p, 2), p(p, 3), p(p, 4));
        } else if ("getIndexByPhoneLessonIdV1".equals(action)) {
            return lessonIndex(p(p, 3));
        } else if ("getSyncHomeworkV4".equals(action)) {
            return syncTask(p(p, 1), p(p, 0), p(p, 2));
        } else if ("getSyncFolowHomework".equals(action) || "getSyncCsHomework".equals(action)
                || "getSyncWordHomework".equals(action) || "getSyncListenlingHomework".equals(action)) {
            return syncItem(p(p, 1), p(p, 0), p(p, 2));
        } else if ("getSyncPictureHomework".equals(action)) {
            String[] item = syncItemRecord(p(p, 2));
            return item == null ? "null" : Json.write(obj("lessonId", Long.valueOf(item[6]),
                    "greyMarker", data.syncDone.contains(p(p, 0) + "|" + item[2]) ? "1" : "0"));
        } else if ("getVideoHomeworkTeacherPicMsg".equals(action)) {
            return teacherComment(p(p, 0), p(p, 1), p(p, 2));
        } else if ("getVideoHomeworkV3".equals(action)) {
            return pictureWorks(p(p, 0), p(p, 1));
        } else if ("finishVideoHomework".equals(action)) {
            return finishPictureWork(p(p, 0), p(p, 1), p(p, 2), p(p, 3));
        } else if ("getPictureHomeworkList".equals(action)) {
            return pictureBooks(p(p, 0), p(p, 1));
        } else if ("getExamDefinedHomeworkListV2".equals(action)) {
            return mockTests(p(p, 0), p(p, 1));
        } else if ("getMessageInfoForPhoneV3".equals(action)) {
            return pushMessage(p(p, 2), p(p, 0));
        } else if ("multiScoreV11".equals(action) || "multiScoreCtaskV10".equals(action)) {
            return followScore(p(p, 3), p(p, 4), p(p, 5), p(p, 6), p(p, 7), p(p, 8), "multiScoreV11".equals(action));
        } else if ("updateMessageReadStatusForPhone".equals(action)) {
            readMessages.add(p(p, 0) + "|" + p(p, 1));
            return "1";
        }
        return null;
    }

    // multiScoreV11 [schoolId, alias, password, stuId, bookId, lessonId, score, "sentenceId:score,...", homeworkId] (and
    // the course task's multiScoreCtaskV10 with the taskId last): keeps a known pupil's lesson score of 0-100. A
    // homework's lesson read once, or a training task's follow-read item read its totalNumber times, is done.
    private String followScore(String userId, String bookId, String lessonId, String score, String sentences, String taskId,
            boolean homework) {
        if (data.account(null, userId) == null || score == null || !score.matches("\\d{1,3}") || Integer.parseInt(score) > 100) {
            return Json.write(obj("result", "0"));
        }
        followScores.add(userId + "|" + bookId + "|" + lessonId + "|" + score + "|" + sentences + "|" + (taskId == null ? "" : taskId));
        String[] item = data.taskItem(taskId, "1", lessonId);
        if (homework && reads(userId, taskId, lessonId) >= (item == null ? 1 : Integer.parseInt(item[8]))) {
            data.markDone(data.account(null, userId), taskId, item);
        }
        // A training task's picture book comes with its item's id (the list's homeworkid): read once, it is done.
        String[] book = taskId == null ? null : data.record("syncitem", 2, taskId);
        if (homework && book != null && "25".equals(book[3]) && book[6].equals(lessonId)) {
            data.markDone(data.account(null, userId), book[1], book);
        }
        return Json.write(obj("result", "1", "score", score));
    }

    /** How often the pupil sent this lesson's follow-read score with this homework's id. */
    private int reads(String userId, String homeworkId, String lessonId) {
        int n = 0;
        for (String s : followScores) {
            String[] f = s.split("\\|", -1);
            if (f[0].equals(userId) && f[2].equals(lessonId) && f[5].equals(homeworkId)) {
                n++;
            }
        }
        return n;
    }

    private static String p(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    private static Object value(String v) {
        return v.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(v) : v;
    }

    /** The extra fields of a homework's (first) hwinfo record (bookId, lessonId and its name=value pairs). */
    static Map<String, Object> extras(SchoolData data, SchoolData.Homework h) {
        List<Map<String, Object>> l = lessons(data, h);
        return l.isEmpty() ? new LinkedHashMap<String, Object>() : l.get(0);
    }

    /** The fields of each of a homework's hwinfo records, one a lesson it asks for. */
    static List<Map<String, Object>> lessons(SchoolData data, SchoolData.Homework h) {
        List<Map<String, Object>> lessons = new ArrayList<Map<String, Object>>();
        for (String[] r : data.records("hwinfo")) {
            if (Long.parseLong(r[1]) == h.id) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                lessons.add(m);
                m.put("bookId", Long.valueOf(r[2]));
                m.put("lessonId", value(r[3]));
                if (r.length > 4) {
                    for (String pair : r[4].split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            m.put(pair.substring(0, eq), value(pair.substring(eq + 1)));
                        }
                    }
                }
            }
        }
        return lessons;
    }

    /**
     * The homework of getLatestAndUnfinishedWorkV16's card with its lesson's fields; its "type" is the
     * lesson's work type where the record gives one (picture work: 0 video, 1 pictures, 2 documents).
     */
    static Map<String, Object> blackboardInfo(SchoolData data, SchoolData.Homework h, Map<String, Object> info) {
        Map<String, Object> x = extras(data, h);
        if (x.containsKey("workType")) {
            x.put("type", x.remove("workType"));
        }
        info.putAll(x);
        return info;
    }

    /** isDo 1: an unpaid pupil may do it; a word or answer-card homework once, until done (then 2, the pay dialog). */
    static int isDo(SchoolData.Homework h, boolean done) {
        return "7".equals(h.type) || "51".equals(h.type) ? (done ? 2 : 1) : (done ? 1 : 0);
    }

    // getHomeWorks5PayV10 [domain, userId]: every homework of the pupil's class as a card with its book and lesson.
    private String cards(String domain, String userId) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null) {
            return "[]";
        }
        List<Object> list = new ArrayList<Object>();
        for (SchoolData.Homework h : data.homework(a)) {
            boolean done = h.doneBy.contains(a.userId);
            Map<String, Object> x = extras(data, h);
            List<Object> lessons = new ArrayList<Object>();
            List<Map<String, Object>> records = lessons(data, h);
            if (records.isEmpty()) {
                records.add(x);
            }
            for (Map<String, Object> l : records) {
                Map<String, Object> lesson = obj("id", String.valueOf(h.id), "lessonName", h.lessonName, "title", h.title,
                        "bookName", h.bookName, "greyMarker", comment(h.id, a.userId) != null ? 7
                                : done || data.listsDone.contains(a.userId + "|" + h.id + "|" + l.get("lessonId")) ? 1 : 0,
                        "isDo", isDo(h, done), "isFree", 0, "finish", done ? 1 : 0);
                lesson.putAll(l);
                lessons.add(lesson);
            }
            Object isFree = ((Map<?, ?>) lessons.get(0)).get("isFree");
            list.add(obj("id", String.valueOf(h.id), "content", h.title, "createtime", h.startTime, "endtime", h.endTime,
                    "finish", "6".equals(h.type) ? scoredTries(h, a) : done ? "1" : "0", "total", tries(h, a, x), "homeWorkType", h.type, "isFree", isFree,
                    "userId", a.userId, "domain", a.domain, "lessonCount", lessons.size(), "homeWork", lessons,
                    "showHomeWork", listOf(obj("bookId", x.containsKey("bookId") ? x.get("bookId") : 0,
                            "bookName", h.bookName, "title", h.title, "lessones", lessons))));
        }
        return Json.write(list);
    }

    /** A card's tries: a dubbing match's (type 8) are the entries the school's match allows, an assessment's (type 6)
     * its homework's times; other cards 1. */
    private String tries(SchoolData.Homework h, SchoolData.Account a, Map<String, Object> x) {
        if ("6".equals(h.type)) {
            return x.containsKey("times") ? String.valueOf(x.get("times")) : "1";
        }
        String[] match = "8".equals(h.type) ? DubbingActions.schoolMatch(data, a.domain) : null;
        return match == null ? "1" : match[8];
    }

    /** The pupil's scored tries of an assessment. */
    private String scoredTries(SchoolData.Homework h, SchoolData.Account a) {
        return String.valueOf(java.util.Collections.frequency(data.tries, a.userId + "|" + h.id));
    }

    private static List<Object> listOf(Object o) {
        List<Object> l = new ArrayList<Object>();
        l.add(o);
        return l;
    }

    // getAssistantHomeworkList [domain, stuId]: the answer-card homework (type 51) of the pupil's class.
    private String assistantList(String domain, String userId) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null) {
            return "[]";
        }
        List<Object> list = new ArrayList<Object>();
        for (SchoolData.Homework h : data.homework(a)) {
            if ("51".equals(h.type)) {
                Map<String, Object> x = extras(data, h);
                list.add(obj("id", String.valueOf(h.id), "bookId", String.valueOf(x.get("bookId")),
                        "examId", String.valueOf(x.get("examId")), "bookName", h.bookName, "content", h.title,
                        "createtime", h.startTime, "endtime", h.endTime,
                        "greyMarker", h.doneBy.contains(a.userId) ? "1" : "0", "homeWorkType", "11",
                        "lessonName", h.lessonName, "title", h.lessonName, "isFree", "0",
                        "submitType", String.valueOf(x.get("submitType"))));
            }
        }
        return Json.write(list);
    }

    // getFeedbackOfPatriarch [domain, alias, password, content, phone, "android"]: keeps the feedback; result 1.
    private String feedback(String domain, String alias, String password, String content, String phone) {
        if (content == null || content.trim().isEmpty() || phone == null || !phone.matches("1\\d{10}")) {
            return Json.write(obj("result", 0));
        }
        feedback.add(new String[]{domain, alias, content, phone});
        return Json.write(obj("result", 1));
    }

    // getIndexByPhoneLessonIdV1 [domain, alias, password, "id,id"]: each lesson's value as the book numbers it (its isFree).
    private String lessonIndex(String ids) {
        List<Object> lessons = new ArrayList<Object>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                for (String[] r : data.records("hwinfo")) {
                    if (r[3].equals(id.trim())) {
                        Map<String, Object> x = extras(data, data.homeworkById(Long.parseLong(r[1])));
                        lessons.add(obj("lessonId", r[3], "isFree", x.containsKey("index") ? x.get("index") : 0));
                        break;
                    }
                }
            }
        }
        return Json.write(obj("status", "0", "lessons", lessons));
    }

    /** Files uploaded for picture homework (uploadFileToOss / uploadVideoAndTranscode): name and bytes. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    /** Picture homework handed in (finishVideoHomework): "userId|workId" and the addresses of its files. */
    public final Map<String, String> handedIn = new LinkedHashMap<String, String>();

    // getVideoHomeworkV3 [domain, stuId, "1"]: the picture/video/document homework (type 12) of the pupil's class.
    private String pictureWorks(String domain, String userId) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null) {
            return "null";
        }
        List<Object> list = new ArrayList<Object>();
        for (SchoolData.Homework h : data.homework(a)) {
            if ("12".equals(h.type)) {
                Map<String, Object> x = extras(data, h);
                list.add(obj("workId", String.valueOf(h.id), "workName", h.lessonName, "workReq", h.title,
                        "workType", String.valueOf(x.get("workType")), "workComplete", h.doneBy.contains(a.userId) ? "1" : "0",
                        "startTime", h.startTime, "endTime", h.endTime));
            }
        }
        return Json.write(obj("workList", list));
    }

    // finishVideoHomework [domain, stuId, workId, "url,url"]: the pupil hands in the uploaded files; the homework is done.
    private String finishPictureWork(String domain, String userId, String workId, String urls) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null || urls == null || urls.isEmpty()) {
            return Json.write(obj("result", "0"));
        }
        for (String url : urls.split(",")) {
            if (!uploads.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                return Json.write(obj("result", "0"));
            }
        }
        for (SchoolData.Homework h : data.homework(a)) {
            if (String.valueOf(h.id).equals(workId)) {
                h.doneBy.add(a.userId);
                handedIn.put(a.userId + "|" + workId, urls);
                return Json.write(obj("result", "1"));
            }
        }
        return Json.write(obj("result", "0"));
    }

    /** The teacher's comment on a pupil's picture homework (record comment), or null while it is not corrected. */
    private String[] comment(long homeworkId, long userId) {
        for (String[] r : data.records("comment")) {
            if (r[1].equals(String.valueOf(homeworkId)) && r[2].equals(String.valueOf(userId))) {
                return r;
            }
        }
        return null;
    }

    // getVideoHomeworkTeacherPicMsg [domain, stuId, workId]: {result "1", teacherName, comment, picList} of a corrected
    // homework of the pupil's class; result "0" while the teacher has not corrected it.
    private String teacherComment(String domain, String userId, String workId) {
        SchoolData.Account a = data.account(domain, userId);
        for (SchoolData.Homework h : a == null ? new ArrayList<SchoolData.Homework>() : data.homework(a)) {
            String[] c = String.valueOf(h.id).equals(workId) ? comment(h.id, a.userId) : null;
            if (c != null) {
                return Json.write(obj("result", "1", "teacherName", c[3], "comment", c[4],
                        "picList", java.util.Arrays.asList(c[5].split(","))));
            }
        }
        return Json.write(obj("result", "0"));
    }

    // getPictureHomeworkList [domain, stuId]: the picture-book homework (type 25) of the pupil's class.
    private String pictureBooks(String domain, String userId) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null) {
            return "null";
        }
        List<Object> list = new ArrayList<Object>();
        for (SchoolData.Homework h : data.homework(a)) {
            if ("25".equals(h.type)) {
                list.add(obj("homeworkid", String.valueOf(h.id), "lessonId", String.valueOf(extras(data, h).get("lessonId")),
                        "lessonName", h.lessonName, "greyMarker", h.doneBy.contains(a.userId) ? "1" : "0", "isFree", "0"));
            }
        }
        return Json.write(obj("result", "1", "HomeWorkList", list));
    }

    /** An upload of a picture homework's file (multipart ossFile and fileName): kept, its address answered. */
    private SchoolActions.Reply upload(String contentType, byte[] body) throws IOException {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes("ISO-8859-1");
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), at);
            int next = indexOf(body, boundary, at + boundary.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, at, headEnd - at, "UTF-8");
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                parts.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            at = next;
        }
        if (!parts.containsKey("ossFile") || !parts.containsKey("fileName") || parts.get("ossFile").length == 0) {
            return new SchoolActions.Reply("application/json;charset=UTF-8", Json.write(obj("url", "")).getBytes("UTF-8"));
        }
        String name = new String(parts.get("fileName"), "UTF-8").replaceAll("[^A-Za-z0-9_.-]", "_");
        uploads.put(name, parts.get("ossFile"));
        return new SchoolActions.Reply("application/json;charset=UTF-8",
                Json.write(obj("url", "http://" + UPLOAD_HOST + "/oss/" + name)).getBytes("UTF-8"));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static final String UPLOAD_HOST = "media.speaking.example";

    // getExamDefinedHomeworkListV2 [domain, stuId]: the mock tests (homework type 6) of the pupil's class, compNum its scored tries.
    private String mockTests(String domain, String userId) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null) {
            return "null";
        }
        List<Object> list = new ArrayList<Object>();
        for (SchoolData.Homework h : data.homework(a)) {
            if ("6".equals(h.type)) {
                Map<String, Object> x = extras(data, h);
                list.add(obj("id", String.valueOf(h.id), "examDefinedName", h.title, "startTime", h.startTime,
                        "endtime", h.endTime, "createtime", h.startTime, "content", h.lessonName,
                        "workMode", String.valueOf(x.get("workMode")), "compNum", scoredTries(h, a),
                        "totalNumber", tries(h, a, x)));
            }
        }
        return Json.write(obj("status", 0, "examDefinedHomeworkList", list));
    }

    private String[] syncItemRecord(String homeworkInfoId) {
        return data.record("syncitem", 2, homeworkInfoId);
    }

    private Map<String, Object> syncItemInfo(SchoolData.Account a, String[] r) {
        return obj("state", 1, "homeworkId", r[1], "homeworkInfoId", r[2], "homeworkType", r[3], "bookId", "59",
                "bookName", r[4], "lessonName", r[5], "lessonId", r[6], "examId", r[1], "paperName", r[7],
                "isFree", "0", "isDo", !"7".equals(r[3]) ? "0" : data.syncDone.contains(a.userId + "|" + r[2]) ? "2" : "1",
                "greyMarker", data.syncDone.contains(a.userId + "|" + r[2]) ? "1" : "0",
                "totalNumber", Integer.parseInt(r[8]), "finishNumber", "1".equals(r[3]) ? reads(String.valueOf(a.userId), r[1], r[6]) : 0);
    }

    // getSyncHomeworkV4 [userId, domain, taskId]: the task's times, progress and items grouped by lesson.
    private String syncTask(String domain, String userId, String taskId) {
        SchoolData.Account a = data.account(domain, userId);
        SchoolData.Homework h = null;
        for (SchoolData.Homework x : a == null ? new ArrayList<SchoolData.Homework>() : data.homework(a)) {
            if (String.valueOf(x.id).equals(taskId)) {
                h = x;
            }
        }
        String[] task = null;
        for (String[] r : data.records("synctask")) {
            if (r[1].equals(taskId)) {
                task = r;
            }
        }
        if (h == null || task == null) {
            return Json.write(obj("state", 0));
        }
        Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
        int total = 0;
        int finish = 0;
        for (String[] r : data.records("syncitem")) {
            if (r[1].equals(taskId)) {
                Map<String, Object> group = groups.get(r[4] + "|" + r[5]);
                if (group == null) {
                    group = obj("bookName", r[4], "lessonName", r[5], "homeworkInfoList", new ArrayList<Object>());
                    groups.put(r[4] + "|" + r[5], group);
                }
                Map<String, Object> item = syncItemInfo(a, r);
                ((List<Object>) group.get("homeworkInfoList")).add(item);
                total++;
                if ("1".equals(item.get("greyMarker"))) {
                    finish++;
                }
            }
        }
        return Json.write(obj("state", 1, "startTime", h.startTime, "endTime", h.endTime, "taskName", h.title,
                "completeRate", total == 0 ? 0 : finish * 100 / total, "total", total, "useTime", task[2],
                "finish", finish, "content", task[3], "syncHomeworkList", new ArrayList<Object>(groups.values()),
                "defineHomeworkList", new ArrayList<Object>()));
    }

    // getSyncFolowHomework / getSyncCsHomework / getSyncWordHomework / getSyncListenlingHomework [userId, domain,
    // homeworkInfoId]: the item's lesson; its examId is the task's (a word list's results go to the task).
    private String syncItem(String domain, String userId, String homeworkInfoId) {
        SchoolData.Account a = data.account(domain, userId);
        String[] r = syncItemRecord(homeworkInfoId);
        if (a == null || r == null) {
            return Json.write(obj("state", 0));
        }
        return Json.write(syncItemInfo(a, r));
    }

    /** The homework-rights settings of a pupil: [authSwitch, studyWitch, valid]. */
    private static String[] pupilSwitch(SchoolData data, SchoolData.Account a) {
        for (String[] r : data.records("pupilswitch")) {
            if (r[1].equals(a.domain) && r[2].equals(String.valueOf(a.userId))) {
                return new String[]{r[3], r[4], r[5]};
            }
        }
        return new String[]{"0", "0", "1"};
    }

    /** The login answer with the pupil's homework-rights settings. */
    static Map<String, Object> loginSwitches(SchoolData data, SchoolData.Account a, Map<String, Object> user) {
        String[] s = pupilSwitch(data, a);
        user.put("authSwitch", s[0]);
        user.put("studyWitch", Integer.parseInt(s[1]));
        return user;
    }

    // getMessageInfoForPhoneV3 [userId, deviceId, domain]: whether the parents authorised, the guide's text and video.
    private String pushMessage(String domain, String userId) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null) {
            return "null";
        }
        int isBinding = a.parentsPhone == null || a.parentsPhone.isEmpty() ? 0 : 1;
        String content = "";
        String video = "";
        for (String[] r : data.records("guide")) {
            if (r[1].equals(a.domain)) {
                content = r[2];
                video = r[3];
            }
        }
        return Json.write(obj("result", 1, "isBinding", isBinding, "valid", Integer.parseInt(pupilSwitch(data, a)[2]),
                "content", content, "leadVideo", video, "key", SchoolActions.md5(isBinding + "KEY_SALT_PLACEHOLDER")));
    }

    static final String MEDIA_HOST = "media.school.example";
    static final String LESSON_HOST = "api.lessonhub.example";

    /** Lesson packages the app fetched (downloadEncryptedById), by download id. */
    public final List<String> lessonDownloads = new ArrayList<String>();

    private java.io.File homeworkDir() {
        return new java.io.File(new java.io.File(System.getProperty("backend.data", "stubs/server/data.txt")).getParentFile(), "homework");
    }

    @Override
    public SchoolActions.Reply serve(String host, String path, String query, String contentType, byte[] body) throws IOException {
        if (LESSON_HOST.equals(host)) {
            return lessonPackage(path, query);
        }
        if (UPLOAD_HOST.equals(host) && (path.endsWith("/uploadFileToOss.action") || path.endsWith("/uploadVideoAndTranscode.action"))) {
            return upload(contentType, body);
        }
        if (!MEDIA_HOST.equals(host) || path.contains("..")) {
            return null;
        }
        java.io.File f = new java.io.File(homeworkDir(), path);
        if (!f.isFile()) {
            return null;
        }
        return new SchoolActions.Reply(path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream",
                java.nio.file.Files.readAllBytes(f.toPath()));
    }

    /**
     * A lesson package: /estore/webinterface/webcall2.action downloadEncryptedById [downloadId] and the
     * lesson's sound log /wavMetaLog/&lt;lessonId&gt;.zip, each a zip the server builds from the plain files
     * of stubs/server/homework/lessons/&lt;id&gt;/.
     */
    private SchoolActions.Reply lessonPackage(String path, String query) throws IOException {
        String id = null;
        if (path.endsWith("/webcall2.action") && query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("msg=")) {
                    Map<?, ?> request = (Map<?, ?>) Json.parse(SchoolServer.decode(
                            java.net.URLDecoder.decode(pair.substring(4), "UTF-8")));
                    List<?> params = (List<?>) request.get("params");
                    if ("downloadEncryptedById".equals(request.get("method")) && params != null && !params.isEmpty()) {
                        id = String.valueOf(params.get(0));
                        lessonDownloads.add(id);
                    }
                }
            }
        } else if (path.startsWith("/wavMetaLog/") && path.endsWith(".zip")) {
            id = path.substring("/wavMetaLog/".length(), path.length() - 4);
        }
        java.io.File dir = id == null || id.contains("..") || id.contains("/") ? null : new java.io.File(homeworkDir(), "lessons/" + id);
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
        java.io.File[] files = dir.listFiles();
        java.util.Arrays.sort(files);
        for (java.io.File f : files) {
            zip.putNextEntry(new java.util.zip.ZipEntry(f.getName()));
            zip.write(java.nio.file.Files.readAllBytes(f.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return new SchoolActions.Reply("application/zip", out.toByteArray());
    }
}
