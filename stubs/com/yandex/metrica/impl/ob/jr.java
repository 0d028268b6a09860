// Stand-in for the analytics library's internal profile-attribute attribute key holder, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * One attribute's key with its key validator and key limit, which its updates reuse.
 */
public class jr {

    private final String key;

    private final qi<String> keyValidator;

    private final jl limit;

    public jr(String key, qi<String> keyValidator, jl limit) {
        this.key = key;
        this.keyValidator = keyValidator;
        this.limit = limit;
    }

    public String a() {
        return key;
    }

    public jl b() {
        return limit;
    }

    public qi<String> c() {
        return keyValidator;
    }
}
