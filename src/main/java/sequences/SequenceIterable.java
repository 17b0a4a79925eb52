package sequences;

import java.util.Iterator;

/**
 * Iterates the values of a sequence of the given kind (1: delimited text ranges).
 */
public final class SequenceIterable implements Iterable {
    public final int kind;
    public final Object source;

    public SequenceIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return ((Iterable) source).iterator();
    }
}
