/** Stand-in for n1.b0_2, an obfuscated library class (Room's SQLite query): SQL text and its bound strings. */
package n1;

public class b0_2 {
    public final String sql;
    public final String[] args;

    private b0_2(String sql, int count) {
        this.sql = sql;
        this.args = new String[count];
    }

    public static b0_2 d(String sql, int count) {
        return new b0_2(sql, count);
    }

    /** Binds value to the 1-based index. */
    public void N(String value, int index) {
        args[index - 1] = value;
    }

    public void e() {
    }
}
