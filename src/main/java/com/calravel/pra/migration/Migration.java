/*
 * Marker interface grouping the migration Model type; it declares no methods.
 */
package com.calravel.pra.migration;

public interface Migration {

    interface Model {
    }
}
