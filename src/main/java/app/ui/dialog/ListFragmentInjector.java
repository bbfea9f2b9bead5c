/*
 * Injection entry point that HiltListFragmentBase casts its generated component to.
 */
package app.ui.dialog;

public interface ListFragmentInjector {
    void inject(TagManageFragment dialog);
}
