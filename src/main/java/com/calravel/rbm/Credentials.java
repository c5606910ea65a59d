/*
 * Immutable pair of user name and password; RbmWebApi sends it as an HTTP Basic Authorization
 * header.
 */
package com.calravel.rbm;

/**
 * A user name and password for the station backend.
 */
public class Credentials {
    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
