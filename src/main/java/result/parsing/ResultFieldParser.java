/*
 * Returns the first value of a prefixed field terminated by ';', or null when the field is absent.
 */
package result.parsing;

import com.google.zxing.client.result.ResultParser;

public abstract class ResultFieldParser extends ResultParser {
    public static String extractFirstValue(String field, String rawText, boolean trim) {
        String[] values = ResultParser.matchPrefixedField(field, rawText, ';', trim);
        return values == null ? null : values[0];
    }
}
