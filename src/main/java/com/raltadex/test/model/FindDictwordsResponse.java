/*
 * Response holder for a dictionary word lookup: a top-level result code, a notepad flag and two
 * payload objects. Every field is public and also has a plain getter and setter, so either route
 * reads and writes the same storage. The word details sit in the inner Data class, while Data1 has
 * no members. Neither accessors nor fields check or convert anything, and each value stays as last
 * assigned.
 */
package com.raltadex.test.model;

/**
 * 描述：获取所有词汇返回值
 */

public class FindDictwordsResponse {
    /**
     * An int that defaults to 0 when never set; the code gives its values no meaning.
     */
    public int isJoinNotepad;
    /**
     * Null until assigned; callers reading word fields must check it first.
     */
    public Data data;
    /**
     * Since Data1 declares nothing, this field can only be null or an empty instance.
     */
    public Data1 data1;
    /**
     * Defaults to 0, so an unset response cannot be told apart from one whose code is 0.
     */
    public int result;

    /**
     * Like every setter here, a bare assignment with no range or null check.
     */
    public void setIsJoinNotepad(int isJoinNotepad) {
        this.isJoinNotepad = isJoinNotepad;
    }

    public int getIsJoinNotepad() {
        return isJoinNotepad;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    /**
     * Replaces the whole payload reference; the previous object is not copied or merged.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setData1(Data1 data1) {
        this.data1 = data1;
    }

    public Data1 getData1() {
        return data1;
    }

    /**
     * A non-static inner class, so creating one from outside needs an enclosing
     * FindDictwordsResponse instance, written as response.new Data().
     */
    public class Data {
        /**
         * The err*, *Flag and wordType fields are plain ints that default to 0; their codes are
         * not defined here.
         */
        public int errSentenceMp3;
        public int errCnText;
        public String soundmark;
        public String audioDisyllabicPath;
        public String senPath;
        public int errSentence;
        /**
         * id, unId and bookId are long, but pointUnId is int, so values that fit the longs may not
         * fit it.
         */
        public long id;
        public String cnSentence;
        public long unId;
        public String loadPath;
        public long bookId;
        /**
         * transShort, transMiddle and transLong are three separate strings; nothing derives one
         * from another.
         */
        public String transMiddle;
        public int pointUnId;
        /**
         * The string fields default to null, not "", so callers must handle null.
         */
        public String word;
        public String disyllabic;
        public String syllable;
        public int errPic;
        public int wordType;
        public int senFlag;
        public String transShort;
        public String cnText;
        public String transLong;
        public int picFlag;
        public String sentence;
        public int deleteFlag;
        public String picPath;
        public String wordClass;
        public String phrase;
        public String wordAudioPath;

        /**
         * Path fields are kept as given; nothing here resolves or checks them.
         */
        public void setAudioDisyllabicPath(String audioDisyllabicPath) {
            this.audioDisyllabicPath = audioDisyllabicPath;
        }

        public String getAudioDisyllabicPath() {
            return audioDisyllabicPath;
        }

        public void setBookId(long bookId) {
            this.bookId = bookId;
        }

        public long getBookId() {
            return bookId;
        }

        public void setCnSentence(String cnSentence) {
            this.cnSentence = cnSentence;
        }

        public String getCnSentence() {
            return cnSentence;
        }

        public void setCnText(String cnText) {
            this.cnText = cnText;
        }

        public String getCnText() {
            return cnText;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public void setDisyllabic(String disyllabic) {
            this.disyllabic = disyllabic;
        }

        public String getDisyllabic() {
            return disyllabic;
        }

        public void setErrCnText(int errCnText) {
            this.errCnText = errCnText;
        }

        public int getErrCnText() {
            return errCnText;
        }

        public void setErrPic(int errPic) {
            this.errPic = errPic;
        }

        public int getErrPic() {
            return errPic;
        }

        public void setErrSentence(int errSentence) {
            this.errSentence = errSentence;
        }

        public int getErrSentence() {
            return errSentence;
        }

        public void setErrSentenceMp3(int errSentenceMp3) {
            this.errSentenceMp3 = errSentenceMp3;
        }

        public int getErrSentenceMp3() {
            return errSentenceMp3;
        }

        /**
         * A long assigned directly, with no check that it is unique or positive.
         */
        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setLoadPath(String loadPath) {
            this.loadPath = loadPath;
        }

        public String getLoadPath() {
            return loadPath;
        }

        public void setPhrase(String phrase) {
            this.phrase = phrase;
        }

        public String getPhrase() {
            return phrase;
        }

        public void setPicFlag(int picFlag) {
            this.picFlag = picFlag;
        }

        public int getPicFlag() {
            return picFlag;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getPicPath() {
            return picPath;
        }

        /**
         * Takes an int, unlike the long id setters nearby.
         */
        public void setPointUnId(int pointUnId) {
            this.pointUnId = pointUnId;
        }

        public int getPointUnId() {
            return pointUnId;
        }

        public void setSenFlag(int senFlag) {
            this.senFlag = senFlag;
        }

        public int getSenFlag() {
            return senFlag;
        }

        public void setSenPath(String senPath) {
            this.senPath = senPath;
        }

        public String getSenPath() {
            return senPath;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public String getSentence() {
            return sentence;
        }

        public void setSoundmark(String soundmark) {
            this.soundmark = soundmark;
        }

        public String getSoundmark() {
            return soundmark;
        }

        public void setSyllable(String syllable) {
            this.syllable = syllable;
        }

        public String getSyllable() {
            return syllable;
        }

        public void setTransLong(String transLong) {
            this.transLong = transLong;
        }

        public String getTransLong() {
            return transLong;
        }

        public void setTransMiddle(String transMiddle) {
            this.transMiddle = transMiddle;
        }

        public String getTransMiddle() {
            return transMiddle;
        }

        public void setTransShort(String transShort) {
            this.transShort = transShort;
        }

        public String getTransShort() {
            return transShort;
        }

        /**
         * Stored as given; nothing here ties it to pointUnId.
         */
        public void setUnId(long unId) {
            this.unId = unId;
        }

        public long getUnId() {
            return unId;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getWord() {
            return word;
        }

        public void setWordAudioPath(String wordAudioPath) {
            this.wordAudioPath = wordAudioPath;
        }

        public String getWordAudioPath() {
            return wordAudioPath;
        }

        public void setWordClass(String wordClass) {
            this.wordClass = wordClass;
        }

        public String getWordClass() {
            return wordClass;
        }

        /**
         * Last accessor pair; like the rest it just copies the int.
         */
        public void setWordType(int wordType) {
            this.wordType = wordType;
        }

        public int getWordType() {
            return wordType;
        }

    }

    /**
     * Has no fields or methods, so it carries no data.
     */
    public class Data1 {
    }
}
