/**
 * Stand-in for the in-app update state of the Play in-app update library (obfuscated name; Play
 * Core, not rebuilt): the update manager stand-in reports none.
 */
package i6;

public class g_2 {
}
