package app.main.actions;

public final class OrderIdUpdatedListener implements e.f.b.c.k.c_2 {
  public static final OrderIdUpdatedListener instance = new OrderIdUpdatedListener();

  @Override
  public final void a(e.f.b.c.k.g_2 it) {
    h.s.c.j_2.f(it, "it");
    timber.log.Timber.d("====> update orderId completed: " + it.p());
  }
}
