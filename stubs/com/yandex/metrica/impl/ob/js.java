// Stand-in for the analytics library's internal profile-attribute key validator for app-chosen keys, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Accepts a key that is neither null nor empty.
 */
public class js implements qi<String> {
}
