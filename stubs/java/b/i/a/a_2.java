// Stand-in for a notch-screen helper library (not served here; the code names it only by these
// obfuscated names): the notch callback and the notch info.
package b.i.a;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public interface a_2 {

    /** Called with the notch info of an activity's window. */
    interface a_3 {
        void a(b_2 info);
    }

    /** The notch info: whether the screen has a notch (a) and where it is (b). */
    class b_2 {
        public boolean a;
        public List<Rect> b = new ArrayList<>();
    }
}
