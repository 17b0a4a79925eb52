/** Stand-in for b8.n_2, an obfuscated library interface (Gson's object constructor). */
package b8;

public interface n_2 {
    Object i();
}
