// Local replacement of the app's school server: words: practice, runs, challenges, wrong words, tests, spelling, word king, dictation, content centre.
package backend;

import static backend.Json.obj;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The school server's part for words: practice, runs, challenges, wrong words, tests, spelling, word king,
 * dictation, content centre. Word books, lists and words come from the data file (records wordbook,
 * wordlesson, word, wordwork); what a pupil practises is kept per pupil in memory.
 */
class WordActions implements SchoolActions.Area, SchoolActions.Files {

    /** Free two-minute practices a day for a pupil who has not paid (the app's prompt: 非vip用户每天体验一次). */
    static final int FREE_PRACTICES = 1;
    /** Words a page of the practice lists holds. */
    static final int PAGE = 15;
    /** Where word pictures and sounds are served. */
    static final String MEDIA = "http://sz.speaking.example/wordmedia/";

    private final SchoolData data;
    private final Map<String, Pupil> pupils = new LinkedHashMap<String, Pupil>();
    private final Map<String, Test> tests = new LinkedHashMap<String, Test>();
    /** Spelling-match results: match id -> pupil id -> best score. */
    private final Map<String, Map<String, Integer>> spellResults = new LinkedHashMap<String, Map<String, Integer>>();
    /** Challenges answered (played or declined), by demandId. */
    private final Set<String> answeredChallenges = new LinkedHashSet<String>();
    /** Runs finished, by the msid answered for each: {stuId, lessonId, score}. */
    private final Map<String, String[]> runs = new LinkedHashMap<String, String[]>();
    private int lastTestId = 7000;

    /** A vocabulary level test: levels (records wordlevel) go up while passed, down once after a failure. */
    static class Test {
        String id;
        String stuId;
        int grade;
        int level;
        /** A level above this one failed: the next result ends the test. */
        boolean dropped;
        boolean finished;
        String time;
        /** One row per tested level: {level, lessonName, rate, score, passed}. */
        final List<Object[]> results = new ArrayList<Object[]>();
    }

    /** What a pupil has done with words. */
    static class Pupil {
        final Set<String> studied = new LinkedHashSet<String>();
        /** Words answered wrong and not yet answered right since. */
        final Set<String> wrong = new LinkedHashSet<String>();
        /** Words wrong in the last practice. */
        final List<String> lastWrong = new ArrayList<String>();
        final Set<String> days = new LinkedHashSet<String>();
        final List<Integer> errorRates = new ArrayList<Integer>();
        /** Error rates of the two-minute rounds per word list, in order. */
        final Map<String, List<Integer>> rounds = new LinkedHashMap<String, List<Integer>>();
        int practicesToday;
        /** Recognition tasks: the words mastered in each (by task id) and the rounds done. */
        final Map<String, Set<String>> taskWords = new LinkedHashMap<String, Set<String>>();
        final Map<String, Integer> taskRounds = new LinkedHashMap<String, Integer>();
        /** Word-king matches: per match id {recognise, spell, read} best scores (-1 = not played) and tries. */
        final Map<String, int[]> matchScores = new LinkedHashMap<String, int[]>();
        final Map<String, int[]> matchTries = new LinkedHashMap<String, int[]>();
        /** Best word-run score today per word list. */
        final Map<String, Integer> runs = new LinkedHashMap<String, Integer>();
        /** Fast checks: per package id the round and the words checked in it, and the words not grasped. */
        final Map<String, Integer> detectRound = new LinkedHashMap<String, Integer>();
        final Map<String, Set<String>> detectChecked = new LinkedHashMap<String, Set<String>>();
        final Map<String, Set<String>> detectMissed = new LinkedHashMap<String, Set<String>>();
        /** The list each checked package tests. */
        final Map<String, String> detectPackages = new LinkedHashMap<String, String>();
        /** The grade the pupil chose for the vocabulary test (0 = not yet). */
        int testGrade;
        /** Dictation rounds uploaded per task id ("l" + lesson id for a lesson's dictation): their scores. */
        final Map<String, List<Integer>> dictations = new LinkedHashMap<String, List<Integer>>();
        int wordsToday;
        int scoreToday;
        int bestScore;
    }

    WordActions(SchoolData data) {
        this.data = data;
    }

    Pupil pupil(String stuId) {
        Pupil p = pupils.get(stuId);
        if (p == null) {
            p = new Pupil();
            pupils.put(stuId, p);
            for (String[] r : data.records("wordday")) {
                if (r[1].equals(stuId)) {
                    p.days.add(r[2]);
                }
            }
            for (String[] r : data.records("wordnote")) {
                if (r[1].equals(stuId)) {
                    p.studied.add(r[2]);
                    p.wrong.add(r[2]);
                }
            }
        }
        return p;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        if ("getPersonWordMess".equals(action) || "getPersonWordMessV2".equals(action)) {
            return personWordMess(p(p, 0), p(p, 1));
        } else if ("getW2mBookListsV2".equals(action) || "getAutoStudyW2mBookLists".equals(action)) {
            return bookList(p(p, 0));
        } else if ("getWordListsV2".equals(action)) {
            return lessonList(p(p, 1));
        } else if ("getPractiseMessV2".equals(action)) {
            return practiseMess(p(p, 0), p(p, 4));
        } else if ("getLearningWords".equals(action)) {
            return learningWords(p(p, 0), p(p, 1), p(p, 5));
        } else if ("getFinishGameResult".equals(action)) {
            return finishGame(p);
        } else if ("getWrongWordsMess".equals(action)) {
            return wordsById(p(p, 0));
        } else if ("getErrorWordsMess".equals(action)) {
            return errorWords(p(p, 0), p(p, 4));
        } else if ("getW2mAssignmentWords".equals(action)) {
            return assignmentWords(p(p, 0), p(p, 3), p(p, 4));
        } else if ("findAssessmentInitV2".equals(action)) {
            return assessmentInit(p(p, 0), p(p, 2));
        } else if ("saveAssessmentGrade".equals(action)) {
            return saveGrade(p(p, 0), p(p, 1), p(p, 2));
        } else if ("findVocabularyHomeWorkNum".equals(action)) {
            return Json.write(obj("result", 0, "msg", ""));
        } else if ("getW2mAssessmentWords".equals(action)) {
            return assessmentWords(p(p, 0), p(p, 1), p(p, 2));
        } else if ("w2mFinishAssessmentV2".equals(action)) {
            return finishAssessment(p(p, 0), p(p, 1), p(p, 3), p(p, 4));
        } else if ("findAssessmentReport".equals(action)) {
            return assessmentReport(p(p, 0), p(p, 1));
        } else if ("getW2mAssignmentWordsForTaskId".equals(action)) {
            return taskWords(p(p, 0), p(p, 1), p(p, 3), p(p, 4));
        } else if ("w2mFinishAssignmentForTaskIdV2".equals(action)) {
            return finishTask(p(p, 0), p(p, 1), p(p, 3), p(p, 4), p(p, 5), p(p, 6));
        } else if ("getStudentW2mMatch".equals(action)) {
            return studentMatch(p(p, 0));
        } else if ("findAlmightyWordOptWordsV2".equals(action) || "findAlmightySpellingBettleWordsV2".equals(action)) {
            return matchWords(p(p, 1), p(p, 2), p(p, 4));
        } else if ("finishAlmightySpellingBettleWordsV2".equals(action)) {
            return finishMatch(p(p, 1), p(p, 2), p(p, 3), p(p, 4), p(p, 8), p(p, 9));
        } else if ("getFollowReadMatchInfo".equals(action)) {
            return readingRound(p(p, 0));
        } else if ("matchUploadResultV2".equals(action)) {
            String answer = finishMatch(p(p, 0), p(p, 2), "", "", p(p, 3), p(p, 4));
            return Json.write(obj("result", "0".equals(String.valueOf(((Map<?, ?>) Json.parse(answer)).get("status"))) ? "1" : "0"));
        } else if ("findW2mAlminghtyMatch".equals(action)) {
            return matchHistory(p(p, 0));
        } else if ("showW2mMatchRecord".equals(action)) {
            return matchRank(p(p, 0), p(p, 1));
        } else if ("getTargetScoreV2".equals(action)) {
            return targetScore(p(p, 0), p(p, 4));
        } else if ("getGameWordsMess".equals(action)) {
            return "TZMS".equals(p(p, 4)) ? gameWords(challengeLesson(p(p, 3)), p(p, 2)) : gameWords(p(p, 5), p(p, 1));
        } else if ("getWordRankingMess".equals(action)) {
            return pacesetters(p(p, 1), p(p, 2), num(p(p, 3)), num(p(p, 4)));
        } else if ("initChallengeForPhone".equals(action)) {
            return sendChallenge(p(p, 0), p(p, 1), p(p, 3));
        } else if ("getInviteResult".equals(action)) {
            return inviteResult(p(p, 0), p(p, 1));
        } else if ("findVideoListForDc100p".equals(action)) {
            return microCourses(p(p, 0), p(p, 1));
        } else if ("findSpellingBettleWordsV2".equals(action)) {
            return spellWords(p(p, 1), p(p, 2), p(p, 3));
        } else if ("finishSpellingBettleWordsV2".equals(action)) {
            return finishSpell(p(p, 1), p(p, 2), p(p, 6));
        } else if ("findMatchsForPhoneV1".equals(action)) {
            return pupilSpellMatches(p(p, 1));
        } else if ("getW2mDetectWords".equals(action)) {
            return detectWords(p(p, 0), p(p, 1), p(p, 3), p(p, 4));
        } else if ("getNewRoundId".equals(action)) {
            return newRound(p(p, 0), p(p, 1), p(p, 3));
        } else if ("w2mFinishAssignment".equals(action) && lesson(p(p, 1)) != null && lesson(p(p, 3)) == null) {
            // The fast check sends [stuId, lessonId, total, wrongIds, score, useTime, packageId, newPackageId]
            // under the homework's action name.
            return finishDetect(p(p, 0), p(p, 1), p(p, 2), p(p, 3), p(p, 6));
        } else if ("listenUnitGetWords".equals(action)) {
            return listenWords(p(p, 0));
        } else if ("listenUnitScoreV2".equals(action)) {
            return listenTaskScore(p(p, 3), p(p, 4), p(p, 12));
        } else if ("listenScore_v4".equals(action)) {
            return listenLessonScore(p(p, 3), p(p, 4), p(p, 6), p(p, 12));
        } else if ("findNotepadListenUnitWords".equals(action)) {
            return notepadWords(p(p, 0));
        } else if ("getNotepadWordMessV2".equals(action)) {
            return notepadList(p(p, 0));
        } else if ("finishReviewNotepadV2".equals(action)) {
            return finishReview(p(p, 0), p(p, 1), p(p, 2));
        } else if ("w2mFinishAssignment".equals(action)) {
            return finishAssignment(p(p, 0), p(p, 1), p(p, 3), p(p, 4), p(p, 5), p(p, 6));
        }
        return null;
    }

