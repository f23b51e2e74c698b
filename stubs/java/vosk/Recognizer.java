// Plain stand-in for the Vosk speech recognizer (package vosk), written from the app's calls.
// There is no acoustic model: the stand-in listens only for sound. When the audio it was fed holds
// at least 100 ms above -45 dBFS it hears the grammar entry it selected (the grammar's first
// entry, where the caller puts the expected phrase); silence gives an empty text.
package vosk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recognizer {
    private final String grammar;
    private final Loudness loudness = new Loudness();

    /**
     * @param grammar JSON array of the phrases the recognizer may choose from, e.g.
     *                ["APPLE", "PEAR", "<UNK>"]
     */
    public Recognizer(Model model, float sampleRate, String grammar, int mode) {
        this.grammar = grammar;
    }

    /** The grammar entry the recognizer has selected: the grammar's first entry. */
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

    /** Feeds audio (16-bit mono PCM). */
    public void acceptWaveForm(byte[] data, int length) {
        loudness.accept(data, length);
    }

    /** The final result of the utterance: the selected entry when sound was heard, else empty text. */
    public String getFinalResult() {
        String text = loudness.heard() ? getGrammar1_Selected().toLowerCase() : "";
        try {
            return new JSONObject().put("text", text).toString(2);
        } catch (JSONException e) {
            return "{\"text\" : \"\"}";
        }
    }
}
