/*
 * Hosts a single list fragment for one news category, whose title and list type come from the
 * launching intent, and records a screen view for it. The static me field gives other code access
 * to the instance most recently started or resumed.
 */
package net.lantetix.phone;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class News_list extends FragmentActivity{
	String	title,list_type;
	EasyTracker easyTracker;
	public ActionBar actionBar;
	/**
	 * Holds the last instance that reached onStart or onResume; its onDestroy clears it.
	 */
	public static News_list me;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content_single);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		Bundle bundle	= this.getIntent().getExtras();
		title		= bundle.getString("title");
		list_type	= bundle.getString("list_type");
		actionBar.setTitle(title);
		easyTracker = EasyTracker.getInstance(this);
		// Sets the analytics screen name to "android", the app's version name, a slash and the
		// list title before sending the app view, so each category is counted as its own screen.
		easyTracker.set("&cd", "android"+getResources().getString(R.string.lantetix_app_versionName)+"/"+title);
		easyTracker.send(MapBuilder.createAppView().build());
		
		News_list_fragment fragment = News_list_fragment.newInstance(title, list_type);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment already sits in the frame, so the frame holds only
		// this list fragment.
		ft.replace(R.id.news_content_single_frame, fragment);
		
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//--右上方選項
		if(item.getGroupId()==98){
			Utility.log("按下右上方分享按鈕");
		}
		switch (item.getItemId()){
			case android.R.id.home:
				Utility.log("按下返回鍵");
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart(){
		// Also set in onResume, so the reference points at whichever instance came to the front
		// most recently.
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
		// The reference is cleared only if it still points at this instance, so destroying an
		// older instance does not wipe a newer one's entry.
		if (me == this) {
			me = null;
		}
		super.onDestroy();
	}
}
