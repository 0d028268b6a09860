package unnamed;

/**
 * The placement a rewarded video was shown for, as the rewarded video listener receives it.
 */
public class Placement {
}
