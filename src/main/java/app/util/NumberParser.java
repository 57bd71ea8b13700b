/*
 * Parses an int, yielding 0 for null or empty text, for text RegexUtils.isNumeric rejects, and for
 * digit strings too large for int such as 9999999999.
 */
package app.util;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;

public class NumberParser {
    public static int parseIntOrZero(String raw) {
        if (EmptyUtils.isNotEmpty(raw) && RegexUtils.isNumeric(raw)) {
            try {
                return Integer.parseInt(raw);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
