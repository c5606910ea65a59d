/*
 * Groups the enum values that label metrics events; the private constructor prevents instances.
 */
package com.calravel.rbm.data.metrics;

/**
 * What a metrics event reports: its type and the user's action.
 */
public final class Action {

    private Action() {
    }

    public enum Type {
        UserAction
    }

    public enum User {
        SelectStationNews
    }
}
