/**
 * Stand-in for ReviewInfo of the Play in-app review library (obfuscated name; Play Core, not
 * rebuilt): none is granted unless a test makes one.
 */
package j6;

public class b_2 {
}