    @Override
    public SchoolActions.Reply serve(String host, String path, String query, String contentType, byte[] body) throws IOException {
        if (!path.startsWith("/wordmedia/") || !path.endsWith(".wav")) {
            return null;
        }
        File file = new File(mediaDir(), path.substring("/wordmedia/".length()));
        if (!file.isFile() || !file.getParentFile().equals(mediaDir())) {
            return null;
        }
        return new SchoolActions.Reply("audio/wav", Files.readAllBytes(file.toPath()));
    }

    private static File mediaDir() {
        return new File(new File(System.getProperty("backend.data", "stubs/server/data.txt")).getAbsoluteFile().getParentFile(), "words");
    }

    private static String p(List<String> p, int i) {
        return i < p.size() && p.get(i) != null ? p.get(i) : "";
    }

    private static int num(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- books, lists, words (records wordbook|bookId|bookName|bookType|isReadPen,
    //      wordlesson|bookId|lessonId|lessonName, word|lessonId|wordId|english|chinese|sentence|picture|sound)

    List<String[]> lessonsOf(String bookId) {
        return data.records("wordlesson", 1, bookId);
    }

    String[] lesson(String lessonId) {
        return data.record("wordlesson", 2, lessonId);
    }

    List<String[]> wordsOf(String lessonId) {
        return data.records("word", 1, lessonId);
    }

    String[] word(String wordId) {
        return data.record("word", 2, wordId);
    }

    /** The words of the lesson's book, the lesson's own first: where the wrong options come from. */
    private List<String[]> bookWords(String lessonId) {
        List<String[]> list = new ArrayList<String[]>(wordsOf(lessonId));
        String[] l = lesson(lessonId);
        if (l != null) {
            for (String[] other : lessonsOf(l[1])) {
                if (!other[2].equals(lessonId)) {
                    list.addAll(wordsOf(other[2]));
                }
            }
        }
        return list;
    }

    /** Four options: the word and the three words after it in its book, the word at place (n mod 4). */
    List<String> options(String[] w, int n) {
        List<String[]> pool = bookWords(w[1]);
        List<String> options = new ArrayList<String>();
        int at = 0;
        for (int i = 0; i < pool.size(); i++) {
            if (pool.get(i)[2].equals(w[2])) {
                at = i;
            }
        }
        for (int k = 1; options.size() < 3 && k < pool.size(); k++) {
            String other = pool.get((at + k) % pool.size())[3];
            if (!other.equalsIgnoreCase(w[3]) && !options.contains(other)) {
                options.add(other);
            }
        }
        options.add(Math.min(options.size(), n % 4), w[3]);
        return options;
    }

    private static String media(String file) {
        return file == null || file.isEmpty() ? "" : MEDIA + file;
    }

    // ---- two-minute practice

    // getPersonWordMess(V2) [stuId, domain, ...]: the hub's counters and the free practices left.
    private String personWordMess(String stuId, String domain) {
        SchoolData.Account a = data.account(domain, stuId);
        if (a == null) {
            return "null";
        }
        Pupil p = pupil(stuId);
        int others = 0;
        for (SchoolData.Account o : data.accounts) {
            if (o != a && o.classId.equals(a.classId) && pupils.containsKey(String.valueOf(o.userId))) {
                others = Math.max(others, pupils.get(String.valueOf(o.userId)).scoreToday);
            }
        }
        List<Object> list = new ArrayList<Object>();
        list.add(obj("choiceFlag", 1, "studyDays", String.valueOf(p.days.size()), "myQuantity", String.valueOf(p.studied.size() - p.wrong.size()),
                "bestScore", String.valueOf(p.bestScore), "otherBestScore", String.valueOf(others), "todayScore", String.valueOf(p.scoreToday),
                "todayWord", String.valueOf(p.wordsToday), "challenge", challengesFor(stuId), "finishStudyTimes", p.practicesToday,
                "maxStudyTimes", FREE_PRACTICES, "notepadNum", String.valueOf(p.wrong.size())));
        return Json.write(list);
    }

    // getW2mBookListsV2 [stuId]: {w2mBookList: [{bookId, bookName, bookType, isReadPen}]}.
    private String bookList(String stuId) {
        if (data.account(null, stuId) == null) {
            return "null";
        }
        List<Object> books = new ArrayList<Object>();
        for (String[] b : data.records("wordbook")) {
            books.add(obj("bookId", Long.parseLong(b[1]), "bookName", b[2], "bookType", num(b[3]), "isReadPen", num(b[4])));
        }
        return Json.write(obj("w2mBookList", books));
    }

    // getWordListsV2 [stuId, bookId]: {w2mLessonList: [{lessonId, lessonName}]}.
    private String lessonList(String bookId) {
        List<Object> lessons = new ArrayList<Object>();
        for (String[] l : lessonsOf(bookId)) {
            lessons.add(obj("lessonId", Long.parseLong(l[2]), "lessonName", l[3]));
        }
        return Json.write(obj("w2mLessonList", lessons));
    }

    // getPractiseMessV2 [stuId, bookId, bookName, bookType, lessonId, lessonName]: the list's counts.
    private String practiseMess(String stuId, String lessonId) {
        Pupil p = pupil(stuId);
        List<String[]> words = wordsOf(lessonId);
        int studied = 0;
        for (String[] w : words) {
            if (p.studied.contains(w[2])) {
                studied++;
            }
        }
        int last = p.errorRates.isEmpty() ? 0 : p.errorRates.get(p.errorRates.size() - 1);
        int sum = 0;
        for (int r : p.errorRates) {
            sum += r;
        }
        int ten = p.errorRates.isEmpty() ? 0 : sum / p.errorRates.size();
        // The coming round, then the last two played: {time (round), myError, otherError (the others'
        // average on the list), myOrder (place among the pupils who played the list)}.
        List<Integer> mine = roundsOf(p, lessonId);
        List<Object> rounds = new ArrayList<Object>();
        rounds.add(obj("time", String.valueOf(mine.size() + 1), "myError", "", "otherError", "", "myOrder", ""));
        for (int i = mine.size() - 1; i >= Math.max(0, mine.size() - 2); i--) {
            int rate = mine.get(i);
            int others = 0;
            int n = 0;
            int place = 1;
            for (Pupil o : pupils.values()) {
                List<Integer> theirs = o == p ? null : o.rounds.get(lessonId);
                if (theirs != null && !theirs.isEmpty()) {
                    int best = theirs.get(theirs.size() - 1);
                    others += best;
                    n++;
                    if (best < rate) {
                        place++;
                    }
                }
            }
            rounds.add(obj("time", String.valueOf(i + 1), "myError", String.valueOf(rate),
                    "otherError", n == 0 ? "" : String.valueOf(others / n), "myOrder", String.valueOf(place)));
        }
        List<Object> list = new ArrayList<Object>();
        list.add(obj("wordsTotal", String.valueOf(words.size()), "studiedWord", String.valueOf(studied),
                "exerciseDay", String.valueOf(p.days.size()), "bookCount", String.valueOf(p.wrong.size()),
                "lastErrorPercent", String.valueOf(last), "tenErrorPercent", String.valueOf(ten), "playTimes", rounds));
        return Json.write(list);
    }

    private static List<Integer> roundsOf(Pupil p, String lessonId) {
        List<Integer> list = p.rounds.get(lessonId);
        if (list == null) {
            list = new ArrayList<Integer>();
            p.rounds.put(lessonId, list);
        }
        return list;
    }

    // getLearningWords [stuId, page, bookId, bookName, bookType, lessonId, lessonName]: the list's
    // questions, 15 a page: the pupil's wrong words of the list first (type "1"), then every word.
    private String learningWords(String stuId, String page, String lessonId) {
        List<String> types = new ArrayList<String>();
        List<String[]> order = questions(pupil(stuId), lessonId, types);
        List<Object> list = new ArrayList<Object>();
        int from = (Math.max(1, num(page)) - 1) * PAGE;
        for (int i = from; i < Math.min(order.size(), from + PAGE); i++) {
            String[] w = order.get(i);
            list.add(obj("type", types.get(i), "wordID", w[2], "wordEN", w[3], "wordCN", w[4], "img", media(w[6]),
                    "mp3", media(w[7]), "options", options(w, i)));
        }
        return Json.write(list);
    }

    /** The practice's questions on a list: the pupil's wrong words first (type "1"), then every word ("0"). */
    private List<String[]> questions(Pupil p, String lessonId, List<String> types) {
        List<String[]> words = wordsOf(lessonId);
        List<String[]> order = new ArrayList<String[]>();
        for (String[] w : words) {
            if (p.wrong.contains(w[2])) {
                order.add(w);
                types.add("1");
            }
        }
        for (String[] w : words) {
            order.add(w);
            types.add("0");
        }
        return order;
    }

    // getFinishGameResult [error, total, useTime, addCount, wrongIds, correctIds, score, avgScore,
    // inviteerId, demandId, createTime, bookId, bookName, bookType, lessonId, lessonName]: {msid, mostTop}.
    private String finishGame(List<String> p) {
        String stuId = p(p, 8);
        if (data.account(null, stuId) == null) {
            return Json.write(obj("msid", "fail_score", "mostTop", "0"));
        }
        Pupil pupil = pupil(stuId);
        int total = num(p(p, 1));
        int error = num(p(p, 0));
        int score = num(p(p, 6));
        if (!p(p, 9).isEmpty()) {
            return finishRun(stuId, pupil, p(p, 9), p(p, 14), score);
        }
        // The first `total` questions were answered; those not among the wrong ones were right.
        List<String> wrong = java.util.Arrays.asList(p(p, 4).split("[,-]"));
        StringBuilder right = new StringBuilder();
        List<String[]> order = questions(pupil, p(p, 14), new ArrayList<String>());
        for (int i = 0; i < Math.min(total, order.size()); i++) {
            if (!wrong.contains(order.get(i)[2])) {
                right.append(order.get(i)[2]).append(',');
            }
        }
        record(pupil, p(p, 4), right.toString(), total, error, score);
        roundsOf(pupil, p(p, 14)).add(total == 0 ? 0 : error * 100 / total);
        pupil.practicesToday++;
        int top = 1;
        for (Pupil other : pupils.values()) {
            if (other != pupil && other.scoreToday > score) {
                top++;
            }
        }
        return Json.write(obj("msid", String.valueOf(System.nanoTime()), "mostTop", String.valueOf(top)));
    }

    /** Keeps what a finished round of words says: studied, wrong and right words, scores and the error rate. */
    void record(Pupil pupil, String wrongIds, String rightIds, int total, int error, int score) {
        pupil.days.add(today());
        pupil.lastWrong.clear();
        for (String id : rightIds.split("[,-]")) {
            if (!id.trim().isEmpty()) {
                pupil.studied.add(id.trim());
                pupil.wrong.remove(id.trim());
            }
        }
        for (String id : wrongIds.split("[,-]")) {
            if (!id.trim().isEmpty()) {
                pupil.studied.add(id.trim());
                pupil.wrong.add(id.trim());
                if (!pupil.lastWrong.contains(id.trim())) {
                    pupil.lastWrong.add(id.trim());
                }
            }
        }
        pupil.wordsToday += total;
        pupil.scoreToday = Math.max(pupil.scoreToday, score);
        pupil.bestScore = Math.max(pupil.bestScore, score);
        pupil.errorRates.add(total == 0 ? 0 : error * 100 / total);
        while (pupil.errorRates.size() > 10) {
            pupil.errorRates.remove(0);
        }
    }

    // ---- wrong words

    private Map<String, Object> errorWord(String[] w) {
        return obj("wordID", w[2], "wordEN", w[3], "wordCN", w[4], "sentence", w[5], "isAdd", "1");
    }

    // getWrongWordsMess [id,id,...]: the words by id.
    private String wordsById(String ids) {
        List<Object> list = new ArrayList<Object>();
        for (String id : ids.split("[,-]")) {
            String[] w = word(id.trim());
            if (w != null) {
                list.add(errorWord(w));
            }
        }
        return Json.write(list);
    }

    // getErrorWordsMess [stuId, bookId, bookName, bookType, lessonId, lessonName]: the list's words
    // the pupil got wrong in the last practice.
    private String errorWords(String stuId, String lessonId) {
        List<Object> list = new ArrayList<Object>();
        for (String id : pupil(stuId).lastWrong) {
            String[] w = word(id);
            if (w != null && (lessonId.isEmpty() || w[1].equals(lessonId))) {
                list.add(errorWord(w));
            }
        }
        return Json.write(list);
    }

    // ---- homework word lists (record wordwork|homeworkId|lessonId: the word list a word homework practises)

    private Map<String, Object> hwWord(String[] w, String type, int n) {
        return obj("type", type, "cnText", w[4], "wordPic", media(w[6]), "word", w[3], "wordId", w[2],
                "wordMP3", media(w[7]), "matchWords", options(w, n));
    }

    // getW2mAssignmentWords [stuId, examId, bookId, lessonId, page]: the list's words not yet studied
    // (the pupil's wrong ones first as type "1"), 15 a page.
    private String assignmentWords(String stuId, String lessonId, String page) {
        Pupil p = pupil(stuId);
        List<String[]> words = wordsOf(lessonId);
        List<Object> out = new ArrayList<Object>();
        List<Object[]> todo = new ArrayList<Object[]>();
        int practised = 0;
        for (String[] w : words) {
            if (p.wrong.contains(w[2])) {
                todo.add(new Object[]{w, "1"});
            }
        }
        for (String[] w : words) {
            if (!p.studied.contains(w[2])) {
                todo.add(new Object[]{w, "0"});
            } else {
                practised++;
            }
        }
        int from = (Math.max(1, num(page)) - 1) * PAGE;
        for (int i = from; i < Math.min(todo.size(), from + PAGE); i++) {
            out.add(hwWord((String[]) todo.get(i)[0], (String) todo.get(i)[1], i));
        }
        return Json.write(obj("status", 0, "wordNum", words.size(), "practiceWord", practised,
                "noPracticeWord", words.size() - practised, "nativestatus", 1, "lessonId", lessonId, "words", out));
    }

    // w2mFinishAssignment [stuId, examId, bookId, lessonId, total, wrongIds, score, useTime]: the
    // homework's result; the homework is done once every word of each of its lists is practised.
    private String finishAssignment(String stuId, String examId, String lessonId, String total, String wrongIds, String score) {
        SchoolData.Account a = data.account(null, stuId);
        List<String[]> words = wordsOf(lessonId);
        if (a == null || words.isEmpty()) {
            return Json.write(obj("status", 1));
        }
        Pupil p = pupil(stuId);
        Set<String> wrong = new LinkedHashSet<String>();
        for (String id : wrongIds.split("[,-]")) {
            if (!id.trim().isEmpty()) {
                wrong.add(id.trim());
            }
        }
        int n = Math.min(num(total), words.size());
        StringBuilder right = new StringBuilder();
        int done = 0;
        for (String[] w : words) {
            if (done >= n) {
                break;
            }
            if (!p.studied.contains(w[2]) || p.wrong.contains(w[2])) {
                done++;
                if (!wrong.contains(w[2])) {
                    right.append(w[2]).append(',');
                }
            }
        }
        record(p, wrongIds, right.toString(), num(total), wrong.size(), num(score));
        int studied = 0;
        for (String[] w : words) {
            if (p.studied.contains(w[2])) {
                studied++;
            }
        }
        int left = words.size() - studied;
        SchoolData.Homework hw = examId.matches("\\d+") ? data.homeworkById(Long.parseLong(examId)) : null;
        if (left == 0 && hw != null && "24".equals(hw.type)) {
            // A training task's word item: the item is done (the task once all its items are).
            for (String[] r : data.records("syncitem", 1, examId)) {
                if ("7".equals(r[3]) && r[6].equals(lessonId)) {
                    data.markDone(a, examId, r);
                }
            }
        } else if (left == 0 && hw != null) {
            data.listsDone.add(a.userId + "|" + hw.id + "|" + lessonId);
            if (listsLeft(p, hw) == 0) {
                hw.doneBy.add(a.userId);
            }
        }
        int totalN = Math.max(1, num(total));
        return Json.write(obj("status", 0, "addScore", num(score), "score", String.valueOf(num(score)),
                "errorRate", wrong.size() * 100 / totalN + "%", "mastery", (studied - countIn(p.wrong, words)) * 100 / words.size() + "%",
                "completeWord", studied, "noPracticeWord", left));
    }

    /** The homework's word lists (its hwinfo records) that still have words the pupil has not practised. */
    private int listsLeft(Pupil p, SchoolData.Homework hw) {
        int left = 0;
        for (Map<String, Object> l : HomeworkActions.lessons(data, hw)) {
            for (String[] w : wordsOf(String.valueOf(l.get("lessonId")))) {
                if (!p.studied.contains(w[2])) {
                    left++;
                    break;
                }
            }
        }
        return left;
    }

    // ---- vocabulary level test (records wordlevel|level|lessonId|vocabulary|grade)

    static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级",
            "十年级", "十一年级", "十二年级"};
    /** Right answers (per cent) a level needs. */
    static final int PASS_RATE = 80;

    /** What the login answers as vocabularySwitch: "1" (the hub's 词汇量测试 row shown) for a school of a vocabulary-school record, else "0". */
    static String vocabularySwitch(SchoolData data, String domain) {
        return data.record("vocabulary-school", 1, domain) == null ? "0" : "1";
    }

    private String[] level(int level) {
        for (String[] l : data.records("wordlevel")) {
            if (num(l[1]) == level) {
                return l;
            }
        }
        return null;
    }

    /** The highest level meant for the grade (at least level 1). */
    private int startLevel(int grade) {
        int best = 1;
        for (String[] l : data.records("wordlevel")) {
            if (num(l[4]) <= grade) {
                best = Math.max(best, num(l[1]));
            }
        }
        return best;
    }

    private Test openTest(String stuId) {
        for (Test t : tests.values()) {
            if (t.stuId.equals(stuId) && !t.finished) {
                return t;
            }
        }
        Test t = new Test();
        t.id = String.valueOf(++lastTestId);
        t.stuId = stuId;
        t.grade = pupil(stuId).testGrade;
        t.level = startLevel(t.grade);
        tests.put(t.id, t);
        return t;
    }

    // findAssessmentInitV2 [stuId, homeworkId, grade]: {status, showGrade, grade, testId, assessmentId (last report, 0 = none)};
    // a homework's grade (1-12), else the pupil's chosen grade, is the grade of the test, while none of it is taken.
    private String assessmentInit(String stuId, String homeworkGrade) {
        if (data.account(null, stuId) == null) {
            return Json.write(obj("status", 1));
        }
        Test open = openTest(stuId);
        int g = num(homeworkGrade);
        if (g < 1 || g > GRADES.length) {
            g = pupil(stuId).testGrade;
        }
        if (open.results.isEmpty()) {
            open.grade = g;
            open.level = startLevel(g);
        }
        String last = "0";
        for (Test t : tests.values()) {
            if (t.stuId.equals(stuId) && t.finished) {
                last = t.id;
            }
        }
        int grade = pupil(stuId).testGrade;
        return Json.write(obj("status", 0, "showGrade", grade == 0 ? 1 : 0, "grade", grade, "testId", Long.parseLong(open.id),
                "assessmentId", Long.parseLong(last)));
    }

    // saveAssessmentGrade [stuId, testId, grade 1-12]: the test starts at the grade's level.
    private String saveGrade(String stuId, String testId, String grade) {
        Test t = tests.get(testId);
        int g = num(grade);
        if (t == null || !t.stuId.equals(stuId) || g < 1 || g > GRADES.length) {
            return Json.write(obj("status", 1));
        }
        pupil(stuId).testGrade = g;
        t.grade = g;
        t.level = startLevel(g);
        return Json.write(obj("status", 0));
    }

    // getW2mAssessmentWords [stuId, testId, page]: the words of the test's current level.
    private String assessmentWords(String stuId, String testId, String page) {
        Test t = tests.get(testId);
        String[] l = t == null ? null : level(t.level);
        if (l == null || !t.stuId.equals(stuId)) {
            return Json.write(obj("status", 1));
        }
        List<String[]> words = wordsOf(l[2]);
        List<Object> out = new ArrayList<Object>();
        int from = (Math.max(1, num(page)) - 1) * PAGE;
        for (int i = from; i < Math.min(words.size(), from + PAGE); i++) {
            out.add(hwWord(words.get(i), "0", i));
        }
        return Json.write(obj("status", 0, "wordNum", words.size(), "practiceWord", 0, "noPracticeWord", words.size(),
                "nativestatus", 1, "lessonId", l[2], "words", out));
    }

    // w2mFinishAssessmentV2 [stuId, testId, lessonId, total, wrongIds, useTime, homeworkId]: the level's
    // result; passed goes one level up (or ends at the top), failed goes one level down once, then ends.
    private String finishAssessment(String stuId, String testId, String total, String wrongIds) {
        Test t = tests.get(testId);
        String[] l = t == null ? null : level(t.level);
        if (l == null || !t.stuId.equals(stuId) || t.finished) {
            return Json.write(obj("status", 1));
        }
        int n = Math.max(1, num(total));
        int wrong = 0;
        for (String id : wrongIds.split("[,-]")) {
            if (!id.trim().isEmpty()) {
                wrong++;
            }
        }
        int rate = Math.max(0, n - wrong) * 100 / n;
        boolean passed = rate >= PASS_RATE;
        int tested = t.level;
        t.results.add(new Object[]{tested, lesson(l[2]) == null ? "" : lesson(l[2])[3], rate, rate, passed});
        t.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        int isDorp = 0;
        int isLastNum = 0;
        String allPass = "0";
        if (passed && t.dropped) {
            isLastNum = 1;
            t.finished = true;
        } else if (passed && level(tested + 1) == null) {
            allPass = "1";
            t.finished = true;
        } else if (passed) {
            t.level = tested + 1;
        } else if (!t.dropped && level(tested - 1) != null && !passedBelow(t, tested)) {
            isDorp = 1;
            t.dropped = true;
            t.level = tested - 1;
        } else {
            t.finished = true;
        }
        return Json.write(obj("status", 0, "score", String.valueOf(rate), "successFlag", passed ? "1" : "0", "allPass", allPass,
                "passNum", n - wrong, "passRate", rate + "%", "levelId", tested, "isLastNum", isLastNum, "isDorp", isDorp));
    }

    private static boolean passedBelow(Test t, int level) {
        for (Object[] r : t.results) {
            if ((Integer) r[0] < level && (Boolean) r[4]) {
                return true;
            }
        }
        return false;
    }

    // findAssessmentReport [stuId, reportId]: the finished test: the vocabulary of the highest level passed.
    private String assessmentReport(String stuId, String reportId) {
        Test t = tests.get(reportId);
        if (t == null || !t.stuId.equals(stuId) || t.results.isEmpty()) {
            return Json.write(obj("status", "1"));
        }
        int vocabulary = 0;
        List<Object> details = new ArrayList<Object>();
        for (Object[] r : t.results) {
            int rate = (Integer) r[2];
            boolean passed = (Boolean) r[4];
            String[] l = level((Integer) r[0]);
            if (passed) {
                vocabulary = Math.max(vocabulary, num(l[3]));
            }
            details.add(obj("level", (Integer) r[0], "levelVocabulary", num(l[3]), "score", (Integer) r[3],
                    "standard", rate >= 90 ? 1 : rate >= PASS_RATE ? 2 : rate >= 60 ? 3 : 4, "correctRate", rate + "%", "lessonName", r[1], "evaluate", passed ? 1 : 0));
        }
        return Json.write(obj("status", "0", "gradeName", GRADES[Math.max(1, t.grade) - 1], "grade", String.valueOf(Math.max(1, t.grade)),
                "myVocabulary", vocabulary, "practiceTime", t.time, "testDetails", details));
    }

    // ---- recognition tasks (record wordtask|taskId|unitTestingId|last: last = 1 for the last exercise of its unit)

    private Set<String> mastered(Pupil p, String taskId) {
        Set<String> set = p.taskWords.get(taskId);
        if (set == null) {
            set = new LinkedHashSet<String>();
            p.taskWords.put(taskId, set);
        }
        return set;
    }

    /** The task's words not yet mastered: the pupil's wrong ones first. */
    private List<String[]> taskTodo(Pupil p, String taskId, String lessonId, List<String> types) {
        Set<String> done = mastered(p, taskId);
        List<String[]> todo = new ArrayList<String[]>();
        for (int pass = 0; pass < 2; pass++) {
            for (String[] w : wordsOf(lessonId)) {
                if (!done.contains(w[2]) && p.wrong.contains(w[2]) == (pass == 0)) {
                    todo.add(w);
                    types.add(pass == 0 ? "1" : "0");
                }
            }
        }
        return todo;
    }

    // getW2mAssignmentWordsForTaskId [stuId, "-" + taskId, bookId, lessonId, page]: the words of the
    // task's list not yet mastered in it, 15 a page.
    private String taskWords(String stuId, String taskKey, String lessonId, String page) {
        Pupil p = pupil(stuId);
        String taskId = taskKey.startsWith("-") ? taskKey.substring(1) : taskKey;
        List<String[]> words = wordsOf(lessonId);
        if (words.isEmpty() || data.account(null, stuId) == null) {
            return Json.write(obj("status", 1, "nativestatus", -1, "words", new ArrayList<Object>()));
        }
        List<String> types = new ArrayList<String>();
        List<String[]> todo = taskTodo(p, taskId, lessonId, types);
        List<Object> out = new ArrayList<Object>();
        int from = (Math.max(1, num(page)) - 1) * PAGE;
        for (int i = from; i < Math.min(todo.size(), from + PAGE); i++) {
            out.add(hwWord(todo.get(i), types.get(i), i));
        }
        int done = mastered(p, taskId).size();
        return Json.write(obj("status", 0, "wordNum", words.size(), "practiceWord", done, "noPracticeWord", words.size() - done,
                "nativestatus", 1, "lessonId", lessonId, "words", out));
    }

    // w2mFinishAssignmentForTaskIdV2 [stuId, "-" + taskId, bookId, lessonId, total, wrongIds, score, useTime,
    // taskId, uuid, rightWords]: the round's answered words not wrong are mastered; gives HwWordFinish
    // with the task's CouserTaskMode (completeTimes, allExercises "1" once the unit's last exercise is mastered).
    private String finishTask(String stuId, String taskKey, String lessonId, String total, String wrongIds, String score) {
        Pupil p = pupil(stuId);
        List<String[]> words = wordsOf(lessonId);
        if (words.isEmpty() || data.account(null, stuId) == null) {
            return Json.write(obj("status", 1));
        }
        String taskId = taskKey.startsWith("-") ? taskKey.substring(1) : taskKey;
        List<String> wrong = java.util.Arrays.asList(wrongIds.split("[,-]"));
        List<String[]> todo = taskTodo(p, taskId, lessonId, new ArrayList<String>());
        StringBuilder right = new StringBuilder();
        int n = Math.min(num(total), todo.size());
        for (int i = 0; i < n; i++) {
            if (!wrong.contains(todo.get(i)[2])) {
                mastered(p, taskId).add(todo.get(i)[2]);
                right.append(todo.get(i)[2]).append(',');
            }
        }
        int wrongN = 0;
        for (String id : wrong) {
            if (!id.trim().isEmpty()) {
                wrongN++;
            }
        }
        record(p, wrongIds, right.toString(), num(total), wrongN, num(score));
        Integer rounds = p.taskRounds.get(taskId);
        rounds = rounds == null ? 1 : rounds + 1;
        p.taskRounds.put(taskId, rounds);
        int done = mastered(p, taskId).size();
        String unitTestingId = "";
        boolean last = false;
        for (String[] t : data.records("wordtask")) {
            if (t[1].equals(taskId)) {
                unitTestingId = t[2];
                last = "1".equals(t[3]);
            }
        }
        String allExercises = done == words.size() && last ? "1" : "0";
        int totalN = Math.max(1, num(total));
        return Json.write(obj("status", 0, "addScore", num(score), "score", String.valueOf(num(score)),
                "errorRate", wrongN * 100 / totalN + "%", "mastery", done * 100 / words.size() + "%",
                "completeWord", done, "noPracticeWord", words.size() - done,
                "CouserTaskMode", obj("taskId", taskId, "completeTimes", rounds, "allExercises", allExercises,
                        "unitTestingId", unitTestingId, "type", 7)));
    }

    // ---- word king (record wkmatch|matchId|matchName|classId|types|gameTime|tries|lessonId|start|end:
    //      types "1,2,3" = recognise, spell, read; tries = attempts a part allows)

    private String[] match(String matchId) {
        return data.record("wkmatch", 1, matchId);
    }

    // getFollowReadMatchInfo [matchId]: the lesson of the match's reading part (its wkread record), status 1 for none.
    // Its score comes back with matchUploadResultV2 [stuId, domain, matchId, 3, score, "sentenceId:score,..."],
    // kept as the part's best score like finishAlmightySpellingBettleWordsV2 (result "1", "0" when refused).
    private String readingRound(String matchId) {
        String[] r = data.record("wkread", 1, matchId);
        if (r == null || match(matchId) == null) {
            return Json.write(obj("status", 1));
        }
        return Json.write(obj("status", 0, "matchId", matchId, "phoneBookId", r[2], "definedLessonId", r[3], "definedLessonName", r[4]));
    }

    private static boolean running(String[] m) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        return m[8].compareTo(now) <= 0 && now.compareTo(m[9]) <= 0;
    }

