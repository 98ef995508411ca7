/*
 * Declares the HTTP endpoints the app reaches through Retrofit 2. Retrofit.create builds an
 * implementation in which each method returns a Call; a Call sends nothing until it is executed or
 * enqueued, and it can run only once. Paths fill {name} segments from @Path arguments and append
 * @Query and @QueryMap entries. Relative paths resolve against the base URL, while paths starting
 * with a slash replace the base URL's path, and @Url methods take a complete URL instead. Bodies
 * are serialized by the converter configured on the Retrofit instance.
 */
package com.galtevio.networkoperation.retrofit_adapter;

import com.galtevio.builderGallery.navigate.model.DirectionRoute;
import com.galtevio.builderModels.AvlPrjctGalleryResponse;
import com.galtevio.builderModels.MyPropertyList;
import com.galtevio.builderModels.ReferModel;
import com.galtevio.builderModels.UserDetailsResponse;
import com.galtevio.builderProjectDetails.API_Models.ProjectDetailsAndGallery;
import com.galtevio.gallery.cameraRoll.UploadModel;
import com.galtevio.models.AppUpgradeModel;
import com.galtevio.models.ForgotPassword;
import com.galtevio.models.LoginModel;
import com.galtevio.models.MpHelpScreenModel;
import com.galtevio.models.NoDocumentsRequest;
import com.galtevio.models.NotificationList;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.models.PreCheckRenameModel;
import com.galtevio.models.PreCheckRenameResponse;
import com.galtevio.models.PreCheckResults;
import com.galtevio.models.PropertyVerificationResult;
import com.galtevio.models.ReferalModel;
import com.galtevio.models.SuccessResponse;
import com.galtevio.models.UpgradeToVS;
import com.galtevio.models.faq.FaqModel;
import com.galtevio.networkoperation.request_models.ContactMeRequest;
import com.galtevio.networkoperation.request_models.FCMTokenRequest;
import com.galtevio.networkoperation.request_models.HomeScanRequest;
import com.galtevio.networkoperation.request_models.LoginRequest;
import com.galtevio.networkoperation.request_models.RegisterRequest;
import com.galtevio.networkoperation.request_models.ShareEntireProjectReq;
import com.galtevio.networkoperation.request_models.ShareSingleDoc;
import com.galtevio.networkoperation.request_models.SignUpRequest;
import com.galtevio.networkoperation.request_models.SocialLoginRequest;
import com.galtevio.networkoperation.request_models.TokenPaymentRequest;
import com.galtevio.networkoperation.request_models.VSOtherStateReq;
import com.galtevio.preCheckModels.QcResultsData;
import com.galtevio.remainders.BillListModel;
import com.galtevio.remainders.OffResponse;
import com.galtevio.remainders.SetReminderModel;
import com.galtevio.splashscreen.BuilderDetailsModel;
import com.galtevio.verifiedHome.models.byArea.VHByAreaResponse;
import com.galtevio.verifiedHome.models.byBuilder.VHByBuilderResponse;
import com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse.BuilderNewResponse;
import com.galtevio.verifiedHome.models.city.Cities;
import com.galtevio.verifiedHome.models.regions.Regions;
import com.galtevio.verifiedHome.models.states.States;
import com.galtevio.verifiedHome.models.vhFilter.VHSearchByRes;

import java.util.HashMap;
import java.util.List;

