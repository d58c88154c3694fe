package net.lantetix.phone;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

public class Apps extends Activity {
	public ActionBar actionBar;

	WebView apps_wv; 
	/**
	 * Scratch list used to rebuild the split link into three parts; it is cleared before each
	 * reuse, so no entries carry over between clicks.
	 */
	private ArrayList<String> url_ary_list = new ArrayList<String>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wv);		
		findViews();
		
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("更多 Daily News APP");
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		apps_wv.getSettings().setJavaScriptEnabled(true);
		apps_wv.getSettings().setPluginsEnabled(true);
		apps_wv.loadUrl("http://www.news-portal.example/pad/simple/allapp_android.htm");
		apps_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	String[] url_ary = url.split("://");
            	Utility.log("app:"+url_ary.length);
            	
            	// A link with no "://" splits into a single element, so it goes to the system
            	// viewer just as http and https links do.
            	if(url_ary.length<2 || url_ary[0].equals("http") || url_ary[0].equals("https")){
            		Intent ie = new Intent(Intent.ACTION_VIEW,Uri.parse(url));      	
                  	startActivity(ie);	
            	}else{
            		// Other links have the form scheme://package//activity: open that app, or its market page
            		if(url_ary.length==2 && url_ary[1].split("//").length>=2){
            			String[] url_ary2 = url_ary[1].split("//");
            			url_ary_list.clear();
            			url_ary_list.add(url_ary[0]);
            			url_ary_list.add(url_ary2[0]);
            			url_ary_list.add(url_ary2[1]);
            			url_ary = url_ary_list.toArray(new String[url_ary_list.size()]);
            		}
            		try{
                	    // If the rebuild above did not run, url_ary has only two entries, so
                	    // reading url_ary[2] throws and control goes to the market branch below.
                	    Utility.log("app:try:"+url_ary[1]+"."+url_ary[2]);
                    	Intent i = new Intent();
                    	// The full class name joins package and activity with a dot, e.g.
                    	// com.foo.Main inside package com.foo.
                    	i.setClassName(url_ary[1], url_ary[1]+"."+url_ary[2]);                   		
                    	startActivity(i);
                    }catch(Exception e){
                     	Utility.log("app:catch:"+"market://details?id="+url_ary[1]);
                    	Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    	marketIntent.setData(Uri.parse("market://details?id="+url_ary[1])); 
                    	startActivity(marketIntent);
                    }
            	}
                // Returning true means the WebView never navigates to any clicked link itself.
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
            		String description, String failingUrl) {
            	super.onReceivedError(view, errorCode, description, failingUrl);            	
            	// Replaces the failed page with the bundled error.htm asset.
            	apps_wv.loadUrl("file:///android_asset/error.htm");
            }
            @Override
            public void onPageStarted(WebView view, String url,Bitmap favicon) {             	
            	super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {             	
            	super.onPageFinished(view, url);
            }
		});
		super.onCreate(savedInstanceState);
	}

	private void findViews() {
		// Must run after setContentView, because the WebView is looked up in the inflated layout.
		apps_wv = (WebView)findViewById(R.id.wv_wv01);	
	}
	@Override 
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean handled = true;
		switch (item.getItemId()){
            case android.R.id.home:
            	finish();
                break;	          	
           default:
            	handled = super.onOptionsItemSelected(item);       
		}
		return handled;
    }
}
