package com.chat.gtp.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.view.View
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece: each append starts a piece, and the setters after it
 * style that piece. create() puts the text into the TextView.
 *
 * SpanUtils.with(textView).append("Terms").setForegroundColor(grey).setClickSpan(grey, true) { ... }
 *     .append(" and ").create()
 */
class SpanUtils private constructor(private val textView: TextView?) {

    private val builder = SpannableStringBuilder()
    private var pieceStart = 0
    private val pieceSpans = mutableListOf<Any>()
    private var hasClickSpan = false

    fun append(text: CharSequence): SpanUtils {
        applyPiece()
        builder.append(text)
        return this
    }

    /** Appends the text and a line break after it, in the same piece. */
    fun appendLine(text: CharSequence): SpanUtils = append(text).also { builder.append("\n") }

    fun setForegroundColor(color: Int): SpanUtils {
        pieceSpans.add(ForegroundColorSpan(color))
        return this
    }

    fun setTypeface(typeface: Typeface): SpanUtils {
        pieceSpans.add(TypefaceSpan(typeface))
        return this
    }

    /** The size in sp when isSp, else in pixels. */
    fun setFontSize(size: Int, isSp: Boolean): SpanUtils {
        pieceSpans.add(AbsoluteSizeSpan(size, isSp))
        return this
    }

    /** Makes the piece a link drawn in color, underlined if asked, that runs clickListener when tapped. */
    fun setClickSpan(color: Int, underline: Boolean, clickListener: (View) -> Unit): SpanUtils {
        hasClickSpan = true
        pieceSpans.add(object : ClickableSpan() {
            override fun onClick(widget: View) = clickListener(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        })
        return this
    }

    fun create(): SpannableStringBuilder {
        applyPiece()
        textView?.text = builder
        if (hasClickSpan) {
            textView?.movementMethod = LinkMovementMethod.getInstance()
            textView?.highlightColor = android.graphics.Color.TRANSPARENT
        }
        return builder
    }

    private fun applyPiece() {
        for (span in pieceSpans) {
            builder.setSpan(span, pieceStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        pieceSpans.clear()
        pieceStart = builder.length
    }

    /** Draws and measures the piece in the given font. */
    private class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(paint: TextPaint) {
            paint.typeface = typeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }
    }

    companion object {
        /** A null TextView (a view missing from this layout variant) just builds the text. */
        fun with(textView: TextView?): SpanUtils = SpanUtils(textView)
    }
}
