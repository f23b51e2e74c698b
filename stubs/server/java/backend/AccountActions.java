// Local replacement of the app's school server: account forms (registration, parents' phone, passwords, activation codes).
package backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.obj;

/**
 * Registration in the walk-in domain, SMS codes, binding the parents' phone, changing and resetting
 * the password, and the activation-code check. SMS codes are made here and kept per phone (the
 * phone of the app receives only their MD5, as it compares them itself); a test reads them with
 * {@link #smsCode(String)}.
 */
public class AccountActions implements SchoolActions.Area {

    /** The domain of self-registered pupils, as the registration screen sends it. */
    static final String WALK_IN_DOMAIN = "velranex";
    /** How long an SMS code stays good. */
    static final long CODE_MS = 10 * 60 * 1000L;

    private static class Sms {
        final String code;
        final long until;

        Sms(String code, long until) {
            this.code = code;
            this.until = until;
        }
    }

    private final SchoolData data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Sms> codes = new LinkedHashMap<String, Sms>();

    public AccountActions(SchoolData data) {
        this.data = data;
    }

    /** The code last sent to this phone, while it is good and unused (null otherwise). */
    public synchronized String smsCode(String phone) {
        Sms s = codes.get(phone);
        return s == null || s.until < System.currentTimeMillis() ? null : s.code;
    }

    @Override
    public synchronized String answer(String action, List<String> p) {
        if ("registerSmsVerifyCode".equals(action)) {
            return registerSmsCode(p(p, 0));
        } else if ("quickRegisterV3".equals(action)) {
            return quickRegister(p(p, 0), p(p, 1), p(p, 2));
        } else if ("sendSmsVerifyCodeV2".equals(action)) {
            return sendSmsCode(p(p, 0));
        } else if ("bindParentsPhoneV2".equals(action)) {
            return bindParentsPhone(p(p, 0), p(p, 1), p(p, 2), p(p, 3), p(p, 4));
        } else if ("modifyPasswordV1".equals(action)) {
            return modifyPassword(p(p, 0), p(p, 1), p(p, 2), p(p, 3), p(p, 4));
        } else if ("getParentsPhoneByAliasV1".equals(action)) {
            return parentsPhoneByAlias(p(p, 0), p(p, 1));
        } else if ("resetPassword".equals(action)) {
            return resetPassword(p(p, 0), p(p, 1), p(p, 2));
        } else if ("checkActivateCode".equals(action)) {
            return checkActivateCode(p(p, 0));
        }
        return null;
    }

