/*
 * Static helpers that exchange JSON with a server and parse the reply. doPost sends a JSONObject
 * as UTF-8 application/json through a new Apache DefaultHttpClient, reads the whole reply and
 * parses it as a JSONObject. executeHttpGet does the same for a GET through HttpURLConnection.
 * doPostRequest posts a JSONArray and returns element 0 of the JSON array on the reply's first
 * line. Network and parse failures propagate to the caller as exceptions.
 */
package com.belbevia.cf_android_mysql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

public class HTTPPoster {
	public static JSONObject doPost(String postUrl, JSONObject jSON) throws ClientProtocolException,IOException, Exception {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(postUrl);
		StringEntity params = new StringEntity(jSON.toString(), "UTF-8");
		params.setContentType(new BasicHeader("Content-Type","application/json"));
		httpPost.setEntity(params);

		BufferedReader reader = null;
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// The reply is decoded with InputStreamReader's default charset, although the request
			// body is sent as UTF-8.
			reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			StringBuffer stringBuffer = new StringBuffer("");
			String line = "";

			String linSep = System.getProperty("line.separator");

			while ((line = reader.readLine()) != null) {
				// Every line gets the platform line separator appended; the JSON parser treats
				// this as whitespace.
				stringBuffer.append(line + linSep);
			}
			String resultString = stringBuffer.toString();
			JSONObject object = new JSONObject(resultString);

			return object;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Each call creates its own client, and shutting it down in finally releases its
			// connections even when execute or parsing throws.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public static JSONObject executeHttpGet(String getUrl) throws Exception {
		BufferedReader stringBuffer = null;
		InputStream in = null;
        try{
			URL url = new URL(getUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			if (urlConnection.getResponseCode() == 200){
					in = urlConnection.getInputStream();
			}
			else {
					in = null;
			}
				stringBuffer = null;
				stringBuffer = new BufferedReader(new InputStreamReader(in));
					String line = "";
					 StringBuffer getString = new StringBuffer("");
					 String linSep = System.getProperty("line.separator");
					 while ((line = stringBuffer.readLine()) != null) {
					      getString.append(line + linSep);
					 }
					 in.close();
	    		String resultString = getString.toString();
	    		JSONObject object = new JSONObject(resultString);
				return  object;
        }
		finally {
					if (in != null) {
						try {
							// The reader is closed only when a response stream was obtained.
							stringBuffer.close();
						} 
					    catch (IOException e) {
							e.printStackTrace();
							}
					}
				}
	}
	
	public static String doPostRequest(String postUrl, JSONArray jsonpostobj) throws ClientProtocolException,IOException,Exception {
		StringEntity strEntity = new StringEntity(jsonpostobj.toString(), "UTF-8");
		HttpPost httpPost = new HttpPost(postUrl);
		httpPost.setEntity(strEntity);
		HttpClient httpClient = new DefaultHttpClient();
		BufferedReader in = null;
				try {
					HttpResponse httpResponse = httpClient.execute(httpPost);
					in = new BufferedReader(
							new InputStreamReader(httpResponse.getEntity().getContent()));
					// only the first line of the response is used
					String resultString = in.readLine();
					in.close();
					
					// The first line must be a JSON array; for example, a reply of ["OK",5]
					// returns "OK".
					JSONArray jresult = new JSONArray(resultString);
					String resultMessage = jresult.getString(0);
					
					return resultMessage;
			    }
				finally{
					if (in != null) {
	                    try {
	                             in.close();
	                    } catch(IOException e) {
								   e.printStackTrace();
								   }
					     }
					// The per-call client is shut down in finally, as in doPost.
					httpClient.getConnectionManager().shutdown();
			   }
		}
}
