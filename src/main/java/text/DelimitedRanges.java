package text;

import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * The ranges of the parts of a text between its delimiters, in order.
 */
public final class DelimitedRanges implements Sequence<IntRange> {
    private final List<IntRange> ranges;

    public DelimitedRanges(List<IntRange> ranges) {
        this.ranges = ranges;
    }

    @Override
    public Iterator<IntRange> iterator() {
        return ranges.iterator();
    }
}
