/** Stand-in for v2.c_2, an obfuscated library class (Glide's write lock pool): keeps up to ten locks for reuse. */
package v2;

import java.util.ArrayDeque;

public class c_2 {
    private final ArrayDeque<b_2> pool = new ArrayDeque<>();

    public c_2(int unused) {
    }

    public void b(b_2 lock) {
        synchronized (pool) {
            if (pool.size() < 10) {
                pool.offer(lock);
            }
        }
    }
}
