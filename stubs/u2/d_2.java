/** Stand-in for u2.d_2, an obfuscated library interface (Glide's bitmap pool): put a bitmap back. */
package u2;

public interface d_2 {
    void d(android.graphics.Bitmap bitmap);
}
