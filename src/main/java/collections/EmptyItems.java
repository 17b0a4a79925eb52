package collections;

import java.util.Collections;
import java.util.Iterator;

/**
 * The empty list of items.
 */
public final class EmptyItems implements Iterable<Object> {
    public static final EmptyItems INSTANCE = new EmptyItems();

    private EmptyItems() {
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }
}
