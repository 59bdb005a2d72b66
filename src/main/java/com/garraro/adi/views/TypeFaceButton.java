/*
 * A button that loads its font from the app's assets under fonts/ and applies it with subpixel
 * text rendering. The file name comes from the button's first styled attribute. Loaded typefaces
 * are kept in a static cache of up to 12 entries, keyed by file name and shared by all buttons, so
 * a font is read from assets only while it is not cached.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import androidx.collection.LruCache;

import com.garraro.adi.R;

public class TypeFaceButton extends AppCompatButton {

    private Context context;
    /**
     * Static, so the cache outlives single views, and each view class has its own separate cache.
     */
    private static LruCache<String, Typeface> typefaceCache =
            new LruCache<String, Typeface>(12);

    public TypeFaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyTypeface(attrs);
    }

    private void applyTypeface(AttributeSet attrs) {
        String fontName = "OpenSans-Bold.ttf";

        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceButton, 0, 0);

        try {

            if (typedArray != null) {
                String typefaceName = typedArray.getString(0);
                // An attribute that contains the bold file name keeps the bold default. Any other
                // non-empty name is used as given. A missing or empty attribute selects the
                // regular file.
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
            // In the layout editor no font is loaded, and the view keeps its default face.
            if (isInEditMode() || TextUtils.isEmpty(fontName)) {
                return;
            }

            Typeface typeface = typefaceCache.get(fontName);
            if (typeface == null) {

                // For example, the name Foo.ttf loads fonts/Foo.ttf. If loading throws, for
                // example because the asset is missing, setTypeface is skipped and the existing
                // face stays.
                typeface = Typeface.createFromAsset(context.getAssets(),
                        String.format("fonts/%s", fontName));


                typefaceCache.put(fontName, typeface);
            }
            setTypeface(typeface);


            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        }catch (Exception e){

        }finally {
            // The finally block recycles the array on every path, including the early return
            // above.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

}
