/*
 * Static helpers for the questionnaire data. The load methods read the cached questionnaire from
 * the common database and fall back to a REST fetch when nothing is cached. For an existing
 * property, the answers stored for that uid are merged into the questionnaire. Other helpers save
 * answers, replace a question by its number, and record a property rename, which sets a timestamp
 * and the sync flag in shared storage and posts a start event to the sync service's bus.
 */
package com.galtevio.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevio.callback.PqtUpdateCallback;
import com.galtevio.events.PqtSyncStartEvent;
import com.galtevio.models.PqtBriefModel;
import com.galtevio.models.PqtQuestion;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.models.PqtResponse;
import com.galtevio.models.UserAnswers;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.service.PqtSyncService;
import com.galtevio.storage.CommonDatabaseHelper;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;

import java.lang.reflect.Type;

import retrofit.Callback;

public class PqtUtils {

    private PqtUtils() {

    }

    public static void savePqtData(UserAnswers userAnswers, Context context, String propertyName) {
        UserDatabaseHelper databaseHelper = UserDatabaseHelper.getInstance(context);
        databaseHelper.insertUserAnswers(userAnswers, propertyName);

    }

    /**
     * Always returns null. The result comes only through the callback, from the network when
     * nothing is cached, or directly from the cached questionnaire.
     */
    public static PqtQuestionnaireData loadNewPqt(Context context, Callback<PqtQuestionnaireData> pqtQuestionnaireDataCallback, Activity activity) {
        CommonDatabaseHelper commonDatabaseHelper = new CommonDatabaseHelper(context);
        PqtQuestionnaireData pqtQuestionnaireData = commonDatabaseHelper.getPqtQuestionnaireData(context);
        TempRestClient tmp= new TempRestClient();
        if (pqtQuestionnaireData == null) {
            tmp.getRestService(activity).getPqtQuestionaireUpdate( pqtQuestionnaireDataCallback);
        } else {
            // The callback runs synchronously on the caller's thread and receives a null Response,
            // so callers must not rely on the response object.
            pqtQuestionnaireDataCallback.success(pqtQuestionnaireData, null);
            return null;
        }
        return null;
    }

    /**
     * Unlike loadNewPqt, this returns the merged data directly when the questionnaire is cached.
     * It uses the callback only when fetching, and returns null in that case. The context must be
     * an Activity, because it is cast without a check.
     */
    public static PqtQuestionnaireData loadExistingPqt(Context context, String propertyUid, PqtUpdateCallback pqtUpdateCallback) {
        CommonDatabaseHelper commonDatabaseHelper = new CommonDatabaseHelper(context);
        PqtQuestionnaireData pqtQuestionnaireData = commonDatabaseHelper.getPqtQuestionnaireData(context);
        TempRestClient tmp = new TempRestClient();
        Activity activity = (Activity) context;
        if (pqtQuestionnaireData == null) {
            tmp.getRestService(activity).getPqtQuestionaireUpdate( pqtUpdateCallback);
        } else {
            PqtQuestionnaireData pqtQuestionnaireData1 = addAnswersForPqt(context, pqtQuestionnaireData, propertyUid);
            return pqtQuestionnaireData1;
        }
        return null;

    }

    public static PqtQuestionnaireData addAnswersForPqt(Context context, PqtQuestionnaireData pqtQuestionnaireData, String propertyUuid) {

        UserDatabaseHelper userDatabaseHelper = UserDatabaseHelper.getInstance(context);
        java.util.HashMap<Integer,String> userAnswers = userDatabaseHelper.getUserAnswers(propertyUuid);
        // Changes the object passed in and returns that same object, so the cached questionnaire
        // now carries the answers for this property.
        pqtQuestionnaireData.addAnswersForPqt(propertyUuid, userAnswers);
        return pqtQuestionnaireData;

    }

    private static PqtResponse convertJsonCompressedPQT(String json) {
        Type listType = new TypeToken<PqtResponse>() {
        }.getType();
        PqtResponse response = new Gson().fromJson(json, listType);
        return response;
    }

    public static void updateList(PqtQuestion model, PqtQuestionnaireData pqtRootModel) {
        // Every entry whose question number equals the model's is replaced in place. set does not
        // change the list's size, so the for-each loop keeps going.
        for (PqtQuestion object : pqtRootModel.getPqtQuestionList()) {
            if (object.getQuestionNo().equals(model.getQuestionNo())) {
                int index = pqtRootModel.getPqtQuestionList().indexOf(object);
                pqtRootModel.getPqtQuestionList().set(index, model);
            }
        }
    }

    public static void updatePqtData(PqtBriefModel pqtBriefModel,Context context){
        UserDatabaseHelper userDatabaseHelper=UserDatabaseHelper.getInstance(context);
        userDatabaseHelper.updatePropertyName(pqtBriefModel.getUuid(),pqtBriefModel.getPropertyName(),context);
        // Sets the timestamp and the sync flag before the start event is posted, with argument 0,
        // on the sync service's bus.
        SharedStorage.getInstance(context).setTimeStamp();
        SharedStorage.getInstance(context).syncStatus(true);

        PqtSyncService.eventBus.post(new PqtSyncStartEvent(0));
    }
}
