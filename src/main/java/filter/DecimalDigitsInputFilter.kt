package filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the resulting number has at most digitsBeforeDecimal digits before the
 * point and digitsAfterDecimal after it, e.g. (3, 2) lets "123.45" through and rejects "1234" and
 * "1.234". Grouping commas are not counted.
 */
class DecimalDigitsInputFilter(digitsBeforeDecimal: Int, digitsAfterDecimal: Int) : InputFilter {

    private val pattern = Regex("[0-9]{0,$digitsBeforeDecimal}(\\.[0-9]{0,$digitsAfterDecimal})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        return if (pattern.matches(result.replace(",", ""))) null else ""
    }
}
