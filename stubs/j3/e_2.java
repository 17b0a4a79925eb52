/** Stand-in for j3.e_2, an obfuscated library class (Glide's exception-passing stream): the held exception. */
package j3;

public class e_2 {
    public volatile java.io.IOException s;
}
