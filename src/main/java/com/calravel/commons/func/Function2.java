/*
 * A two-argument function. Unlike Function, its apply declares no checked exception.
 */
package com.calravel.commons.func;

public interface Function2<A, B, R> {

    R apply(A a, B b);
}
