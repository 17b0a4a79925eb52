package text;

import java.util.ArrayList;
import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * The ranges between delimiters that Kotlin's split walks when a delimiter may be empty.
 */
public final class StringSearch {
    private StringSearch() {
    }

    /**
     * The ranges between the nearest delimiters, at most limit of them (0: no limit). An empty
     * delimiter matches at every index.
     */
    public static DelimitedRanges rangesDelimitedBy(CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        StringsKt.requireNonNegativeLimit(limit);
        List<IntRange> ranges = new ArrayList<>();
        int start = 0;
        int from = 0;
        while (from <= text.length() && (limit == 0 || ranges.size() < limit - 1)) {
            int found = -1;
            int length = 0;
            for (String delimiter : delimiters) {
                int index = StringsKt.indexOf(text, delimiter, from, ignoreCase);
                if (index != -1 && (found == -1 || index < found)) {
                    found = index;
                    length = delimiter.length();
                }
            }
            if (found == -1) {
                break;
            }
            ranges.add(new IntRange(start, found - 1));
            start = found + length;
            from = length == 0 ? found + 1 : start;
        }
        ranges.add(new IntRange(start, text.length() - 1));
        return new DelimitedRanges(ranges);
    }
}
