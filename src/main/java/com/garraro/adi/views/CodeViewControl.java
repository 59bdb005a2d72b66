/*
 * Builds a row of input fields, each holding one character, for entering a code of fixed length,
 * and reads them back as one string. The fields are sized and styled from XML attributes. A text
 * watcher moves focus forward as characters arrive, a key listener steps back on backspace in an
 * empty field, and a tap on the row opens the keyboard on the first empty field. The keyboardShown
 * flag is shared by showKeyboard, hideKeyboard, the back-key override and the Done handler.
 * Callers get the joined code through setOnDoneClickedListener and show messages under the row
 * with setValidation.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.garraro.adi.R;

import app.config2.DpType;

import java.util.ArrayList;
import java.util.List;

public class CodeViewControl extends LinearLayout {

	private float fieldMargin;
	private float fieldTextSize;
	private int fieldBackgroundRes;
	private int fieldTextColor;
	int inputType;
	int imeAction;
	private boolean maskInput;
	TextView validationView;
	LinearLayout codeContainer;
	/**
	 * Number of fields built in initViews. It must be at least 1, because initViews reads
	 * codeFields.get(0) after its loop.
	 */
	private int codeLength;
	private int requiredMessageRes;
	private boolean keepKeyboardOnBack;
	/**
	 * Set by showKeyboard and cleared by hideKeyboard or the Done action. While it is true,
	 * showKeyboard does nothing and each field intercepts the back key.
	 */
	boolean keyboardShown;
	private boolean textChangeHandled = false;
	/**
	 * Fields in left-to-right order. A field's position in this list is the index captured by its
	 * watcher and key listener.
	 */
	private List<EditText> codeFields = new ArrayList<>();
	boolean focusMoveDisabled = false;
	EditText currentField = null;

	public CodeViewControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initViews();
	}

	/**
	 * A back press while keyboardShown is true is consumed here. The keyboard stays up if
	 * keepKeyboardOnBack is set; otherwise it is hidden. When the flag is false, the key goes to
	 * the default handling.
	 */
	private AppCompatEditText createCodeField() {
		return new AppCompatEditText(getContext()) {
			@Override
			public boolean onKeyPreIme(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyboardShown) {
						if (keepKeyboardOnBack) {
							return true;
						}
						hideKeyboard(this);
						return true;
					}
				}
				return super.onKeyPreIme(keyCode, event);
			}
		};
	}

	private void submitCode(CodeListener doneListener, EditText doneEditText) {
		String code = getCode();
		doneListener.onCodeEntered(code);
	}

	/**
	 * Attributes are read by position from two styleable arrays. Defaults are a length of 0, no
	 * margin or text size, -1 for no background, qr_code as the required-field message, the
	 * no-suggestions input type and the Done IME action.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CodeViewControl);
		TypedArray a2 = context.obtainStyledAttributes(attrs, R.styleable.CodeFieldSize);
		codeLength = a.getInt(3, 0);
		fieldMargin = a2.getDimension(0, 0);
		fieldTextSize = a2.getDimension(1, 0);
		fieldBackgroundRes = a.getResourceId(2, -1);
		fieldTextColor = a.getColor(4, 0);
		maskInput = a.getBoolean(7, false);
		requiredMessageRes = a.getResourceId(5, R.string.qr_code);
		keepKeyboardOnBack = a.getBoolean(6, false);
		inputType = a.getInt(0, EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		imeAction = a.getInt(1, EditorInfo.IME_ACTION_DONE);
		a.recycle();
		a2.recycle();
	}

	/**
	 * Clearing the flag first lets the next showKeyboard call open the keyboard again.
	 */
	private void hideKeyboard(View v) {
		keyboardShown = false;
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.layout_code_view_control, this, true);

		validationView = root.findViewById(R.id.tv_validation);
		codeContainer = root.findViewById(R.id.ll_code_control_root);

		CodeViewControl codeViewControl = this;
		for (int i = 0; i < codeLength; i++) {
			LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			AppCompatEditText editText = createCodeField();

			editText.setInputType(this.inputType);
			editText.setImeOptions(this.imeAction);

			editText.setGravity(Gravity.CENTER);

			editText.setTextColor(fieldTextColor);

			ViewCompat.setBackgroundTintList(editText,
					ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary_bright)));

			if (fieldTextSize != 0) {
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fieldTextSize);
			}

			editText.setText("");
			editText.setLayoutParams(wrap);
			// Every field except the last accepts two characters, so the watcher can see a second
			// keystroke and carry it into the next field. The last field has nowhere to carry to
			// and is capped at one.
			if ((i + 1) == codeLength) {
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
			} else {
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
			}
			// The right margin only separates neighbouring fields: with codeLength 4 there are
			// three gaps, and the last field ends flush.
			if (i < codeLength-1){
				wrap.setMargins(0, 0, Math.round(fieldMargin), 0);
			} else {
				wrap.setMargins(0, 0, 0, 0);
			}

			if (fieldBackgroundRes != -1) {
				editText.setBackgroundResource(fieldBackgroundRes);
			}
			editText.setHighlightColor(Color.TRANSPARENT);

			codeContainer.addView(editText);

			codeFields.add(editText);
			addFieldWatcher(editText, i);


			setFieldListeners(editText, i);

			setEditTextSize(editText);
		}

		codeContainer.setOnClickListener(view -> codeViewControl.onCodeAreaClicked(view));

		currentField = codeFields.get(0);
	}

	private void onCodeAreaClicked(View v) {

		// Any earlier validation message is hidden as soon as the row is tapped. INVISIBLE keeps
		// its space, so the row does not shift.
		validationView.setVisibility(View.INVISIBLE);

		// first empty field, or the last field when all are filled
		EditText target = codeFields
				.stream()
				.filter(field -> field.getText().length() == 0)
				.findFirst()
				.orElse(null);

		// With fields 1, 2, empty, empty the target is the third field. With all four filled
		// nothing matches, and the last field is used.
		if (target == null) {
			target = codeFields.get(codeFields.size() - 1);
		}
		// This does nothing while keyboardShown is true, so focus does not move in that case.
		showKeyboard(target);
	}

	/**
	 * On a delete press in an empty field, focus moves to the previous field with the cursor after
	 * its character, and the key is consumed. That character is removed only by the next press. In
	 * the first field, or in a field with text, the method returns false and the default deletion
	 * runs.
	 */
	private boolean onBackspaceKey(EditText editText, int index, View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (editText.getText().length() == 0) {
				if (index > 0) {
					EditText editText1 = codeFields.get(index - 1);
					editText1.requestFocus();
					editText1.setSelection(editText1.getText().length());
					currentField = editText1;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Installed by setFieldListeners. Done only resets keyboardShown, and returning false lets the
	 * default Done behaviour continue.
	 */
	private boolean onEditorDone(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			keyboardShown = false;
		}
		return false;
	}

	private boolean handleEditorAction(CodeListener doneListener, EditText doneEditText, TextView textView,
			int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitCode(doneListener, doneEditText);
			return true;
		}
		return false;
	}

	private void setFieldListeners(EditText editText, int i) {

		CodeViewControl codeViewControl = this;
		editText.setOnKeyListener((v, keyCode, event) ->
				codeViewControl.onBackspaceKey(editText, i, v, keyCode, event));
		editText.setOnEditorActionListener((v, actionId, event) ->
				codeViewControl.onEditorDone(v, actionId, event));
	}

	/**
	 * The listener removes itself after the first layout pass, so later relayouts keep the square
	 * size. For example, a 40 by 56 px field becomes 56 by 56.
	 */
	private void setEditTextSize(EditText editText) {

		// make the field square once it has been laid out
		editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int dimension = Math.max(editText.getWidth(), editText.getHeight());
				ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
				layoutParams.width = dimension;
				layoutParams.height = dimension;
				editText.setLayoutParams(layoutParams);
				editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	private void addFieldWatcher(EditText editText, int index) {
		editText.addTextChangedListener(new TextWatcher() {
			private int lastChangeStart;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				lastChangeStart = start;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (editText.isFocused() && !focusMoveDisabled) {
					// Only non-last fields can hold two characters, so index + 1 is always in
					// range here.
					if (s.length() == 2) {
						// a second character moves on to the next field
						EditText nextEditText = codeFields.get(index + 1);

						nextEditText.requestFocus();
						currentField = nextEditText;

						// Drops the old character so the field holds one again. This edit
						// re-enters the watcher, but focus has already left the field, so nothing
						// else moves.
						int oldPos = lastChangeStart == 0 ? 1 : 0;
						// Typing x after an existing a gives start 1, so the old a at 0 is removed
						// and x stays. Typing x before the a gives start 0, so the a, now at 1, is
						// removed.
						editText.getText().delete(oldPos, oldPos + 1);
					}

					// s already reflects the deletion above, so after a carry its length is 1 here
					// too. The same next field is then requested again.
					if (s.length() == 1) {
						if (index < codeFields.size() - 1) {
							EditText nextEditText = codeFields.get(index + 1);
							nextEditText.requestFocus();
							currentField = nextEditText;
						} else if (index == codeFields.size() - 1) {
							// last field filled: nothing further to focus
						}
					}
				}
				textChangeHandled = false;
			}
		});
	}

    /**
     * Joins the text of every field in order. Empty fields add nothing, so a four-field row with
     * two fields filled returns two characters.
     */
    public String getCode() {
        StringBuilder codeBuilder = new StringBuilder();
        for (EditText editText : codeFields) {
            codeBuilder.append(editText.getText().toString());
        }
        return codeBuilder.toString();
    }

	public int getCodeLength() {
		return codeLength;
	}

	/**
	 * Replaces the editor listener that setFieldListeners put on each field. After this call, Done
	 * submits the code and no longer resets keyboardShown.
	 */
	public void setOnDoneClickedListener(CodeListener doneListener) {
		codeFields
				.forEach(e -> e.setOnEditorActionListener((v, actionId, event) ->
						handleEditorAction(doneListener, e, v, actionId, event)));
	}

	/**
	 * null is ignored and leaves the current message as it is. VALID hides the message.
	 * REQUIRED_FIELD is formatted with the configured required-field text, and any other value is
	 * formatted from the context alone before it is shown.
	 */
	public void setValidation(DpType message) {
		if (message == null) {
			return;
		}
		if (message == DpType.VALID) {
			validationView.setVisibility(INVISIBLE);
		} else {
			if (message == DpType.REQUIRED_FIELD) {
				validationView
						.setText(message.format(getContext(), getContext().getString(requiredMessageRes)));
			} else {
				validationView.setText(message.format(getContext()));
			}
			validationView.setVisibility(VISIBLE);
		}
	}

	public void setValidationOnClickListener(OnClickListener listener) {
		validationView.setOnClickListener(listener);
	}

	/**
	 * Focus is requested before showSoftInput, which acts on the focused view. The flag set
	 * afterwards blocks repeat calls until hideKeyboard or Done clears it.
	 */
	protected void showKeyboard(EditText et) {
		if (et != null && !keyboardShown) {
			InputMethodManager imm = (InputMethodManager) getContext().
					getSystemService(Context.INPUT_METHOD_SERVICE);
			et.requestFocus(); //to trigger the soft input
			imm.showSoftInput(et, 0);
			keyboardShown = true;
		}
	}

	public interface CodeListener {
		void onCodeEntered(String code);
	}
}
