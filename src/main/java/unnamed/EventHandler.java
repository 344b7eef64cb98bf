package unnamed;

/**
 * What the display shows and hands its events to: a screen (see BaseScreen).
 */
public interface EventHandler {
}
