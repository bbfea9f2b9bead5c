package app.player.rename;

/**
 * Covers RenameFragment only; each other fragment needs its own inject method.
 */
public interface RenameInjector {
  /**
   * Injects the dependencies of a {@link RenameFragment}.
   */
  void inject(RenameFragment fragment);

}
