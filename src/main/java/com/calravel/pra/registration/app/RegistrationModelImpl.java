/*
 * Registration model that reads the user's stored credentials from the settings store; it keeps
 * the backend API given at construction.
 */
package com.calravel.pra.registration.app;

import com.annimon.stream.Optional;
import com.calravel.configuration.SettingsProvider;
import com.calravel.pra.registration.Registration;
import com.calravel.rbm.Credentials;
import com.calravel.rbm.RbmApi;

public class RegistrationModelImpl implements Registration.Model {

    private final RbmApi mRbmApi;

    public RegistrationModelImpl(RbmApi rbmApi) {
        mRbmApi = rbmApi;
    }

    /**
     * The stored credentials, read on each call; empty before the user has registered.
     */
    public Optional<Credentials> getCreds() {
        // The settings are queried each time, so newly saved or cleared credentials show on the
        // next call; a null result becomes an empty Optional.
        return Optional.ofNullable(SettingsProvider.getInstance().restoreCreds());
    }
}
