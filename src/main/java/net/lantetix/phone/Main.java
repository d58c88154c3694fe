/*
 * Launch screen that prepares app state and then hands off to Main2 after about two seconds. It
 * starts crash reporting and analytics, finishes any open news screens through their static me
 * fields, and clears the image cache. Through SharedPreferences it stores the push flag, keeps the
 * screen size in dp once, sets a default font size, and empties the ad preferences. Once per
 * calendar day it deletes the downloaded files on external storage. onStart names the screen and
 * builds referrer campaign data from the intent's URI.
 */
package net.lantetix.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.lantetix.lazy.ImageLoader;

public class Main extends Activity {
	public SharedPreferences pref;
	public SharedPreferences pref_AD;
	
	ImageLoader imageLoader;
	
	EasyTracker easyTracker;
	
	private String msgTitle, msgMessage, msgType, msgUrl, msgNews_id;
	
	/**
	 * Stays "0" when the launch did not come from a push.
	 */
	private String push = "0";
	
	private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";
    private static final String SCREEN_LABEL = "Home Screen";
    private static final String CAMPAIGN_SOURCE_PARAM = "utm_source";
    Tracker mTracker;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		
		Fabric.with(this, new Crashlytics());
		
		setContentView(R.layout.main);
		
		mTracker = GoogleAnalytics.getInstance(this).getTracker(GA_PROPERTY_ID);
		
		Log.v("GAV3", "android"+this.getResources().getString(R.string.lantetix_app_versionName));
		
		easyTracker = EasyTracker.getInstance(this);
   
		// Sends a start event whose category is "android" plus the version name, with session
		// control set to start.
		easyTracker.send(MapBuilder.createEvent("android"+this.getResources().getString(R.string.lantetix_app_versionName),
                "程式啟動","", null)
              .set("&sc", "start").build());
		
		// Fixed campaign values sent with an app view on every launch.
		HashMap<String, String> campaignData = new HashMap<String, String>();
		campaignData.put("&cs", "email");
		campaignData.put("&cm", "email marketing");
		campaignData.put("&cn", "summer_campaign");
		campaignData.put("&cc", "email_variation_1");
		MapBuilder paramMap = MapBuilder.createAppView();
		easyTracker.send(paramMap.setAll(campaignData).build());

		// Each static me may be null; the resulting exception is swallowed, so only screens still
		// open are finished.
		try{
			MainActivity.me.finish();
		}catch(Exception e){}
		
		try{
			News_content.me.finish();
		}catch(Exception e){}
		
		try{
			News_comments.me.finish();
		}catch(Exception e){}
		
		try{
			News_list.me.finish();
		}catch(Exception e){}
	
		imageLoader=new ImageLoader(this);
		imageLoader.clearCache();
		
		pref = getSharedPreferences("PREF_LANTETIX", Context.MODE_PRIVATE);	
		SharedPreferences.Editor preEdt = pref.edit();
		
		
		try{
    		// With no extras, bundle is null and the catch sets "0"; extras lacking "push" make
    		// push null.
    		Bundle bundle = getIntent().getExtras();		
    		push = bundle.getString("push");
    		
    		Utility.log("Main 有推播 "+push);
		}catch(Exception e){
			push="0";
			Utility.log("Main 沒有推播 "+push);
		}
			preEdt.putString("push", push);
			preEdt.commit();
		
		pref.getInt("screen_X", 0);
		
		// A stored width of 0 means no size was saved yet, so the size is measured and saved only
		// once.
		if(pref.getInt("screen_X", 0)==0){
			Utility.log("main.java:第一次");
			// 獲取螢幕寬和高
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        Utility.log("手機銀幕大小為 " + dm.widthPixels + " X " + dm.heightPixels);	
	        Utility.log("手機銀幕密度為:" +dm.density);	
	        // Converts pixels to dp, e.g. 1080 px at density 3.0 gives 360; the int cast below
	        // drops any fraction.
	        float screen_X =(float)dm.widthPixels  / dm.density;		        
	        float screen_Y = (float)dm.heightPixels / dm.density;
	        Utility.log("手機銀幕大小為 " + screen_X + " X " + screen_Y);	   
	        
	        preEdt.putInt("screen_X", (int)screen_X);
			preEdt.putInt("screen_Y", (int)screen_Y);
			preEdt.commit();	
		}else{
			Utility.log("main.java:不是第一次");
		}
	        
