/** Stand-in for x4.h_2, an obfuscated library interface (a Play services task success continuation). */
package x4;

public interface h_2 {
    com.google.android.gms.tasks.Task k(Object result);
}
