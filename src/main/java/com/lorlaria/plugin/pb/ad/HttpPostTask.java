/*
 * Runs one POST per task instance. doInBackground builds the URL from the request,
 * openPostConnection writes the headers and body, and readResponse turns the connection into an
 * AdResponse with the body, the MIME and encoding headers, and a numeric code. Code 1000 comes
 * only from a 200 reply read in full, 2000 from a malformed URL, 2002 from a non-200 reply or a
 * missing connection, and 404 from a failed read or any other exception. onPostExecute passes the
 * result to the request, while a cancelled task only logs it.
 */
package com.lorlaria.plugin.pb.ad;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * POSTs the request's body and headers on a worker thread, then hands the AdResponse to the
 * request on the main thread.
 */
public class HttpPostTask extends AsyncTask {
    /**
     * Supplies the URL, body and headers and receives the result. When it is null, executeRequest
     * yields null.
     */
    private AdRequest request;

    public HttpPostTask(AdRequest request) {
        this.request = request;
    }

    protected AdResponse readResponse(HttpURLConnection connection) {
        // Filled only on a 200 reply, but the same map is passed with every response built here.
        HashMap headers = new HashMap();

        try {
            if(connection != null) {
                int responseCode = connection.getResponseCode();
                AdLogger.debug("tag HttpURLConnection getResponseCode return " + responseCode);
                // Only 200 counts as success, so other 2xx codes such as 204 take the 2002 branch.
                if(responseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        InputStream inputStream = connection.getInputStream();
                        String mimeType = connection.getContentType();
                        headers.put(HeaderKey.MIME, mimeType);
                        AdLogger.debug("MIME type: " + mimeType);
                        String encoding = connection.getContentEncoding();
                        headers.put(HeaderKey.ENCODING, encoding);
                        AdLogger.debug("encoding: " + encoding);
                        // Decodes with the platform default charset. The content encoding is only
                        // recorded in the headers.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuffer sb = new StringBuffer();

                        // readLine drops line breaks, so a multi-line body arrives joined: "a\nb"
                        // becomes "ab".
                        for(String line = reader.readLine(); line != null; line = reader.readLine()) {
                            sb.append(line);
                        }

                        reader.close();
                        String content = sb.toString();
                        AdLogger.debug("receive response, content:" + content);
                        return new AdResponse(content, headers, 1000);
                    } catch (IOException e) {
                        // a failed read ends as a not-found response below
                    }
                } else {

                    AdLogger.info("HttpURLConnection getResponseCode not return OK");
                    return new AdResponse("", headers, 2002);
                }

                // Reached only when reading a 200 body threw an IOException.
                return new AdResponse("", headers, 404);
            } else {
                return new AdResponse("", headers, 2002);
            }
        } catch (Throwable t) {
            // Other failures, such as getResponseCode throwing, land here and end as the 404
            // result after the finally block.
            AdLogger.info("HTTPURLConnection IOException catch");
            t.printStackTrace();
        } finally {
            // Runs on every return path, including the early returns above, so the connection is
            // released each time.
            if(connection != null) {
                connection.disconnect();
            }

        }

        return new AdResponse("", headers, 404);
    }

    protected AdResponse executeRequest(Void... params) {
        AdResponse r = null;
        if(this.request != null) {
            String url = this.request.getUrl();

            URL u;
            try {
                u = new URL(url);
            } catch (MalformedURLException e) {
                // A malformed URL returns before any connection is opened, and its response
                // carries null headers.
                return new AdResponse("", null, 2000);
            }

            AdLogger.debug("POST request from " + u);
            // A failed open passes a null connection on, and readResponse turns it into the 2002
            // response.
            HttpURLConnection conn = this.openPostConnection(u, this.request.getRequestBody(), this.request.getHeaders());
            r = this.readResponse(conn);
        }

        // Null when there is no request.
        return r;
    }

    /**
     * Expects a non-null body and a non-null map of String keys and values. An IOException
     * disconnects and returns null, while other exceptions propagate.
     */
    protected HttpURLConnection openPostConnection(URL url, byte[] body, Map headers) {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            Iterator iterator = headers.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry header = (Map.Entry) iterator.next();
                connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }

            // Output must be enabled before getOutputStream, which also commits the request
            // headers set above.
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.write(body);
            dos.flush();
            dos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if(connection != null) {
                connection.disconnect();
            }
            connection = null;
        }

        return connection;
    }

    protected void deliverResult(AdResponse response) {
        this.request.onResponse(response);
    }

    protected void onCancelledResult(AdResponse result) {
        AdLogger.debug("This asyncTask return but cancelled.");
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.executeRequest((Void[])params);
    }

    @Override
    protected void onCancelled(Object result) {
        // A cancelled task never reaches the request; its result is only logged.
        this.onCancelledResult((AdResponse)result);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast matches executeRequest's return type, and a null result is passed through as
        // null.
        this.deliverResult((AdResponse)result);
    }
}
