/*
 * Forwards editor actions from a text field to CodeViewControl.dispatchEditorAction, supplying the
 * control, listener and edit text fixed at construction alongside the event arguments.
 */
package com.garraro.adi.views;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public final class CodeEditorActionListener implements TextView.OnEditorActionListener {
    public final CodeViewControl control;
    public final EditText editText;
    public final CodeViewControl.CodeListener codeListener;

    public CodeEditorActionListener(CodeViewControl codeViewControl, CodeViewControl.CodeListener codeListener, EditText editText) {
        this.control = codeViewControl;
        this.codeListener = codeListener;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The boolean result tells the TextView whether the action was consumed; true stops its
        // default handling of the action.
        return CodeViewControl.dispatchEditorAction(this.control, this.codeListener, this.editText, textView, i, keyEvent);
    }
}
