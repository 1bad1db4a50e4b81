/*
 * inflate builds activity_scan_menu without a parent, the constructor finds its bottom navigation
 * view by id, and getRoot returns the view for the activity to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.ralterix.bc.accounts.ui.MyBottomNavView;

import accounts.R;

/** View binding of layout/activity_scan_menu.xml, written by hand. */
public final class ActivityScanMenuBinding {
    private final View root;
    public final MyBottomNavView navView;

    private ActivityScanMenuBinding(View root) {
        this.root = root;
        // Null if the layout has no view with this id.
        this.navView = root.findViewById(R.id.nav_view);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityScanMenuBinding inflate(LayoutInflater inflater) {
        return new ActivityScanMenuBinding(inflater.inflate(R.layout.activity_scan_menu, null, false));
    }
}
