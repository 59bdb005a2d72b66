/*
 * Wraps an inflated input row (left icon, titled text field, right icon, unit and bottom label) as
 * one RelativeLayout that reads its setup from XML attributes and then configures the inner field
 * in initViews. Callers read the text as string, int or double, check it with validateRequired or
 * validateEmail, and flash a red border with showError. Input is limited by a character filter or
 * a numeric range filter, which replace each other, or by a range watcher that clears bad text
 * after the edit. The right icon serves both as the required marker and, when enabled, as the
 * password show/hide toggle.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;


public class ValidatorEditText extends RelativeLayout {

    /**
     * Static, so one lock is shared by every instance; it guards only the errorFlashing
     * check-and-set in showError.
     */
    private static final Object lock = "LOCK";
    /**
     * Counts red flashes in the current error sequence; resetBackground stops the sequence and
     * zeroes it once it reaches 2.
     */
    int errorFlashCount;

    @BindView(R.id.tv_bottom_placeholder)
    TypeFaceTextView tvBottomPlaceholder;
    @BindView(R.id.iv_left_icon)
    ImageView ivLeftIcon;
    @BindView(R.id.v_root)
    RelativeLayout vRoot;
    @BindView(R.id.et_input_value)
    TypeFaceEditText etInputValue;
    @BindView(R.id.tv_top_placeholder)
    TypeFaceTextView tvTopPlaceholder;
    @BindView(R.id.tv_unit)
    TypeFaceTextView vUnit;
    @BindView(R.id.iv_required)
    ImageView ivRequired;
    /**
     * Container whose background is swapped between the red-stroke and plain drawables during an
     * error flash.
     */
    @BindView(R.id.tv_edit_placeholder)
    LinearLayout editPlaceholder;
    /**
     * Starts false in initViews, so the first tap on the eye icon removes the mask.
     */
    boolean passwordVisible;
    /**
     * The three resource ids use -1 for "not given"; initViews skips each one still at -1.
     */
    private int topTitleResId, hintResId, leftIconResId, maxLines, inputType, imeOptions;
    private String autofillHint;
    private boolean autoValidate, validationEnabled, errorFlashing, centeredRequired;

    /**
     * Caller-held integer unrelated to the text; getValue returns -1 until setValue is called.
     */
    private int value;

    private boolean passwordToggleEnabled = false;
    private boolean numericFilterOn = false;

    // letter/digit-only filter
    private final InputFilter letterFilter = (source, start, end, dest, dstart, dend) -> filterLetters(source, start, end, dest, dstart, dend);

    public ValidatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        value = -1;
        // readAttributes must run first, because initViews reads every field it fills.
        readAttributes(context, attrs);
        initViews();
    }

    /**
     * One step of the flash loop: count the flash, paint the red stroke, and schedule
     * resetBackground 150 ms later on this view's message queue.
     */
    private void flashErrorBorder() {
        errorFlashCount++;
        editPlaceholder.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_white_bg_red_stroke));
        postDelayed(this::resetBackground, 150);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ValidatorEditText);
        // Indices are fixed positions in the R.styleable.ValidatorEditText array rather than its
        // generated constants, so they must follow that array's order.
        leftIconResId = a.getResourceId(4, -1);
        validationEnabled = a.getBoolean(10, false);
        autoValidate = a.getBoolean(9, false);
        hintResId = a.getResourceId(3, -1);
        maxLines = a.getInt(8, 1);
        imeOptions = a.getInt(5, 1);
        inputType = a.getInt(6, 1);
        passwordToggleEnabled = a.getBoolean(7, false);
        topTitleResId = a.getResourceId(11, -1);
        centeredRequired = a.getBoolean(2, false);
        numericFilterOn = a.getBoolean(0, false);
        autofillHint = a.getString(1);
        // The TypedArray goes back to the pool here; nothing may be read from it afterwards.
        a.recycle();
    }

    private void applyInputType() {
        // Cases match only when inputType equals the bare flag, which carries no input class, so
        // TYPE_CLASS_NUMBER or TYPE_CLASS_TEXT is added. Any other value, including a flag already
        // combined with a class, goes to default unchanged.
        switch (inputType) {
            case InputType.TYPE_NUMBER_FLAG_DECIMAL:
                etInputValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etInputValue.setTransformationMethod(null); // make sure it's plain
                break;
            case InputType.TYPE_NUMBER_FLAG_SIGNED:
                etInputValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                etInputValue.setTransformationMethod(null); // make sure it's plain
                break;
            case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                // set password flags; visibility toggled via click
                etInputValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // masked by default
                etInputValue.setTransformationMethod(new android.text.method.PasswordTransformationMethod());
                break;
            default:
                // This path leaves whatever transformation method the field already has.
                etInputValue.setInputType(inputType);
                break;
        }
    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this view;
        // ButterKnife.bind must follow before any bound field is read.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_validator_edit_text, this, true);
        ButterKnife.bind(this);
        if (leftIconResId != -1) {
            ivLeftIcon.setVisibility(View.VISIBLE);
            ivLeftIcon.setImageResource(leftIconResId);
        }
        if (hintResId != -1) {
            etInputValue.setCustomHint(hintResId);
        }
        etInputValue.setMaxLines(maxLines);
        etInputValue.setImeOptions(imeOptions);

        // Use helper that maps flags to proper runtime InputType and transformations
        applyInputType();

        // setAutofillHints exists only from API 26 (O), hence the version check; a missing or
        // empty attribute sets no hint.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!TextUtils.isEmpty(autofillHint))
                etInputValue.setAutofillHints(autofillHint);
        }
        if (topTitleResId != -1) {
            tvTopPlaceholder.setVisibility(View.VISIBLE);
            setTopTitle(topTitleResId);

            // With validation on the title starts in the bright colour; only in centered mode does
            // the watcher below switch it as text changes.
            if (validationEnabled)
                tvTopPlaceholder.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_bright));
        }
        // Centered mode hides both icons and centres the text; the LayoutParams casts require both
        // views to sit in a RelativeLayout, and removing END_OF stops the field being placed after
        // its anchor.
        if (centeredRequired) {
            ivLeftIcon.setVisibility(View.GONE);
            ivRequired.setVisibility(View.GONE);
            etInputValue.setGravity(Gravity.CENTER);
            ((LayoutParams) ivRequired.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            ((LayoutParams) etInputValue.getLayoutParams()).removeRule(RelativeLayout.END_OF);

            if (validationEnabled) {
                etInputValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Bright title while the field is empty, mid gray once it holds any text,
                        // whitespace included.
                        tvTopPlaceholder.setTextColor(ContextCompat.getColor(getContext(),
                                s.toString().isEmpty() ? R.color.primary_bright : R.color.app_color_mid_gray));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }

        // if password toggle enabled, prepare right icon + transformation
        if (passwordToggleEnabled) {
            // The same ImageView that marks a required field becomes the eye toggle, so validation
            // code that sets its visibility also shows or hides the toggle.
            ivRequired.setImageResource(R.drawable.ic_eye);
            ivRequired.setVisibility(View.VISIBLE);
            passwordVisible = false;
            setupPasswordToggle();
        }

        // Apply letters-or-digits filter when numericFilterOn is set
        if (numericFilterOn) {
            applyLetterFilter();
        }

        // The unit label stays hidden until setBottomUnit is called.
        vUnit.setVisibility(View.GONE);

    }

    // putting cursor on end of text
    private void placeCursorAtEnd() {
        // Uses getText, so an absent Editable counts as length 0.
        etInputValue.setSelection(getText().length());
    }

    /**
     * Ends each flash with the plain background. Trace: showError flashes (count 1), 150 ms later
     * this resets and re-flashes after 50 ms (count 2), 150 ms later this resets and, with count
     * at 2, clears errorFlashing and the count so showError can run again; about 350 ms in all.
     */
    private void resetBackground() {
        editPlaceholder.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_white_bg));
        if (errorFlashCount >= 2) {
            errorFlashing = false;
            errorFlashCount = 0;
            return;
        }
        postDelayed(this::flashErrorBorder, 50);
    }

    // Character filter: letters and digits allowed, spaces allowed only if field already has text.
    private CharSequence filterLetters(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // source[start, end) is the text being inserted and getText is the field before the edit,
        // so a space is kept only when the field already holds text. Example: pasting "a b!" into
        // an empty field yields "ab", into a non-empty one "a b". Returning null means all
        // characters survived and the original is accepted as is.
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);

            boolean lettersOrDigits = Character.isLetterOrDigit(c);
            boolean whiteSpaceFirst = Character.isWhitespace(c) && !getText().isEmpty();
            if (lettersOrDigits || whiteSpaceFirst) {
                // allow letters, digits and spaces (but if empty we won't allow leading spaces)
                sb.append(c);
            }
        }
        // If nothing changed return null (keep original), otherwise return filtered string
        return (sb.length() == (end - start)) ? null : sb.toString();
    }

    // Toggle password transformation
    private void togglePasswordVisibility(View v) {
        // The flag alone decides between re-masking and removing the transformation, so it must
        // stay in step with the field's real state.
        if (passwordVisible) {
            // hide
            etInputValue.setTransformationMethod(new android.text.method.PasswordTransformationMethod());
            passwordVisible = false;
        } else {
            // show
            etInputValue.setTransformationMethod(null);
            passwordVisible = true;
        }
        // keep cursor at end
        if (etInputValue.getText() != null) {
            etInputValue.setSelection(etInputValue.getText().length());
        }
    }

    private void setupPasswordToggle() {
        // Setup right icon click to toggle visibility (we already set drawable above if needed)
        ivRequired.setOnClickListener(this::togglePasswordVisibility);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        etInputValue.clearFocus();
        // Hands focus to the title view; requestFocus has no effect unless that view is focusable.
        tvTopPlaceholder.requestFocus();
    }

    public void applyLetterFilter() {
        // setFilters replaces every filter on the field, so this and setRangeFilter undo each
        // other and any filter set elsewhere; the last call wins.
        etInputValue.setFilters(new InputFilter[]{letterFilter});
    }

    public void updateRequiredIcon() {
        // INVISIBLE keeps the icon's space so the field does not shift; centered mode uses GONE
        // because the icon was removed from the layout there.
        int visibility = centeredRequired ? View.GONE : View.INVISIBLE;
        ivRequired.setVisibility(visibility);

        // Posted so the cursor move runs after work already queued for the field.
        etInputValue.post(this::placeCursorAtEnd);
    }

    public Double getDoubleValue() {
        // Returns null instead of a number on failure; Double.parseDouble accepts forms such as
        // "1e3" or " 2 " and rejects "" and "1,5".
        try {
            return Double.parseDouble(getText());
        } catch (Exception ignored) {
            return null;
        }
    }

    public int getIntValue() {
        // Any parse failure gives 0, so "12.5", "" and "0" all return 0; getDoubleValue tells
        // failure from zero.
        try {
            return Integer.parseInt(getText());
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Never null: an absent Editable reads as the empty string.
     */
    public String getText() {
        if (etInputValue.getText() == null) {
            return "";
        }
        return etInputValue.getText().toString();
    }

    public int getValue() {
        return value;
    }

    // flashes the red border; ignored while a flash is already running
    public void showError() {
        // Under the lock a call made while a flash is running returns at once; resetBackground
        // clears the flag when the sequence ends.
        synchronized (lock) {
            if (errorFlashing) {
                return;
            }
            errorFlashing = true;
            flashErrorBorder();
        }
    }

    public boolean isEmptyOrInvalid() {
        // True when the text is not a number parseDouble accepts; empty text already fails the
        // parse. Example: "" or "abc" gives true, "3.5" gives false.
        return (getDoubleValue() == null || getText().equals(""));
    }

    /**
     * Unlike updateRequiredIcon this moves the cursor at once rather than posting.
     */
    public void moveCursorToEnd() {
        etInputValue.setSelection(etInputValue.length());
    }

    public void setBottomPlaceholder(int stringResId) {
        tvBottomPlaceholder.setText(stringResId);
        tvBottomPlaceholder.setVisibility(View.VISIBLE);
    }

    public void setBottomPlaceholder(String placeholder) {
        tvBottomPlaceholder.setText(placeholder);
        tvBottomPlaceholder.setVisibility(View.VISIBLE);
    }

    public void setBottomUnit(int stringResId) {
        vUnit.setText(stringResId);
        vUnit.setVisibility(View.VISIBLE);
    }

    public void setHint(int id) {
        etInputValue.setCustomHint(id);
    }

    public void setImeAction(int imeOptions) {
        etInputValue.setImeOptions(imeOptions);
    }

    /**
     * Runs the same mapping as the XML attribute, so a bare decimal, signed or password flag gets
     * its class added.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
        applyInputType();
    }

    @Override
    public void setNextFocusDownId(final int id) {
        // Although this overrides the down setter, it stores the id as the forward-focus target,
        // on this view directly and on the inner field through a post.
        super.setNextFocusForwardId(id);

        etInputValue.post(new Runnable() {
            @Override
            public void run() {
                etInputValue.setNextFocusForwardId(id);
            }
        });
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener l) {
        // Ignored while disabled; setViewEnabled calls this before setEnabled(false) so the
        // listener really is cleared.
        if (!isEnabled()) return;
        super.setOnFocusChangeListener(l);
        etInputValue.setOnFocusChangeListener(l);
    }

    public void setOnTextChangedListener(final TextWatcher textWatcher) {
        // With validation enabled the caller's watcher is never added.
        if (validationEnabled) return;
        etInputValue.addTextChangedListener(textWatcher);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Never calls super: the listener goes to the four inner views, and nothing happens while
        // disabled.
        if (!isEnabled()) return;

        etInputValue.setOnTouchListener(l);
        ivRequired.setOnTouchListener(l);
        ivLeftIcon.setOnTouchListener(l);
        vRoot.setOnTouchListener(l);
    }

    public void setText(String text) {
        etInputValue.setText(text);
    }

    /**
     * Non-empty text leaves the field disabled; null or empty text enables it. Example: "42"
     * disables, "" enables.
     */
    public void setTextAndState(String text) {
        etInputValue.setText(text);
        if (text == null || text.isEmpty()) {
            setViewEnabled(true);
        } else {
            setViewEnabled(false);
        }
    }

    /**
     * Stores the id; the String overload below leaves topTitleResId unchanged.
     */
    public void setTopTitle(int id) {
        topTitleResId = id;
        tvTopPlaceholder.setText(id);
        tvTopPlaceholder.setVisibility(View.VISIBLE);
    }

    public void setTopTitle(String title) {
        tvTopPlaceholder.setText(title);
        tvTopPlaceholder.setVisibility(View.VISIBLE);
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Listeners are cleared before setEnabled(false) because both setters return early once
     * disabled; enabling again does not restore them. Disabled views draw at half alpha.
     */
    public void setViewEnabled(boolean enabled) {
        if (!enabled) {
            setOnTouchListener(null);
            setOnFocusChangeListener(null);
        }
        setAlpha(!enabled ? 0.5f : 1.0f);
        setEnabled(enabled);
        etInputValue.setEnabled(enabled);
    }

    public void setRangeFilter(double min, double max, boolean negativeEnabled) {
        // Replaces all filters, the letter filter included, with a single RangeInputFilter.
        etInputValue.setFilters(new InputFilter[]{
            new ValidatorEditText.RangeInputFilter(min, max, negativeEnabled)
        });
    }

    public void addRangeWatcher(double min, double max, boolean negativeEnabled) {
        // Unlike setRangeFilter this lets the edit happen and then corrects the text: a leading
        // "-" is stripped when negatives are off, and text that is not an in-range integer is
        // cleared. Example with 0 to 100: "150" and "12.5" are cleared, "42" stays.
        etInputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                if (str.startsWith("-") && !negativeEnabled) {
                    // Changing the Editable inside afterTextChanged runs the text watchers again
                    // with the new text.
                    s.replace(0, 1, "");
                    str = s.toString();
                }

                try {
                    int value = Integer.parseInt(str);
                    if (isInRange(min, max, value)) {
                        return;
                    }
                } catch (NumberFormatException ignored) {
                }

                // Reached on a parse failure or an out-of-range value; the whole text is removed,
                // not just the last edit.
                s.delete(0, s.length());
            }

            // Bounds may come in either order: isInRange(10, 0, 5) is true.
            private boolean isInRange(double a, double b, double c) {
                return b > a ? c >= a && c <= b : c >= b && c <= a;
            }
        });
    }

    // ----------------------------------------------------------
    // Validation with required icon visibility managed by centeredRequired
    // ----------------------------------------------------------

    public boolean validateRequired() {
        // With validation off this returns true and leaves the icon untouched.
        if (!validationEnabled) return true;
        // The icon is reset to hidden first and shown again only on failure, so an earlier error
        // marker clears on success.
        int visibility = centeredRequired ? View.GONE : View.INVISIBLE;
        ivRequired.setVisibility(visibility);

        // Whitespace-only text counts as empty, so "  " fails.
        if (etInputValue.getText().toString().trim().isEmpty()) {
            ivRequired.setVisibility(View.VISIBLE);
            clearFocus();
            return false;
        }
        return true;
    }

    public boolean validateEmail() {
        if (!validationEnabled) return true;

        int visibility = centeredRequired ? View.GONE : View.INVISIBLE;

        ivRequired.setVisibility(visibility);
        if (!etInputValue.getText().toString().trim().isEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(etInputValue.getText().toString()).matches()) {
            return true;
        } else {
            ivRequired.setVisibility(View.VISIBLE);
            clearFocus();
            return false;
        }
    }

    /**
     * Rejects an insertion when the whole would-be text is out of range, judging the result rather
     * than the typed characters.
     */
    static class RangeInputFilter implements InputFilter {
        private final double minValue;
        private final double maxValue;
        private final boolean allowNegative;

        public RangeInputFilter(double minValue, double maxValue, boolean negativeAllowed) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.allowNegative = negativeAllowed;
        }

        private boolean isInRange(double a, double b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

        @Override
        public CharSequence filter(CharSequence source, int sStart, int sEnd,
                                   Spanned sDest, int dStart, int dEnd) {

            String destStr = sDest.toString();
            // newVal is the text the field would hold if the edit were accepted: the destination
            // with [dStart, dEnd) replaced by the source.
            String newVal = destStr.substring(0, dStart) + source.toString() + destStr.substring(dEnd);

            // A deletion is let through, so the field can still be cleared and retyped.
            if (sStart == sEnd) return null;

            // A lone "-" passes only into an empty field and only when negatives are allowed, so a
            // negative number can be started.
            if (newVal.equalsIgnoreCase("-") && (sDest + source.toString()).length() == 1 && allowNegative) {
                return null;
            }

            try {
                // Only whole integers pass, so "1." or "2.5" is refused. Every prefix must itself
                // be in range: with 10 to 100, typing "1" gives 1 and is refused, so "15" cannot
                // be typed digit by digit.
                int input = Integer.parseInt(newVal);
                if (isInRange(minValue, maxValue, input)) return null;
            } catch (NumberFormatException ignored) {}

            // Returning "" discards the inserted text and keeps the field as it was.
            return "";
        }
    }
}
