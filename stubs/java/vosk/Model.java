// Plain stand-in for the Vosk speech recognizer (package vosk), written from the app's calls.
// No speech model is loaded here, so a Model never has a native pointer.
package vosk;

public class Model {
    /** The native model handle; always null because no model is loaded here. */
    public Object getPointer() {
        return null;
    }
}
