/** Stand-in for a3.y_2, an obfuscated library class (Glide's recyclable buffered stream): the fields DaoHelper sets. */
package a3;

public class y_2 {
    public volatile byte[] r = new byte[0];
    public int t;
}