    private int[] scores(Pupil p, String matchId) {
        int[] s = p.matchScores.get(matchId);
        if (s == null) {
            s = new int[]{-1, -1, -1};
            p.matchScores.put(matchId, s);
            p.matchTries.put(matchId, new int[3]);
        }
        return s;
    }

    private List<Object> classesOf(String[] m) {
        List<Object> list = new ArrayList<Object>();
        for (SchoolData.Clazz c : data.classes) {
            if (c.id.equals(m[3])) {
                list.add(obj("type", "1", "id", Long.parseLong(c.id), "name", c.name));
            }
        }
        return list;
    }

    private static int sum(int[] s) {
        int total = 0;
        for (int v : s) {
            total += Math.max(0, v);
        }
        return total;
    }

    // getStudentW2mMatch [stuId]: the running match of the pupil's class with the pupil's tries and scores; "null" when none runs.
    private String studentMatch(String stuId) {
        SchoolData.Account a = data.account(null, stuId);
        if (a == null) {
            return "null";
        }
        for (String[] m : data.records("wkmatch")) {
            if (m[3].equals(a.classId) && running(m)) {
                Pupil p = pupil(stuId);
                int[] s = scores(p, m[1]);
                int[] tries = p.matchTries.get(m[1]);
                boolean complete = true;
                for (String type : m[4].split(",")) {
                    complete &= s[num(type) - 1] >= 0;
                }
                return Json.write(obj("state", 0, "matchData", obj("matchName", m[2], "matchId", Long.parseLong(m[1]),
                        "sum", sum(s), "bianshi", tries[0], "tingxie", tries[1], "gendu", tries[2], "lessonId", num(m[7]),
                        "types", m[4], "orgIdAndType", m[3] + "-1", "gameTime", Long.parseLong(m[5]), "iscomp", complete ? 1 : 0,
                        "matchtotal", num(m[6]), "startTime", m[8], "finishTime", m[9], "bianshiscore", s[0], "tingxiescore", s[1],
                        "genduscore", s[2], "classIdAndName", classesOf(m))));
            }
        }
        return "null";
    }