import retrofit.http.FormUrlEncoded;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Login answers with a JSON array, so the result is a list of login models rather than a
     * single one.
     */
    @POST("login/")
    Call<List<LoginModel>> login(@Body LoginRequest request);

    @POST("social_login/")
    Call<LoginModel> socialLogin(@Body SocialLoginRequest request);

    /**
     * registerUser and signup post to the same register/ path with different body shapes; the JSON
     * sent is that of whichever request type is passed.
     */
    @POST("register/")
    Call<LoginModel> registerUser(@Body RegisterRequest body);

    @POST("register/")
    Call<LoginModel> signup(@Body SignUpRequest request);

    @GET("builder/{builder_id}/detail/")
    Call<BuilderDetailsModel> getBuilderDetails(@Path("builder_id") Integer lookupId);

    /**
     * builder_id travels as a query string, for example notifications/reminders/7/?builder_id=3.
     */
    @GET("notifications/reminders/{user_id}/")
    Call<NotificationList> getRemainders(@Path("user_id") Integer userId, @Query("builder_id") String builder_id);

    /**
     * setReminder and offReminder share one PUT endpoint and differ only in the body: a reminder
     * model or a map of boolean flags.
     */
    @PUT("notifications/reminder/{id}/")
    Call<OffResponse> setReminder(@Path("id") int id, @Query("notification_id") int notificationId, @Body SetReminderModel request);

    @PUT("notifications/reminder/{id}/")
    Call<OffResponse> offReminder(@Path("id") int id,@Query("notification_id") int notificationId,@Body HashMap<String,Boolean> body);

    /**
     * These delete calls use PUT with a string-to-boolean map body, so the deletion is sent as
     * flags in the body rather than as an HTTP DELETE.
     */
    @PUT("notifications/message/{id}/")
    Call<SuccessResponse> deleteMessage(@Path("id") Integer id ,@Body HashMap<String,Boolean> body);

    @PUT("notifications/edit_propertymessage/{id}/")
    Call<SuccessResponse> deleteRemainderPropertyMessage(@Path("id") Integer id , @Body HashMap<String,Boolean> body);

    @PUT("notifications/edit_reminder/{id}/")
    Call<SuccessResponse> deleteRemainder(@Path("id") Integer id,@Body HashMap<String,Boolean> body);

    /**
     * The boolean path value is written as true or false, giving paths such as
     * notifications/message/5/true with no trailing slash.
     */
    @PUT("notifications/message/{id}/{is_read}")
    Call<SuccessResponse> readMessage(@Path("id") Integer id,@Path("is_read") boolean isRead);

    @PUT("notifications/message/{id}/{show_notification}")
    Call<SuccessResponse> remainderUploaded(@Path("id") Integer id,@Path("is_read") boolean isRead, @Path("is_document_uploaded") boolean isDocumentUploaded);

    @POST("property/{prjID}/homescan/")
    Call<SuccessResponse> callHomeScanAPI(@Path("prjID") String prjID,@Body HomeScanRequest request);

    @POST("property/{prjID}/vs_service/")
    Call<SuccessResponse> reqVSOtherState(@Path("prjID") String prjID,@Body VSOtherStateReq request);

    @GET("user/profile/")
    Call<UserDetailsResponse> getuserDetails();

    @POST("password-reset/")
    Call<ForgotPassword> forgotPassword(@Body HashMap<String,String> body);

    @GET("mobile/")
    Call<AppUpgradeModel> getAppVersionDetails(@QueryMap HashMap<String,String> qMap);

    /**
     * getConsumerPropertyList, getMyPropertyList and getMyPropertyListAgent all read property/;
     * the query map and the declared response type decide which shape is parsed.
     */
    @GET("property/")
    Call<OsPropertySumaryList> getConsumerPropertyList();

    @GET("notifications/reminders_rd/{user_id}")
    Call<NotificationList> getRemaindersConsumer(@Path("user_id") Integer userId);

    @GET("notifications/reminders/{user_id}/")
    Call<NotificationList> getNotificationsConsumer(@Path("user_id") Integer userId);

    /**
     * builder_id is appended alongside every entry of qMap. availableProjectsNext takes a full
     * URL, so later pages can be fetched without rebuilding the query.
     */
    @GET("builder/available_projects/")
    Call<BuilderNewResponse> availableProjects(@Query("builder_id") String builder_id, @QueryMap HashMap<String, String> qMap);

    @GET
    Call<BuilderNewResponse> availableProjectsNext(@Url String url);

    @GET("projects/search/vhomes/")
    Call<VHByBuilderResponse> getVHByBuilder(@QueryMap HashMap<String, String> qMap);

    @GET
    Call<VHByAreaResponse> getVHByAreaNext(@Url String url);

    @GET("projects/search/vhomes/")
    Call<VHByAreaResponse> getVHByArea(@QueryMap HashMap<String, String> qMap);

    @GET
    Call<VHByBuilderResponse> getVHByBuilderNext(@Url String url);

    @GET("projects/autocomplete/search/")
    Call<VHSearchByRes> getFilteredItems(@QueryMap HashMap<String, String> qMap);

    /**
     * Takes a complete URL, so the request can go to a host other than the base URL.
     */
    @GET
    Call<DirectionRoute> getDirection(@Url String url);

    /**
     * place is sent as a query parameter next to the JSON body.
     */
    @POST("builder/shown_interest/")
    Call<SuccessResponse> contactBuilder(@Body ContactMeRequest requestBody, @Query("place") String place);

    /**
     * getProjectDetailsAndGallery and availableProjectsGallery read the same gallery_list path,
     * one with a String id and one with an int, and parse the reply into different models.
     */
    @GET("builder/{prjID}/gallery_list/")
    Call<ProjectDetailsAndGallery> getProjectDetailsAndGallery(@Path("prjID") String prjID);

    @GET("builder/{id}/gallery_list/")
    Call<AvlPrjctGalleryResponse> availableProjectsGallery(@Path("id") int id);

    /**
     * Returns Call<Object>, so the converter yields an untyped result, such as maps and lists
     * under Gson.
     */
    @POST("property/{id}/uploader/")
    Call<Object> postCameraRollUpload(@Path("id") int id, @Body UploadModel request);

    @GET("notifications/edit_propertymessage/{message_id}/")
    Call<PropertyVerificationResult> getPropertyResultUpdate(@Path("message_id") Integer messageId);

    /**
     * These leading-slash paths ignore any path on the base URL and start at the host root; the 1
     * in getStates is fixed in the path.
     */
    @GET("/api/v1/projects/1/states/")
    Call<States> getStates();

    @GET(" /api/v1/projects/{state_id}/cities/")
    Call<Cities> getCities(@Path("state_id") int id);

    @GET("/api/v1/projects/{city_id}/regions/")
    Call<Regions> getRegions(@Path("city_id") int id);

    @GET("/api/v1/pqt/faq/")
    Call<FaqModel> getFaqResults();

    /**
     * Sends the screen name as a query parameter on a fixed path.
     */
    @GET("app_screen/realagent/3/")
    Call<UpgradeToVS> getUpgradeText(@Query("screen") String screen);

    /**
     * Integer map values are converted to strings as query values.
     */
    @GET("property/")
    Call<MyPropertyList> getMyPropertyList(@QueryMap HashMap<String, Integer> qMap);

    @GET("property/")
    Call<OsPropertySumaryList> getMyPropertyListAgent(@QueryMap HashMap<String, Integer> qMap);

    @FormUrlEncoded
    @POST("property/{property_id}/share/")
    Call<SuccessResponse> shareDocument(@Path("property_id") int property_id, @Body ShareSingleDoc shareSingleDoc);

    /**
     * Both fields of the share body must be set first, since that class has no constructor.
     */
    @POST("projects/share/")
    Call<SuccessResponse> shareEntireProject(@Body ShareEntireProjectReq shareProjReq);

    /**
     * Uses the same body type as shareDocument, but is addressed by an id under projects/ instead
     * of a property id under property/.
     */
    @POST("projects/{id}/share_doc/")
    Call<SuccessResponse> shareSingleDocument(@Path("id") int id, @Body ShareSingleDoc shareSingleDoc);

    /**
     * Posts the token payment record; sendRefundRequest addresses the same resource with PUT, by
     * user and project ids.
     */
    @POST("builder/tokenamt/")
    Call<SuccessResponse> sendTransactionDetails(@Body TokenPaymentRequest tokenPaymentReq);

    @PUT("builder/tokenamt/{user_id}/{prop_id}/")
    Call<Object> sendRefundRequest(@Path("user_id") int userid, @Path("prop_id") int projectID, @Body HashMap<String, String> refundEmail);

    /**
     * Both referral methods post to refer/ with different body classes; the consumer variant sends
     * a ReferalModel and parses the reply into the same class.
     */
    @POST("refer/")
    Call<ReferalModel> sendReferalDetailsBuilder(@Body ReferModel body);

    @POST("refer/")
    Call<ReferalModel> sendReferalDetailsConsumer(@Body ReferalModel referralModel);

    /**
     * Same path as the reminder PUT calls, read with GET to get the bill list.
     */
    @GET("notifications/reminder/{id}/")
    Call<BillListModel> getPropertyBillList(@Path("id") int id);

    /**
     * The precheck calls mix absolute paths (/api/v1/projects/precheck/) and relative ones
     * (projects/precheck/); they name the same resource only if the base URL's path is /api/v1/.
     */
    @GET("/api/v1/projects/precheck/")
    Call<QcResultsData> getPreCheckResults(@QueryMap HashMap<String, String> map);

    @POST("/api/v1/projects/precheck/")
    Call<Object> storePreCheckResult(@Body PreCheckResults body);

    @POST("projects/precheck/")
    Call<Object> storeUserDetailsForDocuments(@Body NoDocumentsRequest request);

    @POST("native_apps/fcmreguser/")
    Call<SuccessResponse> registerFCMToken(@Body FCMTokenRequest request);

    @DELETE("projects/precheck/{pqtID}/")
    Call<Object> deletePreCheckProperty(@Path("pqtID") String propertyID);

    @PUT("/api/v1/projects/precheck/{pqtId}/")
    Call<PreCheckRenameResponse> renamePreCheckProperty(@Path("pqtId") String pqtId,@Body PreCheckRenameModel requestBody);

    /**
     * As in getUpgradeText, the trailing 3 is fixed in the path; only the screen segment varies.
     */
    @GET("app_screen/{screenId}/3/")
    Call<MpHelpScreenModel> getMpHelpText(@Path("screenId") String screenId);


}
