/** Stand-in for e6.m_2, an obfuscated library class (a transport backend configuration). */
package e6;

public class m_2 {
}
