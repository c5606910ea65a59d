/*
 * Groups the registration Model interface, which declares no methods.
 */
package com.calravel.pra.registration;

public interface Registration {

    interface Model {
    }
}
