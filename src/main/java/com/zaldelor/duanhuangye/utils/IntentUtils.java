/*
 * Wraps the activity class in an explicit intent and starts it through the given context.
 */
package com.zaldelor.duanhuangye.utils;

import android.content.Context;
import android.content.Intent;

/** Starts a screen without extras. */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
