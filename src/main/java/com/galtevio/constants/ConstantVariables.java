/*
 * Shared constants for the whole app, read directly as static fields: names labelled as files
 * together with the keys kept beside them, extra and broadcast names, request codes, numeric
 * status codes and fixed message text. Two classes agree on a key or code only by referencing the
 * same field, and string matching is exact and case-sensitive. Most fields are final and
 * initialised with literals, so Java inlines their values into the classes that use them, and a
 * changed value reaches a user only once that user is recompiled. The fields that are not final
 * are not inlined and can be reassigned at runtime.
 */
package com.galtevio.constants;

import android.Manifest;

public class ConstantVariables {

    /**
     * Base of the Maps web API. It ends with a slash so that a relative endpoint path can be
     * appended directly.
     */
    public static final String GET_DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/";
    /**
     * Full prefix of the Directions endpoint, ending in '?'. Callers append only the query string,
     * with parameters such as origin and destination joined by '&'.
     */
    public static final String GOOGLE_API = "https://maps.googleapis.com/maps/api/directions/json?";

    //Permission constants
    public static final int PERMISSION_CALLBACK_LOCATION = 100;
    /**
     * The permission result callback hands these ints back, and a handler uses them to tell which
     * request has finished.
     */
    public static final int PERMISSION_CALLBACK_CONSTANT = 100;
    public static final int REQUEST_PERMISSION_LOCATION = 101;
    public static final int REQUEST_PERMISSION_SETTING = 101;


    // Pqt questionnaire
    public static final String PQT_RESULT_STATUS = "pqtresultstatus";
    /**
     * Any value written under an old key string is no longer found once the string changes, so
     * renaming one of these values needs care.
     */
    public static final String PQT_RESULT_REQUIRED_DOCS_LIST = "pqtrequireddocslist";


    // QC pqt page file names
    public static final String PQT_FIRST_TIME_FILE = "pqtfirsttimefile";
    /**
     * The file names here pair with the keys in the next group: PQT_FIRST_TIME_FILE goes with
     * PQT_FIRST_TIME_KEY, and OS_FIRST_TIME_FILE goes with OS_FIRST_TIME_KEY.
     */
    public static final String OS_FIRST_TIME_FILE = "osfirsttimefile";


    // QC pqt page file keys
    public static final String OS_FIRST_TIME_KEY = "osfirsttimekey";
    public static final String PQT_FIRST_TIME_KEY = "pqtfirsttimekey";


    /**
     * QC_PROPERTY_NAME has spaces in its value, unlike most names here, so it must be used exactly
     * as written.
     */
    public static final String PQT_ID = "pqtid";
    public static final String QC_PROPERTY_NAME = "qc property name";
    public static final String QC_RESULT_IN_STRING = "qcresultstring";

    //Views Variables
    public static final int PQT_PROPERTY_LIMIT = 5;
    /**
     * These are plain ints, not names. Any count checked against PQT_PROPERTY_LIMIT is capped at 5
     * wherever this field is referenced.
     */
    public static final int REQUEST_TYPE = 2;

    // temp file
    public static final String TEMP_DRIVE_FILE = "temp_realdocs_drive";
    /**
     * KEY_NAME is the key listed next to the temporary drive file name.
     */
    public static final String KEY_NAME = "keyname";

    //pre check new
    public static final String PHC_HOME_PAGE = "phchomepage";
    public static final String PHC_LEGEND_BUILDING_NAME = "phclegendbuildingname";
    public static final String PHC_LEGEND_STATUS = "phclegendstatus";


    // refresh gallery
    public static final String REFRESH_GALLERY_FILE = "refresh_gallery_file";
    /**
     * A file name and a status key for the gallery refresh flag, paired in the same way as the
     * first-time file and key.
     */
    public static final String REFRESH_GALLERY_STATUS = "refresh_gallery_status";


    // pre check questionnaire pages
    public static final String QC_REQUIRED_DOCS_LIST_FILE = "requireddocslistfile";
    public static final String PRE_CHECK_STATE_NAME = "precheckstatename";


    // user and security
    public static final String SIGNUP_STATUS_FILE = "signup_file";
    /**
     * SIGNUP_STATUS is grouped under SIGNUP_STATUS_FILE. USER_INFO_ID_KEY is a separate key in the
     * same group.
     */
    public static final String SIGNUP_STATUS = "signup_status";
    public static final String USER_INFO_ID_KEY = "useridkey";


