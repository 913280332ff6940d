// Stand-in for the TextDecorator library (com.tuyenmonkey.textdecorator), written for this project: styles every
// occurrence of the given parts of a text (the whole text when none is given) and sets it on the TextView.
package com.tuyenmonkey.textdecorator;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

public class TextDecorator {

    private final TextView textView;
    private final String content;
    private final SpannableString spannable;
    private boolean clickable;

    private TextDecorator(TextView textView, String content) {
        this.textView = textView;
        this.content = content;
        this.spannable = new SpannableString(content);
    }

    public static TextDecorator decorate(TextView textView, String content) {
        return new TextDecorator(textView, content);
    }

    public TextDecorator makeTextClickable(final OnTextClickListener listener, final boolean underline, String... texts) {
        clickable = true;
        for (final String text : partsOrWhole(texts)) {
            setSpans(text, () -> new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget, text);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // keeps the text's own (or decorated) color; only the underline is chosen here
                    ds.setUnderlineText(underline);
                }
            });
        }
        return this;
    }

    public TextDecorator setTextColor(@ColorRes int color, String... texts) {
        int value = ContextCompat.getColor(textView.getContext(), color);
        for (String text : partsOrWhole(texts)) {
            setSpans(text, () -> new ForegroundColorSpan(value));
        }
        return this;
    }

    public TextDecorator setTextStyle(int typefaceStyle, String... texts) {
        for (String text : partsOrWhole(texts)) {
            setSpans(text, () -> new StyleSpan(typefaceStyle));
        }
        return this;
    }

    public void build() {
        textView.setText(spannable);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private String[] partsOrWhole(String[] texts) {
        return texts == null || texts.length == 0 ? new String[]{content} : texts;
    }

    private interface SpanMaker {
        Object make();
    }

    /** Puts a new span from {@code maker} on every occurrence of {@code text}. */
    private void setSpans(String text, SpanMaker maker) {
        if (text == null || text.isEmpty()) return;
        for (int start = content.indexOf(text); start >= 0; start = content.indexOf(text, start + text.length())) {
            spannable.setSpan(maker.make(), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
