/*
 * Uploads one local file to a URL given in the starting intent with an HTTP PUT, then broadcasts
 * the outcome. onHandleIntent reads the path and URL extras, streams the file as a fixed-length
 * body and reads the whole response into a string for logging. It then passes the URL and a
 * success flag to sendFileUploadResultBroadCast, which sends a "fileuploadbroadcast" intent and
 * stops the service, so receivers can match each result to its upload by the URL extra.
 */
package com.galtevio.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileUploadService extends IntentService
{

	String TAG = "FileUploadService";

	public FileUploadService()
	{
		super("FileUploadService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		String uploadimageurl = intent.getStringExtra("uploadimageurl");
		String uploadimagepath = intent.getStringExtra("uploadimagepath");
		intent.getStringExtra("uploadfileslug");

		intent.getIntExtra("uploadfileosid", 0);
		Log.i(TAG, "The image path is" + uploadimagepath);
		Log.i(TAG, "The image path is 1 " + uploadimageurl);
		try
		{
			File file = new File(uploadimagepath);

			HttpClient httpclient = new DefaultHttpClient();
			HttpPut httpPut = new HttpPut(uploadimageurl);

			// The length given is file.length(), so the body goes out with a Content-Length header
			// rather than chunked; a null or missing path throws here and is reported as a
			// failure.
			InputStreamEntity reqEntity = new InputStreamEntity(new FileInputStream(file), file.length());

			reqEntity.setChunked(false);
			httpPut.setEntity(reqEntity);
			Log.i(TAG, "The http path is" + httpclient.toString());
			HttpResponse response = httpclient.execute(httpPut);
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			HttpEntity result = response.getEntity();
			// The response body is read in full before the status is checked, so any error while
			// reading it also ends in the catch block and a false result.
			result.writeTo(outstream);
			byte[] rawData = outstream.toByteArray();
			String responseString = new String(rawData);
			Log.e("File Upload VHSearchByRes", responseString);

			// Only a 2xx HTTP status counts as success here. Any other status or a thrown exception reports false.
			int statusCode = response.getStatusLine().getStatusCode();
			sendFileUploadResultBroadCast(uploadimageurl, statusCode >= 200 && statusCode < 300);

		}
		catch (Exception e)
		{
			sendFileUploadResultBroadCast(uploadimageurl, false);
		}

	}

	private void sendFileUploadResultBroadCast(String uploadimageurl, boolean status)
	{
		Intent test_intent = new Intent("fileuploadbroadcast");
		test_intent.putExtra("uploadimageurl", uploadimageurl);
		test_intent.putExtra("fileuploadresultstatus", status);
		sendBroadcast(test_intent);
		// This runs on both the success and the failure path.
		this.stopSelf();
	}

	@Override
	public boolean stopService(Intent name)
	{
		return super.stopService(name);
	}

}
