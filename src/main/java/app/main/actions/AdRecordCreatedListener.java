package app.main.actions;

public final class AdRecordCreatedListener implements e.f.b.c.k.c_2 {
  public static final AdRecordCreatedListener instance = new AdRecordCreatedListener();

  @Override
  public final void a(e.f.b.c.k.g_2 it) {
    h.s.c.j_2.f(it, "it");
    timber.log.Timber.d("======> on create ad record completed: " + it.p());
  }
}
