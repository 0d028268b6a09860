// Stand-in for the analytics library's internal profile-attribute value validator, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Tells whether a value may be stored.
 */
public interface pz<T> {
}
