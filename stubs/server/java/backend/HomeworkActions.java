// Local replacement of the app's school server: homework hub: homework cards, lesson downloads, detail, picture work, mock tests, records (issue 7).
package backend;

import java.io.IOException;
import java.util.List;

/** The school server's part for homework hub: homework cards, lesson downloads, detail, picture work, mock tests, records. */
class HomeworkActions implements SchoolActions.Area {

    private final SchoolData data;

    HomeworkActions(SchoolData data) {
        this.data = data;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        return null;
    }
}
