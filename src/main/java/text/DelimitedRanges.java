package text;

import java.util.Iterator;
import java.util.List;

import ranges.IndexRange;

/**
 * The ranges of the parts of a text between its delimiters, in order.
 */
public final class DelimitedRanges implements Iterable<IndexRange> {
    private final List<IndexRange> ranges;

    public DelimitedRanges(List<IndexRange> ranges) {
        this.ranges = ranges;
    }

    @Override
    public Iterator<IndexRange> iterator() {
        return ranges.iterator();
    }
}
