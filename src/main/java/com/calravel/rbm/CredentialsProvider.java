/*
 * Contract for reading the stored login and password, and for checking whether they are valid.
 */
package com.calravel.rbm;

/**
 * Gives the stored login and password on each call.
 */
public interface CredentialsProvider {

    String getLogin();

    String getPassword();

    boolean isValidCredentials();
}
