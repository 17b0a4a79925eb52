/*
 * Keeps the suspended state of a call to the delegate collector's emit. On resume it stores the
 * result, sets the sign bit of label and calls emit again with a null value and itself.
 */
package app.notepad.ui;

/**
 * Continuation that resumes a suspended call of the given collector.
 */
public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CollectContinuation(kotlinx.coroutines.flow.FlowCollector delegate, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    public final kotlinx.coroutines.flow.FlowCollector delegate;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
