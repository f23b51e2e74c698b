// Local replacement of the app's school server: the pupil's head picture and the classroom answer clicker.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.obj;

/**
 * The classroom answer clicker as webcall2 actions, and the head-picture upload
 * ({@code <schoolUrl><domain>/showAppHead.action}, multipart) with the pictures it then serves at the
 * head address that {@code personalMsg} hands out.
 */
public class HomeMiscActions implements SchoolActions.Area {

    /** A head picture may be changed once in this time. */
    static final long MONTH_MS = 30L * 24 * 60 * 60 * 1000;

    private final SchoolData data;
    /** The clicker answers: account key + "|" + class + "|" + question -> answer (a-f). */
    private final Map<String, String> answers = new LinkedHashMap<String, String>();

    HomeMiscActions(SchoolData data) {
        this.data = data;
        for (String[] f : data.clickerAnswers) {
            SchoolData.Account a = data.account(f[1], f[2]);
            answers.put(key(a, a.classId, f[3]), f[4].toLowerCase());
        }
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        if ("pushClassAnswer".equals(action)) {
            return pushClassAnswer(p(p, 0), p(p, 1), p(p, 3), p(p, 5));
        } else if ("getPersonalIntegral".equals(action)) {
            return integral(p(p, 0), p(p, 1));
        }
        return null;
    }

    private static String p(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    private static String key(SchoolData.Account a, String classId, String question) {
        return a.domain + "|" + a.userId + "|" + classId + "|" + question;
    }

    /** The question of the class that is open now: its last clicker record. */
    private String[] openQuestion(String domain, String classId) {
        String[] open = null;
        for (String[] q : data.clickerQuestions) {
            if (q[1].equals(domain) && q[2].equals(classId)) {
                open = q;
            }
        }
        return open;
    }

    // pushClassAnswer [stuId, classId, classType, domain, stuName, answer]: "1", or "-1" when no
    // question is open in the pupil's class or the answer is no letter a-f.
    private String pushClassAnswer(String stuId, String classId, String domain, String answer) {
        SchoolData.Account a = data.account(domain, stuId);
        if (a == null || answer == null || !answer.trim().toLowerCase().matches("[a-f]")) {
            return "-1";
        }
        String cls = classId == null || classId.isEmpty() ? a.classId : classId;
        String[] open = openQuestion(a.domain, cls);
        if (open == null) {
            return "-1";
        }
        answers.put(key(a, cls, open[3]), answer.trim().toLowerCase());
        return "1";
    }

    /** A pupil's stars: one for each clicker question of the class answered right. */
    private int stars(SchoolData.Account a) {
        int n = 0;
        for (String[] q : data.clickerQuestions) {
            if (q[1].equals(a.domain) && q[2].equals(a.classId)
                    && q[4].equalsIgnoreCase(String.valueOf(answers.get(key(a, a.classId, q[3]))))) {
                n++;
            }
        }
        return n;
    }

    /** The team of a class: the sum of its pupils' stars. */
    private int teamStars(String domain, String classId) {
        int n = 0;
        for (SchoolData.Account b : data.accounts) {
            if (b.domain.equals(domain) && b.classId.equals(classId)) {
                n += stars(b);
            }
        }
        return n;
    }

    // getPersonalIntegral [domain, stuId]: AnswerIntegral {result, selfNum, selfMax, teamNum, teamMax};
    // selfMax is the best pupil of the class, teamMax the best class of the school.
    private String integral(String domain, String stuId) {
        SchoolData.Account a = data.account(domain, stuId);
        if (a == null) {
            return Json.write(obj("result", 0, "selfNum", 0, "selfMax", 0, "teamNum", 0, "teamMax", 0));
        }
        int selfMax = 0;
        for (SchoolData.Account b : data.accounts) {
            if (b.domain.equals(a.domain) && b.classId.equals(a.classId)) {
                selfMax = Math.max(selfMax, stars(b));
            }
        }
        int teamMax = 0;
        for (SchoolData.Clazz c : data.classes) {
            if (c.domain.equals(a.domain)) {
                teamMax = Math.max(teamMax, teamStars(c.domain, c.id));
            }
        }
        return Json.write(obj("result", 1, "selfNum", stars(a), "selfMax", selfMax,
                "teamNum", teamStars(a.domain, a.classId), "teamMax", teamMax));
    }

    /**
     * POST {@code <domain>/showAppHead.action}, multipart headImage (file), userId, domain:
     * {result 1, passState "1"} stores the picture; {result 3, passState "1"} when the head was
     * changed less than a month ago; {result 0, passState "0"} (not passed) when the file is no
     * PNG or JPEG picture; {result 0, passState "1"} (failed) for an unknown pupil.
     */
    static String headUpload(SchoolData data, String contentType, byte[] body) {
        Map<String, byte[]> form = multipart(contentType, body);
        String domain = text(form.get("domain"));
        String userId = text(form.get("userId"));
        byte[] image = form.get("headImage");
        synchronized (data) {
            SchoolData.Account a = data.account(domain, userId);
            if (a == null) {
                return Json.write(obj("result", 0, "passState", "1"));
            }
            if (image == null || !isPicture(image)) {
                return Json.write(obj("result", 0, "passState", "0"));
            }
            long now = System.currentTimeMillis();
            if (a.headImage != null && now - a.headChangedAt < MONTH_MS) {
                return Json.write(obj("result", 3, "passState", "1"));
            }
            a.headImage = image;
            a.headChangedAt = now;
            return Json.write(obj("result", 1, "passState", "1"));
        }
    }

    /** The uploaded head picture at http://head.app.example/<domain>/<userId>.jpg, or null. */
    static byte[] headPicture(SchoolData data, String host, String path) {
        if (!"head.app.example".equals(host)) {
            return null;
        }
        String[] parts = path.split("/");
        if (parts.length != 3 || !parts[2].endsWith(".jpg")) {
            return null;
        }
        synchronized (data) {
            SchoolData.Account a = data.account(parts[1], parts[2].substring(0, parts[2].length() - 4));
            return a == null ? null : a.headImage;
        }
    }

    private static boolean isPicture(byte[] b) {
        boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        return png || jpeg;
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8).trim();
    }

    /** The parts of a multipart/form-data body by name (file parts as their bytes). */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps one char a byte, so positions in the text are positions in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + boundary, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(start, headEnd);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] value = new byte[next - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            at = next + 2;
        }
        return parts;
    }
}
