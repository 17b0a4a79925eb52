/** Stand-in for a2.t_2, an obfuscated library class (WorkManager's start/stop token for one work id). */
package a2;

public class t_2 {
    public final work.system.WorkId id;

    public t_2(work.system.WorkId id) {
        this.id = id;
    }
}