    // findAlmightyWordOptWordsV2 [domain, stuId, matchId, kind, page] (and the spelling part's
    // findAlmightySpellingBettleWordsV2): the match list's words, 15 a page.
    private String matchWords(String stuId, String matchId, String page) {
        String[] m = match(matchId);
        if (m == null || data.account(null, stuId) == null) {
            return Json.write(obj("status", 1, "words", new ArrayList<Object>()));
        }
        List<String[]> words = wordsOf(m[7]);
        int letters = 0;
        for (String[] w : words) {
            letters += w[3].replace(" ", "").length();
        }
        List<Object> out = new ArrayList<Object>();
        int from = (Math.max(1, num(page)) - 1) * PAGE;
        for (int i = from; i < Math.min(words.size(), from + PAGE); i++) {
            String[] w = words.get(i);
            out.add(obj("wordID", w[2], "wordEN", w[3], "wordCN", w[4], "mp3", media(w[7]), "img", media(w[6]), "options", options(w, i)));
        }
        return Json.write(obj("status", 0, "wordLetterNum", letters, "msId", stuId + "-" + matchId, "wordCount", words.size(), "words", out));
    }

    // finishAlmightySpellingBettleWordsV2 [domain, stuId, matchId, total, wrongCount, wrongIds, useTime, msId, kind, score]
    // (recognise) or [..., useTime, msId, kind, score] (spell): keeps the best score of the part and counts
    // the try; islasthole "1" when no try is left.
    private String finishMatch(String stuId, String matchId, String total, String wrongCount, String kind, String score) {
        String[] m = match(matchId);
        if (m == null || data.account(null, stuId) == null || !running(m)) {
            return Json.write(obj("status", 1));
        }
        int part = num(kind) - 1;
        if (part < 0 || part > 2) {
            return Json.write(obj("status", 1));
        }
        Pupil p = pupil(stuId);
        int[] s = scores(p, matchId);
        int[] tries = p.matchTries.get(matchId);
        if (tries[part] >= num(m[6])) {
            return Json.write(obj("status", 1, "islasthole", "1"));
        }
        tries[part]++;
        s[part] = Math.max(s[part], Math.max(0, num(score)));
        return Json.write(obj("status", 0, "islasthole", tries[part] >= num(m[6]) ? "1" : "0"));
    }

