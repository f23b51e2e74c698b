// Local replacement of the app's school server: the actions it answers, computed from its state.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static backend.Json.obj;

/**
 * One method an action; each reads its parameters in the order the app's code sends them and
 * answers the JSON fields that code reads. Returns null for an action this server does not know.
 */
public class SchoolActions {

    /** The salt of the login answer's key, as the login screen checks it. */
    static final String SIGNATURE_SALT = "YOUR_SIGNATURE_SALT";
    static final int FREEZE_AFTER = 5;
    static final long FREEZE_MS = 30 * 60 * 1000L;

    private final SchoolData data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captchas = new LinkedHashMap<String, String>();
    private volatile String lastCaptchaKey;
    /** Devices that passed the captcha and were answered with same-name accounts: their next login needs none. */
    private final List<String> sameNamePass = new ArrayList<String>();

    /** A further part of the school server (accounts, home, ...): answers null for an action it does not know. */
    interface Area {
        String answer(String action, List<String> p) throws IOException;
    }

    /** A part that also answers page paths of the school host (GET /name.action?query, not webcall2). */
    interface Pages {
        String page(String path, Map<String, String> query) throws IOException;
    }

    /** A part that answers other requests itself (uploads, downloads, any host): null when it does not know one. */
    interface Files {
        Reply serve(String host, String path, String query, String contentType, byte[] body) throws IOException;
    }

    /** A whole answer: content type and bytes. */
    public static class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final List<Area> areas = new ArrayList<Area>();

    public SchoolActions(SchoolData data) {
        this.data = data;
        areas.add(new AccountActions(data));
        areas.add(new LoginActions(data));
        areas.add(new HomeMiscActions(data));
        areas.add(new HomeworkActions(data));
        areas.add(new ExamActions(data));
        areas.add(new DubbingActions(data));
        areas.add(new LongTimeActions(data));
        areas.add(new WebActions(data));
        areas.add(new AuditionActions(data));
        areas.add(new WordActions(data));
    }

    /** The area of this type (for tests that read what an area keeps, e.g. the SMS codes sent). */
    public <T> T area(Class<T> type) {
        for (Area a : areas) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        return null;
    }

    public SchoolData data() {
        return data;
    }

    public synchronized String captchaCode(String key) {
        return captchas.get(key);
    }

    public String lastCaptchaKey() {
        return lastCaptchaKey;
    }

