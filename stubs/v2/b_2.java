/** Stand-in for v2.b_2, an obfuscated library class (Glide's disk cache write lock): a lock and its holder count. */
package v2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class b_2 {
    public final Lock a = new ReentrantLock();
    public int b;
}
