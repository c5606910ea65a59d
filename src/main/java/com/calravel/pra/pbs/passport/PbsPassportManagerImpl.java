/*
 * Decides passport sign-in from the settings store.
 */
package com.calravel.pra.pbs.passport;

import com.calravel.configuration.SettingsProvider;
import com.calravel.commons.lang.LangUtils;

public class PbsPassportManagerImpl implements PbsPassportManager {

    /**
     * Signed in while a PBS passport e-mail is stored.
     */
    @Override
    public boolean isUserAuthorized() {
        // The stored e-mail is read on each call, so clearing it signs the user out at once.
        return LangUtils.isNotEmpty(SettingsProvider.getInstance().getPbsCovePassportAuthorizedEmail());
    }
}
