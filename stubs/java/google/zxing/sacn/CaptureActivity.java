// Plain stand-in for the QR code scanner screen (google.zxing.sacn), written from the app's calls.
// There is no camera scanner here: the screen shows its title (extra "intent_title") and that no
// scanner is available, then finishes at once with RESULT_CANCELED and no "result".
package google.zxing.sacn;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class CaptureActivity extends Activity {
    static final String NO_SCANNER = "No QR code scanner (camera) is available on this device";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("intent_title");
        String message = TextUtils.isEmpty(title) ? NO_SCANNER : title + ": " + NO_SCANNER;
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        setContentView(text);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
