/** Stand-in for f7.a_2, an obfuscated library class (crash reporting settings). */
package f7;

public class a_2 {
}
