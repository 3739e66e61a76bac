/*
 * Posts a string body to a URL on a background thread and hands the server's reply back to a
 * caller-supplied callback. doInBackground opens the connection, writes the body as UTF-8, and
 * then reads the whole response. onPostExecute then runs on the UI thread and passes that text to
 * AsyncResponse.processFinish.
 */
package com.belbevia.cf_android_mysql;

import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SendDeviceDetails extends AsyncTask<String,Void,String>{
    public AsyncResponse delegate = null;

    public SendDeviceDetails(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... params) {

        // Callers pass the URL first and the body second. With fewer than two arguments this
        // throws here, outside the try block.
        String urlString = params[0]; // URL to call
        String data = params[1]; //data to post
        String dataItem = "";

        delegate = (AsyncResponse) delegate;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            //Write
            urlConnection.setDoOutput(true);
            //WriteData
            DataOutputStream writer = new DataOutputStream(urlConnection.getOutputStream());
            writer.write(data.getBytes("UTF-8"));
            writer.flush();
            writer.close();

            //Read
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            // Reads one char at a time until -1 marks the end of the stream. If any exception is
            // thrown, including the IOException getInputStream throws for an error status,
            // dataItem keeps only what was read so far, often "".
            int dataCast = isw.read();
            while (dataCast != -1){
                char dataInString = (char)dataCast;
                dataCast = isw.read();
                dataItem += dataInString;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (urlConnection != null){
                urlConnection.disconnect();
            }
        }

        return dataItem;
    }

    public interface AsyncResponse{
        void processFinish(String output);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        //hand the response to the caller
        delegate.processFinish(s);
    }
}
