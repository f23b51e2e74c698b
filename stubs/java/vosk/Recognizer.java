// Plain stand-in for the Vosk speech recognizer (package vosk), written from the app's calls.
// There is no model here, so nothing is recognized: results are JSON with empty text.
package vosk;

import org.json.JSONArray;
import org.json.JSONException;

public class Recognizer {
    private final String grammar;

    /**
     * @param grammar JSON array of the phrases the recognizer may choose from, e.g.
     *                ["APPLE", "PEAR", "<UNK>"]
     */
    public Recognizer(Model model, float sampleRate, String grammar, int mode) {
        this.grammar = grammar;
    }

    /** The grammar entry the recognizer has selected: with no model, the grammar's first entry. */
    public String getGrammar1_Selected() {
        if (grammar == null) {
            return "";
        }
        try {
            JSONArray entries = new JSONArray(grammar);
            return entries.length() > 0 ? entries.optString(0, "") : "";
        } catch (JSONException e) {
            return "";
        }
    }

    /** The final result of the utterance: no model here, so the text is empty. */
    public String getFinalResult() {
        return "{\n  \"text\" : \"\"\n}";
    }
}
