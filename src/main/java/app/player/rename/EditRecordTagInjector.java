package app.player.rename;

/**
 * Covers EditRecordTagFragment only; each other fragment needs its own inject method.
 */
public interface EditRecordTagInjector {
  /**
   * Injects the dependencies of an {@link EditRecordTagFragment}.
   */
  void inject(EditRecordTagFragment fragment);

}
