/** Stand-in for u4.s5_2, an obfuscated library class DaoHelper only stores. */
package u4;

public class s5_2 {
}
