package app.notepad.observers;

public final class ResumeState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public Object result;
	public int label;
	public final kotlinx.coroutines.flow.FlowCollector owner;

	public ResumeState(kotlinx.coroutines.flow.FlowCollector owner, kotlin.coroutines.Continuation completion) { super(completion); this.owner = owner; }

	/**
	 * Stores the result, sets the top bit of label, and re-enters owner.emit with this state.
	 */
	@Override
	public final Object invokeSuspend(Object result) { this.result = result; this.label |= 0x80000000; return owner.emit(null, this); }
}
