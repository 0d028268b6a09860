// Stand-in for the analytics library's internal profile-attribute key validator, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Tells whether an attribute key is acceptable.
 */
public interface qi<T> {
}
