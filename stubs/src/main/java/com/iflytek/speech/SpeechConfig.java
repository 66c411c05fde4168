// Stand-in for the iFlytek speech SDK's SpeechConfig in this project (the SDK can't be had from
// the registries here); written from the app's callers.
package com.iflytek.speech;

/** Holds the sample-rate choices given to RecognizerDialog.setSampleRate. */
public final class SpeechConfig {
    public enum RATE {
        rate8k,
        rate16k
    }

    private SpeechConfig() {
    }
}
