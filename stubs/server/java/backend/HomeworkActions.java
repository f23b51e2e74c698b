// Local replacement of the app's school server: homework hub: homework cards, lesson downloads, detail, picture work, mock tests, records (issue 7).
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
 * hwinfo|homeworkId|bookId|lessonId|name=value;name=value   the lesson a homework asks for and the further
 * fields its card reads (workType, isDo, examId, grade, vedioUrl, ...); digits are sent as numbers.
 */
class HomeworkActions implements SchoolActions.Area {

    private final SchoolData data;
    /** Feedback texts the app sent: [domain, alias, content, phone]. */
    final List<String[]> feedback = new ArrayList<String[]>();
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
        } else if ("updateMessageReadStatusForPhone".equals(action)) {
            readMessages.add(p(p, 0) + "|" + p(p, 1));
            return "1";
        }
        return null;
    }

    private static String p(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    private static Object value(String v) {
        return v.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(v) : v;
    }

    /** The extra fields of a homework's hwinfo record (bookId, lessonId and its name=value pairs). */
    static Map<String, Object> extras(SchoolData data, SchoolData.Homework h) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String[] r : data.records("hwinfo")) {
            if (Long.parseLong(r[1]) == h.id) {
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
        return m;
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
            Map<String, Object> lesson = obj("id", String.valueOf(h.id), "lessonName", h.lessonName, "title", h.title,
                    "bookName", h.bookName, "greyMarker", done ? 1 : 0, "isDo", done ? 1 : 0, "isFree", 0,
                    "finish", done ? 1 : 0);
            lesson.putAll(x);
            Object isFree = lesson.get("isFree");
            list.add(obj("id", String.valueOf(h.id), "content", h.title, "createtime", h.startTime, "endtime", h.endTime,
                    "finish", done ? "1" : "0", "total", "1", "homeWorkType", h.type, "isFree", isFree,
                    "userId", a.userId, "domain", a.domain, "lessonCount", 1, "homeWork", listOf(lesson),
                    "showHomeWork", listOf(obj("bookId", x.containsKey("bookId") ? x.get("bookId") : 0,
                            "bookName", h.bookName, "title", h.title, "lessones", listOf(lesson)))));
        }
        return Json.write(list);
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
}
