package app.notepad.ui;

/**
 * Continuation that resumes a suspended call of the given collector.
 */
public final class RetryContinuation extends k9.c_2 {
    public RetryContinuation(t0.w_2 w_2Var, i9.d_2 d_2Var) {
        super(d_2Var);
        this.delegate = w_2Var;
    }

    public final t0.w_2 delegate;
    public int label;
    public Object result;

    /**
     * Stores the result, sets the sign bit of label to mark resumption, and re-enters the delegate
     * with a null value.
     */
    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.a(null, this);
    }
}
