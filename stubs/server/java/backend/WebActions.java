// Local replacement of the app's school server: school web pages, the page bridge, friends and messages (issue 11).
package backend;

import java.io.IOException;
import java.util.List;

/** The school server's part for school web pages, the page bridge, friends and messages. */
class WebActions implements SchoolActions.Area {

    private final SchoolData data;

    WebActions(SchoolData data) {
        this.data = data;
    }

    @Override
    public String answer(String action, List<String> p) throws IOException {
        return null;
    }
}
