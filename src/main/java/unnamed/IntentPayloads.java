/*
 * Passes a string through an Intent, either inline or, when long, as an int id into a static
 * in-process SparseArray. putPayload picks the route and getPayload reads either one. A stored
 * long string stays in the map until releasePayload removes it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public class IntentPayloads {

    private static final int MAX_INLINE_LENGTH = 262144;

    private static final String INLINE_KEY = "ipc_aavc_bkN4RpcYmIsYuf4eZQOt";
    private static final String SHARED_KEY = "aavc_5orHkZouKDEIkayJNWLC";

    public static final int NO_ID = 0x0;
    private static SparseArray<String> sharedStrings = new SparseArray<>();
    private static int idCounter = Integer.MIN_VALUE;

    public static void putPayload(Intent intent, String payload) {
        // Strings of up to 262144 chars go inline; one more char sends the string through the
        // shared map.
        if (payload.length() > MAX_INLINE_LENGTH) {
            intent.putExtra(SHARED_KEY, storeLarge(payload));
        } else {
            intent.putExtra(INLINE_KEY, payload);
        }
    }

    public static String getPayload(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle.containsKey(INLINE_KEY)) {
            return bundle.getString(INLINE_KEY);
        } else {
            // getInt gives 0 when the key is absent, and 0 is NO_ID, which nextId never hands out,
            // so the lookup then returns null.
            int id = bundle.getInt(SHARED_KEY);
            return sharedStrings.get(id);
        }
    }

    public static void releasePayload(Intent intent) {
        sharedStrings.remove(intent.getIntExtra(SHARED_KEY, NO_ID));
    }

    private static int storeLarge(String payload) {
        int id = nextId();
        sharedStrings.put(id, payload);
        return id;
    }

    public synchronized static int nextId() {
        int id;
        // The counter starts at Integer.MIN_VALUE, so the first id is MIN_VALUE + 1; after
        // wrapping past MAX_VALUE it would reach 0, which this loop skips.
        do {
            idCounter += 1;
            id = idCounter;
        } while (id == NO_ID);
        return id;
    }
}
