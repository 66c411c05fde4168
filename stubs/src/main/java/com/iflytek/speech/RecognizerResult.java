// Stand-in for the iFlytek speech SDK's RecognizerResult in this project (the SDK can't be had
// from the registries here); written from the app's callers.
package com.iflytek.speech;

/** One piece of recognised text. */
public class RecognizerResult {
    public String text;

    public RecognizerResult(String text) {
        this.text = text;
    }
}
