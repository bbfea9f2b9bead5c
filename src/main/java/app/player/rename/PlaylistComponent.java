package app.player.rename;

public interface PlaylistComponent {
  /**
   * Injects the dependencies of a {@link RenameFragment}.
   */
  void inject(RenameFragment fragment);

}
