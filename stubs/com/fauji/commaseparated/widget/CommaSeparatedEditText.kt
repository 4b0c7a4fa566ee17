// Stand-in for the third-party comma-grouping number input field, written from this project's
// callers (the calculator form and its bindings).
package com.fauji.commaseparated.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * A [TextInputEditText] that groups the integer digits of the typed number with commas
 * ("1234567.5" → "1,234,567.5"), keeping the caret before the same digits as before.
 */
class CommaSeparatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    private var formatting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (formatting) return
                val current = s.toString()
                val formatted = format(current)
                if (formatted == current) return
                // Characters (other than commas) right of the caret, kept the same after the change.
                val end = Selection.getSelectionEnd(s)
                val caret = if (end < 0) current.length else minOf(end, current.length)
                val keepRight = current.substring(caret).count { it != ',' }
                formatting = true
                // The commas add length, so the filters (length, decimal digits) are lifted while
                // the content is replaced; other watchers then see the final text.
                val saved: Array<InputFilter> = s.filters
                s.filters = arrayOf()
                try {
                    s.replace(0, s.length, formatted)
                } finally {
                    s.filters = saved
                    formatting = false
                }
                var pos = formatted.length
                var right = 0
                while (pos > 0 && right < keepRight) {
                    pos--
                    if (formatted[pos] != ',') right++
                }
                Selection.setSelection(s, pos)
            }
        })
    }

    /** Groups the integer part of [text] in threes; text that is empty or not a plain number stays as is. */
    private fun format(text: String): String {
        val plain = text.replace(",", "")
        if (plain.isEmpty()) return text
        val dot = plain.indexOf('.')
        val intPart = if (dot < 0) plain else plain.substring(0, dot)
        val rest = if (dot < 0) "" else plain.substring(dot)
        if (!intPart.all { it.isDigit() } || !rest.drop(1).all { it.isDigit() }) return text
        return intPart.reversed().chunked(3).joinToString(",").reversed() + rest
    }
}
