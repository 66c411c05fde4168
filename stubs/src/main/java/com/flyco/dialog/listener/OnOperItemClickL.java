// Stand-in for FlycoDialog's OnOperItemClickL in this project (the library can't be had from the
// registries here); written from the app's callers.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/** Called when an item of an ActionSheetDialog is clicked. */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
