/*
 * Receives one update with a timestamp, ids, progress against length, and a state code.
 */
package unnamed;

public interface UpdateListener {
    void onUpdate(long timestamp, int packageId, int versionCode, long progress, long length, int state);
}
