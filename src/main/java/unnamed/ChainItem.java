package unnamed;

/**
 * What the request chain passes from one component to the next: a request or a served ad. Each
 * AdComponents.AdComponent says which kinds it accepts.
 */
public abstract class ChainItem {
}
