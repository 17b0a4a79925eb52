/** Stand-in for f6.c_2, an obfuscated library interface (a Dagger provider). */
package f6;

public interface c_2 {
    Object a();
}
