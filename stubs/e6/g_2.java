/** Stand-in for e6.g_2, an obfuscated library class (a Dagger component holding its context module). */
package e6;

public class g_2 {
    /** The context module. */
    public static class Module {
        public android.content.Context s;
    }

    public Module r = new Module();
}
