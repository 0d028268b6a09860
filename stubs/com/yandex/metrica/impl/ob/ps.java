// Stand-in for the analytics library's internal profile-attribute pass-through value validator, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Accepts every value.
 */
public class ps<T> implements pz<T> {
}
