/*
 * Builds a SpannableString from fixed text and marks substrings as underlined, colored
 * ClickableSpans, then puts the result on a TextView. Each add call looks for the first occurrence
 * of its link text in the current text, ignoring case once ignoreCaseMatching has been called.
 * When the text is absent, setSpan fails and the listener goes on the whole TextView instead.
 * Calls chain, and apply installs the text with link handling enabled.
 */
package app.config2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.Serializable;

public class ClickableSpanBuilder implements Serializable {
    private final TextView textView;
    private final Context context;
    private Resources resources;
    private final String text;
    private final SpannableString spannable;
    private boolean ignoreCase;

    /**
     * An explicit context wins over the TextView's own context, and with neither available
     * construction throws. Resources come from the TextView when present, otherwise from the
     * resolved context.
     */
    public ClickableSpanBuilder(TextView textView, Context context, String text){
        this.textView = textView;
        Context ctx = null;
        if (textView != null)
            resources = textView.getResources();


        if (context == null) {
            if (textView != null)
                ctx = textView.getContext();
        }
        else
            ctx = context;

        if(ctx == null)
            throw new IllegalStateException("Context can't be Null");

        this.context = ctx;

        if (resources == null)
            resources = ctx.getResources();

        this.text = text;
        spannable = new SpannableString(text);


    }

    public static ClickableSpanBuilder create(TextView textView, String text){
        return new ClickableSpanBuilder(textView, null, text);
    }


    /**
     * Mirrors startIndex and adds the search length: for text "Read terms" and find "terms" the
     * match starts at 5, giving 5 + 5 = 10.
     */
    private int endIndex(String find){
        String curr_text = ignoreCase ? spannable.toString().toLowerCase() : spannable.toString();
        return curr_text.indexOf(ignoreCase ? find.toLowerCase() : find) + find.length();
    }

    /**
     * Gives the first match only, so later repeats of the same text are never linked; -1 when
     * absent, which makes setSpan in addLink throw.
     */
    private int startIndex(String find){
        String curr_text = ignoreCase ? spannable.toString().toLowerCase() : spannable.toString();
        return curr_text.indexOf(ignoreCase ? find.toLowerCase() : find);
    }

    public void apply(){
        if(textView == null)
            return;

        // LinkMovementMethod is what lets taps on ClickableSpans reach onClick; the transparent
        // highlight hides the tint shown while a span is pressed.
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public ClickableSpanBuilder addLinkByResource(int link_text_res_id, int colorId, View.OnClickListener listener){
        if(resources == null)
            return this;
        String link_text = resources.getString(link_text_res_id);
        addLink(link_text, ContextCompat.getColor(context, colorId), listener);
        return this;
    }

    public ClickableSpanBuilder linkWholeText(int colorId, View.OnClickListener listener){
        if(resources == null)
            return this;
        addLink(spannable.toString(), ContextCompat.getColor(context, colorId) , listener);
        return this;
    }

    public ClickableSpanBuilder addLink(String link_text, int color, View.OnClickListener listener){
        try {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(color);
                }
            };
            Log.i("SpanUtils", String.format("@@@@@@ Text: %s | Find: %s", spannable.toString(), link_text));

            // A negative start index from a missing match makes setSpan throw, and the catch below
            // turns that into a whole-view click listener.
            spannable.setSpan(span, startIndex(link_text), endIndex(link_text), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e){
            // Text not found: make the whole view clickable instead
            if(textView != null)
                textView.setOnClickListener(listener);
        }


        return this;
    }



    /**
     * Affects only addLink calls made after it, since each call searches when it runs.
     */
    public ClickableSpanBuilder ignoreCaseMatching(){
        this.ignoreCase = true;
        return this;
    }



}
