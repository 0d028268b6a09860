/*
 * Holds three one-letter string constants, shared as short configuration key names.
 */
package unnamed;

class ConfigKeys {

    /**
     * Short keys representation.
     */
    public static final String FIRST_KEY = "l";
    public static final String SECOND_KEY = "p";
    public static final String THIRD_KEY = "u";

}
