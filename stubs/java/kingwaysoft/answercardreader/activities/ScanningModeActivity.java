// Plain stand-in for the kingwaysoft answer-card reader SDK, written from the app's calls.
// There is no answer-card scanner here: the screen says so and finishes at once with
// RESULT_CANCELED and no result intent.
package kingwaysoft.answercardreader.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ScanningModeActivity extends Activity {
    static final String NO_SCANNER = "No answer-card scanner is available on this device";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(NO_SCANNER);
        setContentView(text);
        Toast.makeText(this, NO_SCANNER, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
