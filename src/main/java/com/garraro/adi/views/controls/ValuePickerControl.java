/*
 * Provides a compound view with a title, an icon and up to two value blocks, left and right, each
 * pairing a display text with a hidden inline edit field and a unit label. Construction reads the
 * styled attributes first, then inflates and binds the layout and applies them, so the bound
 * fields exist only after initView has run. Editing runs through setLeftInputVisibility or
 * setRightInputVisibility: showing an input hides its display text and focuses the field, and an
 * editor action or the back key commits the typed text into the display and hides the input again.
 * The getters parse the display text, never the input field.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceEditText;
import com.garraro.adi.views.TypeFaceTextView;

import app.log.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Customized control for showing data values to the user.
 * Holds a left and a right value, each with a unit label and an inline input field.
 */
public class ValuePickerControl extends LinearLayout {

    @BindView(R.id.tv_left_value) TypeFaceTextView tvLeftValue;
    @BindView(R.id.tv_left_unit) TypeFaceTextView tvLeftUnit;
    @BindView(R.id.v_left_value) LinearLayout vLeftValue;
    @BindView(R.id.tv_right_value) TypeFaceTextView tvRightValue;
    @BindView(R.id.tv_right_unit) TypeFaceTextView tvRightUnit;
    @BindView(R.id.v_right_value) LinearLayout vRightValue;
    @BindView(R.id.v_root) LinearLayout vRoot;
    @BindView(R.id.et_left_value_input) TypeFaceEditText etLeftValueInput;
    @BindView(R.id.et_right_value_input) TypeFaceEditText etRightValueInput;

    @BindView(R.id.tv_value_title) TypeFaceTextView tvValueTitle;
    @BindView(R.id.iv_value_icon) AppCompatImageView ivValueIcon;


    private @StringRes int titleResId;
    private @DrawableRes int iconResId;

    /**
     * Set here only by setLeftTopValueWithHidden and returned unchanged by getLeftTopHiddenValue;
     * it is never displayed.
     */
    int leftTopHiddenValue;
    /**
     * Display text captured when the left input opens; the watcher falls back to it while the
     * field is empty.
     */
    private String leftValueBeforeInput;
    /**
     * Read from the attributes and replaced by setInputType; only the left input follows it, the
     * right input is set separately through setRightInputType.
     */
    int inputType;

    /**
     * Initial visibility of the two value blocks, applied in initView; by default left is shown
     * and right hidden.
     */
    private boolean leftViewEnabledAttr, rightViewEnabledAttr;


