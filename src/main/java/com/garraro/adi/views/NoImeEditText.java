/*
 * An edit text that dismisses the soft keyboard whenever it is asked whether it is a text editor,
 * whenever focus changes, and whenever the selection moves. Text can still be entered, but the
 * on-screen keyboard is kept from staying open.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

/**
 * Text Entry Edittext without caring of inputmethodmangaer system
 */
public class NoImeEditText extends TypeFaceEditText {


    public NoImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        hideKeyboard();
        // The superclass result is returned unchanged, so the view still acts as an editor; only
        // the keyboard is hidden.
        return super.onCheckIsTextEditor();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs after the superclass so the keyboard is hidden once focus handling has finished.
        hideKeyboard();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        hideKeyboard();
    }
}
