/*
 * Collects styled text segments through chained calls, and applyTo turns them into one spannable
 * string set on a TextView. Each segment gets a size span, a style span and either a plain color
 * or a rounded background tag. Segments with a listener also get a click span. Offsets come from
 * walking the segments in the order they were added. Rounded tags use an inner replacement span
 * that paints both the background and the text itself.
 */
package com.ixnetra.xkxsns.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.global.GlobalApplication;

import java.util.LinkedList;
import java.util.List;

public class SpannableBuilder {
    /**
     * Insertion order is display order. applyTo reads the list twice and relies on both passes
     * seeing the same order.
     */
    private List<Segment> segments = new LinkedList();

    /**
     * A backgroundColor of 0 means no rounded tag, so a tag color of 0 cannot be requested. A null
     * listener means not clickable. style holds a Typeface constant and stays 0 (normal) unless
     * set.
     */
    private class Segment {
        public int backgroundColor;
        public View.OnClickListener listener;
        public int style;
        public String text;
        public int textColor;
        public int textSize;

        private Segment() {
        }
    }

    public class RoundBackgroundSpan extends ReplacementSpan {
        private int backgroundColor;
        private int textColor;

        public RoundBackgroundSpan(int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        /**
         * Returning the measured width makes the replaced text take exactly its own width. fm is
         * left untouched, so the span does not change the line height.
         */
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(measureWidth(paint, text, start, end));
        }

        /**
         * A replacement span takes over drawing the characters. So this fills a rounded rect from
         * the line's top to bottom behind the text, then draws the text at baseline y in
         * textColor. The corner radius is read from a dimension resource on each draw.
         */
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            RectF rect = new RectF(x, top, measureWidth(paint, text, start, end) + x, bottom);
            paint.setColor(this.backgroundColor);
            int radius = GlobalApplication.getContext().getResources().getDimensionPixelSize(R.dimen.user_flag_corners);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setColor(this.textColor);
            canvas.drawText(text, start, end, x, y, paint);
        }

        private float measureWidth(Paint paint, CharSequence text, int start, int end) {
            return paint.measureText(text, start, end);
        }
    }

    private static class LinkClickSpan extends ClickableSpan {
        private View.OnClickListener listener;

        public LinkClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.onClick(view);
            }
        }

        /**
         * Left empty so ClickableSpan's default link color and underline are not applied, keeping
         * the segment's own color.
         */
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * Null text is skipped silently. The method still returns this, so calls keep chaining. The
     * four adders differ only in which extra fields they set.
     */
    public SpannableBuilder add(String text, int textSize, int textColor) {
        if (text != null) {
            Segment segment = new Segment();
            segment.text = text;
            segment.textSize = textSize;
            segment.textColor = textColor;
            this.segments.add(segment);
        }
        return this;
    }

    public SpannableBuilder addClickable(String text, int textSize, int textColor, View.OnClickListener listener) {
        if (text != null) {
            Segment segment = new Segment();
            segment.text = text;
            segment.textSize = textSize;
            segment.textColor = textColor;
            segment.listener = listener;
            this.segments.add(segment);
        }
        return this;
    }

    public SpannableBuilder addBoldClickable(String text, int textSize, int textColor, View.OnClickListener listener) {
        if (text != null) {
            Segment segment = new Segment();
            segment.text = text;
            segment.textSize = textSize;
            segment.textColor = textColor;
            segment.style = Typeface.BOLD;
            segment.listener = listener;
            this.segments.add(segment);
        }
        return this;
    }

    public SpannableBuilder addBackgroundTag(String text, int textSize, int textColor, int backgroundColor) {
        if (text != null) {
            Segment segment = new Segment();
            segment.text = text;
            segment.textSize = textSize;
            segment.textColor = textColor;
            segment.backgroundColor = backgroundColor;
            this.segments.add(segment);
        }
        return this;
    }

    /**
     * Appends two spaces and leaves size, color and style at their zero defaults. Its text is
     * fixed, so no null check is needed.
     */
    public SpannableBuilder addIndent() {
        Segment segment = new Segment();
        segment.text = "\u0020\u0020";
        this.segments.add(segment);
        return this;
    }

    public void applyTo(TextView textView) {
        int offset = 0;
        StringBuilder text = new StringBuilder();
        // The first pass builds the full string so that every span set later falls inside it.
        for (Segment segment : this.segments) {
            text.append(segment.text);
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Example: segments "ab" and "cde" get spans over [0,2) and [2,5), and offset ends at 5,
        // the total length.
        for (Segment segment : this.segments) {
            if (segment.listener != null) {
                // The span flags only matter if the text is edited afterwards.
                spannable.setSpan(new LinkClickSpan(segment.listener), offset, offset + segment.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            spannable.setSpan(new AbsoluteSizeSpan(segment.textSize), offset, offset + segment.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new StyleSpan(segment.style), offset, offset + segment.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (segment.backgroundColor != 0) {
                spannable.setSpan(new RoundBackgroundSpan(segment.backgroundColor, segment.textColor), offset, offset + segment.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(segment.textColor), offset, offset + segment.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            offset += segment.text.length();
        }
        // LinkMovementMethod routes touches to the click spans. setMovementMethod also makes the
        // view focusable, so focus is switched off after it.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setFocusable(false);
        textView.setText(spannable);
    }
}
