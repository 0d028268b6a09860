package unnamed;

/**
 * An event of a shown ad, as the event listeners and sinks receive it.
 */
public class AdEvent {
}
