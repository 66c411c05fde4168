// Stand-in for FlycoDialog's MaterialDialog in this project (the library can't be had from the
// registries here); written from the app's callers.
package com.flyco.dialog.widget;

import android.content.Context;

/** Title, content and two buttons ("取消" / "确定" by default) at the end of the bottom row. */
public class MaterialDialog extends AlertDialogBase<MaterialDialog> {
    public MaterialDialog(Context context) {
        super(context);
        useCompactButtons();
    }
}
