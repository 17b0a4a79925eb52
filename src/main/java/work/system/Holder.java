package work.system;

/**
 * A cell holding one value.
 */
public final class Holder {
    public Object value;
}
