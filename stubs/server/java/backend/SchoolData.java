// Local replacement of the app's school server: its state, seeded from stubs/server/data.txt.
package backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's memory: schools, classes, accounts, books, homework, app version. Read once per start. */
public class SchoolData {

    public static class Account {
        public String domain;
        public long userId;
        public String alias;
        public String password;
        public String realName;
        public String classId;
        public String parentsPhone;
        public int classTrail;
        /** Wrong passwords since the last good login, and when a freeze after five of them ends. */
        public int loginErrors;
        public long frozenUntil;
        public String token;
        /** Set when the app hands over only the MD5 of the password (registration, password change); password is then null. */
        public String passwordMd5;
        /** Registered here and not logged in yet: the registration screen's own login comes without a captcha. */
        public boolean newlyRegistered;

        /** The MD5 of the password (lower case). */
        public String passwordDigest() {
            return passwordMd5 != null ? passwordMd5 : SchoolActions.md5(password);
        }
        /** The head picture the pupil uploaded (null: none yet) and when (server time, ms). */
        public byte[] headImage;
        public long headChangedAt;
    }

    public static class Clazz {
        public String domain;
        public String id;
        public String name;
        public String grade;
    }

    public static class Book {
        public String domain;
        public String classId;
        public long id;
        public String name;
        public int lessonCount;
    }

    public static class Homework {
        public String domain;
        public String classId;
        public long id;
        public String type;
        public String title;
        public String bookName;
        public String lessonName;
        public String startTime;
        public String endTime;
        public final Set<Long> doneBy = new LinkedHashSet<Long>();
    }

    /** Training-task items (syncitem homeworkInfoId) pupils finished: "userId|homeworkInfoId". */
    public final Set<String> syncDone = new LinkedHashSet<String>();
    /** Word lists of a word homework pupils finished: "userId|homeworkId|lessonId". */
    public final Set<String> listsDone = new LinkedHashSet<String>();
    /** Tests pupils handed in and had scored (ExamActions), one "userId|homeworkId" a try. */
    public final List<String> tries = new ArrayList<String>();
    public final Map<String, String> schools = new LinkedHashMap<String, String>();
    public final List<Clazz> classes = new ArrayList<Clazz>();
    public final List<Account> accounts = new ArrayList<Account>();
    public final List<Book> books = new ArrayList<Book>();
    public final List<Homework> homework = new ArrayList<Homework>();
    public final List<String[]> banners = new ArrayList<String[]>();
    /** Activation codes (record activation|code|used) and whether each is used. */
    public final Map<String, Boolean> activationCodes = new LinkedHashMap<String, Boolean>();
    /** Classroom answer clicker: the teacher's questions (clicker) and answers pupils gave before (clicked). */
    public final List<String[]> clickerQuestions = new ArrayList<String[]>();
    public final List<String[]> clickerAnswers = new ArrayList<String[]>();
    public String[] app = {"app", "0", "", "", ""};
    /** Login QR codes (qrcode|code|domain|alias) the school's web page shows a pupil; a code signs in once. */
    public final List<String[]> qrcodes = new ArrayList<String[]>();
    /** Devices on which an account has signed in: they may sign in further accounts without a captcha. */
    public final Set<String> signedInDevices = new LinkedHashSet<String>();

    /** Further records by kind (first field), in file order, for the areas that read them. */
    public final Map<String, List<String[]>> records = new LinkedHashMap<String, List<String[]>>();

    public List<String[]> records(String kind) {
        List<String[]> list = records.get(kind);
        if (list == null) {
            list = new ArrayList<String[]>();
            records.put(kind, list);
        }
        return list;
    }

    /** The first record of this kind whose field holds the value, or null. */
    public String[] record(String kind, int field, String value) {
        for (String[] r : records(kind)) {
            if (r[field].equals(value)) {
                return r;
            }
        }
        return null;
    }

