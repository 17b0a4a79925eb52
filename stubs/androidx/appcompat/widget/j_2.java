/** Stand-in for androidx.appcompat.widget.j_2, an obfuscated library class: the holder of a dialog owner. */
package androidx.appcompat.widget;

public class j_2 {
    public Object t;
}
