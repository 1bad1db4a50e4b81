/*
 * Stands in for Alerter (com.tapadoo.alerter), the top-of-screen banner library, which the registry
 * does not serve. Companion.create(companion, activity, layout, mask, marker) is the compiled form
 * of Alerter.create(activity) with its default layout, which the caller uses;
 * Companion.hide() hides the banner on screen.
 * The banner is a plain view laid over the top of the activity's window and taken away when its
 * duration runs out or when it is hidden.
 */
package alerter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.lang.ref.WeakReference;

public class Alerter {
    public static final Companion Companion = new Companion();

    private static WeakReference<Alerter> shown;

    private final Activity activity;
    private String title = "";
    private String text = "";
    private long duration = 3000L;
    private int backgroundColor = Color.DKGRAY;
    private LinearLayout banner;
    private final Runnable hideRunnable = this::remove;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public Alerter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Alerter setText(String text) {
        this.text = text;
        return this;
    }

    public Alerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Alerter setBackgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public Alerter show() {
        // Only one banner is on screen at a time, as with Alerter.
        Companion.hide();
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

    public static class Companion {
        public static Alerter create(Companion companion, Activity activity, int layoutId, int mask, Object marker) {
            return new Alerter(activity);
        }

        /** Takes away the banner on screen, if any. */
        public static void hide() {
            Alerter current = shown == null ? null : shown.get();
            if (current != null) {
                current.remove();
            }
            shown = null;
        }
    }
}
