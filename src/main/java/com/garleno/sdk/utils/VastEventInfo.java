package com.garleno.sdk.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garleno.sdk.net.model.VastError;

/**
 * What is known of a VAST event: its error, the exception behind it and a message.
 */
public class VastEventInfo {

    @NonNull
    private final VastError error;
    @Nullable
    private final Exception exception;
    @Nullable
    private final String message;

    /**
     * The builder's values are copied into final fields, so changing the builder later does not
     * alter an info already built.
     */
    private VastEventInfo(@NonNull Builder builder) {
        error = builder.error;
        exception = builder.exception;
        message = builder.message;
    }

    @NonNull
    public VastError getError() {
        return error;
    }

    @Nullable
    public Exception getException() {
        return exception;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public static class Builder {
        @NonNull
        private final VastError error;
        @Nullable
        private Exception exception;
        @Nullable
        private String message;

        /**
         * The error is fixed here; exception and message stay null unless they are set.
         */
        public Builder(@NonNull VastError error) {
            this.error = error;
        }

        @NonNull
        public Builder setException(@Nullable Exception exception) {
            this.exception = exception;
            return this;
        }

        @NonNull
        public Builder setMessage(@Nullable String message) {
            this.message = message;
            return this;
        }

        @NonNull
        public VastEventInfo build() {
            return new VastEventInfo(this);
        }
    }
}
