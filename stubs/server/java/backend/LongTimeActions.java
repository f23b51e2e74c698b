// Local replacement of the app's school server: long-term homework, photo-say, maths photo, text photo.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import static backend.Json.obj;

/**
 * The school server's part for long-term homework, photo-say, maths photo, text photo.
 * <ul>
 * <li>Reading homework ({@code longread} records): the task list, one homework, the zip upload.
 * The server keeps each upload (its form and the files of its zip); a homework is submitted once.</li>
 * <li>Photo-say: the daily quota ({@code getPpsUpTimes}) and the picture recognition service
 * ({@code http://img2txt.example/Img2TxtService}).</li>
 * <li>Maths photo ({@code <domain>/saveMathImg.action}) and text photo
 * ({@code <domain>/upLoadFileForRecognitionFromMobile[V2].action}).</li>
 * </ul>
 * Pictures are looked at for real (ImageIO): the recognised words say the picture's colour, its
 * brightness and its shape; a picture that is mostly skin-coloured fails the content screening.
 */
public class LongTimeActions implements SchoolActions.Area, SchoolActions.Files {

    /** Photo-say uploads a pupil may make a day. */
    static final int PPS_PER_DAY = 2;

    /** A file the server received: who sent it, where, its name and bytes, and the form beside it. */
    public static class Upload {
        public final String kind;
        public final String domain;
        public final String userId;
        public final String name;
        public final byte[] bytes;
        public final Map<String, String> form = new LinkedHashMap<String, String>();
        /** For a zip: the files inside it by name. */
        public final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        public final String day;

        Upload(String kind, String domain, String userId, String name, byte[] bytes) {
            this.kind = kind;
            this.domain = domain;
            this.userId = userId;
            this.name = name;
            this.bytes = bytes;
            this.day = today();
        }
    }

    private final SchoolData data;
    private final List<Upload> uploads = new ArrayList<Upload>();

    LongTimeActions(SchoolData data) {
        this.data = data;
    }

    /** Everything received so far, in order. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<Upload>(uploads);
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        if ("getPpsUpTimes".equals(action)) {
            return ppsUpTimes(p(p, 0), p(p, 1));
        } else if ("getLongReadTaskList".equals(action)) {
            return readTaskList(p(p, 0), p(p, 1));
        } else if ("findLongReadingHomework4Id".equals(action)) {
            return readingHomework(p(p, 0), p(p, 1), p(p, 2));
        } else if ("getLongReadCommitList".equals(action)) {
            return commitList(p(p, 0), p(p, 1), p(p, 2));
        } else if ("getW2mLessonReviewList".equals(action)) {
            return reviewList(p(p, 0), p(p, 1));
        } else if ("getLongReadGoldSentences".equals(action)) {
            return goldSentences(p(p, 0), p(p, 1), p(p, 2));
        } else if ("findAllShareFriendForPhone".equals(action)) {
            return schoolmates(p(p, 0));
        }
        return null;
    }

    @Override
    public SchoolActions.Reply serve(String host, String path, String query, String contentType, byte[] body) throws IOException {
        String answer = null;
        if ("img2txt.example".equals(host) && path.endsWith("/Img2TxtService")) {
            answer = ppsRecognise(query, contentType, body);
        } else if (!SchoolServer.SCHOOL_HOST.equals(host)) {
            return null;
        } else if (path.matches("/[^/]+/longread/\\d+/[^/]+")) {
            return submittedFile(path);
        } else if (path.endsWith("/saveMathImg.action")) {
            answer = mathPicture(contentType, body);
        } else if (path.endsWith("/uploadLongReadZipV2.action")) {
            answer = readingUpload(contentType, body);
        } else if (path.endsWith("/upLoadFileForRecognitionFromMobile.action")
                || path.endsWith("/upLoadFileForRecognitionFromMobileV2.action")) {
            answer = textPicture(path.endsWith("V2.action"), query, contentType, body);
        }
        return answer == null ? null
                : new SchoolActions.Reply("application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static String p(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The photo-say switch the login hands out for a school (a {@code ppsswitch|domain|switch} record), or "". */
    static String ppsSwitch(SchoolData data, String domain) {
        for (String[] r : data.records("ppsswitch")) {
            if (r[1].equals(domain)) {
                return r[2];
            }
        }
        return "";
    }

