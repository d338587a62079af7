/*
 * Application subclass that stores itself in a static field when the process starts, so
 * getInstance returns null until onCreate has run. One Volley queue is created on first use and
 * shared by every request added through addToRequestQueue. getLocationDataServer sends a lookup
 * through that queue and saves "city/country" in the logindata preferences under the "location"
 * key. Static helpers check connectivity and the device location setting, build a Retrofit client
 * for RestApi, and rewrite outside addresses through serverUrl.
 */
package com.norvino.spanishtoenglishdictionary;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.norvino.spanishtoenglishdictionary.LocationActivity.DataModels;
import com.norvino.spanishtoenglishdictionary.RestApi.RestApi;
import com.squareup.okhttp.OkHttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class AppController extends Application {
    /**
     * Default request tag, used when a caller passes an empty tag or uses the one-argument
     * overload, so cancelPendingRequests(TAG) cancels all such requests.
     */
    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Stays null until the first getRequestQueue call and is reused after that.
     */
    private RequestQueue mRequestQueue;

    /**
     * Assigned in onCreate. Static calls such as getInstance().addToRequestQueue need the
     * application to have been created first.
     */
    private static AppController mInstance;
    public String countryname;

    public Toast mToast;
    /**
     * Same file name that getLocationDataServer passes as a literal when it stores the location.
     */
    public static final String MyPREFERENCES = "logindata" ;
    SharedPreferences sharedpreferences;
    public static boolean login=false; 
    public void showToast(String message) 
    {
    }
    /**
     * These static fields live as long as the process and are shared by every component that reads
     * them.
     */
    public static String[] autoCompleteList;
    public static String[] autoCompleteListSpanish;
    public static int adCount=0;
    public static int adCount2=0;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

    }



    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Uses the application context, so the queue holds no reference to an activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T>  void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T>  void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * If the queue was never created, nothing can be pending, and checking the field avoids
     * creating a queue just to cancel requests.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
    // JSON Server Code for getting Location......
    public static final String url = "http://freegeoip.net/json/";

    /**
     * Builds a GET for serverUrl(url) and routes it through the shared queue. A city of "Madrid"
     * and a country of "Spain" are stored as "Madrid/Spain". The dialog is cancelled on success,
     * on a parse failure and on a network error.
     */
    public void getLocationDataServer(Context context){
        // Creating volley request obj
        final ProgressDialog pd=new ProgressDialog(context);

        pd.setCancelable(false);
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,serverUrl(url), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response",response.toString());
                        // getString throws when a key is missing, so a response without
                        // country_name or city stores nothing. The catch swallows the failure and
                        // execution still reaches pd.cancel.
                        try{

                           response.getString("country_name");
                            Log.e("country",response.getString("country_name").toString());
                            String countryname= response.getString("country_name").toString();
                            String cityname= response.getString("city").toString();

                            DataModels models=new DataModels();
                            models.setCountryname(cityname+"/"+countryname);

                            sharedpreferences = getSharedPreferences("logindata", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();

                            editor.putString("location", models.getCountryname());

                            // apply writes to disk asynchronously, but later reads of the
                            // preference in this process already see the new value.
                            editor.apply();


                        }catch (Exception e){

                        }
                        pd.cancel();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error","Error: " + error.getMessage());
                        pd.cancel();
                    }
                });
        AppController.getInstance().addToRequestQueue(movieReq);
    }

    public static boolean isInternetAvailable(Context context)
    {
        // getActiveNetworkInfo is null when no network is active, and the null check then makes
        // the result false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
        return isConnected;

    }
    public static boolean isLocationEnabled(Context context) {
        // From API 19 the LOCATION_MODE setting decides: any mode except off counts as enabled,
        // and a missing setting gives false. Older versions count location as enabled when the
        // list of allowed providers is non-empty.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }
    }
    /**
     * Creates a new OkHttpClient and Retrofit instance on every call. Gson converts the bodies,
     * and the base address passes through serverUrl, so the server property can redirect it.
     */
    public static RestApi getRestApi() {
        OkHttpClient okHttpClient = new OkHttpClient();

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(serverUrl("https://dictionary-api.example"))
                .client(okHttpClient)
                .build();

        return retrofit.create(RestApi.class);
    }

    /**
     * The "server" system property, read at each call: when set (for example
     * http://127.0.0.1:8089), it replaces the scheme and host of an outside address; unset, the
     * address stands.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The pattern matches only a lowercase scheme, "://" and the host up to the first slash,
        // at the start of the string. The path is kept, and an address that does not match comes
        // back trimmed but otherwise unchanged.
        return url.trim().replaceFirst("^[a-z]+://[^/]+", server);
    }

    public String getCurrentDate() {

        // hh is the 12-hour clock, 01 to 12, and aa adds the AM/PM marker in the default locale. A
        // new formatter is made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
        String currentDateandTime = sdf.format(new Date()).toString();


        return currentDateandTime;
    }
}
