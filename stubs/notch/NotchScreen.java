package notch;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for an outside notch library that no registry serves: what a notch check
 * reports.
 */
public class NotchScreen {
    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }

    public interface NotchCallback {
        void onResult(NotchInfo notchInfo);
    }
}