		// The font size defaults to 22 when it is missing or 0.
		if(pref.getInt("fontsize",0)==0){
			preEdt.putInt("fontsize", 22);
			preEdt.commit();	
		}
	
		
		pref_AD = getSharedPreferences("PREF_LANTETIX_AD", Context.MODE_PRIVATE);	
		SharedPreferences.Editor preEdt_AD = pref_AD.edit();
		
	    // Every ad entry is logged and removed, so the ad preferences start empty on each launch.
	    Map<String,?> keys = pref_AD.getAll();
	
	    for(Map.Entry<String,?> entry : keys.entrySet()){    
	    	Utility.log("蓋版廣告清單 "+entry.getKey() + ": " +entry.getValue().toString());
	    	preEdt_AD.remove(entry.getKey());
	    }
	    
	    preEdt_AD.commit();
	    
	    String file_download_date = pref.getString("file_download_date", "0");
  	    
	    Log.e("file_download", "file_download_date:"+ file_download_date);
	    
		CharSequence  s  =  DateFormat.format("yyyyMMdd",  new  Date());
		
		String file_download_today = ""+s;
		
		 Log.e("file_download", "file_download_today:"+ file_download_today);
		    
		// The stamp differs on the first run (default "0") and on the first launch of each new
		// day; then files in the LanteTix folder are deleted and today's stamp is saved.
		if (!file_download_today.equals(file_download_date)) {		
			//刪除於SDcard的檔案
			
			File file_dir = new File(Utility.getSDPath()+"/LanteTix");
			if (file_dir.isDirectory()) {
				String[] children = file_dir.list();
			    // list() returns null if the folder cannot be read, so the null check stops the
			    // loop; only top-level entries are deleted.
			    for (int i = 0; children != null && i < children.length; i++) {
			        new File(file_dir, children[i]).delete();
			        Log.e("file_download", children[i]);
			    }
			} 
			file_dir.delete();
			preEdt.putString("file_download_date", file_download_today);
			preEdt.commit();
		}
			       
			// Delays on a background thread; the finally block starts Main2 and finishes this
			// screen even if the sleep is interrupted.
			new Thread() {
				@Override
				public void run() {	
				
					try {
							sleep(2000);
							
					} catch (Exception e) {
							e.printStackTrace();
							
					} finally{
						Intent intent = new Intent();
						intent.setClass(Main.this, Main2.class);										
						startActivity(intent);
					finish();
					}
			   }			
			}.start();	

		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
    
	}

	@Override
    protected void onStart() {
        super.onStart();
        
        mTracker.set("&cd", SCREEN_LABEL);
        
        Intent intent = getIntent();
        Uri uri = intent.getData();
        MapBuilder.createAppView().setAll(getReferrerMapFromUri(uri));
    }
    
 // Construct a MapBuilder containing campaign parameters from a Uri.
    Map<String, String> getReferrerMapFromUri(Uri uri) {
        MapBuilder paramMap = new MapBuilder();

        // A null URI yields an empty parameter map.
        if (uri == null) {
            return paramMap.build();
        }
        // If no source parameter, set authority to source and medium to "referral".
        if (uri.getQueryParameter(CAMPAIGN_SOURCE_PARAM) != null) {
            // With a utm_source in the query, all campaign parameters are read from the full URI.
            paramMap.setCampaignParamsFromUrl(uri.toString());
        } else if (uri.getAuthority() != null) {
            // Without it, a URI with a host is recorded as a referral whose source is that host.
            paramMap.set("&cm", "referral");
            paramMap.set("&cs", uri.getAuthority());
        }
        return paramMap.build();
    }
}
