// Stand-in for FlycoDialog's OnBtnClickL in this project (the library can't be had from the
// registries here); written from the app's callers.
package com.flyco.dialog.listener;

/** Called when one button of a NormalDialog or MaterialDialog is clicked. */
public interface OnBtnClickL {
    void onBtnClick();
}
