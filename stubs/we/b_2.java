/*
 * Stands in for Alerter (com.tapadoo.alerter), the top-of-screen banner library, which the registry
 * does not serve. Names follow the caller: a_2.e(companion, activity, layout, mask, marker) is the
 * compiled form of Alerter.create(activity) with its default layout; l = title, j = text,
 * h = duration in ms, g = background colour, m = show; c.h() hides the banner on screen.
 * The banner is a plain view laid over the top of the activity's window and taken away when its
 * duration runs out or when it is hidden.
 */
package we;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.lang.ref.WeakReference;

public class b_2 {
    public static final a_2 c = new a_2();

    private static WeakReference<b_2> shown;

    private final Activity activity;
    private String title = "";
    private String text = "";
    private long duration = 3000L;
    private int backgroundColor = Color.DKGRAY;
    private LinearLayout banner;
    private final Runnable hideRunnable = this::remove;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public b_2 l(String title) {
        this.title = title;
        return this;
    }

    public b_2 j(String text) {
        this.text = text;
        return this;
    }

    public b_2 h(long duration) {
        this.duration = duration;
        return this;
    }

    public b_2 g(int color) {
        this.backgroundColor = color;
        return this;
    }

    public b_2 m() {
        // Only one banner is on screen at a time, as with Alerter.
        c.h();
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setBackgroundColor(backgroundColor);
        banner.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        banner.addView(titleView);
        banner.addView(textView);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(hideRunnable, duration);
        shown = new WeakReference<>(this);
        return this;
    }

    private void remove() {
        if (banner == null) {
            return;
        }
        banner.removeCallbacks(hideRunnable);
        ViewGroup parent = (ViewGroup) banner.getParent();
        if (parent != null) {
            parent.removeView(banner);
        }
        banner = null;
    }

    public static class a_2 {
        public static b_2 e(a_2 companion, Activity activity, int layoutId, int mask, Object marker) {
            return new b_2(activity);
        }

        /** Takes away the banner on screen, if any. */
        public void h() {
            b_2 current = shown == null ? null : shown.get();
            if (current != null) {
                current.remove();
            }
            shown = null;
        }
    }
}
