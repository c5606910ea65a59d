package com.calravel.model;

/**
 * The favourites entry of a station's layouts.
 */
public interface FavoriteManger {

    boolean isEnabled();

    int getLayoutPosition();
}
