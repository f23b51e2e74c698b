// Plain stand-in for the kingwaysoft answer-card reader SDK, written from the app's calls.
// Shows that there is no scan result to show (the scanner is not available here), naming the
// extras it was handed.
package kingwaysoft.answercardreader.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Set;
import java.util.TreeSet;

public class ScanResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Set<String> keys = extras == null ? new TreeSet<String>() : new TreeSet<String>(extras.keySet());
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(ScanningModeActivity.NO_SCANNER + "\nNo scan result. Received: " + keys);
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
