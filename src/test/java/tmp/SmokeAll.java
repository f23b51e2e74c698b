package tmp;
import android.app.Activity; import android.content.Intent; import android.content.pm.*;
import org.junit.Test; import org.junit.runner.RunWith;
import org.robolectric.Robolectric; import org.robolectric.RobolectricTestRunner; import org.robolectric.RuntimeEnvironment; import org.robolectric.shadows.ShadowLooper;
@RunWith(RobolectricTestRunner.class)
public class SmokeAll {
  @Test public void all() throws Exception {
    PackageInfo pi = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
    int ok = 0, bad = 0;
    String only = System.getProperty("smoke.only");
    for (ActivityInfo ai : pi.activities) {
      if (only != null && !ai.name.contains(only)) continue;
      try {
        Class<? extends Activity> c = Class.forName(ai.name).asSubclass(Activity.class);
        Robolectric.buildActivity(c, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        ok++;
      } catch (Throwable t) {
        bad++;
        Throwable r = t; while (r.getCause() != null && r.getCause() != r) r = r.getCause();
        StackTraceElement where = null;
        for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.") ) { where = e; break; }
        System.out.println("SMOKE FAIL " + ai.name + " :: " + r + " @ " + where);
      }
    }
    System.out.println("SMOKE ok=" + ok + " bad=" + bad);
  }
}
