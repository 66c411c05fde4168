// Stand-in for the iFlytek speech SDK's SpeechError in this project (the SDK can't be had from
// the registries here); written from the app's callers.
package com.iflytek.speech;

/** An error code and its description, passed to RecognizerDialogListener.onEnd. */
public class SpeechError {
    /** Code used when the user closes the dialog without pressing OK. */
    public static final int ERROR_CANCELLED = 1;

    private final int errorCode;
    private final String errorDesc;

    public SpeechError(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "SpeechError(" + errorCode + ", " + errorDesc + ")";
    }
}
