/*
 * Static check of membership sign-in. isAuthorized always returns false, and the class keeps no
 * state.
 */
package com.calravel.pra.allegsw.membership;

/**
 * Stand-in for the membership sign-in service: nobody is ever signed in through it.
 */
public final class AllegswLoginIntegration {

    private AllegswLoginIntegration() {
    }

    public static boolean isAuthorized() {
        return false;
    }
}
