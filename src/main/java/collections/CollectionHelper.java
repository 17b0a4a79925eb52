package collections;

import java.util.Collection;

/**
 * Sizes for the lists made from iterables.
 */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    /** The size of a collection, else the given default list capacity (10). */
    public static int sizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
