/*
 * A text view that applies a font from the fonts assets, chosen by its styled attribute, and has
 * helpers to switch weight and color at runtime. The constructor calls applyFont only outside the
 * layout editor. applyFont picks the file name and passes it to setCustomTypeFace, which gets the
 * typeface through a cache shared by all instances that holds up to 12 entries.
 */
package com.garraro.adi.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import androidx.collection.LruCache;

import com.garraro.adi.R;

public class TypeFaceTextView extends AppCompatTextView {

	private static LruCache<String, Typeface> fontCache = new LruCache<String, Typeface>(12);
	private Context context;

    public TypeFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
		if (!isInEditMode())
			applyFont(attrs);
    }

	@SuppressLint("RestrictedApi")
	private void applyFont(AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TypeFaceTextView, 0, 0);
		// Same choice as the other views: a non-empty value is used unless it contains
		// "OpenSans-Bold.ttf", and an empty or absent value selects "OpenSans-Regular.ttf".
		String font = "OpenSans-Bold.ttf";
		try {
			if (a != null) {
				String fontStr = a.getString(0);
				if (!TextUtils.isEmpty(fontStr)) {
					if (!fontStr.contains("OpenSans-Bold.ttf"))
						font = fontStr;
				} else {
					font = "OpenSans-Regular.ttf";
				}
			} else {
				font = "OpenSans-Regular.ttf";
			}

			if (!isInEditMode() && !TextUtils.isEmpty(font)) {
				setCustomTypeFace(font);
			}
		} catch (Exception e) {

		} finally {
			if (a != null)
				a.recycle();
		}
	}

	public void makeBold() {
		// Derives the bold style from the current typeface, so a custom font set by
		// setCustomTypeFace keeps its family.
		setTypeface(Typeface.create(getTypeface(), Typeface.BOLD));
	}

	public void makeNormal() {
		setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
	}

	public void setBoldWithColor(int color) {
		// Takes a color resource id resolved through the context, unlike setTextAndHintColor,
		// which takes the color value itself.
		setTextColor(ContextCompat.getColor(getContext(), color));
		makeBold();
	}

	public void setCustomTypeFace(String font) {
		// Null or empty names return without changing the typeface; a missing asset throws from
		// createFromAsset, which only applyFont catches.
		if (font == null || font.isEmpty())
			return;
		Typeface typeface = fontCache.get(font);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", font));
			fontCache.put(font, typeface);
		}
		setTypeface(typeface);
		int flags = getPaintFlags();
		flags |= Paint.SUBPIXEL_TEXT_FLAG;
		setPaintFlags(flags);
	}

	public void setNormalWithColor(int color) {
		setTextColor(ContextCompat.getColor(getContext(), color));
		makeNormal();
	}

	public void setTextAndHintColor(int static_text_color) {
		setTextColor(static_text_color);
		setHintTextColor(static_text_color);
	}
}
