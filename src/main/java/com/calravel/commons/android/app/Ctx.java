/*
 * Static helpers that need a Context: finding the Activity behind a possibly wrapped context, and
 * resource lookups passed on to Res.
 */
package com.calravel.commons.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class Ctx {

    private Ctx() {
    }

    /**
     * The activity behind a context, unwrapping context wrappers; null when there is none.
     */
    public static Activity activity(Context context) {
        // Walks down the chain of base contexts. A wrapper around an activity yields that
        // activity. Reaching a context that is not a ContextWrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean resBool(int resId) {
        return Res.bool(resId);
    }

    public static String str(int resId) {
        return Res.str(resId);
    }
}
