package app.di;

/**
 * Shared listener for ad initialization that ignores the result.
 */
public final class NoOpListener implements e.f.b.c.a.y.c_2 {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void a(e.f.b.c.a.y.b_2 status) {
        // Nothing to do once initialization completes.
    }
}
