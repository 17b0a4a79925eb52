package app.notepad.ui;

/**
 * Signs out when the sign-out confirmation is accepted.
 */
public interface SignOutListener {
    void signOut();
}
