/** Stand-in for a Material sheet behaviour (AAR-only library), under the obfuscated name the app uses: j = set the state later posted to it; it only keeps the state. */
package n6;

public class b_2 {
    public int state;

    public void j(int state) {
        this.state = state;
    }
}