    public ValuePickerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs){
        int[] attrsArray = R.styleable.ValuePickerControl;
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        // Reads by position, so the reads below must stay in the same order as the entries of the
        // styleable array.
        int index = 0;
        // -1 marks a missing resource; setControlIcon and setControlTitle hide their view when
        // given -1.
        iconResId = ta.getResourceId(index++, -1);
        inputType = ta.getInt(index++, InputType.TYPE_CLASS_TEXT);
        leftViewEnabledAttr = ta.getBoolean(index++, true);
        rightViewEnabledAttr = ta.getBoolean(index++, false);
        titleResId = ta.getResourceId(index++, -1);
        // Recycled only after the last read, since a recycled array must not be read again.
        ta.recycle();
    }

    private void commitLeftInput(){
        // An empty field keeps the current display text instead of blanking it.
        if(!etLeftValueInput.getText().toString().isEmpty())
            tvLeftValue.setText(etLeftValueInput.getText().toString());
        // Hiding the input also detaches the watcher and the editor listener, so the text set
        // above is what stays shown.
        setLeftInputVisibility(false);
    }

    private void commitRightInput(){
        if(!etRightValueInput.getText().toString().isEmpty())
            tvRightValue.setText(etRightValueInput.getText().toString());
        // The right side has no watcher, so its display changes only here, not while typing.
        setRightInputVisibility(false);
    }

    // maps the configured input type onto the left input field; 9999 selects signed decimals with up to 6 fraction digits
    private void applyInputType(){
        if(inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
            etLeftValueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etLeftValueInput.setTransformationMethod(null);
        }

        if(inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
            etLeftValueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etLeftValueInput.setTransformationMethod(null);
        }

        if(inputType == 9999) {
            etLeftValueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            etLeftValueInput.setTransformationMethod(null);
            etLeftValueInput.setFilters(new InputFilter[] {new DecimalInputFilter(6)});
        }
        else if(inputType == InputType.TYPE_NUMBER_FLAG_SIGNED){
            etLeftValueInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
            etLeftValueInput.setTransformationMethod(null);
        }
        else if(inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD){
            etLeftValueInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etLeftValueInput.setTransformationMethod(new PasswordTransformationMethod());
        }
        else
            etLeftValueInput.setInputType(inputType);
    }

    /**
     * Rejects any edit whose resulting text is not an optionally signed decimal number with at
     * most the given count of fraction digits.
     */
    public static class DecimalInputFilter implements InputFilter
    {
        Pattern pattern;
        public DecimalInputFilter(int digitsAfterZero) {
            // With 6: "12", "12.", "-3.5" and "0.123456" match; "1.1234567", ".5" and "1-" do not,
            // since a digit is required before the point.
            pattern = Pattern.compile("^-?\\d+\\.?(\\d{1,"+ digitsAfterZero +"})?$");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            sb.append(dest);
            // The source range replaces the dest range from dstart to dend in the candidate.
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            String newString = sb.toString();
            // A deletion, or a lone minus sign, may fail the pattern but is let through, so the
            // field can be cleared or edited and a negative number can be typed from an empty field.
            if (start == end || newString.equals("-"))
                return null;
            Matcher matcher = pattern.matcher(newString);
            // Returning an empty string drops the inserted text and keeps the field as it was;
            // returning null accepts the edit unchanged.
            if(!matcher.matches())
                return "";
            return null;
        }
    }

    private boolean onLeftEditorAction(TextView v, int actionId, KeyEvent event){
        commitLeftInput();
        // Returning false leaves the action unconsumed, so the field's default editor-action
        // handling still runs after the commit.
        return false;
    }

    private boolean onRightEditorAction(TextView v, int actionId, KeyEvent event){
        commitRightInput();
        return false;
    }

    protected void hideKeyboard(View view)
    {
        // A null view is ignored; otherwise the keyboard is hidden for the window that holds the
        // view.
        if(view == null) return;
        InputMethodManager in = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        Logger.logErrorMessage("dispatchKeyEventPreIme(" + event + ")");
        // Handled before the input method sees it, so back commits the open inputs instead of only
        // closing the keyboard.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // The down event is tracked and consumed so the matching up event can be
                    // recognised as a complete, uncancelled press.
                    state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                        && state.isTracking(event)) {
                    // Both sides are committed whichever is open; a hidden field that still holds
                    // text from an earlier edit writes that text to its display again.
                    commitLeftInput();
                    commitRightInput();
                    return true;
                }
            }
        }
        // Other keys, and back when no dispatcher state exists, take the normal route.
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Mirrors every edit into the left display text; an empty field shows the value shown before
     * editing began. It is attached only while the left input is visible.
     */
    TextWatcher leftValueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            tvLeftValue.setText(!TextUtils.isEmpty(etLeftValueInput.getText()) ? etLeftValueInput.getText().toString() : leftValueBeforeInput);
        }
    };

    //region INTERFACE
    public void hideLeftUnit(){
        tvLeftUnit.setVisibility(GONE);
    }
    public void hideRightUnit(){
        tvRightUnit.setVisibility(GONE);
    }
    public float getFloatLeftTopValue(){
        // Throws NumberFormatException when the display holds non-numeric text such as "NA" from
        // setLeftNotAvailable.
        return Float.parseFloat(tvLeftValue.getText().toString());
    }
    public float getFloatRightTopValue(){
        return Float.parseFloat(tvRightValue.getText().toString());
    }
    public int getIntLeftTopValue(){
        // Parsed as a double and truncated toward zero: "7.9" gives 7 and "-7.9" gives -7.
        return (int)Double.parseDouble(tvLeftValue.getText().toString());
    }
    public int getIntRightTopValue(){
        // Parsed directly as an int, so text with a decimal point such as "12.0" throws
        // NumberFormatException.
        return Integer.parseInt(tvRightValue.getText().toString());
    }
    public View getLeftInputField(){
        return etLeftValueInput;
    }
    public int getLeftTopHiddenValue(){
        return leftTopHiddenValue;
    }
    public String getLeftTopValue(){
        return tvLeftValue.getText().toString();
    }
    public String getRightTopValue(){
        return tvRightValue.getText().toString();
    }

    public void initView(){
        // Attaching to this view before binding is required, since ButterKnife finds the children
        // inside the inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_value_picker_control, this, true);
        ButterKnife.bind(this);
        // Needs the bound input field, so it must follow the bind call.
        applyInputType();
        setLeftViewEnabled(leftViewEnabledAttr);
        setRightViewEnabled(rightViewEnabledAttr);
        if(titleResId != -1)
            setControlTitle(titleResId);
        setControlIcon(iconResId);
        // Units start hidden and appear only once a non-empty unit is set.
        hideLeftUnit();
        hideRightUnit();
    }
    public void setLeftNotAvailable(){
        setLeftTopValue("NA");
        // "--" is not empty, so the unit label is shown and the left block made visible.
        setLeftBottomUnit("--");
    }
    public void setLeftTopValueWithHidden(int value, int hiddenValue){
        setLeftViewEnabled(true);
        tvLeftValue.setText(value);
        // Stored alongside the shown text without being displayed.
        this.leftTopHiddenValue = hiddenValue;
    }
    public void setLeftTopValueWithHidden(String value, int hiddenValue){
        setLeftViewEnabled(true);
        tvLeftValue.setText(value);
        this.leftTopHiddenValue = hiddenValue;
    }
    public void matchParentWidth() {
        // getLayoutParams returns null until the view has layout params from a parent or the
        // inflater, so this must run after the view is laid out in a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }
    public void setControlIcon(int iconResId) {
        // -1 is the same absent marker that readAttributes uses as its default.
        if(iconResId == -1)
            ivValueIcon.setVisibility(GONE);
        else {
            ivValueIcon.setVisibility(VISIBLE);
            ivValueIcon.setImageResource(iconResId);
        }
    }
    public void setControlTitle(@StringRes int title){
        if(title == -1)
            tvValueTitle.setVisibility(GONE);
        else {
            tvValueTitle.setVisibility(VISIBLE);
            tvValueTitle.setText(title);
        }
    }
    public void setControlTitle(String title){
        if(title == null)
            tvValueTitle.setVisibility(GONE);
        else {
            tvValueTitle.setVisibility(VISIBLE);
            tvValueTitle.setText(title);
        }
    }

    @Override public void setEnabled(boolean enabled) {
        // Enabled state is applied to the root and each value child one by one.
        vRoot.setEnabled(enabled);
        tvLeftUnit.setEnabled(enabled);
        tvLeftValue.setEnabled(enabled);
        tvRightUnit.setEnabled(enabled);
        tvRightValue.setEnabled(enabled);
        vLeftValue.setEnabled(enabled);
        vRightValue.setEnabled(enabled);
        etLeftValueInput.setEnabled(enabled);
        etRightValueInput.setEnabled(enabled);
    }

    public void setInputType(int inputType){
        this.inputType = inputType;
        // Reapplies the mapping at once, so the left field changes even while open.
        applyInputType();
    }

    public void setLeftBottomUnit(@StringRes int unit){
        if(unit == -1) {
            hideLeftUnit();
            return;
        }
        // Setting a unit also makes the left block visible.
        setLeftViewEnabled(true);
        tvLeftUnit.setVisibility(VISIBLE);
        tvLeftUnit.setText(unit);
    }
    public void setLeftBottomUnit(String unit){
        // A null unit throws NullPointerException here; only the empty string hides the label.
        if(unit.isEmpty()) {
            hideLeftUnit();
            return;
        }
        setLeftViewEnabled(true);
        tvLeftUnit.setVisibility(VISIBLE);
        tvLeftUnit.setText(unit);
    }
    public void setLeftInputType(int inputType){
        etLeftValueInput.setInputType(inputType);
    }

    public void setLeftInputVisibility(boolean isVisible) {
        // The display text and the input field swap places: exactly one of them is visible
        // afterwards.
        setLeftTextViewEnabled(!isVisible);
        etLeftValueInput.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if(isVisible) {
            // Captured before the watcher is attached, so the first mirrored edit already has a
            // fallback.
            leftValueBeforeInput = tvLeftValue.getText().toString();
            etLeftValueInput.requestFocus();
            // Attached only while visible, and removed in the else branch, so programmatic changes
            // to a closed field do not touch the display.
            etLeftValueInput.addTextChangedListener(leftValueWatcher);
            etLeftValueInput.setOnEditorActionListener((v, actionId, event) -> onLeftEditorAction(v, actionId, event));
        } else {
            etLeftValueInput.removeTextChangedListener(leftValueWatcher);
            etLeftValueInput.clearFocus();
            etLeftValueInput.setOnEditorActionListener(null);
            hideKeyboard(etLeftValueInput);
        }
    }
    public void setLeftTextViewEnabled(boolean isEnabled){
        tvLeftValue.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }
    public void setLeftTopValue(int value){
        setLeftTopValue(String.valueOf(value));
    }
    public void setLeftTopValue(float value){
        // Uses Java float formatting: 2.5f becomes "2.5" and 1e7f becomes "1.0E7".
        setLeftTopValue(String.valueOf(value));
    }
    public void setLeftTopValue(double value){
        setLeftTopValue(String.valueOf(value));
    }
    public void setLeftTopValue(String value){
        setLeftViewEnabled(true);
        tvLeftValue.setText(value);
    }
    public void setLeftViewEnabled(boolean isEnabled){
        vLeftValue.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    public void setRightBottomUnit(@StringRes int unit){
        if(unit == -1) {
            hideRightUnit();
            return;
        }
        setRightViewEnabled(true);
        tvRightUnit.setVisibility(VISIBLE);
        tvRightUnit.setText(unit);
    }
    public void setRightBottomUnit(String unit){
        if(unit.isEmpty()) {
            hideRightUnit();
            return;
        }
        setRightViewEnabled(true);
        tvRightUnit.setVisibility(VISIBLE);
        tvRightUnit.setText(unit);
    }
    public void setRightInputType(int inputType){
        etRightValueInput.setInputType(inputType);
    }

    public void setRightInputVisibility(boolean isVisible) {
        // Unlike the left side, no watcher is attached, so the right display keeps its old text
        // until commit.
        setRightTextViewEnabled(!isVisible);
        etRightValueInput.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if(isVisible) {
            etRightValueInput.requestFocus();
            etRightValueInput.setOnEditorActionListener((v, actionId, event) -> onRightEditorAction(v, actionId, event));
        } else {
            etRightValueInput.clearFocus();
            etRightValueInput.setOnEditorActionListener(null);
            hideKeyboard(etRightValueInput);
        }
    }
    public void setRightTextViewEnabled(boolean isEnabled){
        tvRightValue.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }
    public void setRightTopValue(int value){
        setRightTopValue(String.valueOf(value));
    }
    public void setRightTopValue(float value){
        setRightTopValue(String.valueOf(value));
    }
    public void setRightTopValue(String value){
        setRightViewEnabled(true);
        tvRightValue.setText(value);
    }
    public void setRightViewEnabled(boolean isEnabled){
        vRightValue.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Both blocks share one listener; the clicked view tells them apart.
     */
    public void setViewsOnClickListener(OnClickListener listener){
        vLeftValue.setOnClickListener(listener);
        vRightValue.setOnClickListener(listener);
    }

    //endregion
}
