/*
 * A radio button that applies a font from the app's fonts assets, chosen by its styled attribute
 * with the same rules as the edit text, and kept in its own cache of up to 12 typefaces keyed by
 * file name.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.collection.LruCache;

import com.garraro.adi.R;

public class TypeFaceRadioButton extends AppCompatRadioButton {

	private static LruCache<String, Typeface> fontCache = new LruCache<String, Typeface>(12);
	private Context context;

	public TypeFaceRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyFont(attrs);
	}

	private void applyFont(AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TypeFaceRadioButton, 0, 0);
		// A non-empty attribute is used unless it contains "OpenSans-Bold.ttf", which keeps this
		// default; an empty or absent value selects "OpenSans-Regular.ttf".
		String font = "OpenSans-Bold.ttf";
		try {
			if (a != null) {
				String fontStr = a.getString(0);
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
					// If the asset fails to load, the catch swallows the error and the button
					// keeps its default typeface.
					typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", font));
					fontCache.put(font, typeface);
				}
				setTypeface(typeface);
				int flags = getPaintFlags();
				flags |= Paint.SUBPIXEL_TEXT_FLAG;
				setPaintFlags(flags);
			}
		} catch (Exception e) {

		} finally {
			a.recycle();
		}
	}
}
