/*
 * Sends blocking HTTP GET and POST requests and copies the response body into a caller-supplied
 * stream or a byte array. Each request resolves its address through ServerSetting.url and applies
 * fixed connect and read timeouts and optional headers. For POST it uploads the body before
 * connecting. Any status other than 200 becomes a NewsException carrying that status, and local
 * failures become one with code -100. Both directions share one stream-copy routine, and an opened
 * connection is disconnected in every outcome.
 */
package com.meizu.flyme.media.news.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meizu.flyme.base.network.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class NewsRequestHelper {
    private static final String TAG = "NewsRequestHelper";

    private static final int TIMEOUT_CONNECT = 10 * 1000;  //10秒
    private static final int TIMEOUT_READ = 5 * 1000;  //5秒

    /**
     * Throwing here, rather than only hiding the constructor, also stops instantiation through
     * reflection.
     */
    private NewsRequestHelper() {
        throw new RuntimeException("NewsRequestHelper cannot be instantiated");
    }

    /**
     * Buffers the whole response body in memory. An empty body yields an empty array, and any
     * failure surfaces as the NewsException thrown by the stream variant.
     */
    public static byte[] httpPost(@NonNull String url, @Nullable Map<String,String> header, @NonNull InputStream inputStream) throws NewsException{
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        httpPost(url,header,inputStream,outputStream);
        return outputStream.toByteArray();
    }

    public static void httpPost(@NonNull String url, @Nullable Map<String,String> header, @NonNull InputStream inputStream,@NonNull OutputStream outputStream)throws NewsException{
        HttpURLConnection connection = null;
        // Tracks whether the body upload succeeded. writeConnection reports failure by returning
        // false instead of throwing, so this flag is what turns a failed upload into an error.
        boolean written = false;
        try {
            connection = (HttpURLConnection) ( (new URL(ServerSetting.url(url))).openConnection() );
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_CONNECT);
            // The read timeout bounds each blocking read, not the whole transfer, so a slow but
            // steady body can take longer than five seconds.
            connection.setReadTimeout(TIMEOUT_READ);
            connection.setDoInput(true);
            // Output must be enabled before writeConnection calls getOutputStream, otherwise that
            // call throws.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            if ( (header != null) && !header.isEmpty() ){
                for (Map.Entry<String, String> entry:header.entrySet()){
                    connection.setRequestProperty(entry.getKey(),entry.getValue());
                }
            }
            // Opening the output stream implicitly connects, so the later connect call has no
            // further effect. Method, timeouts and headers must therefore all be set before this
            // point.
            written = writeConnection(connection,inputStream);
            if (written){
                connection.connect();
                int responseCode = connection.getResponseCode();
                // Only 200 counts as success, so 201 or 204 also throw, with the status as the
                // exception code.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw NewsException.of(responseCode,"httpPost: url = ["+url+"]");
                }
                if (!readConnection(connection,outputStream)){
                    throw NewsException.of(-100,"httpPost: unable to read "+ url);
                }
            }
        } catch (NewsException e) {
            // Re-thrown unchanged so an HTTP status code is not replaced by the generic -100
            // wrapper below.
            throw e;
        } catch (Exception e) {
            throw NewsException.of(-100,"httpPost: url = ["+url+"]",e);
        }finally {
            // Runs on the thrown paths too, so any connection that was opened is released.
            if (connection != null){
                connection.disconnect();
            }
        }
        // a failed upload is reported after the connection is closed, without a cause
        if (!written){
            throw NewsException.of(-100,"httpPost: url = ["+url+"]");
        }
    }

    public static byte[] httpGet(@NonNull String url, @Nullable Map<String,String> header)throws NewsException{
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        httpGet(url,header,outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Same sequence as the POST variant minus the upload: configure, connect, require status 200,
     * then stream the body into outputStream. That stream is written to but left open for the
     * caller.
     */
    public static void httpGet(@NonNull String url, @Nullable Map<String,String> header, @NonNull OutputStream outputStream) throws NewsException{
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) ( (new URL(ServerSetting.url(url))).openConnection() );
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_CONNECT);
            connection.setReadTimeout(TIMEOUT_READ);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            if ( (header != null) && !header.isEmpty() ){
                for (Map.Entry<String, String> entry:header.entrySet()){
                    connection.setRequestProperty(entry.getKey(),entry.getValue());
                }
            }
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw NewsException.of(responseCode,"httpGet: url = ["+url+"]");
            }else if (!readConnection(connection,outputStream)){
                throw NewsException.of(-100,"httpGet: unable to read "+url);
            }
        }catch (NewsException e){
            throw e;
        }catch (Exception e){
            throw NewsException.of(-100,"httpGet: url = ["+url+"]",e);
        }finally {
            if (connection != null){
                connection.disconnect();
            }
        }
    }

    /**
     * Copies the request body into the connection. Errors are logged and turned into false, so the
     * caller decides how to fail. Only the connection's stream is closed here; inputStream stays
     * owned by the caller.
     */
    private static boolean writeConnection(HttpURLConnection connection,InputStream inputStream){
        OutputStream outputStream = null;
        try {
            outputStream = connection.getOutputStream();
            copyStream(inputStream, outputStream);
            return true;
        } catch (Exception e) {
            NewsLogHelper.e(TAG,"writeConnection: "+e);
            return false;
        }finally {
            if (outputStream != null){
                try {
                    outputStream.close();
                } catch (Exception e) {
                    NewsLogHelper.e(TAG,"writeConnection: "+e);
                }
            }
        }
    }

    /**
     * Both callers have already required status 200, so getInputStream is reached only for a
     * successful response. Read failures are logged and returned as false.
     */
    private static boolean readConnection(HttpURLConnection connection,OutputStream outputStream){
        InputStream inputStream = null;
        try {
            inputStream = connection.getInputStream();
            copyStream(inputStream,outputStream);
            return true;
        }catch (Exception e) {
            NewsLogHelper.e(TAG,"writeConnection: "+e);
            return false;
        }finally {
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (Exception e) {
                    NewsLogHelper.e(TAG,"writeConnection: "+e);
                }
            }
        }
    }

    /**
     * Copies until end of stream and flushes once at the end. Neither stream is closed here;
     * closing is left to the callers.
     */
    private static void copyStream(InputStream inputStream,OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4092];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.flush();
    }
}