    // quick check to vs page
    public static final String QC_TO_VS_PROP_NAME = "quickcheckpropname";
    /**
     * The property name value here is the same text as PRE_CHECK_PROP_NAME_FILE, so both fields
     * resolve to one string. Changing either one alone makes them differ.
     */
    public static final String QC_TO_VS_BUILDER_NAME = "quickcheckbuildername";


    /*****************************
     *    OSRESULT PAGE         *
     ****************************/
    public static final String OS_RESULT_PAGE_DOC_COUNT_FILE = "osresultpagedocfile";
    /**
     * A file and a count key for the OS result page, plus a separate key for the server OS id.
     */
    public static final String OS_RESULT_PAGE_DOC_COUNT = "osresultpagedocount";
    public static final String SERVER_OS_ID = "serverosid";


    // contact me status file
    public static final String CONTACT_ME_STATUS_FILE = "contactmefile";
    /**
     * The contact-me file and its status key, paired the same way.
     */
    public static final String CONTACT_ME_STATUS = "contactmestatus";



    /**********************
     *  MyProperty Page   *
     *********************/
    public static final String MY_PROPERTY_PAGE = "mypropertypage";
    public static final String LOGIN_FROM_MY_PROPERTY = "mypropkey";


    /**
     * Request code 0 for the file picker. It differs from UPGRADE_PAGE_REQUEST_CODE (1) and
     * REQ_CAMERA_IMAGE (3), so an activity result can be matched to the request that caused it.
     */
    public static final int FILE_SELECT_CODE = 0;
    /**
     * The download broadcast name sits with its status and bitmap names. Sender and receiver stay
     * in step only when both use these same fields.
     */
    public static final String FILE_DOWNLOAD_BROADCAST = "filedownloadbroadcast";
    public static final String FILE_DOWNLOAD_STATUS = "filedownloadstatus";
    public static final String FILE_DOWNLOAD_BITMAP = "filedownloadbitmap";

    //Upload File
    public static final String FILE_UPLOAD_BROADCAST = "fileuploadbroadcast";
    /**
     * Names that go with the upload broadcast: the image path, OS id and slug, the result status,
     * the uploaded image URL and a parcelable payload.
     */
    public static final String FILE_UPLOAD_UPLOAD_IMAGE_PATH = "uploadimagepath";
    public static final String FILE_UPLOAD_OSID = "uploadfileosid";
    public static final String FILE_UPLOAD_SLUG = "uploadfileslug";
    public static final String FILE_UPLOAD_RESULT_STATUS = "fileuploadresultstatus";
    public static final String FILE_UPLOAD_UPLOAD_IMAGE_URL = "uploadimageurl";
    public static final String FILE_UPLOAD_PARCELABLE = "fileuploadparcelable";
    public static final String TEST_BROADCAST = "test";


    // user info saved to file
    public static final String USER_INFO_FILE = "UserInfofileName";
    /**
     * Profile field names grouped under USER_INFO_FILE. They use mixed case, so 'UserName' and
     * 'username' would be two different entries.
     */
    public static final String USER_INFO_FIRST_NAME = "UserFirstName";
    public static final String USER_INFO_LAST_NAME = "UserLastName";
    public static final String USER_INFO_FULL_NAME = "UserFullName";
    public static final String USER_INFO_EMAIL_ID = "UserEmailId";
    public static final String USER_INFO_USER_NAME = "UserName";
    public static final String USER_INFO_GENDER = "Gender";
    public static final String USER_INFO_GENDER_LIST = "GenderList";
    public static final String USER_INFO_AGE = "Age";
    public static final String USER_INFO_INCOME_RANGE = "IncomeRange";
    public static final String USER_INFO_INCOME_RANGE_LIST = "IncomeRangeList";
    public static final String USER_INFO_MOBILE_NUMBER = "UserMobileNumber";
    public static final String USER_INFO_LAST_IS_ACTIVE = "UserLastActive";
    public static final String USER_INFO_LAST_LOGIN = "UserLastLogin";
    public static final String USER_INFO_DATE_JOINED = "UserDateJoined";
    public static final String USER_INFO_SETTINGS = "UserSettings";
    public static final String USER_INFO_BILLING_PLAN = "billingPlan";
    public static final String USER_INFO_BILLING_SUBSCRIPTION_PERIOD = "billingPeriod";
    public static final String SUPER_USER_KEY = "MANAGEMENT";

