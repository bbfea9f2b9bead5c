package app.player.ui2;

/**
 * Hilt entry point that injects SelectTagsFragment.
 */
public interface SelectTagsInjector {
    /**
     * The component that implements this interface fills the injected fields of the given
     * fragment.
     */
    void injectSelectTags(SelectTagsFragment selectTagsFragment);
}
