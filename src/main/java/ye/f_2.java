package ye;

import com.ralterix.bc.translation.R;

/** Layout ids used by PicLookDetailActivity, set from the generated R. */
public abstract class f_2 {
    public static int j = R.layout.activity_pic_look_detail;
}
