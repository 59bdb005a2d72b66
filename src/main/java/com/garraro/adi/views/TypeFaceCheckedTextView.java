/*
 * A checked text view that applies an asset font from fonts/, chosen by its first styled
 * attribute, and turns on subpixel rendering. Typefaces are cached statically, up to 12 entries by
 * file name, across all instances of this class. setTextAndHintColor sets text and hint to one
 * color in a single call.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import androidx.collection.LruCache;

import com.garraro.adi.R;

public class TypeFaceCheckedTextView extends AppCompatCheckedTextView {


    private Context context;
    private static LruCache<String, Typeface> typefaceCache =
            new LruCache<String, Typeface>(12);

    public TypeFaceCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In edit mode applyTypeface is not called at all, so attributes are not read and the
        // edit-mode check inside it always passes here.
        if (!isInEditMode() ) {

            applyTypeface(attrs);
        }

    }

    private void applyTypeface(AttributeSet attrs) {
        String fontName = "OpenSans-Bold.ttf";
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceCheckedTextView, 0, 0);

        try {

            if (typedArray != null) {
                String typefaceName = typedArray.getString(0);
                // A value naming the bold file keeps the bold default, any other non-empty value
                // is used as the name, and an empty or missing value selects the regular file.
                if (!TextUtils.isEmpty(typefaceName)) {
                    if (!typefaceName.contains("OpenSans-Bold.ttf")) {
                        fontName = typefaceName;
                    }

                }else {
                    fontName = "OpenSans-Regular.ttf";
                }
            }else {
                fontName = "OpenSans-Regular.ttf";
            }
            if (isInEditMode() || TextUtils.isEmpty(fontName)) {
                return;
            }

            Typeface typeface = typefaceCache.get(fontName);
            // Only a cache miss reads the asset; a hit reuses the Typeface object shared with
            // other instances.
            if (typeface == null) {

                // Any exception while loading or applying the font ends the try block, leaving the
                // current typeface.
                typeface = Typeface.createFromAsset(context.getAssets(),
                        String.format("fonts/%s", fontName));


                typefaceCache.put(fontName, typeface);
            }
            setTypeface(typeface);

            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        }catch (Exception e){

        }finally {
            // This runs after both the early return and any caught exception.
            typedArray.recycle();
        }


    }

    /**
     * Text and hint get the same color, so an empty field shows its hint in the text color.
     */
    public void setTextAndHintColor(@ColorInt int color){
        this.setTextColor(color);
        this.setHintTextColor(color);

    }

}
