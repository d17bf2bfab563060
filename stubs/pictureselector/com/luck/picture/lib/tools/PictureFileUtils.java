// Plain stand-in for PictureSelector's com.luck.picture.lib.tools.PictureFileUtils: the stand-in picker
// writes no cache, so there is nothing to delete.
package com.luck.picture.lib.tools;

import android.content.Context;

public class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
    }
}