    // findW2mAlminghtyMatch [classId]: the class's matches that have ended.
    private String matchHistory(String classId) {
        List<Object> list = new ArrayList<Object>();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        for (String[] m : data.records("wkmatch")) {
            if (m[3].equals(classId) && m[9].compareTo(now) < 0) {
                String[] l = lesson(m[7]);
                list.add(obj("matchName", m[2], "matchID", Long.parseLong(m[1]), "types", m[4], "orgIdAndType", m[3] + "-1",
                        "startTime", m[8], "endTime", m[9], "classIdAndName", classesOf(m), "wordListName", l == null ? "" : l[3]));
            }
        }
        return Json.write(obj("status", 0, "data", list));
    }

    // showW2mMatchRecord [matchId, classId]: the class's pupils by total score; orderparam -1 for those who did not play.
    private String matchRank(String matchId, String classId) {
        String[] m = match(matchId);
        if (m == null) {
            return Json.write(obj("status", 1));
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (SchoolData.Account a : data.accounts) {
            if (a.classId.equals(classId.isEmpty() ? m[3] : classId)) {
                Pupil p = pupils.get(String.valueOf(a.userId));
                int[] s = p == null || !p.matchScores.containsKey(matchId) ? new int[]{-1, -1, -1} : p.matchScores.get(matchId);
                rows.add(new Object[]{a, s});
            }
        }
        java.util.Collections.sort(rows, new java.util.Comparator<Object[]>() {
            @Override
            public int compare(Object[] x, Object[] y) {
                return sum((int[]) y[1]) - sum((int[]) x[1]);
            }
        });
        List<Object> list = new ArrayList<Object>();
        int place = 0;
        int complete = 0;
        for (Object[] r : rows) {
            SchoolData.Account a = (SchoolData.Account) r[0];
            int[] s = (int[]) r[1];
            boolean played = s[0] >= 0 || s[1] >= 0 || s[2] >= 0;
            boolean all = true;
            for (String type : m[4].split(",")) {
                all &= s[num(type) - 1] >= 0;
            }
            if (all) {
                complete++;
            }
            list.add(obj("realname", a.realName, "studentId", a.userId, "orderparam", played ? ++place : -1,
                    "className", data.className(a), "bianshi", Math.max(0, s[0]), "tingxie", Math.max(0, s[1]),
                    "gendu", Math.max(0, s[2]), "sum", sum(s), "iscomp", all ? 1 : 0));
        }
        return Json.write(obj("status", 0, "totalNumber", rows.size(), "completeNum", complete, "scoreData", list));
    }

    // ---- word runs and challenges (record wordchallenge|demandId|fromUserId|toUserId|lessonId|score: a pupil
    //      challenges another to beat a score on a word list; the app shows the demandId's text before "$$$"
    //      and reads the list id after its last "@@@")

    private String[] challenge(String demandId) {
        return data.record("wordchallenge", 1, demandId);
    }

    private String challengeLesson(String demandId) {
        String[] c = challenge(demandId);
        return c == null ? "" : c[4];
    }

    /** The challenges sent to the pupil and not yet answered: {realname, score, demandId, bookName}. */
    private List<Object> challengesFor(String stuId) {
        List<Object> list = new ArrayList<Object>();
        for (String[] c : data.records("wordchallenge")) {
            SchoolData.Account from = data.account(null, c[2]);
            String[] l = lesson(c[4]);
            if (c[3].equals(stuId) && !answeredChallenges.contains(c[1]) && from != null && l != null) {
                String bookName = "";
                for (String[] b : data.records("wordbook")) {
                    if (b[1].equals(l[1])) {
                        bookName = b[2];
                    }
                }
                list.add(obj("realname", from.realName, "score", c[5], "demandId", c[1], "bookName", bookName));
            }
        }
        return list;
    }

    // getTargetScoreV2 [stuId, bookId, bookName, bookType, lessonId, lessonName]: {score}: the best run
    // on the list today by the pupil's classmates, or 50 when nobody ran it.
    private String targetScore(String stuId, String lessonId) {
        SchoolData.Account a = data.account(null, stuId);
        if (a == null) {
            return "null";
        }
        int best = 0;
        for (SchoolData.Account o : data.accounts) {
            Pupil p = o == a || !o.classId.equals(a.classId) ? null : pupils.get(String.valueOf(o.userId));
            if (p != null && p.runs.containsKey(lessonId)) {
                best = Math.max(best, p.runs.get(lessonId));
            }
        }
        return Json.write(obj("score", String.valueOf(best == 0 ? 50 : best)));
    }

    // getGameWordsMess [stuId, page, bookId, bookName, bookType, lessonId, lessonName, "request"] (a run) or
    // [stuId, lessonName, page, demandId, "TZMS"] (a challenge): the list's words, 15 a page.
    private String gameWords(String lessonId, String page) {
        List<String[]> words = wordsOf(lessonId);
        List<Object> list = new ArrayList<Object>();
        int from = (Math.max(1, num(page)) - 1) * PAGE;
        for (int i = from; i < Math.min(words.size(), from + PAGE); i++) {
            String[] w = words.get(i);
            list.add(obj("wordID", w[2], "wordEN", w[3], "wordCN", w[4], "mp3", media(w[7]), "img", media(w[6]), "options", options(w, i)));
        }
        return Json.write(list);
    }

    // getInviteResult [status, demandId]: status "1" declines the challenge; {result "1"}, "0" for an unknown one.
    private String inviteResult(String status, String demandId) {
        if (challenge(demandId) == null || answeredChallenges.contains(demandId)) {
            return Json.write(obj("status", "1", "result", "0"));
        }
        if ("1".equals(status)) {
            answeredChallenges.add(demandId);
        }
        return Json.write(obj("status", "0", "result", "1"));
    }

    // getWordRankingMess [stuId, domain, classId, page, rows]: the class's pupils who practised, most practice days
    // first, the page asked of rows a page: {order, userId, userName, exerciseCount}.
    private String pacesetters(String domain, String classId, int page, int rows) {
        List<SchoolData.Account> ranked = new ArrayList<SchoolData.Account>();
        for (SchoolData.Account a : data.accounts) {
            if (a.domain.equals(domain) && a.classId.equals(classId) && !pupil(String.valueOf(a.userId)).days.isEmpty()) {
                ranked.add(a);
            }
        }
        java.util.Collections.sort(ranked, new java.util.Comparator<SchoolData.Account>() {
            @Override
            public int compare(SchoolData.Account a, SchoolData.Account b) {
                return pupil(String.valueOf(b.userId)).days.size() - pupil(String.valueOf(a.userId)).days.size();
            }
        });
        List<Object> list = new ArrayList<Object>();
        int from = rows <= 0 ? 0 : (Math.max(1, page) - 1) * rows;
        for (int i = from; i < Math.min(ranked.size(), rows <= 0 ? ranked.size() : from + rows); i++) {
            SchoolData.Account a = ranked.get(i);
            list.add(obj("order", String.valueOf(i + 1), "userId", String.valueOf(a.userId), "userName", a.realName,
                    "exerciseCount", String.valueOf(pupil(String.valueOf(a.userId)).days.size())));
        }
        return Json.write(list);
    }

    // initChallengeForPhone [stuId, msid, demandId, friends' chat ids (domain_userId) joined by ","]: the run the msid
    // names challenges each friend to beat its score on its list (a wordchallenge record each); {result 1}, else 0.
    private String sendChallenge(String stuId, String msid, String ids) {
        String[] run = runs.get(msid);
        SchoolData.Account from = data.account(null, stuId);
        String[] l = run == null ? null : lesson(run[1]);
        if (from == null || l == null || !run[0].equals(stuId) || ids == null || ids.isEmpty()) {
            return Json.write(obj("result", 0));
        }
        for (String id : ids.split(",")) {
            String to = id.substring(id.indexOf('_') + 1);
            if (data.account(from.domain, to) != null) {
                data.records("wordchallenge").add(new String[]{"wordchallenge",
                        l[3] + " $$$ " + from.realName + "的挑战 " + msid + "_" + to + " @@@" + l[2], stuId, to, l[2], run[2]});
            }
        }
        return Json.write(obj("result", 1));
    }

    /** A run ("request") or a played challenge: keeps the best run on the list; mostTop is the place today in the class. */
    private String finishRun(String stuId, Pupil pupil, String demandId, String lessonId, int score) {
        if (!"request".equals(demandId)) {
            lessonId = challengeLesson(demandId);
            answeredChallenges.add(demandId);
        }
        Integer best = pupil.runs.get(lessonId);
        pupil.runs.put(lessonId, best == null ? score : Math.max(best, score));
        SchoolData.Account a = data.account(null, stuId);
        int place = 1;
        for (SchoolData.Account o : data.accounts) {
            Pupil p = o == a || !o.classId.equals(a.classId) ? null : pupils.get(String.valueOf(o.userId));
            if (p != null && p.runs.containsKey(lessonId) && p.runs.get(lessonId) > pupil.runs.get(lessonId)) {
                place++;
            }
        }
        String msid = String.valueOf(System.nanoTime());
        runs.put(msid, new String[]{stuId, lessonId, String.valueOf(score)});
        return Json.write(obj("msid", msid, "mostTop", String.valueOf(place)));
    }

    // findVideoListForDc100p [stuId, domain]: the school's micro-courses (record
    // microcourse|domain|examId|name|picture|video|requirement) as {status, result}.
    private String microCourses(String stuId, String domain) {
        if (data.account(domain, stuId) == null) {
            return Json.write(obj("status", 1));
        }
        List<Object> list = new ArrayList<Object>();
        for (String[] m : data.records("microcourse")) {
            if (m[1].equals(domain)) {
                list.add(obj("examId", Long.parseLong(m[2]), "examName", m[3], "imgUrl", media(m[4]), "videoUrl", media(m[5]),
                        "chooseTitle", m[6]));
            }
        }
        return Json.write(obj("status", 0, "result", list));
    }

    // ---- spelling matches (record spellmatch|matchId|name|lessonId|timeMath|playTimes|ruleTwo: the words a match
    //      dictates, its seconds, the plays of a word, the points of a word spelt right)

    private String[] spellMatch(String matchId) {
        return data.record("spellmatch", 1, matchId);
    }

    // findMatchsForPhoneV1 [domain, stuId] (the app's ApiUtils.findMatchsForPhone, 获取比赛信息): the spelling matches
    // of the pupil's class, its type-14 homework whose hwinfo examId names a spellmatch:
    // {status 0, data [{matchID, MatchName, timeMath, playTimes, ruleTwo}]}, an empty list when there is none.
    private String pupilSpellMatches(String stuId) {
        SchoolData.Account a = data.account(null, stuId);
        List<Object> list = new ArrayList<Object>();
        for (SchoolData.Homework h : a == null ? new ArrayList<SchoolData.Homework>() : data.homework(a)) {
            String[] m = "14".equals(h.type) ? spellMatch(String.valueOf(HomeworkActions.extras(data, h).get("examId"))) : null;
            if (m != null) {
                list.add(obj("matchID", m[1], "MatchName", m[2], "timeMath", m[4], "playTimes", m[5], "ruleTwo", num(m[6])));
            }
        }
        return Json.write(obj("status", 0, "data", list));
    }

    // findSpellingBettleWordsV2 [domain, stuId, matchId, page]: the match's words, 15 a page.
    private String spellWords(String stuId, String matchId, String page) {
        String[] m = spellMatch(matchId);
        if (m == null || data.account(null, stuId) == null) {
            return Json.write(obj("status", 1, "words", new ArrayList<Object>()));
        }
        List<String[]> words = wordsOf(m[3]);
        int letters = 0;
        for (String[] w : words) {
            letters += w[3].replace(" ", "").length();
        }
        List<Object> out = new ArrayList<Object>();
        int from = (Math.max(1, num(page)) - 1) * PAGE;
        for (int i = from; i < Math.min(words.size(), from + PAGE); i++) {
            String[] w = words.get(i);
            out.add(obj("wordID", w[2], "wordEN", w[3], "wordCN", w[4], "mp3", media(w[7]), "img", media(w[6]), "options", options(w, i)));
        }
        return Json.write(obj("status", 0, "wordLetterNum", letters, "msId", stuId + "-" + matchId, "wordCount", words.size(), "words", out));
    }

    // finishSpellingBettleWordsV2 [domain, stuId, matchId, total, wrongCount, wrongIds, score, useTime, msId]:
    // keeps the pupil's best score (the rule 1 of its homework card); {status, matchRanking (place by best score), matchPersons}.
    private String finishSpell(String stuId, String matchId, String score) {
        if (spellMatch(matchId) == null || data.account(null, stuId) == null) {
            return Json.write(obj("status", 1));
        }
        Map<String, Integer> results = spellResults.get(matchId);
        if (results == null) {
            results = new LinkedHashMap<String, Integer>();
            spellResults.put(matchId, results);
        }
        Integer best = results.get(stuId);
        results.put(stuId, best == null ? num(score) : Math.max(best, num(score)));
        int place = 1;
        for (Map.Entry<String, Integer> e : results.entrySet()) {
            if (!e.getKey().equals(stuId) && e.getValue() > results.get(stuId)) {
                place++;
            }
        }
        return Json.write(obj("status", 0, "matchRanking", place, "matchPersons", results.size()));
    }

    // ---- fast check (a unit's list checked in rounds: every word once a round; a round without a
    //      word missed ends the course)

    private static Set<String> setOf(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new LinkedHashSet<String>();
            map.put(key, set);
        }
        return set;
    }