    /***************************
     *  AUTO LOGIN             *
     **************************/
    public static final String USER_AUTO_LOGIN = "userautologinfile";
    /**
     * The auto-login file name and the key for its status.
     */
    public static final String USER_INFO_AUTO_LOGIN_STATUS = "userautologinstatus";


    //Authentication Token stored as file
    public static String USER_AUTH_TOKEN_FILE = "AuthenticationFile";
    /**
     * These two are not final. Any class can reassign them at runtime, and every later reader then
     * sees the new string.
     */
    public static String USER_AUTH_TOKEN = "AuthenticationToken";


    /******************************
     *                            *
     *     Permission Arrays      *
     *                            *
     ****************************/
    public static final String[] permissionsRequired = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The array reference is final, but its elements can still be overwritten, and that would
     * change what every later user of the array sees.
     */
    public static final String[] locationPermissionsRequired = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    /********************
     *                   *
     * Builder App Info  *
     *                   *
     ********************/
    public static final String BUILDER_APP = "1";
    /**
     * App type codes are strings, not ints, so compare them with equals: '1' is the builder app
     * and '2' is the consumer app.
     */
    public static final String CONSUMER_APP = "2";

    /*******************************
     *                            *
     *    Org Survey Creation     *
     *                            *
     ******************************/
    public static final int PROMO_FROM_SCREEN_OS = 1,
            PROMO_FROM_SCREEN_VS = 2;


    /**
     * Confirmation text for each promo scope: OS only, VS only, or both together.
     */
    public static final String OS_PROMO_MSG = "OS PROMO Applied Sussessfully";
    public static final String VS_PROMO_MSG = "VS PROMO Applied Sussessfully";
    public static final String FULL_SCRIPTION_PROMO_MSG = "OS & VS PROMO Applied Sussessfully";


    /**
     * Each billing plan has an int code and a string. 1 is 'Subscription', 2 is 'Premium' and 3 is
     * 'Full Subscription', so a code read as 2 goes with BILLING_PREMIUM_CODE.
     */
    public static final String BILLING_FULL_SUBSCRIPTION_DESCRIPTION = "Full Subscription";
    public static final int BILLING_FULL_SUBSCRIPTION_CODE_INT = 3;
    public static final int BILLING_PREMIUM_CODE_INT = 2;
    public static final String BILLING_PREMIUM_CODE = "Premium";
    public static final int BILLING_SUBSCRIPTION_CODE_INT = 1;
    public static final String BILLING_SUBSCRIPTION_CODE = "Subscription";

    /**
     * Labels for the OS question detail fields, written as text with spaces.
     */
    public static final String OS_QUESTION_DETAIL_BUILDER_NAME = "Builder Name";
    public static final String OS_QUESTION_DETAIL_PROPERTY_NAME = "Property Name";
    public static final String OS_QUESTION_DETAIL_PROPERTY_LOCATION = "Property Location";
    public static final String SPECIFIC = "specific";
    public static final String GENERAL = "general";
    /**
     * Each question scope has a string and a number: 'general' pairs with 1 and 'specific' pairs
     * with 2. Converting from one form to the other must keep this pairing.
     */
    public static final int SPECIFIC_TYPE = 2;
    public static final int GENERAL_TYPE = 1;

    public static final String OS_RESULT_PAGE = "osresultpage";
    public static final String OS_SUBSCRIPTION_COMPLETED_NOTIFY = "ossubscriptioncompletednotify";


    // OS Result Report Doc Count file
    public static final String DOC_COUNT_VALUE = "doccount";
    /**
     * Names for the doc count value and its document, under the OS result report doc count group.
     */
    public static final String DOC_DOCUMENT = "docdocument";


    /*************************
     *                       *
     * Reminders Page Values *
     *                       *
     ************************/
    public static final String REMINDERS_PROPERTY_STATUS = "remainderspropstatus";
    /**
     * The property status, document name and document path names for the reminders page.
     */
    public static final String REMINDERS_DOC_NAME = "remaindersdocname";
    public static final String REMINDERS_DOC_PATH = "remaindersdocpath";

