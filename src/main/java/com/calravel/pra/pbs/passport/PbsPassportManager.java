/*
 * Contract for asking whether the user is signed in to the passport service.
 */
package com.calravel.pra.pbs.passport;

public interface PbsPassportManager {

    boolean isUserAuthorized();
}
