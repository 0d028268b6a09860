// Stand-in for the analytics library's internal profile-attribute pass-through key validator (fixed keys), written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Accepts every key.
 */
public class qb<T> implements qi<T> {
}