    // getW2mDetectWords [stuId, lessonId, unitId, roundCount, page]: the list's words not yet checked this round.
    private String detectWords(String stuId, String lessonId, String round, String page) {
        List<String[]> words = wordsOf(lessonId);
        if (words.isEmpty() || data.account(null, stuId) == null) {
            return Json.write(obj("status", 1, "nativestatus", -1, "words", new ArrayList<Object>()));
        }
        Pupil p = pupil(stuId);
        Set<String> checked = setOf(p.detectChecked, lessonId);
        List<String[]> todo = new ArrayList<String[]>();
        for (String[] w : words) {
            if (!checked.contains(w[2])) {
                todo.add(w);
            }
        }
        List<Object> out = new ArrayList<Object>();
        int from = (Math.max(1, num(page)) - 1) * PAGE;
        for (int i = from; i < Math.min(todo.size(), from + PAGE); i++) {
            out.add(hwWord(todo.get(i), "0", i));
        }
        return Json.write(obj("status", 0, "wordNum", words.size(), "practiceWord", checked.size(),
                "noPracticeWord", todo.size(), "nativestatus", 1, "lessonId", lessonId, "words", out));
    }

    // w2mFinishAssignment, fast check: the answered words are checked, the wrong ones not grasped; gives
    // HwWordFinish {testState 1 while words of the round are left, reviseState 0, allOver 0 once a whole
    // round missed no word, errorRate, completeWord, noGraspWord, totalNoGraspWord}.
    private String finishDetect(String stuId, String lessonId, String total, String wrongIds, String packageId) {
        Pupil p = pupil(stuId);
        List<String[]> words = wordsOf(lessonId);
        p.detectPackages.put(packageId, lessonId);
        Set<String> checked = setOf(p.detectChecked, lessonId);
        Set<String> missed = setOf(p.detectMissed, lessonId);
        List<String> wrong = java.util.Arrays.asList(wrongIds.split("[,-]"));
        int n = num(total);
        int wrongN = 0;
        int done = 0;
        StringBuilder right = new StringBuilder();
        for (String[] w : words) {
            if (done < n && !checked.contains(w[2])) {
                checked.add(w[2]);
                done++;
                if (wrong.contains(w[2])) {
                    missed.add(w[2]);
                    wrongN++;
                } else {
                    right.append(w[2]).append(',');
                }
            }
        }
        record(p, wrongIds, right.toString(), n, wrongN, 0);
        boolean roundDone = checked.size() >= words.size();
        boolean allGrasped = roundDone && missed.isEmpty();
        return Json.write(obj("status", 0, "testState", roundDone ? 0 : 1, "reviseState", 0, "allOver", allGrasped ? 0 : 1,
                "errorRate", (n == 0 ? 0 : wrongN * 100 / n) + "%", "completeWord", checked.size(), "noGraspWord", missed.size(),
                "totalNoGraspWord", missed.size(), "mastery", (checked.size() - missed.size()) * 100 / Math.max(1, words.size()) + "%"));
    }