    /************************
     *                      *
     *   Creator Details    *
     *                      *
     ***********************/
    public static final String CONVERSION_ORDER = "conversion_order";
    /**
     * These values are snake_case, and several differ from their field names (RESIDENTIAL is
     * 'cdp', FLOORS is 'num_floors'), so search by the exact string when tracing a key.
     */
    public static final String CHANGE_USE_ORDER = "change_use_order";
    public static final String OCCUPANCY_CERTIFICATE = "occupancy_cert";
    public static final String BUILDING_NAME = "building_name";
    public static final String COMMENCEMENT_CERTIFICATE = "commencement_cert";
    public static final String NO_OBJECTION_CERTIFICATES = "noc";
    public static final String SANCTIONED_PLAN = "sanctioned_plan";
    public static final String SANCTIONED_FLOOR = "sanctioned_floor";
    public static final String FLOORS = "num_floors";
    public static final String RESIDENTIAL = "cdp";
    public static final String OLD_MUNICIPAL_CORPORATION = "omc_gal";
    public static final String PROJECT_STATUS = "construction_status";
    public static final String RESIDENCE_ZONE = "residence_zone";
    public static final String PROJECT_LATITUDE = "projectlatitude";
    public static final String PROJECT_LONGITUDE = "projectlongitude";


    // premium state
    public static final String PREMIUM_STATE = "karnataka";

    // VH constant variables
    public static String VH_STATE_ACTIVE = "active";
    /**
     * Not final, so reassigning either one changes what every later comparison against it matches.
     */
    public static String INACTIVE="inactive";


    /**
     * POSITION has the same string, 'position', as FCM_NOTI_POS further down, so the two name one
     * identical key.
     */
    public static final String POSITION = "position";
    public static final String BUILDER_LOGO = "builderlogo";
    public static final String BUILDER_NAME = "buildername";
    public static final String BUILDER_WEBSITE = "builderwebsite";
    public static final String BUILDER_DESCRIPTION = "builderdescription";

    /**
     * Three category codes, 0 to 2: brochures and plans, photos, then legal docs. The tab name
     * strings further down name the same three categories.
     */
    public static final int LEGAL_DOCS_CODE = 2;
    public static final int PHOTOS_CODE = 1;
    public static final int BROUCHER_PLANS_CODE = 0;
    public static final String LEGAL_DOCS_SLUG = "legaldocsslug";

    /**********************************************
     *                                           *
     *           Builder Details JSON OBJECTS    *
     *                                           *
     *********************************************/
    public static final String BUILDER_DETAILS_FILE = "builderdetailsfile";
    /**
     * File names for the builder details and for the pre-check builder, city, state and
     * property-name data.
     */
    public static final String PRE_CHECK_BUILDER_INFO_FILE = "precheckbuilderinfofile";
    public static final String PRE_CHECK_CITY_INFO_FILE = "precheckcityinfofile";
    public static final String PRE_CHECK_STATE_INFO_FILE = "precheckstateinfofile";
    public static final String PRE_CHECK_PROP_NAME_FILE = "quickcheckpropname";




    /***********************
     *                     *
     *   HELP SCREENS      *
     *                     *
     **********************/
    public static final String SET_SCREEN_TO_DEFAULT = "setscreendefault";
    /**
     * Names for the help screens and pages, with SCREEN_NAME as one more name in the same group.
     */
    public static final String MP_HELP_SCREEN = "mphelpscreen";
    public static final String MP_HOME_SCREEN = "mphomescreen";
    public static final String SCREEN_NAME = "screenname";
    public static final String SETTINGS_PAGE = "settingspage";


    /*******************************
     *                             *
     * Set Screen To Default Check *
     *                             *
     ******************************/

    public static final String MP_TEXT_FILE = "mptextfile";
    /**
     * The text file name and the coupon-applied key used by the default-screen check.
     */
    public static final String MP_COUPON_APPLIED = "mpcouponapplied";


