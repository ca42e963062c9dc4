/*
 * Static helpers that make blocking OkHttp calls and turn the response body into a JSONObject. The
 * two sendHttpPost overloads always hand back an object on failure, built by
 * parseJSONStringToJSONObject, so callers can read "result" instead of catching exceptions.
 * getJSON returns null on any failure. Each call builds a new OkHttpClient and runs execute() on
 * the calling thread, so callers on Android must keep these off the main thread.
 */
package com.taldatia.alldownloader.downloadmanger.handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpPostClient {
    private static final String TAG = "HttpPostClient";

    /**
     * Despite its name, this overload sends a GET, because the builder has no post() call. It
     * returns null for an empty body, the parsed JSON for a JSON body, and a
     * {"result":"false","error":...} object when the call throws.
     */
    public static JSONObject sendHttpPost(String urlPost) {

        JSONObject result = null;

        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(urlPost)
                    .addHeader("Accept", "application/json")
                    .build();
            Response response = client.newCall(request).execute();

            String networkResp = response.body().string();
            Logcat.e("httppost", "networkResp ex :" + networkResp);

            if (!networkResp.isEmpty()) {
                result = parseJSONStringToJSONObject(networkResp);
            }

        } catch (Exception ex) {
            // If the message contains a quote, this text is no longer valid JSON, and
            // parseJSONStringToJSONObject wraps it as a "failed" object instead.
            String errorResp = String.format("{\"result\":\"false\",\"error\":\"%s\"}", ex.getMessage());
            Logcat.e("httppost", "httppost ex :" + ex.toString());
            result = parseJSONStringToJSONObject(errorResp);
        }
        return result;
    }

    /**
     * Posts the request object serialized as a UTF-8 JSON body. The result rules match the GET
     * overload: null on an empty body, an error object on an exception.
     */
    public static JSONObject sendHttpPost(String urlPost, JSONObject jsonObjectRequest) {

        JSONObject result = null;

        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            OkHttpClient client = new OkHttpClient();

            RequestBody body = RequestBody.create(JSON, jsonObjectRequest.toString());
            Request request = new Request.Builder()
                    .url(urlPost)
                    .post(body)
                    .build();
            Response response = client.newCall(request).execute();

            String networkResp = response.body().string();

            if (!networkResp.isEmpty()) {
                result = parseJSONStringToJSONObject(networkResp);
            }

        } catch (Exception ex) {
            String errorResp = String.format("{\"result\":\"false\",\"error\":\"%s\"}", ex.getMessage());
            Logcat.e("httppost", "httppost ex :" + ex.toString());
            result = parseJSONStringToJSONObject(errorResp);
        }

        return result;
    }

    /**
     * Every failure path ends in null. If execute throws, response stays null and the body() call
     * below throws a NullPointerException, which the outer catch turns into null. A body that is
     * not JSON also gives null.
     */
    public static JSONObject getJSON(String url) {
        String result = "";
        JSONObject jObject = null;

        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = null;
            try {
                response = client.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            result = response.body().string();
            jObject = new JSONObject(result);

        } catch (Exception e) {
            return null;
        }

        return jObject;
    }

    /**
     * Never throws. For text that is not JSON it returns {"result":"failed","data":<raw
     * text>,"error":<parser message>}. Note "failed" here versus "false" in the exception paths,
     * so callers checking "result" must expect both values.
     */
    private static JSONObject parseJSONStringToJSONObject(String networkResp) {
        JSONObject result = null;
        Logcat.e("result ", "parseJSONStringToJSONObject :" + networkResp);
        try {
            result = new JSONObject(networkResp);

        } catch (Exception ex) {
            try {
                result = new JSONObject();
                result.put("result", "failed");
                result.put("data", networkResp);
                result.put("error", ex.getMessage());
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Reads the stream line by line and appends "\n" after each line, so the text always ends with
     * a newline even when the input did not. The finally block closes the stream whether or not
     * reading failed.
     */
    private static String convertStreamToString(InputStream inputStream) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

}
