// Stand-in for FlycoDialog's NormalDialog in this project (the library can't be had from the
// registries here); written from the app's callers.
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;

/**
 * Title, content and one or two equal-width buttons (two by default, texts "取消" / "确定").
 * STYLE_ONE puts the title at the start; STYLE_TWO centres title and content.
 */
public class NormalDialog extends AlertDialogBase<NormalDialog> {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    public NormalDialog(Context context) {
        super(context);
        style(STYLE_ONE);
    }

    public NormalDialog style(int style) {
        if (style == STYLE_TWO) {
            setTitleGravity(Gravity.CENTER);
            setContentGravity(Gravity.CENTER);
        } else {
            setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            setContentGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return this;
    }
}