    /**********************
     *                    *
     *   Quick Compare    *
     *                    *
     ********************/
    public static final int ACCOUNT_TYPE_FREE_USER = 1;
    /**
     * Account types run from 1 to 4. Type 4 means promo and subscription together; it is its own
     * code, not the sum of 2 and 3, which would be 5.
     */
    public static final int ACCOUNT_TYPE_PROMO = 2;
    public static final int ACCOUNT_TYPE_SUBSCRIPTION = 3;
    public static final int ACCOUNT_TYPE_PROMO_AND_SUBSCRIPTION = 4;

    /**
     * Refund states run from 0 to 4: disabled, allowed, in progress, refunded and expired. Any
     * numeric range check depends on this order.
     */
    public static final int REFUND_DISABLE = 0;
    public static final int REFUND_ALLOWED = 1;
    public static final int REFUND_IN_PROGRESS = 2;
    public static final int REFUNDED = 3;
    public static final int REFUND_EXPIRED = 4;

    public static final String REFUND_DAYS = "refunddays";



    // user account file
    public static final String SUBSCRIBE_PAYMENT_STATUS = "subscribepaymentstatus";

    /**
     * The name for the full subscription amount.
     */
    public static final String FULL_SUBSCRIPTION_AMOUNT = "fullsubscriptionamount";

    //Available Projects
    public static final String AVL_PRJECT_NAME = "avlprjectname";
    /**
     * The available-project names. Several values keep short spellings, so look up each key by its
     * exact string.
     */
    public static final String AVL_PRJECT_ID = "avlprjectid";
    public static final String AVL_PRJECT_AMOUNT = "avlprjectamnt";
    public static final String AVL_PRJECT_BUILDER_NAME = "avlprjectbuildername";
    public static final String AVL_PRJECT_REFUND_WITHIN = "refundwithin";
    public static final String AVL_PRJECT_REFUND_ALLOWED = "refundallowedafter";
    public static final String AVL_PRJCT_COVER_IMAGE = "avlprjbgimg";

    public static final String AVL_PRJECT_TRANS_CHARGES = "transactioncharges";


    /**
     * The brochures list and gallery photo list names end in 'key', but AVL_PRJCT_PHOTOS_LIST does
     * not, so the two photo names are different entries.
     */
    public static final String AVL_PRJCT_GALLERY_BROCHURES_LIST = "avlprjbrochureskey";
    public static final String AVL_PRJCT_GALLERY_PHOTO_LIST = "avlprjphotolistkey";
    public static final String AVL_PRJCT_PHOTOS_LIST = "avlprjphotolist";

    public static final String AVL_PRJCT_DETAIL_DESC = "avlprjdesc";

    //Available projects
    public static final String IS_FROM_BROCHURES = "BROCHURESBOOLEAN";
    /**
     * IS_FROM_BROCHURES has an upper-case value. Because matching is case-sensitive, it must be
     * written exactly as it is.
     */
    public static final String IS_FROM_AVAILABLE_PROJECTS = "fromavailableprojects";

    // full subscription file
    public static final String FULL_SUBSCRIPTION_FILE = "fullsubscriptionfile";
    /**
     * The full subscription file and the names kept with it: transaction id, the OS and overall
     * entries, and the active state.
     */
    public static final String FULL_SUBSCRIPTION_TRANS_ID = "fullsubscriptiontransid";
    public static final String FULL_SUBSCRIPTION_OS_KEY = "fullsubscripton";
    public static final String FULL_SUBSCRIPTION_OVERALL = "fullsubscriptionoverall";

    public static final String FULL_SUBSCRIPTION_OS = "fullsubscriptonos";
    public static final String FULL_SUBSCRIPTION_ACTIVE = "fullsubscriptionactive";



    /**
     * The same text as BILLING_FULL_SUBSCRIPTION_DESCRIPTION, so a comparison against either field
     * matches the same string.
     */
    public static final String FULL_SUBSCRIPTION_KEY = "Full Subscription";


    /**
     * Verification codes run from 1 to 3, with 4 for an empty status. Nothing here has the value
     * 0, so an unset int field, which defaults to 0, matches none of them.
     */
    public static final int VERIFIED_IN_PROGRESS = 1;
    public static final int VERIFIED_IN_HANDOVER = 2;
    public static final int VERIFIED_IN_LAUNCHED = 3;
    public static final int PHC_STATUS_EMPTY = 4;


