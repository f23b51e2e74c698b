// Local replacement of the app's school server: words: practice, runs, challenges, wrong words, tests, spelling, word king, dictation, content centre (issue 13).
package backend;

import java.io.IOException;
import java.util.List;

/** The school server's part for words: practice, runs, challenges, wrong words, tests, spelling, word king, dictation, content centre. */
class WordActions implements SchoolActions.Area {

    private final SchoolData data;

    WordActions(SchoolData data) {
        this.data = data;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        return null;
    }
}