    // getNewRoundId [stuId, packageId, newPackageId, unitId]: the next round of the check ({status "0", lessonid,
    // packageId, unitId, roundCount, newPackageId}): every word of the list is checked again.
    private String newRound(String stuId, String packageId, String unitId) {
        Pupil p = pupil(stuId);
        String lessonId = p.detectPackages.get(packageId);
        if (lessonId == null) {
            return Json.write(obj("status", "1"));
        }
        Integer round = p.detectRound.get(lessonId);
        round = round == null ? 2 : round + 1;
        p.detectRound.put(lessonId, round);
        setOf(p.detectChecked, lessonId).clear();
        setOf(p.detectMissed, lessonId).clear();
        return Json.write(obj("status", "0", "lessonid", lessonId, "packageId", packageId, "unitId", unitId,
                "roundCount", String.valueOf(round), "newPackageId", ""));
    }

    // listenUnitGetWords [taskId]: the words a dictation task dictates (record wordlisten|taskId|lessonId)
    // as {status, wordLetterNum, wordCount, topicData}.
    private String listenWords(String taskId) {
        String lessonId = null;
        for (String[] t : data.records("wordlisten")) {
            if (t[1].equals(taskId)) {
                lessonId = t[2];
            }
        }
        if (lessonId == null) {
            return Json.write(obj("status", 1, "topicData", new ArrayList<Object>()));
        }
        List<String[]> words = wordsOf(lessonId);
        int letters = 0;
        List<Object> out = new ArrayList<Object>();
        for (String[] w : words) {
            letters += w[3].replace(" ", "").length();
            out.add(obj("wordID", w[2], "wordEN", w[3], "wordCN", w[4], "mp3", media(w[7]), "img", media(w[6])));
        }
        return Json.write(obj("status", 0, "wordLetterNum", letters, "wordCount", words.size(), "topicData", out));
    }

