package app.notepad.observers;

public final class SecondaryResumeState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public Object result;
	public int label;
	public final kotlinx.coroutines.flow.FlowCollector owner;

	public SecondaryResumeState(kotlinx.coroutines.flow.FlowCollector owner, kotlin.coroutines.Continuation completion) { super(completion); this.owner = owner; }

	/**
	 * Same resume steps as ResumeState: store the result, set the top bit of label, then re-enter
	 * owner.emit with this state.
	 */
	@Override
	public final Object invokeSuspend(Object result) { this.result = result; this.label |= 0x80000000; return owner.emit(null, this); }
}
