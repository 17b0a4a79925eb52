/** Stand-in for e6.l_2, an obfuscated library class (a transport backend registry), built by DaoHelper's provider kind. */
package e6;

public class l_2 {
    public final android.content.Context context;
    public final m_2 config;

    public l_2(android.content.Context context, m_2 config) {
        this.context = context;
        this.config = config;
    }
}
