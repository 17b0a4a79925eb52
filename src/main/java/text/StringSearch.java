package text;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import ranges.IndexRange;

/**
 * The text searches of splitting a text on delimiters (Kotlin's split, inlined by the compiler).
 */
public final class StringSearch {
    private StringSearch() {
    }

    public static void requireNonNegativeLimit(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }

    /** The first index of string in text at or after start, or -1. */
    public static int indexOf(int start, CharSequence text, String string, boolean ignoreCase) {
        return StringsKt.indexOf(text, string, start, ignoreCase);
    }

    /**
     * The ranges between the nearest delimiters, at most limit of them (0: no limit). An empty
     * delimiter matches at every index.
     */
    public static DelimitedRanges rangesDelimitedBy(CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        requireNonNegativeLimit(limit);
        List<IndexRange> ranges = new ArrayList<>();
        int start = 0;
        int from = 0;
        while (from <= text.length() && (limit == 0 || ranges.size() < limit - 1)) {
            int found = -1;
            int length = 0;
            for (String delimiter : delimiters) {
                int index = indexOf(from, text, delimiter, ignoreCase);
                if (index != -1 && (found == -1 || index < found)) {
                    found = index;
                    length = delimiter.length();
                }
            }
            if (found == -1) {
                break;
            }
            ranges.add(new IndexRange(start, found));
            start = found + length;
            from = length == 0 ? found + 1 : start;
        }
        ranges.add(new IndexRange(start, text.length()));
        return new DelimitedRanges(ranges);
    }

    public static String substring(CharSequence text, IndexRange range) {
        return text.subSequence(range.start, range.end).toString();
    }
}
