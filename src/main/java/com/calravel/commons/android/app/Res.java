/*
 * Reads strings, booleans and integers from the resources of the BaseApp instance, so it works
 * only after the application's onCreate. An unknown id throws Resources.NotFoundException.
 */
package com.calravel.commons.android.app;

/**
 * Resource values of the running application.
 */
public final class Res {

    private Res() {
    }

    public static String str(int resId) {
        return BaseApp.getInstance().getString(resId);
    }

    public static boolean bool(int resId) {
        return BaseApp.getInstance().getResources().getBoolean(resId);
    }

    public static int intg(int resId) {
        return BaseApp.getInstance().getResources().getInteger(resId);
    }
}
