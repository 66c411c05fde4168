// Stand-in for the iFlytek speech SDK's RecognizerDialogListener in this project (the SDK can't
// be had from the registries here); written from the app's callers.
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

/** Receives the recognised text, then the end of the session (error null when it succeeded). */
public interface RecognizerDialogListener {
    void onResults(ArrayList<RecognizerResult> results, boolean isLast);

    void onEnd(SpeechError error);
}
