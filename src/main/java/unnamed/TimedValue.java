/*
 * Holds a consent token with its accepted flag and its creation time in milliseconds. It counts as
 * valid only while the token is non-null and its age is within one day. Equality ignores the
 * timestamp.
 */
package unnamed;

import java.util.Date;

public final class TimedValue {

    public final String token;
    public final boolean accepted;
    private long createdAt;
    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, one day, and this value is shared by all instances.
     */
    private static long ttl = 86400000L;

    public TimedValue(final String token, final boolean accepted, final long createdAt) {
        this.token = token;
        this.accepted = accepted;
        this.createdAt = createdAt;
    }

    public TimedValue(final String token, final boolean accepted) {
        this(token, accepted, new Date().getTime());
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final boolean isValid() {
        if (this.token == null) {
            return false;
        }
        return !this.isExpired();
    }

    private boolean isExpired() {
        // Non-positive timestamps and creation times in the future count as expired. A value
        // created 1000 ms ago is valid, while one created 86400001 ms ago is expired because
        // elapsed > ttl.
        if (this.createdAt <= 0L) return true;
        final long now = new Date().getTime();
        final long elapsed = now - this.createdAt;
        if (elapsed < 0L) return true;
        return elapsed > ttl;
    }

    @Override
    public final boolean equals(@SuppressWarnings("NullableProblems") final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedValue that = (TimedValue) o;

        if (this.accepted != that.accepted) return false;
        // Compares token and accepted but not createdAt; two null tokens are equal.
        return this.token == null ? that.token == null : this.token.equals(that.token);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal values share a hash code.
        int result = this.token == null ? 0 : this.token.hashCode();
        result = 31 * result + (this.accepted ? 1 : 0);
        return result;
    }
}
