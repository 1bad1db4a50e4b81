package i9;

import com.ralterix.bc.translation.R;

/** View ids used by the permission gate, set from the generated R. */
public abstract class c_2 {
    public static int d0 = R.id.tv_permission_message;
}
