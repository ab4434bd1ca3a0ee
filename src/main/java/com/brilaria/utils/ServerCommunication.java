package com.brilaria.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.brilaria.reymounttrader.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the live account requests to the account service (the URL in the preference
 * live_account_url of login_server_details, else the string resource live_account_service_url)
 * off the main thread, and reports the reply to the listener on the
 * main thread.
 *
 * execute("RegisterLiveAccount", json) posts the account request; the reply text (the reply's
 * "message" when it is JSON) goes to setOnLiveAccountResponse.
 * execute("file_upload", slot, json) posts a document; the reply's "message" and "file_path" go
 * to setOnFileUploadResponse with the slot number.
 */
public class ServerCommunication extends AsyncTask<String, Void, String> {
    private static final String TAG = "ServerCommunication";
    private static final String ACTION_FILE_UPLOAD = "file_upload";
    private static final int TIMEOUT_MILLIS = 30000;

    public interface OnFileUploadListener {
        /**
         * @param fileUploadFor the slot number passed to execute
         * @param message       "Success" when the file was stored, otherwise the error to show
         * @param filePath      where the service stored the file
         */
        void setOnFileUploadResponse(int fileUploadFor, String message, String filePath);

        void setOnLiveAccountResponse(String response);
    }

    private final Context context;
    private final OnFileUploadListener listener;
    private String action;
    private int fileUploadFor;
    private String errorMessage;

    /**
     * The context must implement OnFileUploadListener to hear the reply.
     */
    public ServerCommunication(Context context) {
        this.context = context;
        this.listener = context instanceof OnFileUploadListener ? (OnFileUploadListener) context : null;
    }

    @Override
    protected String doInBackground(String... params) {
        if (params == null || params.length < 2) {
            errorMessage = "Invalid request";
            return null;
        }
        action = params[0];
        String body;
        if (ACTION_FILE_UPLOAD.equals(action)) {
            if (params.length < 3) {
                errorMessage = "Invalid request";
                return null;
            }
            try {
                fileUploadFor = Integer.parseInt(params[1].trim());
            } catch (NumberFormatException ex) {
                fileUploadFor = 0;
            }
            body = params[2];
        } else {
            body = params[1];
        }
        try {
            return post(context.getSharedPreferences(context.getString(R.string.login_server_details), Context.MODE_PRIVATE)
                    .getString(context.getString(R.string.live_account_url), context.getString(R.string.live_account_service_url)), body);
        } catch (IOException ex) {
            Log.e(TAG, "doInBackground: " + action, ex);
            errorMessage = context.getResources().getString(R.string.R52);
            return null;
        }
    }

    private String post(String serviceUrl, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            byte[] data = body.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String reply = in != null ? readAll(in) : "";
            if (code >= 400 && reply.trim().length() == 0) {
                throw new IOException("HTTP " + code);
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(String reply) {
        if (listener == null) {
            return;
        }
        String message;
        String filePath = "";
        if (reply == null) {
            message = errorMessage != null ? errorMessage : "";
        } else {
            message = reply.trim();
            try {
                JSONObject json = new JSONObject(message);
                message = json.optString("message", message);
                filePath = json.optString("file_path", "");
            } catch (JSONException ex) {
                // A plain text reply is passed on as it is.
            }
        }
        if (ACTION_FILE_UPLOAD.equals(action)) {
            listener.setOnFileUploadResponse(fileUploadFor, message, filePath);
        } else {
            listener.setOnLiveAccountResponse(message);
        }
    }
}