    /*****************************
     *                          *
     *   Reminders and News     *
     *                          *
     ****************************/

    public static final String REMINDER_PROPERTY_NAME = "reminderpropertyname";



    /**
     * Notification field names and the blog, remainder and news values. Matching is exact, so each
     * must be spelled exactly as written here.
     */
    public static final String FCM_NOTI_POS = "position";
    public static final String FCM_NOTI_TYPE = "type";
    public static final String FCM_NOTI_BLOG = "blog";
    public static final String FCM_NOTI_REMAINDER = "remainder";
    public static final String FCM_NOTI_NEWS = "news";
    public static final String NOTI_MESSAGE_ID = "notificationMessageId";




    //Payment
    public static final int PAISE = 100;
    /**
     * PAISE, just above, turns a rupee amount into paise: 250 × 100 = 25000. These two strings
     * describe the token payment.
     */
    public static final String TRANS_DESCRIPTION = "Project token amount";
    public static final String ACCOUNT_CODE = "Token payment";


    //BuilderAppScreen value
    public static final String BUILDER_DOC_VIEW_TAB_NAME = "BuilderAppTabName";
    /**
     * The tab, path and document name keys for the builder document view.
     */
    public static final String BUILDER_DOC_VIEW_PATH_NAME = "BuilderAppPathName";
    public static final String BUILDER_DOC_VIEW_DOC_NAME = "BuilderAppDocName";
    /**
     * These are not final, so reassigning them at runtime changes what every later comparison
     * sees.
     */
    public static String FROM_LEGAL_TAB = "legal tab";
    public static String FROM_SCREEN = "From Screen";
    public static String MY_PROPERTIES_SECTION = "my properties section";
    public static String BUILDER_PROJECT_SECTION = "builde project section";

    //DocGalleryActivity page value
    public static final String DOC_GALLERY_PAGE = "docgalleryactivity";
    /**
     * GALLERY_TYPE holds the value CAMERA_ROLL_VIEW and GALLERY_AGENT holds a name. Neither is
     * final.
     */
    public static String GALLERY_TYPE = "CAMERA_ROLL_VIEW";
    public static String GALLERY_AGENT = "galleryagent";

    public static final String SHARE_ABLE_URL = "shareableurl";
    public static final String DOC_VIEW_FILE_NAME = "docviewfilename";
    public static final String DOC_VIEW_FROM_SCREEN = "BuilderAppScreen";
    /**
     * The three tab name strings for the builder view: legal, brouchers and photos.
     */
    public static final String BUILDER_TAB_NAME_LEGAL = "legal";
    public static final String BUILDER_TAB_NAME_BROUCHERS = "brouchers";
    public static final String BUILDER_TAB_NAME_PHOTOS = "photos";
    /**
     * The new-blog count and the blog count each have their own file and key, so the two counts
     * are held under separate names.
     */
    public static final String  NEW_BLOG_COUNT_FILE = "newblogcountfile";
    public static final String  NEW_BLOG_COUNT_KEY = "newblogcountkey";
    public static final String  BLOG_COUNT_FILE = "blogcountfile";
    public static final String  BLOG_COUNT_KEY = "blogcountkey";

    /**
     * The title, date and detail names for a blog entry.
     */
    public static final String BLOG_TITLE_KEY = "blogtitlekey";
    public static final String BLOG_DATE_KEY = "blogdatekey";
    public static final String BLOG_DETAIL_KEY = "blogdetailkey";


    /*****************************
     *                          *
     *    Individual News Page  *
     *                          *
     ****************************/
    public static final String NEWS_PAGE_LINK = "newspagelink";
    public static final String NEWS_FROM_PAGE = "frompagenews";



    public static final String IS_SOCIAL_NETWORK_KEY = "issocialnetworkloggedkey";
    public static final String IS_SOCIAL_NETWORK_LOGGED = "issocialnetworkloggedfile";

    public static final String SOCIAL_NETWORK_TYPE = "socialnetworktype";


    /**
     * Social login providers: 1 is Google and 2 is Facebook. SOCIAL_NETWORK_TYPE is the name for
     * whichever one is used.
     */
    public static final int SOCIAL_LOGIN_GOOGLE = 1;
    public static final int SOCIAL_LOGIN_FACEBOOK = 2;


