/*
 * Downloads a URL to a local file with HttpURLConnection, creating the destination directory and
 * streaming in 8 KB reads. Progress goes to YMMVNativeEngine roughly every 10 percent. A 302
 * redirect is followed by calling the method again with the Location URL. The method returns 0 on
 * success, -1 for any other non-OK status and -2 for any exception, and every non-zero result
 * deletes the destination file.
 */
package com.alvivan.magicvoicemgr;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class YMDownloadMgr {
    /**
     * Step between progress reports, in percent.
     */
    static final int percentGap = 10;

    static final int readFrameSize = 8*1024;


    private static String TAG = "ALVIVAN";

    /**
     * Forwards progress for the request id to the native engine.
     */
    public static void onProgress(int dlReqId, int percent){
        YMMVNativeEngine.onDownloadProgress(dlReqId,percent);
    }
    public static void onErr(int dlReqId, String errString) {

    }

    public static int downloadFile(int dlReqId, String ConvertSrc, String ConvertDst) {
        int result;
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        try {
            // The directory is everything before the last slash. A destination without a slash
            // gives -1, substring throws, and the catch turns that into -2.
            int offset =ConvertDst.lastIndexOf("/");
            result = 0;

            String dirPath = ConvertDst.substring(0, offset);
            URL url = new URL(ConvertSrc);
            //打开链接
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            int httpCode = conn.getResponseCode();
            if (httpCode == HttpURLConnection.HTTP_OK) {
                //Content-Length文件长度
                InputStream is = conn.getInputStream();
                int nContentLen = conn.getContentLength();
                // Without a positive Content-Length no percentage can be computed, so the download
                // is refused through an exception, giving -2.
                if (nContentLen <= 0) {
                    throw new RuntimeException("download file size unkown ");
                }
                if (is == null) {
                    throw new RuntimeException("download stream is null ");
                }
                File dir = new File(dirPath);
                if (!dir.exists()) {//本地目录不存在
                    dir.mkdirs();
                }
                fos = new FileOutputStream(ConvertDst);

                byte[] buffer = new byte[readFrameSize];
                int bytesRead = 0;
                int totalReadSize = 0;


                // The first report threshold is 10 percent.
                int nCurrPercent = getNextPercent(0);

                while ((bytesRead = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                    totalReadSize += bytesRead;
                    // The long multiplication keeps totalReadSize * 100 from overflowing int on
                    // large files. For example, 250 of 1000 bytes gives 25.
                    int percent = (int) ((totalReadSize * 100L) / (nContentLen));

                    //通知进度信息
                    if (percent >= nCurrPercent) {
                        onProgress(dlReqId, percent);
                        do {
                            nCurrPercent = getNextPercent(nCurrPercent);
                        } while (percent >= nCurrPercent);

                    }

                }

                Log.d(TAG,"download from http end");
                fos.flush();
                fos.close();
            } else if (httpCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String newRrl = conn.getHeaderField("Location");
                if(ConvertSrc.equals(newRrl)){
                    onErr(dlReqId,"Http request fail for code:" + httpCode);

                    Log.d(TAG,"Http request fail for code:" + httpCode);
                    result = -1;
                } else {
                    return downloadFile(dlReqId,newRrl, ConvertDst);
                }

            } else {
                onErr(dlReqId,"Http request fail for code:" + httpCode);

                Log.d(TAG,"Http request fail for code:" + httpCode);
                result = -1; //http result fail
            }

            //关断http连接
            conn.disconnect();

        } catch (Exception e) {
            Log.d(TAG,"Http request fail for exception");

            onErr(dlReqId, e.getMessage());
            result = -2;//http request or stream read exception
        } finally {
            // A redirect's return or an exception skips the close and disconnect above.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Removes the partial output so a failed download leaves no truncated file.
        if (result != 0) {
            //失败时删除本地文件
            File dst = new File(ConvertDst);
            if (dst.exists()) {
                dst.delete();
            }
        }
        return result;
    }

    public static int getNextPercent(int last) {
        return last + percentGap;
    }
}
