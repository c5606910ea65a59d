/*
 * Two read-only queries: whether the favourites entry is turned on, and its position among the
 * layouts.
 */
package com.calravel.model;

/**
 * The favourites entry of a station's layouts.
 */
public interface FavoriteManager {

    boolean isEnabled();

    int getLayoutPosition();
}
