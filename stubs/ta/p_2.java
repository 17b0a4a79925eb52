/**
 * Stand-in for ta.p_2, an obfuscated library class: the HTTP error of the Drive REST client
 * (a non-2xx answer); r is the status code.
 */
package ta;

public class p_2 extends RuntimeException {
    public final int r;

    public p_2(int r) {
        super("HTTP " + r);
        this.r = r;
    }
}
