package app.player.rename;

public interface PlayerComponent {
  /**
   * Injects the dependencies of an {@link EditRecordTagFragment}.
   */
  void inject(EditRecordTagFragment fragment);

}
