/** Stand-in for a3.q_2, an obfuscated library interface (Glide's decode callbacks), as DaoHelper implements it. */
package a3;

public interface q_2 {
    void t();

    void d(android.graphics.Bitmap bitmap, u2.d_2 bitmapPool);
}
