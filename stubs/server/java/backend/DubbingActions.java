// Local replacement of the app's school server: dubbing and extensive listening: books, clips, works, matches, partners (issue 9).
package backend;

import java.io.IOException;
import java.util.List;

/** The school server's part for dubbing and extensive listening: books, clips, works, matches, partners. */
class DubbingActions implements SchoolActions.Area {

    private final SchoolData data;

    DubbingActions(SchoolData data) {
        this.data = data;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        return null;
    }
}
