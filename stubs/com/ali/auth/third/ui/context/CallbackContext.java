// Stand-in for Ali auth's com.ali.auth.third.ui.context.CallbackContext: no sign-in runs, so results are ignored.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
