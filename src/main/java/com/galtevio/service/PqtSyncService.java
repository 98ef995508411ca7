/*
 * Sends every locally stored answer set to the server when a send event arrives on a static
 * EventBus. The no-argument constructor creates that bus and registers the new instance, so a
 * PqtSyncStartEvent posted to eventBus reaches onStartSyncEvent, which calls send for type SEND.
 * send serializes each stored answer to a string, wraps the strings in one JSON array and posts
 * it. Both callbacks reset the sync status flag to false. onHandleIntent is empty, so starting the
 * service by intent alone does not sync.
 */
package com.galtevio.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevio.events.PqtSyncStartEvent;
import com.galtevio.models.UserAnswers;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PqtSyncService extends IntentService
{

	public PqtSyncService(String name)
	{
		super(name);
	}

	public PqtSyncService()
	{
		super("PqtSyncService");
		// Each new instance replaces the static bus, so events posted to eventBus reach only the
		// most recently constructed service; the one-argument constructor leaves the bus
		// unchanged.
		eventBus = new EventBus();
		eventBus.register(this);

	}

	/**
	 * Serializes all stored user answers and posts them to the server.
	 */
	public void send()
	{

		try
		{

		UserDatabaseHelper mDbHelper = UserDatabaseHelper.getInstance(getApplicationContext());

		List<UserAnswers> pqtList = mDbHelper.getAllUserAnswers(getApplicationContext());
		mDbHelper.close();
		ArrayList<String> listOfPqtJson = new ArrayList<String>();
		if (pqtList != null)
		{
			for (UserAnswers pqt : pqtList)
			{
				String jsonObj = pqt.serialize();
				listOfPqtJson.add(jsonObj);
			}
		}

		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<String>>()
		{
		}.getType();

		// This yields the array-of-strings shape that PqtRestoreService reads back; with no stored
		// answers it is [].
		String pqtJson = gson.toJson(listOfPqtJson, type);

		TempRestClient temp = new TempRestClient();

			temp.getRestService(this).postPqt(pqtJson, new Callback<Object>()
			{

				@Override
				public void success(Object t, Response response)
				{
					SharedStorage.getInstance(getApplicationContext()).syncStatus(false);
				}

				@Override
				public void failure(RetrofitError error)
				{
					SharedStorage.getInstance(getApplicationContext()).syncStatus(false);
				}
			});
		}
		catch(Exception e)
		{
			Log.e("PqtSync Send failed",e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
	}

	@Subscribe
	public void onStartSyncEvent(PqtSyncStartEvent pqtSyncStartEvent)
	{
		// Only SEND (0) triggers work; RECEIVE and any other value fall through to default and do
		// nothing.
		switch (pqtSyncStartEvent.type)
		{
		case SEND:
			send();
			break;
		default:
			break;
		}
	}

	public static final int SEND = 0;
	public static final int RECEIVE = 1;

	public static EventBus eventBus;
}