    // listenUnitScoreV2 [schoolId, userName, userPwd, stuId, score, bookId, lessonId, letters, right, bad, time,
    // wrongist, taskId, wrongist2, addErrorWordsIds]: a dictation task's round; the answer's task mode carries
    // the rounds done (completeTimes) and whether it was the unit's last exercise (taskCompleteFlag).
    private String listenTaskScore(String stuId, String score, String taskId) {
        String[] task = null;
        for (String[] t : data.records("wordlisten")) {
            if (t[1].equals(taskId)) {
                task = t;
            }
        }
        if (task == null) {
            return Json.write(obj("result", "0"));
        }
        List<Integer> rounds = dictated(stuId, taskId, score);
        return Json.write(obj("result", "1", "courseListenId", taskId + "-" + rounds.size(), "webLessonId", task[2],
                "CouserTaskMode", obj("type", 112, "taskId", taskId, "completeTimes", rounds.size(),
                        "taskCompleteFlag", task.length > 3 ? task[3] : "0")));
    }

    // listenScore_v4 [schoolId, userName, userPwd, stuId, score, bookId, lessonId, letters, right, bad, time,
    // wrongist, homeworkId]: a lesson's dictation round; it marks done the homework, or the training task's
    // dictation item on that lesson, whose id it comes with.
    private String listenLessonScore(String stuId, String score, String lessonId, String homeworkId) {
        List<Integer> rounds = dictated(stuId, "l" + lessonId, score);
        data.markDone(data.account(null, stuId), homeworkId, data.taskItem(homeworkId, "112", lessonId));
        return Json.write(obj("result", "1", "courseListenId", "l" + lessonId + "-" + rounds.size(), "webLessonId", lessonId));
    }

    private List<Integer> dictated(String stuId, String key, String score) {
        Map<String, List<Integer>> all = pupil(stuId).dictations;
        if (!all.containsKey(key)) {
            all.put(key, new ArrayList<Integer>());
        }
        all.get(key).add(num(score));
        return all.get(key);
    }

    // findNotepadListenUnitWords [stuId, reviewkind]: the words of the pupil's word book (the words answered
    // wrong and not yet right) to dictate, as listenUnitGetWords answers.
    private String notepadWords(String stuId) {
        Set<String> ids = pupil(stuId).wrong;
        List<Object> out = new ArrayList<Object>();
        int letters = 0;
        for (String[] w : data.records("word")) {
            if (ids.contains(w[2])) {
                letters += w[3].replace(" ", "").length();
                out.add(obj("wordID", w[2], "wordEN", w[3], "wordCN", w[4], "mp3", media(w[7]), "img", media(w[6])));
            }
        }
        return Json.write(obj("status", 0, "wordLetterNum", letters, "wordCount", out.size(), "topicData", out));
    }

    // getNotepadWordMessV2 [stuId, domain]: the word book as its screen lists it (notepadId = the word's id,
    // reference = its word list, the word's sound as mp3WordUrl; no sentence sound or syllables).
    private String notepadList(String stuId) {
        if (data.account(null, stuId) == null) {
            return "null";
        }
        Set<String> ids = pupil(stuId).wrong;
        List<Object> out = new ArrayList<Object>();
        for (String[] w : data.records("word")) {
            if (ids.contains(w[2])) {
                String[] l = lesson(w[1]);
                out.add(obj("notepadId", w[2], "wordEN", w[3], "wordCN", w[4], "sentence", w[5], "img", media(w[6]),
                        "reference", l == null ? "" : l[3], "time", "", "reviewCount", "0", "mp3Url", "", "mp3WordUrl", media(w[7])));
            }
        }
        return Json.write(out);
    }

    // finishReviewNotepadV2 [stuId, wordIds, wrongIds]: the reviewed words spelt right leave the word book.
    private String finishReview(String stuId, String wordIds, String wrongIds) {
        Pupil p = pupil(stuId);
        List<String> wrong = java.util.Arrays.asList(wrongIds.split("[,-]"));
        for (String id : wordIds.split("[,-]")) {
            if (!wrong.contains(id)) {
                p.wrong.remove(id);
            }
        }
        return Json.write(obj("status", "1"));
    }

    private static int countIn(Set<String> ids, List<String[]> words) {
        int n = 0;
        for (String[] w : words) {
            if (ids.contains(w[2])) {
                n++;
            }
        }
        return n;
    }
}
