/*
 * Built only through the static factory a(first, second); a() and b() return the two values in
 * that order, and either value may be null.
 */
package com.xiaomi.gamecenter.channel.st;

/**
 * An immutable pair of two values.
 */
public class c {
    private final Object a;
    private final Object b;

    private c(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    public static c a(Object first, Object second) {
        return new c(first, second);
    }

    public Object a() {
        return this.a;
    }

    public Object b() {
        return this.b;
    }
}
