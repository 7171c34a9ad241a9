package it.mediaset.lab.player.kit;

/**
 * Runnable that publishes a FreeWheel debug request with the given content fields on the player's
 * event stream.
 * It is the ad start task that the end of the ad call posts: it then starts the preroll break,
 * whose end ("prerollsEnded") lets the content load.
 */
public final class ModelEmitter implements Runnable {

  public final PlayerView player;
  public final String contentId;
  public final String title;
  public final String category;
  public final String description;

  public ModelEmitter(
      PlayerView player,
      String contentId,
      String title,
      String category,
      String description) {
    this.player = player;
    this.contentId = contentId;
    this.title = title;
    this.category = category;
    this.description = description;
  }

  @Override
  public void run() {
    FwDebugRequest request = new FwDebugRequest(contentId, title, category, description);

    // The event is emitted on whatever thread runs this Runnable.
    player.eventSubject.onNext(request);
    player.adManager.handler.sendEmptyMessage(FreeWheelAdManager.AD_START_MESSAGE);
  }
}
