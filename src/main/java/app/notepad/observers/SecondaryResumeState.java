package app.notepad.observers;

public final class SecondaryResumeState extends k9.c_2 {
	public Object result;
	public int label;
	public final t0.w_2 owner;

	public SecondaryResumeState(t0.w_2 owner, i9.d_2 completion) { super(completion); this.owner = owner; }

	/**
	 * Same resume steps as ResumeState: store the result, set the top bit of label, then re-enter
	 * owner.a with this state.
	 */
	@Override
	public final Object m(Object result) { this.result = result; this.label |= 0x80000000; return owner.a(null, this); }
}
