/*
 * Declares the main backend API as a Retrofit 1 interface, which RestClient turns into a proxy
 * bound to the server URL from resources; every request passes through the interceptor that
 * attaches the stored auth token. Each method is asynchronous: it returns void, its last Callback
 * receives the parsed response or the failure, and annotations map the other arguments onto the
 * request. Several methods hit the same path and differ only in the fields they send or the model
 * the reply is parsed into. For those, the callback's type argument, not the path, decides which
 * model the caller gets.
 */
package com.galtevio.common;

import com.galtevio.builderModels.MyPropertyList;
import com.galtevio.builderProjectDetails.API_Models.ProjectDetailsAndGallery;
import com.galtevio.models.AppUpgradeModel;
import com.galtevio.models.BillingChargesModel;
import com.galtevio.models.BillingInfoDetails;
import com.galtevio.models.BillingInfoResponse;
import com.galtevio.models.BuilderNamesModel;
import com.galtevio.models.ChangeEmailModel;
import com.galtevio.models.City;
import com.galtevio.models.CityModel;
import com.galtevio.models.DeleteDocumentResponse;
import com.galtevio.models.FeedbackModel;
import com.galtevio.models.ForgotPassword;
import com.galtevio.models.FullScriptionBillingInfo;
import com.galtevio.models.GalleryTabsStatus;
import com.galtevio.models.LoginModel;
import com.galtevio.models.MpHelpScreenModel;
import com.galtevio.models.NewPropertyModel;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.models.OsQuestionnaireData;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.models.PremiumDoclist;
import com.galtevio.models.PremiumSubscriptionModel;
import com.galtevio.models.ProjectsModel;
import com.galtevio.models.PromoModel;
import com.galtevio.models.PropertyPostResponse;
import com.galtevio.models.RazorpayCapture;
import com.galtevio.models.ReferalModel;
import com.galtevio.models.RegionModel;
import com.galtevio.models.RenamePropertyModel;
import com.galtevio.models.State;
import com.galtevio.models.SuccessResponse;
import com.galtevio.models.TempLogin;
import com.galtevio.models.TimeStampResponse;
import com.galtevio.models.UpdateUserInfo;
import com.galtevio.models.UserDetailsModel;
import com.galtevio.models.UserDeviceDetails;
import com.galtevio.payment.OrderBody;
import com.galtevio.payment.OrderResponse;
import com.galtevio.phc.FullSubscriptionModel;
import com.galtevio.networkoperation.request_models.LoginRequest;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface RestService {


    /**
     * Form-encoded login whose reply is parsed as a list of LoginModel. loginBodyRequest posts to
     * the same path with a JSON-style body and expects a single TempLogin instead, so callers must
     * pick the variant that matches the shape they handle.
     */
    @FormUrlEncoded
    @POST("/login/")
    void login( @Field("email_id") String emailId, @Field("password") String password,
                Callback<List<LoginModel>> callback);

    /**
     * Sends the same request as login plus builder_id. Because builderId is a primitive int, that
     * field is always present in this variant.
     */
    @FormUrlEncoded
    @POST("/login/")
    void loginAgent( @Field("email_id") String emailId, @Field("password") String password,@Field("builder_id") int builderId,
                Callback<List<LoginModel>> callback);

    @POST("/login/")
    void loginBodyRequest( @Body LoginRequest postBody,
                Callback<TempLogin> callback);

    @FormUrlEncoded
    @POST("/register/")
    void signup(@Field("email_id") String emailId,
                @Field("password") String password,
                @Field("mobile_no") String mobileNo,
                @Field("full_name") String fullName,
                @Field("provider") int provider,
                @Field("request_type") int requestType,
                @Field("access_token") String accessToken,
                @Field("user_id") String userId,
                @Field("builder_id") String builderId,
                Callback<LoginModel> callback);

    /**
     * Here provider and requestType are strings, whereas signup takes them as ints. Form encoding
     * turns both into text on the wire.
     */
    @FormUrlEncoded
    @POST("/social_login/")
     void loginWithSocialNetwork(@Field("user_id") String id,
                                @Field("email_id") String email,
                                @Field("access_token") String accessToken,
                                @Field("full_name") String fullName,
                                @Field("provider") String provider,
                                @Field("request_type") String requestType,
                                Callback<LoginModel> callback);

    /**
     * Agent variant of loginWithSocialNetwork that also sends builder_id as an always-present int.
     */
    @FormUrlEncoded
    @POST("/social_login/")
    void loginWithSocialNetworkAgent(@Field("user_id") String id,
                                @Field("email_id") String email,
                                @Field("access_token") String accessToken,
                                @Field("full_name") String fullName,
                                @Field("provider") String provider,
                                @Field("request_type") String requestType,
                                @Field("builder_id") int builderId,
                                Callback<LoginModel> callback);

    @FormUrlEncoded
    @POST("/password-reset/")
    void forgotPassword(@Field("email") String email,Callback<ForgotPassword> callback);

    /**
     * Each map entry becomes a query parameter; for example, a map holding key "a" with value 2
     * yields /property/?a=2. getHomeScanServicePropertyList and getOsPropertyList query the same
     * path but parse the reply as OsPropertySumaryList.
     */
    @GET("/property/")
    void getMyPropertyList(@QueryMap HashMap<String, Integer> map,Callback<MyPropertyList> callback);

    @GET("/property/")
    void getHomeScanServicePropertyList(@QueryMap HashMap<String, String> map,Callback<OsPropertySumaryList> callback);

    @GET("/state/")
    void getState(Callback<State> callback);

    @GET("/city/")
    void getCitylistForStateId(@Query("state_id") Integer stateId ,Callback<CityModel> callback);

    @GET("/city/")
    void getCity(Callback<City> callback);

    @GET("/city/")
    void getCityId(@QueryMap HashMap<String, Integer> map,Callback<City> callback);

    @GET("/projects/")
    void getProjects(Callback<ProjectsModel> callback);

    /**
     * The three ints are named id, id1 and id2 but are sent as city_id, state_id and country_id
     * respectively. The reply is parsed as a single ProjectsModel.Result rather than the full list
     * that getProjects returns.
     */
    @FormUrlEncoded
    @POST("/projects/")
    void addProject(@Field("name") String name,@Field("city_id") int id,@Field("state_id") int id1,@Field("country_id") int id2,Callback<ProjectsModel.Result> callback);

    @GET("/region/")
    void getRegion(Callback<RegionModel> callback);

    /**
     * The parameter named region_id is sent under the form name city_id.
     */
    @FormUrlEncoded
    @POST("/region/")
    void postRegion(@Field("display_name") String display_name,@Field("city_id") int region_id,Callback<RegionModel.Result> callback);

    @FormUrlEncoded
    @POST("/feedback/")
    void sendFeedback(@Field("text") String text,@Field("source") String source,Callback<FeedbackModel> callback);

    /**
     * getUserProfile and getUserInfo send identical requests. changeUserInfo, changeEmailRequest
     * and sendChangeEmailRequest all POST to this same path with different fields.
     */
    @GET("/user/profile/")
    void getUserProfile(Callback<UserDetailsModel> callback);

    @GET("/user/profile/")
    void getUserInfo(Callback<UserDetailsModel> callback);

    @FormUrlEncoded
    @POST("/user/profile/")
    void changeUserInfo(@Field("full_name") String fullName,@Field("mobile_no") String phoneNumber,@Field("gender") String gender,@Field("age") String age,@Field("income_range") String incomeRange,Callback<UpdateUserInfo> callback);

    /**
     * postS3UploadDetails posts the same two fields to the upload path instead.
     * postCameraRollUpload reuses this uploader path and adds doc_date as an int, plus doc_month
     * and doc_year as strings.
     */
    @FormUrlEncoded
    @POST("/property/{id}/uploader/")
    void postS3UploadDetailsBuilder( @Path("id") int id,@Field("document_slug") String document_slug,@Field("s3path") String s3path,Callback<Object> callback);

    @FormUrlEncoded
    @POST("/property/{id}/upload/")
    void postS3UploadDetails( @Path("id") int id,@Field("document_slug") String document_slug,@Field("s3path") String s3path,Callback<Object> callback);

    @FormUrlEncoded
    @POST("/property/{id}/uploader/")
    void postCameraRollUpload( @Path("id") int id,@Field("document_slug") String document_slug,@Field("s3path") String s3path,@Field("doc_date") int date,@Field("doc_month") String month,@Field("doc_year") String year,Callback<Object> callback);

    /**
     * The NewPropertyModel is sent as a converter-serialised body, and the reply is parsed into
     * PropertyPostResponse.
     */
    @POST("/property/")
    void createProperty(@Body NewPropertyModel propertyModel,Callback<PropertyPostResponse> callback);

    /**
     * The property information travels as one JSON string inside a form field rather than as a
     * request body, so the caller must serialise it before calling.
     */
    @FormUrlEncoded
    @POST("/pqt/")
    void postPqt( @Field("property_info_json") String propertyInfoJson,Callback<?> callback );

    @GET("/pqt/")
    void getPqt(Callback<List<TimeStampResponse>> callback );

    @GET("/property/questionaire/precheck/")
    void getPqtQuestionaireUpdate(Callback<PqtQuestionnaireData> callback );

    @GET("/property/questionaire/property/")
    void getOsPropertyQuestionnaireUpdate(Callback<OsQuestionnaireData> callback );

    /**
     * The id is a String here, while removeOsProperty takes an int. In both, the value is
     * URL-encoded and substituted into the path.
     */
    @DELETE("/pqt/{id}/")
    void deletePqt( @Path("id") String id,Callback<Object> callback );

    @DELETE("/property/{id}/")
    void removeOsProperty( @Path("id") int id,Callback<Object> callback );

    @GET("/mobile/")
    void getPlaystoreVersion( Callback<AppUpgradeModel> callback );

    /**
     * The reply is parsed into a plain map of string keys to string values rather than a model
     * class, so callers read the entries by key.
     */
    @FormUrlEncoded
    @POST("/property/{id}/upload_url/")
    void getOsUploadUrl(@Path("id") int id, @Field("key_name") String key_name, @Field("api_method") String api_method, Callback<HashMap<String, String>> callback);

    /**
     * Sends the same request as getOsDocumentList1. With Object as the callback type, the reply
     * arrives as the converter's generic structure instead of a PremiumDoclist.
     */
    @GET("/property/{id}/document_list/")
    void getOsDocumentList(@Path("id") int id, Callback<Object> callback);

    @GET("/property/{id}/document_list/")
    void getOsDocumentList1(@Path("id") int id, Callback<PremiumDoclist> callback);

    @GET("/property/")
    void getOsPropertyList( Callback<OsPropertySumaryList> callback );

    @FormUrlEncoded
    @POST("/refer/")
    void sendReferalDetails( @Field("full_name") String fullname,@Field("email_id") String emailid,@Field("mobile_no") String mobileNo,Callback<ReferalModel> callback );

    @FormUrlEncoded
    @POST("/change_password/")
    void changePassword( @Field("password") String Password,Callback<?> callback );

    @FormUrlEncoded
    @POST("/user/profile/")
    void changeEmailRequest( @Field("email_id") String emailId,@Field("password") String password,Callback<UpdateUserInfo> callback );

    @FormUrlEncoded
    @POST("/user/profile/")
    void sendChangeEmailRequest( @Field("email_id") String emailId,@Field("password") String password,Callback<ChangeEmailModel> callback );

    /**
     * action_type is a primitive int, so it is always sent. The string fields are dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("/mobile/analytics/")
    void sendUserDeviceDetails( @Field("email_id") String emailId,@Field("device_id") String deviceId,@Field("os") String os,@Field("mobile_model") String model,@Field("action_type") int actiontype,Callback<UserDeviceDetails> callback );

    @GET("/property/{id}/status/")
    void getGalleryTabStatus( @Path("id") int id,Callback<GalleryTabsStatus> callback );

    /**
     * Uses PUT with a form body on the property path, and only building_name is sent.
     */
    @FormUrlEncoded
    @PUT("/property/{id}/")
    void renameProperty( @Path("id") int id,@Field("building_name") String string,Callback<RenamePropertyModel> callback );

    /**
     * Removes a document through a PUT that names it by document_slug in the form body, rather
     * than through an HTTP DELETE.
     */
    @FormUrlEncoded
    @PUT("/property/{id}/delete_document/")
    void deleteDocument( @Path("id") int id,@Field("document_slug") String string,Callback<DeleteDocumentResponse> callback );

    @GET("/builder/{prjID}/gallery_list/")
    void getProjectDetailsAndGalleryOld( @Path("prjID") Integer prjID,Callback<ProjectDetailsAndGallery> callback );

    /**
     * Four methods post to this billing path. sendBillingInfoPremium differs from
     * sendBillingInfoSubscribe only by the property_id field. This method and
     * sendBillingInfoFullScriptionPremium send their model as a converter-serialised body instead
     * of form fields.
     */
    @POST("/billing_info/")
    void sendBillingInfoAfterPropertyCreation( @Body BillingInfoDetails billingInfoDetails,Callback<BillingInfoDetails> callback );

    @FormUrlEncoded
    @POST("/billing_info/")
    void sendBillingInfoPremium( @Field("payment_type") int payment_type,@Field("account_code") String account_code,@Field("amount") int amount,@Field("trans_id") String trans_id,@Field("trans_description") String trans_description,@Field("property_id") int property_id,Callback<BillingInfoResponse> callback );

    @FormUrlEncoded
    @POST("/billing_info/")
    void sendBillingInfoSubscribe( @Field("payment_type") int payment_type,@Field("account_code") String account_code,@Field("amount") int amount,@Field("trans_id") String trans_id,@Field("trans_description") String trans_description,Callback<BillingInfoResponse> callback );

    @POST("/billing_info/")
    void sendBillingInfoFullScriptionPremium( @Body FullScriptionBillingInfo fullScriptionBillingInfo,Callback<BillingInfoResponse> callback );

    @POST("/billing_info/fullsubscription/")
    void sendFullSubscriptionBillingInfo( @Body FullSubscriptionModel fullSubscriptionModel,Callback<SuccessResponse> callback );

    @POST("/promo/")
    void sendPromoCode( @Body PromoModel promoModel,Callback<BillingInfoResponse> callback );

    /**
     * The last path segment is fixed in the annotation, so only screenId varies between calls.
     */
    @GET("/app_screen/{screenId}/3/")
    void getMpResultText(@Path("screenId") String screenId, Callback<MpHelpScreenModel> cb);

    @GET("/billing_info/charges/")
    void getBillingChargesInfo( Callback<BillingChargesModel> callback );

    /**
     * Sends the OrderBody as the request body and hands the parsed OrderResponse to the callback.
     */
    @POST("/orders/")
    void getOrders( @Body OrderBody params ,Callback<OrderResponse> callback );

    /**
     * Retrofit does not depend on annotation order. The id fills the path, amount is form-encoded
     * as a string, and the path resolves against the same server endpoint as every other method
     * here.
     */
    @POST("/payments/{id}/capture")
    @FormUrlEncoded
    void sendRazorPayCaptureRequest(@Field("amount") String amount ,@Path("id") String id,Callback<RazorpayCapture> callback );

    @GET("/builder/")
    void getBuilderList( Callback<BuilderNamesModel> callback );

    @POST("/billing_info/premiumsubscription/")
    void sendPremiumSubscriptionInfo( @Body PremiumSubscriptionModel premiumSubscriptionModel,Callback<PremiumSubscriptionModel> callback );

}
