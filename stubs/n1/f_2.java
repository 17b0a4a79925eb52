/** Stand-in for n1.f_2, an obfuscated library class (Room's entity insertion adapter). */
package n1;

public abstract class f_2 {
    public final y_2 database;

    public f_2(y_2 database) {
        this.database = database;
    }

    public abstract void u(Object entity);
}
