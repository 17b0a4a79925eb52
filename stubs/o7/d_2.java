/** Stand-in for o7.d_2, an obfuscated library class (crash reporting logger): warnings go to the log. */
package o7;

public class d_2 {
    public static final d_2 A = new d_2();

    public void D(String message, Throwable error) {
        android.util.Log.w("FirebaseCrashlytics", message, error);
    }
}
