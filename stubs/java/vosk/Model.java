// Plain stand-in for the Vosk speech recognizer (package vosk), written from the app's calls.
// No speech model is loaded: the stand-in recogniser needs none (see Recognizer), so a Model is
// only a handle on the folder it was unpacked to.
package vosk;

public class Model {
    private final String path;

    public Model(String path) {
        this.path = path;
    }

    /** The model handle: the folder it stands for. */
    public Object getPointer() {
        return path;
    }
}
