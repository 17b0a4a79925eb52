package crashcore;

/**
 * The core of crash reporting, holding the data-collection switch.
 */
public final class CrashCore {
    public final CollectionArbiter collectionArbiter;

    public CrashCore(CollectionArbiter collectionArbiter) {
        this.collectionArbiter = collectionArbiter;
    }
}
