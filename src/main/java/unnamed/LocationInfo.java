/*
 * Plain holder for a location fix: provider, coordinates, accuracy and timestamp.
 */
package unnamed;

public final class LocationInfo {

    public String provider;
    public double latitude;
    public double longitude;
    public float accuracy;
    public long timestamp;
}
