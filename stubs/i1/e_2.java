/** Stand-in for i1.e_2, an obfuscated library class: the owner of a holder cell. */
package i1;

public class e_2 {
    public work.system.Holder c = new work.system.Holder();
}
