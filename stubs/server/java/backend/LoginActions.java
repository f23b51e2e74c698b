// Local replacement of the app's school server: account actions (school search, QR login, VIP trial claim).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.Json.obj;

/**
 * The account side beyond the password login: finding a school to add an account of, signing in
 * by a scanned login QR code, and the one-time VIP trial claim. State lives in SchoolData (QR codes
 * from data.txt, devices signed in) and here (QR signs handed out, codes used, trials claimed).
 */
class LoginActions implements SchoolActions.Area, SchoolActions.Pages {

    private final SchoolData data;
    /** sign -> QR code it was handed out for (by the isAppLogin2 page). */
    private final Map<String, String> qrSigns = new LinkedHashMap<String, String>();
    /** QR codes that have signed in once. */
    private final Set<String> usedCodes = new LinkedHashSet<String>();
    /** "domain/userId" of pupils who claimed the VIP trial. */
    private final Set<String> trialClaims = new LinkedHashSet<String>();

    LoginActions(SchoolData data) {
        this.data = data;
    }

    @Override
    public String answer(String action, List<String> p) {
        if ("getInformationBySchoolName".equals(action)) {
            return schoolsByName(p(p, 0));
        } else if ("kouyu100LoginQR".equals(action)) {
            return qrLogin(p(p, 0), p(p, 1), p(p, 2), p(p, 3), p(p, 4));
        } else if ("giveVipByUser".equals(action)) {
            return giveVip(p(p, 0), p(p, 1), p(p, 2));
        } else if ("userPaymentStatusV3".equals(action)) {
            return paymentStatus(p(p, 0), p(p, 1), p(p, 2));
        }
        return null;
    }

    @Override
    public String page(String path, Map<String, String> query) {
        if (path.endsWith("/isAppLogin2.action")) {
            return qrCode(query.get("code"));
        }
        return null;
    }

    private static String p(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    // getInformationBySchoolName [name]: the schools whose name holds the text, each with its server.
    private String schoolsByName(String name) {
        List<Object> list = new ArrayList<Object>();
        String text = name == null ? "" : name.trim();
        for (Map.Entry<String, String> school : data.schools.entrySet()) {
            if (!text.isEmpty() && (school.getValue().contains(text) || school.getKey().equals(text))) {
                list.add(obj("id", school.getKey(), "name", school.getValue(),
                        "url", "http://" + SchoolServer.SCHOOL_HOST + "/"));
            }
        }
        return Json.write(list);
    }

    // GET /isAppLogin2.action?code=...: what a login QR code stands for, with a one-time sign; "null" for
    // an unknown or used code.
    private String qrCode(String code) {
        String[] record = qrRecord(code);
        if (record == null || usedCodes.contains(code)) {
            return "null";
        }
        SchoolData.Account a = data.accountByAlias(record[2], record[3]);
        if (a == null) {
            return "null";
        }
        String sign = UUID.randomUUID().toString().replace("-", "");
        qrSigns.put(sign, code);
        return Json.write(obj("domainId", a.domain, "alias", a.alias, "password", SchoolActions.md5(a.password),
                "sign", sign, "serverUrl", SchoolServer.SCHOOL_HOST));
    }

    private String[] qrRecord(String code) {
        for (String[] q : data.qrcodes) {
            if (q[1].equals(code)) {
                return q;
            }
        }
        return null;
    }

    // kouyu100LoginQR [domainId, alias, password, sign, deviceId, phoneType]: the login answer when the
    // sign was handed out for a code of this account; the code is then used up.
    private String qrLogin(String domain, String alias, String password, String sign, String deviceId) {
        String code = sign == null ? null : qrSigns.get(sign);
        String[] record = qrRecord(code);
        SchoolData.Account a = data.accountByAlias(domain, alias);
        if (record == null || usedCodes.contains(code) || a == null || !record[2].equals(a.domain)
                || !record[3].equals(a.alias) || !SchoolActions.passwordMatches(a, password)) {
            return Json.write(obj("result", -1));
        }
        usedCodes.add(code);
        qrSigns.values().removeIf(code::equals);
        if (deviceId != null) {
            data.signedInDevices.add(deviceId);
        }
        return Json.write(SchoolActions.loginAnswer(data, a));
    }

    // giveVipByUser [stuId, status, domain]: status 1 claims the trial ("1", or "2" once claimed before),
    // status 0 declines for now ("0"); "0" too for an unknown pupil. The pay state itself stays unpaid.
    private String giveVip(String userId, String status, String domain) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null || !"1".equals(status)) {
            return Json.write(obj("result", "0"));
        }
        return Json.write(obj("result", trialClaims.add(a.domain + "/" + a.userId) ? "1" : "2"));
    }

    // userPaymentStatusV3 [domain, alias, password]: the pupil's pay state, signed as GetPayuserTask checks it:
    // the trial ("1") once claimed, else the unpaid state the account has.
    private String paymentStatus(String domain, String alias, String password) {
        SchoolData.Account a = data.accountByAlias(domain, alias);
        if (a == null || !SchoolActions.passwordMatches(a, password)) {
            return Json.write(obj("status", "1"));
        }
        String state = trialClaims.contains(a.domain + "/" + a.userId) ? "1" : String.valueOf(a.classTrail);
        String keyStore = String.valueOf(System.currentTimeMillis());
        return Json.write(obj("status", "0", "paymentStatus", state, "keyStore", keyStore,
                "key", SchoolActions.md5("paymentStatus" + keyStore + state + "YOUR_PAYMENT_SIGN_SALT")));
    }
}
