/**
 * Stand-in for y0.c_2, an obfuscated library interface that ToolbarNavigationSetup implements; the
 * code calls none of its members, so it has none.
 */
package y0;

public interface c_2 {
}
