/*
 * Holds a program's numeric id, set once at construction.
 */
package com.calravel.rbm.data;

public class Program {
    private final int id;

    public Program(int id) {
        this.id = id;
    }
}
