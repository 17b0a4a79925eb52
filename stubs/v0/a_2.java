/** Stand-in for v0.a_2, an obfuscated lambda class: the id transform of DaoHelper.whereIds, one "?" placeholder per id. */
package v0;

public class a_2 {
    public static final a_2 w = new a_2();

    public Object i(Object id) {
        return "?";
    }
}
