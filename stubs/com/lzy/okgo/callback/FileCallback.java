// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback), written from its callers in this app: writes the body to
// destFileDir/destFileName, reporting downloadProgress on the main thread (about every 100 ms and once at the end).
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** @param progress 0..1 (0 while the total is unknown); networkSpeed in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertResponse(Call call, Response response) throws IOException {
        File file = new File(destFileDir, destFileName);
        file.getParentFile().mkdirs();
        long total = response.body().contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long reported = start;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                if (System.currentTimeMillis() - reported >= 100) {
                    reported = System.currentTimeMillis();
                    report(call, current, total, start);
                }
            }
        }
        report(call, current, total, start);
        return file;
    }

    private void report(Call call, long current, long total, long start) {
        long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
        OkGo.getInstance().deliver(call, () -> downloadProgress(current, total, total > 0 ? (float) current / total : 0, speed), false);
    }
}
