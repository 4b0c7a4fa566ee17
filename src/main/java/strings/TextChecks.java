package strings;

/**
 * Text checks shared by the custom views.
 */
public final class TextChecks {

    private TextChecks() {
    }

    /**
     * True for null and for text of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
