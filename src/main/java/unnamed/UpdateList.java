package unnamed;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ob.kd;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Read-only ordered batch of profile updates, created through Builder.
 */
public class UpdateList {

    @NonNull
    private final List<ProfileUpdate<? extends kd>> updates;

    private UpdateList(@NonNull List<ProfileUpdate<? extends kd>> updates) {
        // The view wraps a copy of the builder's list, so anything added to the Builder after
        // build() does not show up in the built list.
        this.updates = Collections.unmodifiableList(new LinkedList<>(updates));
    }

    @NonNull
    public List<ProfileUpdate<? extends kd>> getUpdates() {
        return updates;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final LinkedList<ProfileUpdate<? extends kd>> updates = new LinkedList<>();

        Builder() {
        }

        /**
         * Keeps insertion order and duplicates. Null is not rejected here.
         */
        public Builder add(@NonNull ProfileUpdate<? extends kd> update) {
            updates.add(update);
            return this;
        }

        @NonNull
        public UpdateList build() {
            return new UpdateList(updates);
        }
    }

}
