/*
 * An EditText that loads its typeface from the app's fonts assets based on a styled attribute,
 * hides its hint while focused and can tint its text, hint and cursor with one color. The
 * constructor runs applyFont, which picks and caches the font, sets whether the remembered
 * compound drawables are visible, stores the hint and installs the focus listener. The hint lives
 * in originalHint: setCustomHint updates it, and the focus listener reads it back. The
 * setCompoundDrawables override remembers drawables so the set...State methods can show or hide
 * them later.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

import androidx.collection.LruCache;

import com.garraro.adi.R;

public class TypeFaceEditText extends AppCompatEditText {

    /**
     *
     * Style attributes
     */

    private boolean bold;

    /**
     * Context passed to the constructor; applyFont reads theme attributes and assets through it.
     */
    private Context context;

    /**
     * Last height reported by onSizeChanged.
     */
    private int height;

    private boolean enabled = true;

    /**
     * Last non-null drawable passed for each side to setCompoundDrawables; the set...State methods
     * toggle these references.
     */
    private Drawable leftDrawable, rightDrawable, bottomDrawable, topDrawable;

    /**
     * Hint to show while unfocused; the focus listener puts it back when focus leaves.
     */
    private String originalHint;

    private static final Object lock = "LOCK";
    private boolean hasVerifyIndicator;
    /**
     * Shared by all instances of this class and keyed by font file name; it holds up to 12
     * typefaces and evicts the least recently used, so an asset is read again only after eviction.
     */
    private static LruCache<String, Typeface> fontCache = new LruCache<String, Typeface>(12);


    public TypeFaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TypeFaceEditText, 0, 0);
        // Font choice: an attribute value such as "Lato.ttf" is used as given, a value containing
        // "OpenSans-Bold.ttf" keeps this bold default, and a missing or empty value, or no
        // attribute array, selects "OpenSans-Regular.ttf".
        String font = "OpenSans-Bold.ttf";
        try {
            if (a != null) {
                String fontStr = a.getString(0);
                // Index 1 is later used to decide whether the compound drawables are visible, not
                // the text weight.
                bold = a.getBoolean(1,false);
                if (!TextUtils.isEmpty(fontStr)) {
                    if (!fontStr.contains("OpenSans-Bold.ttf"))
                        font = fontStr;
                }else{
                    font = "OpenSans-Regular.ttf";
                }
            }else{
                font = "OpenSans-Regular.ttf";
            }

            if (!isInEditMode() && !TextUtils.isEmpty(font)) {
                Typeface typeface = fontCache.get(font);
                if (typeface == null) {
                    // Loads "fonts/<name>" from assets, e.g. "fonts/OpenSans-Regular.ttf"; if this
                    // throws, the catch below leaves the default typeface and construction goes
                    // on.
                    typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", font));
                    fontCache.put(font, typeface);
                }
                setTypeface(typeface);
                int flags = getPaintFlags();
                // Adds subpixel text positioning while keeping the paint flags already set.
                flags |= Paint.SUBPIXEL_TEXT_FLAG;
                setPaintFlags(flags);
            }
        } catch (Exception e) {
        } finally {
            if (a != null)
                a.recycle();
        }
        // Runs even when font loading failed; a side with no stored drawable is skipped.
        applyDrawableStates();
        // Stored as "" when there is no hint, so the focus listener never restores null.
        originalHint = getHint() == null ? "" : getHint().toString();
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is hidden while the user types, and the soft keyboard is requested.
                    setHint("");
                    showSoftInput(TypeFaceEditText.this);
                }else {
                    // A hint set with plain setHint instead of setCustomHint is replaced here by
                    // the stored one.
                    setHint(originalHint);
                }
            }
        });
    }

    /**
     * Tints the cursor through reflection on private TextView and editor fields: it reads the
     * cursor drawable resource id, loads that drawable, colors it with SRC_IN so only the
     * drawable's shape takes the color, and stores it twice as the editor's cursor drawable array.
     * Any exception, such as a missing field or a null drawable, is swallowed and the cursor stays
     * as it was.
     */
    private static void tintCursor(EditText editText, int color) {
        try {
            // [A] Get cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);
            // [B] Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);
            // [C] Get the drawable
            Drawable drawable = ContextCompat.getDrawable(editText.getContext(), drawableResId);
            // [D] Tint the cursor drawable with the given color
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            Drawable[] drawables = {drawable, drawable};
            // [E] Set it as the editor's cursor drawable
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception ignored) {
        }
    }

    /**
     * All four sides use the same flag, so one attribute shows or hides every remembered drawable.
     */
    private void applyDrawableStates() {
        setDrawableRightState(bold);
        setDrawableLeftState(bold);
        setDrawableTopState(bold);
        setDrawableBottomState(bold);
    }

    @Override
    protected void finalize() throws Throwable {
        rightDrawable = bottomDrawable = leftDrawable = topDrawable = null;
        super.finalize();
    }

    /**
     * Focus is requested before asking the input method service to show the keyboard with no
     * flags; a null view is ignored.
     */
    protected void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }


    /**
     * Returns the hint as it was set, even while focus has cleared it.
     */
    public String getOriginalHint() {
        return originalHint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    @Override
    public void setBackgroundColor(int color) {
        // Any existing background must be a GradientDrawable; then only its 3-pixel stroke takes
        // the color and the fill stays, while with no background the whole view gets the plain
        // color.
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        if (drawable != null) {
            drawable.setStroke(3, color);
        } else {
            super.setBackgroundColor(color);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
                                     Drawable bottom) {
        // Only non-null arguments replace the stored references, so passing null for a side clears
        // it on screen but keeps the earlier drawable for the state methods.
        if (left != null) {
            leftDrawable = left;
        }
        if (right != null) {
            rightDrawable = right;
        }
        if (top != null) {
            topDrawable = top;
        }
        if (bottom != null) {
            bottomDrawable = bottom;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }


    /**
     * Resolves the string resource into originalHint so that losing focus restores the same text
     * super.setHint shows.
     */
    public void setCustomHint(int resId) {
        originalHint = getContext().getString(resId);
        super.setHint(resId);
    }

    protected void setCustomHint(String hint) {
        originalHint = hint;
        super.setHint(hint);
    }

    public void setDrawableBottomState(boolean visible) {
        if (bottomDrawable == null)
            return;
        // The second argument restarts animated drawables whenever they are shown.
        bottomDrawable.setVisible(visible, visible);
    }

    public void setDrawableClickListener(
            DrawableClickListener drawableClickListener) {

    }

    public void setDrawableLeftState(boolean visible) {
        if (leftDrawable == null)
            return;
        leftDrawable.setVisible(visible, visible);
    }


    public void setDrawableRightState(boolean visible) {
        if (rightDrawable == null)
            return;
        rightDrawable.setVisible(visible, visible);
    }

    public void setDrawableTopState(boolean visible) {
        if (topDrawable == null)
            return;
        topDrawable.setVisible(visible, visible);
    }

    @Override
    public void setTextColor(int color) {
        // Text, hint and cursor all take the same color value.
        super.setTextColor(color);
        super.setHintTextColor(color);
        tintCursor(this, color);
    }

    public void setVerifyIndicator(int resId) {
        // The zeros passed for the other sides remove those drawables; resId 0 removes the right
        // one too and clears hasVerifyIndicator.
        super.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        hasVerifyIndicator = resId > 0;
    }


    public void setViewEnabled(boolean enabled) {
        // Kept in the enabled field as well as in the view's own enabled state.
        this.enabled = enabled;
        setEnabled(enabled);
        if (enabled) {
            requestFocus();
            if (getText() != null)
                setSelection(getText().toString().length());
            setOnEditorActionListener(new OnEditorActionListener() {

                // Returning false lets the default handling of the IME action run.
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // no drawable click listener is kept, so there is nothing to notify
                    return false;
                }
            });
        } else {
            // Dropping focus triggers the focus listener, which restores the original hint.
            clearFocus();
        }
    }

    /**
     *
     * Listener for clicks on the drawables
     */
    public interface DrawableClickListener {
    }


}
