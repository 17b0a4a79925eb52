/*
 * Supplies the fixed SQL for three deletes, chosen by kind, to the statement base class j.d_2
 * built over the given database.
 */
package work.system;

import n1.y_2;

public final class SystemIdInfoDeleteQuery extends j.d_2 {
    public final int kind;
    public final Object owner;

    public SystemIdInfoDeleteQuery(Object owner, y_2 database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String n() {
        // Kind 0 deletes one generation of a spec, kind 1 deletes all of its generations, and any
        // other kind deletes the spec's tags.
        switch (this.kind) {
            case 0:
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 1:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            default:
                return "DELETE FROM worktag WHERE work_spec_id=?";
        }
    }
}
