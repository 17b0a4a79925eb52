/** Stand-in for z6.p_2, an obfuscated library class (crash reporting controller): the parts DaoHelper calls. */
package z6;

import java.util.concurrent.Executor;

public class p_2 {
    /** The pending-reports task. */
    public static class Reports {
        public void r(Object value, Executor executor) {
        }
    }

    /** The "reports sent" signal. */
    public static class Signal {
        public boolean b(Object value) {
            return true;
        }
    }

    public final Reports m = new Reports();
    public final Signal q = new Signal();

    public static void b(p_2 controller) {
    }
}
