package work.system;

/**
 * Identifies one work spec, as a key of the start/stop tokens.
 */
public final class WorkId {
    public final String workSpecId;

    public WorkId(String workSpecId) {
        this.workSpecId = workSpecId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof WorkId && workSpecId.equals(((WorkId) obj).workSpecId);
    }

    @Override
    public int hashCode() {
        return workSpecId.hashCode();
    }
}