    private static String p(List<String> p, int i) {
        return i < p.size() ? p.get(i) : null;
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Makes, keeps and returns a new 6-digit code for the phone. */
    private String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Sms(code, System.currentTimeMillis() + CODE_MS));
        return code;
    }

    /** True once: the code is the phone's good one, which is then used up. */
    private boolean useCode(String phone, String code) {
        String good = smsCode(phone);
        if (good == null || code == null || !good.equals(code.trim())) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    // registerSmsVerifyCode [phone]: {status, code (MD5 of the code sent), errorCode, errorMessage};
    // errorCode 1 when the phone is already an account's phone.
    private String registerSmsCode(String phone) {
        if (!isMobile(phone)) {
            return Json.write(obj("status", "fail", "code", "", "errorCode", "2", "errorMessage", "手机号格式不正确"));
        }
        for (SchoolData.Account a : data.accounts) {
            if (phone.equals(a.parentsPhone)) {
                return Json.write(obj("status", "fail", "code", "", "errorCode", "1", "errorMessage", "该手机号已注册"));
            }
        }
        return Json.write(obj("status", "success", "code", SchoolActions.md5(newCode(phone)), "errorCode", "0",
                "errorMessage", ""));
    }

    // quickRegisterV3 [domain, userName, MD5(password), ""]: {result 1 with studentId and the switches;
    // 0 when the name is taken (login names are one namespace: aliases and real names); -1 otherwise}.
    private String quickRegister(String domain, String name, String passwordMd5) {
        if (!WALK_IN_DOMAIN.equals(domain) || name == null || name.trim().isEmpty()
                || passwordMd5 == null || !passwordMd5.matches("[0-9a-fA-F]{32}")) {
            return Json.write(obj("result", -1));
        }
        name = name.trim();
        if (data.accountByAlias(null, name) != null || !data.accountsByRealName(name).isEmpty()) {
            return Json.write(obj("result", 0));
        }
        long id = 0;
        for (SchoolData.Account a : data.accounts) {
            id = Math.max(id, a.userId);
        }
        SchoolData.Account a = new SchoolData.Account();
        a.domain = WALK_IN_DOMAIN;
        a.userId = id + 1;
        a.alias = name;
        a.realName = name;
        a.classId = "";
        a.parentsPhone = "";
        a.classTrail = 2;
        a.passwordMd5 = passwordMd5.toLowerCase();
        a.newlyRegistered = true;
        data.accounts.add(a);
        return Json.write(obj("result", 1, "studentId", String.valueOf(a.userId), "vocabularySwitch", "0",
                "ppsSwitch", "", "imSwitch", 1, "allShareSwitch", "1", "moodSwitch", "0", "commSwitch", "0",
                "eduSwitch", "0", "hideSwitch", "111", "dubbingSwitch", "0"));
    }

    // sendSmsVerifyCodeV2 [phone]: {errorCode 0 and code = MD5 of the code sent; 2 a bad number}.
    private String sendSmsCode(String phone) {
        if (!isMobile(phone)) {
            return Json.write(obj("errorCode", 2, "errorMessage", "手机号格式不正确", "code", ""));
        }
        return Json.write(obj("errorCode", 0, "errorMessage", "", "code", SchoolActions.md5(newCode(phone))));
    }

    // bindParentsPhoneV2 [domain, alias, userId, phone, code, allowParentSeePwd]: {status, errorCode, errorMessage}.
    private String bindParentsPhone(String domain, String alias, String userId, String phone, String code) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null || !a.alias.equals(alias)) {
            return fail(2, "用户不存在");
        }
        if (!isMobile(phone)) {
            return fail(3, "手机号格式不正确");
        }
        if (!useCode(phone, code)) {
            return fail(1, "验证码错误或已过期");
        }
        a.parentsPhone = phone;
        return Json.write(obj("status", "success", "errorCode", 0, "errorMessage", ""));
    }

    // modifyPasswordV1 [domain, alias, MD5(old), userId, MD5(new)]: {status, errorCode, errorMessage}.
    private String modifyPassword(String domain, String alias, String oldMd5, String userId, String newMd5) {
        SchoolData.Account a = data.account(domain, userId);
        if (a == null || !a.alias.equals(alias)) {
            return fail(2, "用户不存在");
        }
        if (oldMd5 == null || !oldMd5.equalsIgnoreCase(a.passwordDigest())) {
            return fail(1, "原密码错误");
        }
        if (newMd5 == null || !newMd5.matches("[0-9a-fA-F]{32}")) {
            return fail(3, "新密码不正确");
        }
        a.password = null;
        a.passwordMd5 = newMd5.toLowerCase();
        return Json.write(obj("status", "success", "errorCode", 0, "errorMessage", ""));
    }

    private static String fail(int errorCode, String message) {
        return Json.write(obj("status", "fail", "errorCode", errorCode, "errorMessage", message));
    }

    /** The pupil a login name means: an alias (in the domain, or anywhere when it is empty), else a real name only one pupil has. */
    private SchoolData.Account byLoginName(String domain, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String d = domain == null || domain.isEmpty() ? null : domain;
        SchoolData.Account a = data.accountByAlias(d, name);
        if (a == null) {
            List<SchoolData.Account> same = data.accountsByRealName(name);
            if (same.size() == 1 && (d == null || same.get(0).domain.equals(d))) {
                a = same.get(0);
            }
        }
        return a;
    }

    // getParentsPhoneByAliasV1 [domain, loginName]: {errorCode 0 with parentsPhone; 2 no such pupil; 3 no phone bound}.
    private String parentsPhoneByAlias(String domain, String name) {
        SchoolData.Account a = byLoginName(domain, name);
        if (a == null) {
            return Json.write(obj("errorCode", 2, "errorMessage", "用户不存在", "parentsPhone", ""));
        }
        if (a.parentsPhone == null || a.parentsPhone.isEmpty()) {
            return Json.write(obj("errorCode", 3, "errorMessage", "未绑定家长电话", "parentsPhone", ""));
        }
        return Json.write(obj("errorCode", 0, "errorMessage", "", "parentsPhone", a.parentsPhone));
    }

    // resetPassword [domain, loginName, newPassword]: {errorCode 0; 2 with errorMessage}. Only while a code
    // sent to the pupil's parents' phone is good (the app checked it); the code is then used up and the
    // wrong-password count and freeze end.
    private String resetPassword(String domain, String name, String password) {
        SchoolData.Account a = byLoginName(domain, name);
        if (a == null) {
            return Json.write(obj("errorCode", 2, "errorMessage", "用户不存在"));
        }
        if (a.parentsPhone == null || a.parentsPhone.isEmpty() || smsCode(a.parentsPhone) == null) {
            return Json.write(obj("errorCode", 2, "errorMessage", "请先验证家长手机"));
        }
        if (password == null || password.length() < 6 || password.length() > 20) {
            return Json.write(obj("errorCode", 2, "errorMessage", "密码长度为6-20位"));
        }
        codes.remove(a.parentsPhone);
        a.password = password;
        a.passwordMd5 = null;
        a.loginErrors = 0;
        a.frozenUntil = 0;
        return Json.write(obj("errorCode", 0, "errorMessage", ""));
    }

    // checkActivateCode [code]: {status "0" for a code the server holds and nobody used; else "1" with errorMessage}.
    private String checkActivateCode(String code) {
        Boolean used = code == null ? null : data.activationCodes.get(code.trim());
        if (used == null) {
            return Json.write(obj("status", "1", "errorMessage", "激活码不存在，请检查后重新输入"));
        }
        if (used) {
            return Json.write(obj("status", "1", "errorMessage", "该激活码已被使用"));
        }
        return Json.write(obj("status", "0", "errorMessage", ""));
    }
}
