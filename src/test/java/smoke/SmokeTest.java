package smoke;

import android.app.Activity;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void runs() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout f = new FrameLayout(a);
        a.setContentView(f);
        assertNotNull(f.getContext());
    }
}
