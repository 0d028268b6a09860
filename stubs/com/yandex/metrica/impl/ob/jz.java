// Stand-in for the analytics library's internal profile-attribute unlimited key limit (fixed keys), written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Lets every key be written.
 */
public class jz implements jl {
}
