package app.main.actions;

public final class ExpirationUpdatedListener implements e.f.b.c.k.c_2 {
  public static final ExpirationUpdatedListener instance = new ExpirationUpdatedListener();

  @Override
  public final void a(e.f.b.c.k.g_2 it) {
    h.s.c.j_2.f(it, "it");
    timber.log.Timber.d("====> update expiration completed: " + it.p());
  }
}
