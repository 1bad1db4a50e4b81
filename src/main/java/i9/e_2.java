package i9;

import com.ralterix.bc.translation.R;

/** Style ids used by the permission gate, set from the generated R. */
public abstract class e_2 {
    public static int a = R.style.CameraPermissionDialog;
}
