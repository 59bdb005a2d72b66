/*
 * A check box that applies an asset font from the fonts/ folder, chosen by its first styled
 * attribute, and adds subpixel text rendering. A static cache of at most 12 typefaces, keyed by
 * file name, is shared by all check boxes. It lets repeated names reuse one loaded typeface
 * instead of reading the file again.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.collection.LruCache;

import com.garraro.adi.R;

public class TypeFaceCheckBox extends AppCompatCheckBox {

    private Context context;
    /**
     * Shared by every check box instance. Once 12 names are cached, the least recently used entry
     * is evicted.
     */
    private static LruCache<String, Typeface> typefaceCache =
            new LruCache<String, Typeface>(12);

    public TypeFaceCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyTypeface(attrs);
    }

    private void applyTypeface(AttributeSet attrs) {
        String fontName = "OpenSans-Bold.ttf";
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceCheckBox, 0, 0);

        try {

            if (typedArray != null) {
                String typefaceName = typedArray.getString(0);
                // An attribute containing the bold file name leaves the bold default in place. Any
                // other non-empty value becomes the file name, and an empty or missing attribute
                // picks the regular file.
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
            // The design-time preview keeps the default font, because asset loading is skipped
            // there.
            if (isInEditMode() || TextUtils.isEmpty(fontName)) {
                return;
            }

            Typeface typeface = typefaceCache.get(fontName);
            if (typeface == null) {

                // The path is fonts/ followed by the name, so a name with sub-folders resolves
                // below that folder. When this throws, the view keeps its previous typeface and no
                // paint flag is added.
                typeface = Typeface.createFromAsset(context.getAssets(),
                        String.format("fonts/%s", fontName));


                typefaceCache.put(fontName, typeface);
            }
            setTypeface(typeface);

            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        }catch (Exception e){

        }finally {
            // Recycling in finally covers the normal path, the edit-mode return and the exception
            // path alike.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }


    }



}
