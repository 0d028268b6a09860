package unnamed;

/**
 * Why an offerwall or rewarded-video call failed, as the offerwall listeners receive it.
 */
public class OfferwallError {
}
