// Stand-in for the iFlytek speech SDK's RecognizerDialog in this project (the SDK can't be had
// from the registries here); written from the app's callers.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

/**
 * Instead of listening to speech, shows a text field and an "OK" button. Each show() starts with
 * an empty field. OK delivers the typed text as one RecognizerResult through
 * onResults(list, true), then onEnd(null), then dismisses. Cancelling the dialog (back key)
 * delivers onEnd(SpeechError(ERROR_CANCELLED, ...)) without results.
 */
public class RecognizerDialog extends Dialog {
    private final String initParams;
    private final EditText input;
    private String engine;
    private String engineParams;
    private String grammar;
    private SpeechConfig.RATE sampleRate = SpeechConfig.RATE.rate16k;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, String initParams) {
        super(context);
        this.initParams = initParams;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        input = new EditText(context);
        input.setSingleLine(true);
        root.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithText();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onEnd(new SpeechError(SpeechError.ERROR_CANCELLED, "cancelled"));
                }
            }
        });
    }

    public void setEngine(String engine, String params, String grammar) {
        this.engine = engine;
        this.engineParams = params;
        this.grammar = grammar;
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
        this.sampleRate = rate;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        input.setText("");
        super.show();
    }

    private void finishWithText() {
        RecognizerDialogListener target = listener;
        if (target != null) {
            ArrayList<RecognizerResult> results = new ArrayList<>();
            results.add(new RecognizerResult(input.getText().toString()));
            target.onResults(results, true);
            target.onEnd(null);
        }
        dismiss();
    }
}
