// Local replacement of the app's school server: long-term homework, photo-say, maths photo, text photo (issue 10).
package backend;

import java.io.IOException;
import java.util.List;

/** The school server's part for long-term homework, photo-say, maths photo, text photo. */
class LongTimeActions implements SchoolActions.Area {

    private final SchoolData data;

    LongTimeActions(SchoolData data) {
        this.data = data;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        return null;
    }
}
