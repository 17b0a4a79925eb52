/** Stand-in for sa.r, an R8 merge of library helpers: dagger's Preconditions.checkNotNullFromProvides. */
package sa;

public final class r {
    public static Object g(Object reference) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
    }
}