    /** The records of this kind whose field holds the value, in file order. */
    public List<String[]> records(String kind, int field, String value) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] r : records(kind)) {
            if (r[field].equals(value)) {
                found.add(r);
            }
        }
        return found;
    }

    public static SchoolData load(File file) throws IOException {
        SchoolData d = new SchoolData();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        try {
            String line;
            int no = 0;
            while ((line = in.readLine()) != null) {
                no++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                try {
                    d.add(f);
                } catch (RuntimeException e) {
                    throw new IOException(file + ":" + no + ": " + e, e);
                }
            }
        } finally {
            in.close();
        }
        return d;
    }

    private void add(String[] f) {
        String kind = f[0];
        if ("school".equals(kind)) {
            schools.put(f[1], f[2]);
        } else if ("class".equals(kind)) {
            Clazz c = new Clazz();
            c.domain = f[1];
            c.id = f[2];
            c.name = f[3];
            c.grade = f[4];
            classes.add(c);
        } else if ("account".equals(kind)) {
            Account a = new Account();
            a.domain = f[1];
            a.userId = Long.parseLong(f[2]);
            a.alias = f[3];
            a.password = f[4];
            a.realName = f[5];
            a.classId = f[6];
            a.parentsPhone = f[7];
            a.classTrail = Integer.parseInt(f[8]);
            accounts.add(a);
        } else if ("book".equals(kind)) {
            Book b = new Book();
            b.domain = f[1];
            b.classId = f[2];
            b.id = Long.parseLong(f[3]);
            b.name = f[4];
            b.lessonCount = Integer.parseInt(f[5]);
            books.add(b);
        } else if ("homework".equals(kind)) {
            Homework h = new Homework();
            h.domain = f[1];
            h.classId = f[2];
            h.id = Long.parseLong(f[3]);
            h.type = f[4];
            h.title = f[5];
            h.bookName = f[6];
            h.lessonName = f[7];
            h.startTime = f[8];
            h.endTime = f[9];
            homework.add(h);
        } else if ("done".equals(kind)) {
            homeworkById(Long.parseLong(f[1])).doneBy.add(Long.parseLong(f[2]));
        } else if ("banner".equals(kind)) {
            banners.add(f);
        } else if ("activation".equals(kind)) {
            activationCodes.put(f[1], "1".equals(f[2]));
        } else if ("clicker".equals(kind)) {
            clickerQuestions.add(f);
        } else if ("clicked".equals(kind)) {
            clickerAnswers.add(f);
        } else if ("qrcode".equals(kind)) {
            qrcodes.add(f);
        } else if ("app".equals(kind)) {
            app = f;
        } else {
            records(kind).add(f);
        }
    }

    public Homework homeworkById(long id) {
        for (Homework h : homework) {
            if (h.id == id) {
                return h;
            }
        }
        throw new IllegalArgumentException("no homework " + id);
    }

    public Account account(String domain, String userId) {
        for (Account a : accounts) {
            if (String.valueOf(a.userId).equals(userId) && (domain == null || a.domain.equals(domain))) {
                return a;
            }
        }
        return null;
    }

    public Account accountByAlias(String domain, String alias) {
        for (Account a : accounts) {
            if (a.alias.equals(alias) && (domain == null || a.domain.equals(domain))) {
                return a;
            }
        }
        return null;
    }

    public List<Account> accountsByRealName(String realName) {
        List<Account> found = new ArrayList<Account>();
        for (Account a : accounts) {
            if (a.realName.equals(realName)) {
                found.add(a);
            }
        }
        return found;
    }

    public Clazz clazz(Account a) {
        for (Clazz c : classes) {
            if (c.domain.equals(a.domain) && c.id.equals(a.classId)) {
                return c;
            }
        }
        return null;
    }

    public String className(Account a) {
        Clazz c = clazz(a);
        return c == null ? "" : c.name;
    }

    public String schoolName(String domain) {
        String name = schools.get(domain);
        return name == null ? "" : name;
    }

    public List<Book> books(Account a) {
        List<Book> found = new ArrayList<Book>();
        for (Book b : books) {
            if (b.domain.equals(a.domain) && b.classId.equals(a.classId)) {
                found.add(b);
            }
        }
        return found;
    }

    public List<Homework> homework(Account a) {
        List<Homework> found = new ArrayList<Homework>();
        for (Homework h : homework) {
            if (h.domain.equals(a.domain) && h.classId.equals(a.classId)) {
                found.add(h);
            }
        }
        return found;
    }

    /** The training task's item (syncitem) of this type on this lesson, or null (also where the id names no task). */
    public String[] taskItem(String taskId, String type, String lessonId) {
        for (String[] r : records("syncitem", 1, taskId)) {
            if (r[3].equals(type) && r[6].equals(lessonId)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Marks done for the pupil the task item given (a syncitem record of that homework) or, without one, the pupil's
     * homework of this id, unless it is a training task (type 24: done item by item, and done once every item is).
     */
    public void markDone(Account a, String homeworkId, String[] item) {
        for (Homework h : a == null ? new ArrayList<Homework>() : homework(a)) {
            if (String.valueOf(h.id).equals(homeworkId) && item != null) {
                syncDone.add(a.userId + "|" + item[2]);
                boolean all = true;
                for (String[] r : records("syncitem", 1, homeworkId)) {
                    all &= syncDone.contains(a.userId + "|" + r[2]);
                }
                if (all) {
                    h.doneBy.add(a.userId);
                }
            } else if (String.valueOf(h.id).equals(homeworkId) && !"24".equals(h.type)) {
                h.doneBy.add(a.userId);
            }
        }
    }
}