    private synchronized int count(String kind, String domain, String userId, String day) {
        int n = 0;
        for (Upload u : uploads) {
            if (u.kind.equals(kind) && u.domain.equals(domain) && u.userId.equals(userId) && (day == null || u.day.equals(day))) {
                n++;
            }
        }
        return n;
    }

    // getPpsUpTimes [domain, stuId]: status "0" while the pupil may still upload today, else "1".
    private String ppsUpTimes(String domain, String stuId) {
        if (data.account(domain, stuId) == null) {
            return Json.write(obj("status", "-1"));
        }
        int used = count("pps", domain, stuId, today());
        return Json.write(obj("status", used < PPS_PER_DAY ? "0" : "1", "times", used, "maxTimes", PPS_PER_DAY));
    }

    /** A homework record: longread|domain|classId|homeworkId|bookName|readNum|upDoc|needAttend|sentenceCount|startTime|endTime|require */
    private List<String[]> readingHomework(SchoolData.Account a) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] r : data.records("longread")) {
            if (r[1].equals(a.domain) && r[2].equals(a.classId)) {
                found.add(r);
            }
        }
        return found;
    }

    private synchronized Upload submission(String domain, String userId, String homeworkId) {
        for (Upload u : uploads) {
            if (u.kind.equals("longread") && u.domain.equals(domain) && u.userId.equals(userId)
                    && homeworkId.equals(u.form.get("homeworkId"))) {
                return u;
            }
        }
        return null;
    }

    // getLongReadTaskList [domain, stuId]: {status 0, info [{homeworkId, startTime, endTime, bookName, workAsk}]}.
    private String readTaskList(String domain, String stuId) {
        SchoolData.Account a = data.account(domain, stuId);
        if (a == null) {
            return Json.write(obj("status", 1));
        }
        List<Object> info = new ArrayList<Object>();
        for (String[] r : readingHomework(a)) {
            info.add(obj("homeworkId", Long.parseLong(r[3]), "startTime", r[9], "endTime", r[10], "bookName", r[4],
                    "workAsk", r[11].replace("#####", "\n")));
        }
        return Json.write(obj("status", 0, "info", info));
    }

    // findLongReadingHomework4Id [homeworkId, domain, stuId]: AfterReadBean; upload 1 = may submit, 0 = submitted.
    private String readingHomework(String homeworkId, String domain, String stuId) {
        SchoolData.Account a = data.account(domain, stuId);
        if (a != null) {
            for (String[] r : readingHomework(a)) {
                if (r[3].equals(homeworkId)) {
                    return Json.write(obj("status", 0, "readbookName", r[4], "readNum", r[5], "require", r[11],
                            "upload", submission(domain, stuId, homeworkId) == null ? 1 : 0,
                            "upDoc", Integer.parseInt(r[6]), "needAttend", Integer.parseInt(r[7]),
                            "sentenceCount", Integer.parseInt(r[8])));
                }
            }
        }
        return Json.write(obj("status", 1));
    }

    /**
     * POST {@code <domain>/uploadLongReadZipV2.action}, multipart: file (zip, when there are pictures or a
     * video), uid, homeworkId, readNum, readName, domain, assembleType (0 none, 1 picture, 2 video),
     * workType (0, 1 note picture, 3 sentences), goldSentence. {status 1} keeps the submission;
     * {status 0} for an unknown homework, a second submission, or files that do not match the form.
     */
    private String readingUpload(String contentType, byte[] body) throws IOException {
        Map<String, byte[]> form = HomeMiscActions.multipart(contentType, body);
        String uid = text(form.get("uid"));
        String domain = text(form.get("domain"));
        String homeworkId = text(form.get("homeworkId"));
        SchoolData.Account a = data.account(domain, uid);
        String[] homework = null;
        if (a != null) {
            for (String[] r : readingHomework(a)) {
                if (r[3].equals(homeworkId)) {
                    homework = r;
                }
            }
        }
        if (homework == null || submission(domain, uid, homeworkId) != null
                || text(form.get("readNum")) == null || text(form.get("readName")) == null) {
            return Json.write(obj("status", 0));
        }
        byte[] zip = form.get("file");
        Upload u = new Upload("longread", domain, uid, "file", zip == null ? new byte[0] : zip);
        for (Map.Entry<String, byte[]> e : form.entrySet()) {
            if (!"file".equals(e.getKey())) {
                u.form.put(e.getKey(), text(e.getValue()));
            }
        }
        if (zip != null) {
            ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                u.entries.put(entry.getName(), in.readAllBytes());
            }
            in.close();
        }
        String assemble = u.form.get("assembleType");
        boolean meetingOk = "0".equals(assemble)
                || ("1".equals(assemble) && describe(u.entries.get("assemble.jpg")) != null)
                || ("2".equals(assemble) && u.entries.containsKey("assemble.mp4"));
        boolean noteOk = !"1".equals(u.form.get("workType")) || describe(u.entries.get("note.jpg")) != null;
        if (!meetingOk || !noteOk) {
            return Json.write(obj("status", 0));
        }
        synchronized (this) {
            uploads.add(u);
        }
        return Json.write(obj("status", 1));
    }

    /** Where the server serves a file of a kept reading submission. */
    private static String fileUrl(Upload u, int recordId, String entry) {
        return "http://" + SchoolServer.SCHOOL_HOST + "/" + u.domain + "/longread/" + recordId + "/" + entry;
    }

    // getLongReadCommitList [homeworkId, domain, stuId]: {status 0, info [CommitItemInfo]} from the kept
    // submissions: readType 0 none, 1 note picture, 3 sentences; meetingType 0 none, 1 picture, 2 video.
    private String commitList(String homeworkId, String domain, String stuId) {
        if (data.account(domain, stuId) == null) {
            return Json.write(obj("status", 1));
        }
        List<Object> info = new ArrayList<Object>();
        List<Upload> all = uploads();
        for (int i = 0; i < all.size(); i++) {
            Upload u = all.get(i);
            if (!u.kind.equals("longread") || !u.domain.equals(domain) || !u.userId.equals(stuId)
                    || !String.valueOf(homeworkId).equals(u.form.get("homeworkId"))) {
                continue;
            }
            int recordId = i + 1;
            String workType = u.form.get("workType");
            String sentences = u.form.get("goldSentence");
            int readType = "1".equals(workType) ? 1 : "3".equals(workType) ? 3 : 0;
            int meetingType = Integer.parseInt(u.form.get("assembleType"));
            info.add(obj("uploadTime", u.day, "bookName", u.form.get("readName"), "readNum", u.form.get("readNum"),
                    "readType", readType, "readNote", readType == 1 ? fileUrl(u, recordId, "note.jpg") : "",
                    "noteName", "", "sentenceNum", sentences == null || sentences.isEmpty() ? 0 : sentences.split("@@@").length,
                    "recordId", String.valueOf(recordId), "meetingType", meetingType,
                    "attendImg", meetingType == 1 ? fileUrl(u, recordId, "assemble.jpg") : "--",
                    "attendVideo", meetingType == 2 ? fileUrl(u, recordId, "assemble.mp4") : "",
                    "attendAudio", "", "videoThumbnailPath", ""));
        }
        return Json.write(obj("status", 0, "info", info));
    }

    // getLongReadGoldSentences [recordId, domain, stuId]: {status 0, info [{sentenceId, sentence, uploadTime}]}, the
    // sentences of one of the pupil's kept submissions (recordId as getLongReadCommitList gives it).
    private String goldSentences(String recordId, String domain, String stuId) {
        List<Upload> all = uploads();
        int n = recordId == null || !recordId.matches("\\d+") ? 0 : Integer.parseInt(recordId);
        if (n < 1 || n > all.size() || !all.get(n - 1).kind.equals("longread") || !all.get(n - 1).domain.equals(domain)
                || !all.get(n - 1).userId.equals(stuId)) {
            return Json.write(obj("status", 1));
        }
        Upload u = all.get(n - 1);
        List<Object> info = new ArrayList<Object>();
        String sentences = u.form.get("goldSentence");
        if (sentences != null && !sentences.isEmpty()) {
            String[] each = sentences.split("@@@");
            for (int i = 0; i < each.length; i++) {
                info.add(obj("sentenceId", n + "-" + (i + 1), "sentence", each[i], "uploadTime", u.day));
            }
        }
        return Json.write(obj("status", 0, "info", info));
    }

    /** GET /<domain>/longread/<recordId>/<file>: a file of a kept reading submission's zip. */
    private SchoolActions.Reply submittedFile(String path) {
        String[] parts = path.split("/");
        List<Upload> all = uploads();
        int recordId = Integer.parseInt(parts[3]);
        if (recordId < 1 || recordId > all.size() || !all.get(recordId - 1).domain.equals(parts[1])) {
            return null;
        }
        byte[] file = all.get(recordId - 1).entries.get(parts[4]);
        if (file == null) {
            return null;
        }
        return new SchoolActions.Reply(parts[4].endsWith(".mp4") ? "video/mp4" : "image/jpeg", file);
    }

    // getW2mLessonReviewList [domain, stuId]: {state 0, info [ReviewInfo]}: the word lessons of the pupil's
    // class due for long-term review (longword records).
    private String reviewList(String domain, String stuId) {
        SchoolData.Account a = data.account(domain, stuId);
        if (a == null) {
            return Json.write(obj("state", 1));
        }
        List<Object> info = new ArrayList<Object>();
        for (String[] r : data.records("longword")) {
            if (r[1].equals(a.domain) && r[2].equals(a.classId)) {
                info.add(obj("bookId", Integer.parseInt(r[3]), "bookName", r[4], "bookType", Integer.parseInt(r[5]),
                        "lessonId", Integer.parseInt(r[6]), "lessonName", r[7], "examId", r[8], "jobBatch", r[9],
                        "endTime", r[10], "completeRate", "0%", "isDo", 0));
            }
        }
        return Json.write(obj("state", 0, "info", info));
    }

    // findAllShareFriendForPhone [stuId]: {result 1, data [{uid, name, isChecked}]}: the pupil's classmates
    // (the photo-say share's choice of schoolmates; the dubbing area answers the same action alike).
    private String schoolmates(String stuId) {
        SchoolData.Account me = data.account(null, stuId);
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
    }

    // Img2TxtService?domain=&userId=, multipart "file": UpSuccItem {result, first, second, third, passState}.
    private String ppsRecognise(String query, String contentType, byte[] body) {
        Map<String, String> q = query(query);
        String domain = q.get("domain");
        String userId = q.get("userId");
        Map<String, byte[]> form = HomeMiscActions.multipart(contentType, body);
        byte[] image = form.get("file");
        if (data.account(domain, userId) == null || image == null) {
            return Json.write(obj("result", "fail", "passState", "1"));
        }
        String[] words = describe(image);
        if (words == null) {
            return Json.write(obj("result", "fail", "passState", "1"));
        }
        if (sensitive(image)) {
            return Json.write(obj("result", "fail", "passState", "0"));
        }
        if (words[0].isEmpty()) {
            // nothing recognised: the app asks for another upload; this one does not count
            return Json.write(obj("result", "success", "first", "", "second", "", "third", "", "passState", "1"));
        }
        synchronized (this) {
            uploads.add(new Upload("pps", domain, userId, "file", image));
        }
        return Json.write(obj("result", "success", "first", words[0], "second", words[1], "third", words[2], "passState", "1"));
    }

    // <domain>/saveMathImg.action, multipart file, userId, domain: {result 1} kept, 3 screening refused, 0 failed.
    private String mathPicture(String contentType, byte[] body) {
        Map<String, byte[]> form = HomeMiscActions.multipart(contentType, body);
        String domain = text(form.get("domain"));
        String userId = text(form.get("userId"));
        byte[] image = form.get("file");
        if (data.account(domain, userId) == null || image == null || describe(image) == null) {
            return Json.write(obj("result", 0));
        }
        if (sensitive(image)) {
            return Json.write(obj("result", 3));
        }
        synchronized (this) {
            uploads.add(new Upload("math", domain, userId, "file", image));
        }
        return Json.write(obj("result", 1));
    }

    // <domain>/upLoadFileForRecognitionFromMobile[V2].action?userId=&domain=, multipart identifyingImage:
    // {status "1", content, picUrl [, aiCodeStatus, aiCode]}, status "0" when nothing can be read.
    private String textPicture(boolean v2, String query, String contentType, byte[] body) {
        Map<String, String> q = query(query);
        Map<String, byte[]> form = HomeMiscActions.multipart(contentType, body);
        byte[] image = form.get("identifyingImage");
        String[] words = image == null ? null : describe(image);
        if (data.account(q.get("domain"), q.get("userId")) == null || words == null || words[0].isEmpty()) {
            return Json.write(obj("status", "0"));
        }
        int n;
        synchronized (this) {
            uploads.add(new Upload("text", q.get("domain"), q.get("userId"), "identifyingImage", image));
            n = uploads.size();
        }
        Map<String, Object> answer = obj("status", "1", "content", words[1] + " " + words[2] + " " + words[0],
                "picUrl", "http://" + SchoolServer.SCHOOL_HOST + "/" + q.get("domain") + "/recognition/" + n + ".jpg");
        if (v2) {
            answer.put("aiCodeStatus", "1");
            answer.put("aiCode", words[0]);
        }
        return Json.write(answer);
    }

    private static Map<String, String> query(String query) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return q;
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8).trim();
    }

    /** The mean colour of a picture as {r, g, b}, or null when the bytes are no picture. */
    private static int[] meanColour(byte[] image) {
        if (image == null) {
            return null;
        }
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            return null;
        }
        if (img == null) {
            return null;
        }
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < img.getWidth(); x += 2) {
            for (int y = 0; y < img.getHeight(); y += 2) {
                int c = img.getRGB(x, y);
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
        }
        return new int[]{(int) (r / n), (int) (g / n), (int) (b / n), img.getWidth(), img.getHeight()};
    }

    /**
     * What the recognition finds in a picture: its colour ("" for a grey one), brightness and
     * shape, e.g. {"red", "bright", "wide"}; null when the bytes are no picture.
     */
    static String[] describe(byte[] image) {
        int[] m = meanColour(image);
        if (m == null) {
            return null;
        }
        float[] hsb = java.awt.Color.RGBtoHSB(m[0], m[1], m[2], null);
        String colour = "";
        if (hsb[1] >= 0.25f) {
            float deg = hsb[0] * 360;
            colour = deg < 15 ? "red" : deg < 45 ? "orange" : deg < 70 ? "yellow" : deg < 160 ? "green"
                    : deg < 200 ? "cyan" : deg < 260 ? "blue" : deg < 290 ? "purple" : deg < 345 ? "pink" : "red";
        }
        String light = hsb[2] >= 0.5f ? "bright" : "dark";
        String shape = m[3] > m[4] * 1.2 ? "wide" : m[4] > m[3] * 1.2 ? "tall" : "square";
        return new String[]{colour, light, shape};
    }

    /** The content screening: a picture that is mostly skin-coloured is refused. */
    static boolean sensitive(byte[] image) {
        int[] m = meanColour(image);
        if (m == null) {
            return false;
        }
        int r = m[0], g = m[1], b = m[2];
        return r > 150 && g > 90 && b > 60 && r - g > 25 && g - b > 10 && r - b < 110;
    }
}