    public static final String DOWNLOAD_IMAGE_PATH = "downloadimagepath";

    // Loggged In status variables
    public static final String LOGGED_IN_STATUS = "loggedinstatus";
    /**
     * The logged-in file and its status key, plus a separate 'justlogged' key.
     */
    public static final String LOGGED_IN_STATUS_FILE = "loggedinstatusfile";
    public static final String JUST_LOGGED_STATUS = "justlogged";

    public static final String IS_DEEPLINKED = "is_deep_linked";
    /**
     * Request code 1 for the upgrade page. It differs from FILE_SELECT_CODE (0) and
     * REQ_CAMERA_IMAGE (3), so each result can be matched to its request.
     */
    public static final int  UPGRADE_PAGE_REQUEST_CODE =1;
    public static final String VS_PAYMENT_INFO_FILE = "vspaymentinfofile";


    /**
     * The paid status, amount and transaction id names, grouped with VS_PAYMENT_INFO_FILE.
     */
    public static final String VS_USER_PAID_STATUS = "vsuserpaidstatus";
    public static final String VS_USER_TRANS_AMOUNT = "vsamount";
    public static final String VS_USER_TRANS_ID = "vsusertransid";
    public static final String PROPERTY_ID = "propertyId";


    /**
     * The document names for the S3 URL, the S3 path and the slug. Their string values differ from
     * the field names.
     */
    public static final String S3_URL = "docs3url";

    public static final String S3_PATH = "s3path";

    public static final String SLUG = "docsslug";

    public static final String VERIFICATION_STATUS = "verificationStatus";



    //Project Details fragment
    public static final String FROM_SIGN_UP_PAGE = "from signup page";
    public static final String PDF_FILE_PATH = "pdffilepath";
    /**
     * Request code 3 for the camera image. BUILDER_TYPE and IS_VERIFIED_PROJECT below it are not
     * final.
     */
    public static final int  REQ_CAMERA_IMAGE =3;
    public static  String BUILDER_TYPE = "buildertype";
    public static  String IS_VERIFIED_PROJECT = "verifiedproject";

    /***************************************
     *                                    *
     *       Variables for Gallery        *
     *                                    *
     ***************************************/

    public static final int GALLERY_ICON_CAUTION = 1;
    /**
     * Declared out of numeric order: caution is 1, warning is 2 and safe is 3.
     */
    public static final int GALLERY_ICON_SAFE  = 3;
    public static final int GALLERY_ICON_WARNING = 2;



    /***************************************************
     *                                                *
     *     Crashed Message Variables File              *
     *                                                *
     ***************************************************/

    public static final String  PDF_CRASHED_STATUS_FILE = "pdfcrashedfile";
    /**
     * The PDF crash status file and its key.
     */
    public static final String  PDF_CRASHED_STATUS_KEY = "pdfcrashedkey";






    /*****************************
     *                          *
     *        Home Page         *
     *                          *
     ****************************/
    public static  String PROJECT_DETAILS_DATA ="projectdetailsdata";

    /**
     * The home page names are not final, so any class can reassign them at runtime.
     */
    public static  String PROJECT_DETAILS_MAP ="projectdetailsmap";


    public static  String IS_VIEW_GALLERY  = "viewGallery";





    /*******************************
     *                           *
     *    Quick Check Details    *
     *                           *
     *******************************/
    //Quick Check to Result page
    public static final String FROM_REMINDERS = "remainderpage";
    /**
     * Values naming which page led into the quick-check result flow.
     */
    public static final String FROM_UPGRADE_RESULT_PAGE = "upgraderesult";
    public static final String UPGRADE_FROM_RESULT_PAGE = "upgrade_from_result";


    // VS confirm screen value
    public static final String VS_FROM_CONFIRM_OPTION = "confirmoptionchosen";



    /**
     * The state and city names for a result.
     */
    public static final String WAT_VH_RESULT_STATE = "resultstate";
    public static final String WAT_VH_RESULT_CITY = "resultcity";



    // FROM PHC Result Page
    public static final String FROM_QC_RESULT_PAGE = "precheckresultpage";

    /**
     * The string '1', the same text as BUILDER_APP, so compare it with equals.
     */
    public static final String FEEDBACK_SOURCE = "1";


}
