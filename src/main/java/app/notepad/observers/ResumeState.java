package app.notepad.observers;

public final class ResumeState extends k9.c_2 {
	public Object result;
	public int label;
	public final t0.w_2 owner;

	public ResumeState(t0.w_2 owner, i9.d_2 completion) { super(completion); this.owner = owner; }

	/**
	 * Stores the result, sets the top bit of label, and re-enters owner.a with this state.
	 */
	@Override
	public final Object m(Object result) { this.result = result; this.label |= 0x80000000; return owner.a(null, this); }
}
