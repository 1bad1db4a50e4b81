package ye;

import com.ralterix.bc.translation.R;

/** View ids used by PicLookDetailActivity, set from the generated R. */
public abstract class e_2 {
    public static int w0 = R.id.status_bar_view;
    public static int W = R.id.iv_close;
    public static int J = R.id.iv_preview;
    public static int m0 = R.id.ll_save;
    public static int v = R.id.ll_delete;
}
