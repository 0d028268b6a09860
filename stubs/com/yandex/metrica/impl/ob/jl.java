// Stand-in for the analytics library's internal profile-attribute key limit, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Tells whether a key may be written to a profile.
 */
public interface jl {
}
