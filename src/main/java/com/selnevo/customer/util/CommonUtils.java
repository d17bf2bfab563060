/*
 * Shows the given text as a long-duration Android toast in the given context.
 */
package com.selnevo.customer.util;

import android.content.Context;
import android.widget.Toast;

public class CommonUtils {
    //统一管理类
    public static void showToast(Context context, String mstr) {
        Toast.makeText(context, mstr, Toast.LENGTH_LONG).show();
    }


}
