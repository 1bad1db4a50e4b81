/*
 * inflate builds the activity_nm_menu layout without a parent, and the private constructor looks
 * up its six buttons by id. getRoot returns the inflated view for the activity to set as its
 * content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import accounts.R;

/** View binding of layout/activity_nm_menu.xml, written by hand. */
public final class ActivityNmMenuBinding {
    private final View root;
    public final Button btnSetting;
    public final Button btnCamera;
    public final Button btnGallery;
    public final Button btnCrop;
    public final Button btnRotate;
    public final Button btnMagnify;

    private ActivityNmMenuBinding(View root) {
        this.root = root;
        // findViewById returns null when an id is missing from the layout, and the matching field
        // is then null.
        btnSetting = root.findViewById(R.id.btn_setting);
        btnCamera = root.findViewById(R.id.btn_camera);
        btnGallery = root.findViewById(R.id.btn_gallery);
        btnCrop = root.findViewById(R.id.btn_crop);
        btnRotate = root.findViewById(R.id.btn_rotate);
        btnMagnify = root.findViewById(R.id.btn_magnify);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityNmMenuBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller attaches the root, usually with
        // setContentView.
        return new ActivityNmMenuBinding(inflater.inflate(R.layout.activity_nm_menu, null, false));
    }
}