    /** Answers the school server's webcall2 actions (host sz.speaking.example). */
    public synchronized String school(String action, List<String> p) throws IOException {
        if ("getYJCaptcha".equals(action)) {
            return captcha();
        } else if ("casUserLogin4Suzhou".equals(action)) {
            return login(p(p, 0), p(p, 1), p(p, 2), p(p, 4), p(p, 5));
        } else if ("getMyCourseV3".equals(action)) {
            return myCourses(p(p, 0), p(p, 1), p(p, 2));
        } else if ("personalMsg".equals(action)) {
            return personalMsg(p(p, 0), p(p, 1), p(p, 2), p(p, 3));
        } else if ("showMyFriends".equals(action)) {
            return WebActions.friends(data, signedIn(p(p, 0), p(p, 1), p(p, 2), p(p, 3)));
        } else if ("matchQueryHasMatchForPhone".equals(action)) {
            return hasMatch(p(p, 0), p(p, 1));
        } else if ("showCarouselPictureV2".equals(action)) {
            return carousel(p(p, 0));
        } else if ("getLatestAndUnfinishedWorkV16".equals(action)) {
            return unfinishedWork(p(p, 0), p(p, 1));
        }
        for (Area area : areas) {
            String answer = area.answer(action, p);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    /** Answers a page path of the school host; null when no part knows it. */
    public synchronized String page(String path, Map<String, String> query) throws IOException {
        for (Area area : areas) {
            if (area instanceof Pages) {
                String answer = ((Pages) area).page(path, query);
                if (answer != null) {
                    return answer;
                }
            }
        }
        return null;
    }

    /** Answers a request that a part serves itself; null when none does. */
    public synchronized Reply files(String host, String path, String query, String contentType, byte[] body) throws IOException {
        for (Area area : areas) {
            if (area instanceof Files) {
                Reply answer = ((Files) area).serve(host, path, query, contentType, body);
                if (answer != null) {
                    return answer;
                }
            }
        }
        return null;
    }

    /** Answers the app store's actions (host estore.learning.example). */
    public synchronized String store(String action, List<String> p) {
        if ("getAppClientVersionInfo".equals(action)) {
            String[] app = data.app;
            return Json.write(obj("lastVersion", Long.parseLong(app[1]), "title", app[2], "content", app[3],
                    "url", app[4], "md5Code", "", "allow", 0));
        }
        return null;
    }

    private static String p(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    // getYJCaptcha [kind]: {captchaKey, imageBase}, the image a PNG of the code.
    private String captcha() throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        String key = UUID.randomUUID().toString().replace("-", "");
        captchas.put(key, code);
        lastCaptchaKey = key;
        return Json.write(obj("captchaKey", key, "imageBase", Base64.getEncoder().encodeToString(captchaPng(code))));
    }

    // casUserLogin4Suzhou [loginName, password, deviceId, phoneType, captchaKey, captchaCode]
    private String login(String name, String password, String deviceId, String captchaKey, String captchaCode) {
        boolean passed;
        if (captchaKey == null || captchaKey.isEmpty()) {
            passed = deviceId != null && (sameNamePass.remove(deviceId) || data.signedInDevices.contains(deviceId));
            if (!passed) {
                SchoolData.Account fresh = data.accountByAlias(null, name);
                passed = fresh != null && fresh.newlyRegistered;
            }
        } else {
            String code = captchas.remove(captchaKey);
            passed = code != null && code.equalsIgnoreCase(captchaCode == null ? "" : captchaCode.trim());
        }
        if (!passed) {
            return Json.write(obj("result", -12));
        }
        SchoolData.Account a = data.accountByAlias(null, name);
        if (a == null) {
            List<SchoolData.Account> same = data.accountsByRealName(name);
            if (same.size() > 1) {
                List<Object> list = new ArrayList<Object>();
                for (SchoolData.Account s : same) {
                    list.add(obj("id", String.valueOf(s.userId), "alias", s.alias, "domain", s.domain,
                            "className", data.className(s)));
                }
                sameNamePass.add(deviceId);
                return Json.write(obj("result", -1, "sameRealname", list));
            }
            a = same.isEmpty() ? null : same.get(0);
        }
        if (a == null) {
            return Json.write(obj("result", -1));
        }
        long now = System.currentTimeMillis();
        if (a.frozenUntil > now) {
            return Json.write(obj("result", -20));
        }
        if (!passwordMatches(a, password)) {
            a.loginErrors++;
            if (a.loginErrors >= FREEZE_AFTER) {
                a.frozenUntil = now + FREEZE_MS;
                a.loginErrors = 0;
                return Json.write(obj("result", -20));
            }
            return Json.write(obj("result", -2, "LoginErrorNum", String.valueOf(a.loginErrors)));
        }
        a.loginErrors = 0;
        a.newlyRegistered = false;
        if (deviceId != null) {
            data.signedInDevices.add(deviceId);
        }
        return Json.write(loginAnswer(data, a));
    }

    /** The login answer (LoginUser, result 0) for an account that signed in: a fresh token and the signed key. */
    static Map<String, Object> loginAnswer(SchoolData data, SchoolData.Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        int isBinding = a.parentsPhone == null || a.parentsPhone.isEmpty() ? 0 : 1;
        Map<String, Object> user = obj(
                "result", 0,
                "userId", a.userId,
                "realName", a.realName,
                "alias", a.alias,
                "domain", a.domain,
                "domainName", data.schoolName(a.domain),
                "domainType", 0,
                "cls", a.classId,
                "className", data.className(a),
                "classTrail", a.classTrail,
                "isBinding", isBinding,
                "key", md5(isBinding + "" + a.classTrail + SIGNATURE_SALT),
                "token", a.token,
                "loginId", a.domain + "_" + a.userId,
                "parentsTelephone", isBinding == 1 ? a.parentsPhone : "0",
                "schoolType", 0,
                "payCenter", 0,
                "imSwitch", WebActions.imSwitch(data, a.domain),
                "giveVipSwitch", 0,
                "authSwitch", "0",
                "customType", "0",
                "hideSwitch", "111",
                "hideReadMode", "0",
                "allShareSwitch", "1",
                "picBookSwitch", "1",
                "dubbingSwitch", DubbingActions.dubbingSwitch(data, a.domain),
                "vocabularySwitch", WordActions.vocabularySwitch(data, a.domain),
                "isPasswordExpired", "0",
                "resourceUploadSwitch", "0",
                "ppsSwitchNew1", LongTimeActions.ppsSwitch(data, a.domain));
        return HomeworkActions.loginSwitches(data, a, user);
    }

    private SchoolData.Account signedIn(String domain, String alias, String password, String userId) {
        SchoolData.Account a = userId == null ? data.accountByAlias(domain, alias) : data.account(domain, userId);
        if (a == null || !passwordMatches(a, password) || (alias != null && !a.alias.equals(alias))) {
            return null;
        }
        return a;
    }

    /** The login sends the password as typed; later calls send its MD5 (AccentZSharedPreferences.getUserPwd). */
    static boolean passwordMatches(SchoolData.Account a, String given) {
        String digest = a.passwordDigest();
        return given != null && (given.equalsIgnoreCase(digest) || md5(given).equals(digest));
    }

    // getMyCourseV3 [domain, alias, password]: the class's books, none paid.
    private String myCourses(String domain, String alias, String password) {
        SchoolData.Account a = signedIn(domain, alias, password, null);
        if (a == null) {
            return "null";
        }
        List<Object> list = new ArrayList<Object>();
        for (SchoolData.Book b : data.books(a)) {
            list.add(obj("bookIndexInSeries", b.id, "bookName", b.name, "intro", "", "courseNumber", b.lessonCount,
                    "istranslation", 0, "img", "", "isReadPen", 0, "fieldDistinction", "", "payStauts", "0"));
        }
        return Json.write(list);
    }

    // personalMsg [domain, alias, password, userId]: the pupil's card for the side menu.
    private String personalMsg(String domain, String alias, String password, String userId) {
        SchoolData.Account a = signedIn(domain, alias, password, userId);
        if (a == null) {
            return "null";
        }
        return Json.write(obj("userId", a.domain + "_" + a.userId, "username", a.alias, "nick", a.realName,
                "headUrl", "http://head.app.example/" + a.domain + "/" + a.userId + ".jpg",
                "domainName", data.schoolName(a.domain), "mood", WebActions.moodOf(data, a), "unreadMsgCount", 0));
    }

    // matchQueryHasMatchForPhone [userId, domain]: {result 1 when a match of the school runs, garde = grade}.
    private String hasMatch(String userId, String domain) {
        SchoolData.Account a = data.account(domain, userId);
        SchoolData.Clazz c = a == null ? null : data.clazz(a);
        String[] m = a == null ? null : DubbingActions.schoolMatch(data, a.domain);
        return Json.write(obj("result", m != null && DubbingActions.runs(m) ? 1 : 0, "garde", c == null ? "" : c.grade));
    }

    // showCarouselPictureV2 [domain, userId]: the school's carousel pictures.
    private String carousel(String domain) {
        List<Object> list = new ArrayList<Object>();
        for (String[] b : data.banners) {
            if (b[1].equals(domain)) {
                list.add(obj("pictureUrl", b[2], "types", "PIC", "pictureColumn", 1, "forwardType", 0,
                        "linkType", b[3].isEmpty() ? 0 : 1, "jumpLink", b[3]));
            }
        }
        return Json.write(obj("data", list, "schoolimage", new ArrayList<Object>()));
    }

    // getLatestAndUnfinishedWorkV16 [domain, userId]: one card a homework type with counts and the latest open one.
    private String unfinishedWork(String domain, String userId) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null) {
            return "[]";
        }
        Map<String, Map<String, Object>> byType = new LinkedHashMap<String, Map<String, Object>>();
        for (SchoolData.Homework h : data.homework(a)) {
            Map<String, Object> card = byType.get(h.type);
            if (card == null) {
                card = obj("homeworkType", h.type, "homeworkCount", 0, "compeletCount", 0, "notCompeletCount", 0,
                        "homeworkInfo", null);
                byType.put(h.type, card);
            }
            boolean done = h.doneBy.contains(a.userId);
            card.put("homeworkCount", (Integer) card.get("homeworkCount") + 1);
            String counter = done ? "compeletCount" : "notCompeletCount";
            card.put(counter, (Integer) card.get(counter) + 1);
            if (!done) {
                card.put("homeworkInfo", HomeworkActions.blackboardInfo(data, h, obj("id", h.id, "title", h.title, "content", h.title, "bookName", h.bookName,
                        "lessonName", h.lessonName, "startTime", h.startTime, "endTime", h.endTime,
                        "type", Integer.parseInt(h.type), "isDo", HomeworkActions.isDo(h, false), "isFree", 0)));
            }
        }
        return Json.write(new ArrayList<Object>(byType.values()));
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Digits 0-9 as 3x5 pixel glyphs, one row a string. */
    private static final String[] GLYPHS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A PNG of the code: dark digits, 4 pixels a glyph pixel, on a light background with a few dots. */
    static byte[] captchaPng(String code) throws IOException {
        int scale = 4;
        int w = (code.length() * 4 + 1) * scale;
        int h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, (x * 7 + y * 13) % 29 == 0 ? 0x9090c0 : 0xf2f2e6);
            }
        }
        for (int c = 0; c < code.length(); c++) {
            String g = GLYPHS[code.charAt(c) - '0'];
            for (int k = 0; k < 15; k++) {
                if (g.charAt(k) == '1') {
                    int gx = (1 + c * 4 + k % 3) * scale;
                    int gy = (1 + k / 3) * scale;
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) {
                            img.setRGB(gx + dx, gy + dy, 0x203070);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A plain picture for any image the app fetches (head pictures, logos): one colour from its path. */
    static byte[] picturePng(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0xbfbfbf);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
