package extension

/**
 * The number typed into a comma-grouping field without its grouping commas, e.g. "1,234.5" gives
 * "1234.5", so that toDoubleOrNull and toIntOrNull can read it.
 */
fun CharSequence.textString(): String = toString().replace(",", "")
