// Stand-in for OkGo 3.x (com.lzy.okgo.callback.FileCallback): saves the body to a file.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Writes the body to destFileDir/destFileName, reporting downloadProgress on the main thread. */
    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // A null or empty destFileDir fails here, while OkGo's FileConvert falls back to a
        // download folder on external storage and takes the name from the response when
        // destFileName is empty.
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(main, (float) done / total);
                    }
                }
            }
        }
        if (lastPercent != 100) postProgress(main, 1f);
        return file;
    }

    private void postProgress(Handler main, float fraction) {
        final Progress progress = new Progress();
        progress.fraction = fraction;
        main.post(() -> downloadProgress(progress));
    }
}
