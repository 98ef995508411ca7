/*
 * Wraps the private SharedPreferences file "CPD" as a process-wide singleton that holds login and
 * device state: auth and device tokens, the user's email, name and mobile, flags, a per-user
 * timestamp and a Base64-encoded key. Every setter commits synchronously, so the value is on disk
 * when the call returns. Getters check contains before reading and fall back to a fixed default
 * such as "0", "" or false. The slug, billing plan, per-property billing map and launcher position
 * live only in fields, so they reset when the process restarts. The stored email also names the
 * per-user database opened by UserDatabaseHelper.
 */
package com.galtevio.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SharedStorage {

    String TAG = "SHARED PREF";
    SharedPreferences sharedPreferences;
    Context context=null;
    private static SharedStorage instance = null;
    /**
     * Maps an OS id to its billing plan; it is held in memory only and never written to
     * preferences.
     */
    HashMap<Integer,Integer> propertyBillingPlan = new HashMap<>();
    private String slug;
    private int billingPlan;
    private String launcherPosition;

    private SharedStorage(Context context) {
        this.sharedPreferences = context.getSharedPreferences("CPD", Context.MODE_PRIVATE);
        this.context=context;
    }

    /**
     * Only the first call builds the instance, and later callers' contexts are ignored, so the
     * preferences and context always come from that first call.
     */
    public static SharedStorage getInstance(Context context) {
        if(instance == null) {
            synchronized (SharedStorage.class) {
                if(instance == null) {
                    instance = new SharedStorage(context);
                }
            }
        }
        return instance;
    }

    public void verify(){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("DONE",true);
        editor.commit();
    }

    /**
     * Tests only whether the key exists; the stored boolean is never read, so any value written
     * under "DONE" counts.
     */
    public boolean verifyCheck(){
        return sharedPreferences.contains("DONE");
    }

    public void setRequestId(String request_id){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("request_id",request_id);
        editor.commit();
    }


    public void authToken(String token){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("authToken", token);
        editor.commit();
    }


    public String authToken(){
        return sharedPreferences.contains("authToken") ?
                sharedPreferences.getString("authToken", null):null;
    }

    /**
     * Removes the token and drops the cached UserDatabaseHelper, so the next getInstance opens the
     * database named by whatever email is stored then. It then marks sync status true in its own
     * commit.
     */
    public void clearAuthToken(){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove("authToken");
        UserDatabaseHelper.instance=null;
        editor.commit();
        syncStatus(true);
    }

    public void syncStatus(boolean status){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("syncStatus", status);
        editor.commit();
    }

    public boolean syncStatus(){
        return sharedPreferences.contains("syncStatus") ?
                sharedPreferences.getBoolean("syncStatus", false):false;
    }

    public void deviceToken(String deviceToken){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("DEVICRTOKEN",deviceToken);
        editor.commit();
    }

    public String getDeviceToken(){
        return sharedPreferences.contains("DEVICRTOKEN") ? sharedPreferences.getString("DEVICRTOKEN","0") : "0" ;
    }

    public void clearToken(){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove("DEVICRTOKEN");
        editor.commit();
    }

    /**
     * Names the per-user database after the stored email. The bytes come from the default charset
     * and are decoded as UTF-8, which on Android, where the default is UTF-8, gives back the same
     * string. With no email stored the name is "0", shared by every such session.
     */
    public String getDataBaseName(){
        String dbName;
        try {
            dbName = new String(getEmail().getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            dbName = getEmail();
        }
        return dbName;
    }

    public String getEmail(){
      return  sharedPreferences.contains("EMAIL") ? sharedPreferences.getString("EMAIL","0") : "0" ;
    }

    public void setEmail(String email){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("EMAIL",email);
        editor.commit();
    }

    public String getName(){
        return  sharedPreferences.contains("NAME") ? sharedPreferences.getString("NAME","0") : "0" ;
    }

    public void setName(String name){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("NAME",name);
        editor.commit();
    }

    public boolean getAutoLogin(){
        return  sharedPreferences.contains("AUTOLOGIN") ? sharedPreferences.getBoolean("AUTOLOGIN",false) : false;
    }

    public void setAutoLogin(boolean status){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("AUTOLOGIN",status);
        editor.commit();
    }

    public String getMobile(){
        return  sharedPreferences.contains("MOBILE") ? sharedPreferences.getString("MOBILE","0") : "0" ;
    }

    public void setMobile(String mobile){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("MOBILE",mobile);
        editor.commit();
    }

    /**
     * Stores the current time under a key equal to the current email, so each user on the device
     * keeps a separate timestamp. In this pattern S means milliseconds zero-padded to six digits:
     * 45 ms is written as "000045" and parsed back as 45 ms.
     */
    public void setTimeStamp(){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
        String date = df.format(Calendar.getInstance().getTime());
        editor.putString(getEmail(),date);
        editor.commit();
    }
    /**
     * Returns null when no timestamp is stored for the current email, when it is empty, or when it
     * fails to parse; the parse error is only printed.
     */
    public Date getTimeStamp(){
        Date date = null;
        if(sharedPreferences.contains(getEmail())) {
            String dateStr= sharedPreferences.getString(getEmail(), "");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            try {
                if(!dateStr.equals("")){
                    date = sdf.parse(dateStr);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public int getPostion(){
      return  sharedPreferences.contains("LASTPOSTION") ? sharedPreferences.getInt("LASTPOSTION",0) : 0 ;
    }

    public void setPostion(int pos){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("LASTPOSTION",pos);
        editor.commit();
    }

    public void profilepic(String profile){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("USERIMAGE",profile);
        editor.commit();
    }

    public String profilePic(){
        return  sharedPreferences.contains("USERIMAGE") ? sharedPreferences.getString("USERIMAGE","") : "" ;
    }


    /**
     * Stores the given bytes as a Base64 string under "AES-128_key"; the no-argument getSecretkey
     * decodes them back.
     */
    public void getSecretkey(byte[] publickey){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        String saveThis = Base64.encodeToString(publickey, Base64.DEFAULT);
        editor.putString("AES-128_key",saveThis);
        editor.commit();
    }

    /**
     * Returns null rather than an empty array when no key is stored.
     */
    public byte[] getSecretkey(){
        String keystring = sharedPreferences.contains("AES-128_key") ? sharedPreferences.getString("AES-128_key","") : "" ;
       if(keystring.equals("")){
            return null;
       }
       return Base64.decode(keystring, Base64.DEFAULT);
    }


    // Clears all stored preferences
    private void clear(){
        this.sharedPreferences.edit().
                clear().
                commit();
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void billingPlan(int billingPlan){
        this.billingPlan = billingPlan;
    }

    public int billingPlan(){
        return billingPlan;
    }

    /**
     * An osId never passed to setPropertyBillingPlan makes get return null, and unboxing that to
     * int throws NullPointerException, so set the plan first.
     */
    public int getPropertyBillingPlan(int osId){
        return propertyBillingPlan.get(osId);

    }
    public void setPropertyBillingPlan(int osId,int billingPlan){
        propertyBillingPlan.put(osId,billingPlan);
    }

    public void setLauncherPosition(String position){
        launcherPosition = position;
    }

    public String getLauncherPosition(){
        return launcherPosition;
    }
}
