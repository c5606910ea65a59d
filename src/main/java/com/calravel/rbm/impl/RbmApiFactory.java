/*
 * Builds a new RbmApi on every call to create(); no instance is shared between callers.
 */
package com.calravel.rbm.impl;

import com.calravel.rbm.RbmApi;

public class RbmApiFactory {

    public RbmApi create() {
        return new RbmApi();
    }
}
