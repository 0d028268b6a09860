package unnamed;

/**
 * The targeting that an app gives about its user.
 */
public final class AdTargeting {

    public static final class UserInfo {

        /**
         * The user's gender as the app reports it; there are only these two values.
         */
        public enum Gender {
            MALE,
            FEMALE
        }
    }
}
