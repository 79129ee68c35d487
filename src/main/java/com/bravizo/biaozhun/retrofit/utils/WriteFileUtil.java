/*
 * Copies an OkHttp response body to the file at path in 4096-byte chunks. After every chunk it
 * posts the fraction read so far to the main thread, and it calls the success or error callback on
 * the calling thread. All chunks share one progress holder.
 */
package com.bravizo.biaozhun.retrofit.utils;

import android.os.Handler;
import android.os.Looper;

import com.bravizo.biaozhun.retrofit.interfaces.Error;
import com.bravizo.biaozhun.retrofit.interfaces.Progress;
import com.bravizo.biaozhun.retrofit.interfaces.Success;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * @desc 写文件工具类
 */
public class WriteFileUtil {

    /**
     * A mutable holder lets the posted lambdas read counters that keep changing after each lambda
     * is created.
     */
    static class ProgressInfo{
        public long read=0L;
        public long total=0L;
    }

    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void writeFile(ResponseBody body, String path, Progress progressCallBack, Success successCallBack, Error errorCallBack) {
        File file = new File(path);
        InputStream is = null;
        OutputStream os = null;

        final ProgressInfo progressInfo=new ProgressInfo();

        try {
            byte data[] = new byte[4096];
            progressInfo.total = body.contentLength();
            progressInfo.read = 0;
            is = body.byteStream();
            os = new FileOutputStream(file);
            int count = -1;
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
                progressInfo.read += count;
                // Each posted lambda reads the holder when it runs, not when it is posted, so it
                // may report a later value; with a total of 8192, the first 4096 bytes give 0.5.
                mHandler.post(()->{progressCallBack.progress(progressInfo.read/(float)progressInfo.total);});
            }
            successCallBack.Success(path);
            os.flush();
        } catch (IOException e) {
            errorCallBack.Error(e);
        } finally {
            // Errors raised while closing are ignored and do not reach errorCallBack.
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
            }
        }
    }
}
