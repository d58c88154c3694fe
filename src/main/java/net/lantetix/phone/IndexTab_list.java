/*
 * Shows a standalone news list under the title it is given. The launching intent supplies type,
 * title and url, which go to the action bar, an analytics screen view and a new
 * IndexTab_pager_fragment placed in the frame. The static field me points at the started or
 * resumed instance, so other code can reach it, and is cleared on destroy.
 */
package net.lantetix.phone;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class IndexTab_list extends FragmentActivity {
	public ActionBar actionBar;
	String type, title, url;
	/**
	 * Set in onStart and onResume and cleared in onDestroy, so it is null once the current
	 * instance is gone.
	 */
	public static IndexTab_list me;
	 
	EasyTracker easyTracker;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content_single);		
		
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// The intent must carry extras; without them bundle is null and the getString calls throw.
		Bundle bundle = getIntent().getExtras();		
		type = bundle.getString("type");
		title = bundle.getString("title");
		url = bundle.getString("url");
		Log.v("IndexTab_list", url+" "+type);

		actionBar.setTitle(title);
		
		easyTracker = EasyTracker.getInstance(this);

    	// The screen name is "android", the version name, the title and a fixed label joined with
    	// "/", and it is set before the app view is sent so the hit carries it.
    	easyTracker.set("&cd", "android"+this.getResources().getString(R.string.lantetix_app_versionName)+"/"+title+"/獨立新聞列表");
    	easyTracker.send(MapBuilder.createAppView().build());  
		
		    	
		// Passes type, title and url through, filling the remaining arguments with empty strings
		// and 0.
		IndexTab_pager_fragment indexTab_pager_fragment = IndexTab_pager_fragment.newInstance(999,"獨立新聞列表",type,title,url,"","","","",0);
	
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.news_content_single_frame, indexTab_pager_fragment);	
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();	
		
	}

	@Override 
    public boolean onOptionsItemSelected(MenuItem item) {
		// Items in group 98 are only logged here and still fall through to the switch below.
		int mychoice = item.getGroupId();
		if (mychoice==98){
			Utility.log("按下右上方分享按鈕");	   				
		}
		
		boolean handled = true;
		switch (item.getItemId()){
            case android.R.id.home:
            	Utility.log("按下返回鍵");	   	
            	finish();
                break;	
           default:
            	handled = super.onOptionsItemSelected(item);       
		}		
		return handled;
    }	
		
	@Override
	protected void onStart() {		
		me=this;
		super.onStart();
	}	
	@Override
	protected void onResume() {		
		me=this;		
		super.onResume();
	}	
	@Override
	protected void onDestroy() {
		// Clears the reference only if it still points here, so destroying an older instance does
		// not wipe a newer one that set me later.
		if (me == this) {
			me = null;
		}
		super.onDestroy();
	}
}
