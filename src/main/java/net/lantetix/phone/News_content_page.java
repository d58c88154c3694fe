package net.lantetix.phone;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;

public class News_content_page extends FragmentActivity{
	Boolean						thread_download_check = false;
	ViewPager					news_content_vp;
	public ActionBar			actionBar;
	/**
	 * Index of the item on screen; it starts from the intent, and onPageSelected keeps it current.
	 */
	int							position = 0;
	/**
	 * Parallel arrays: index i in each refers to the same item, and each must be at least as long
	 * as title_ary, which sets the page count.
	 */
	String[]					AD_ary,type_ary,id_ary,title_ary,summary_ary,img_ary,video_ary,adult_ary,date_ary;
	SectionsPagerAdapter		mSectionsPagerAdapter;
	private String				m1_title,m2_title,m2_ad1_code,m2_ad3_code;
	EasyTracker 				easyTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content);
		findViews();
		setListener();
		Bundle bundle = this.getIntent().getExtras();
		m1_title			= bundle.getString("m1_title");
		m2_title			= bundle.getString("m2_title");
		m2_ad1_code		= bundle.getString("m2_ad1_code");
		m2_ad3_code		= bundle.getString("m2_ad3_code");
		// Bundle.getInt returns 0 when the key is absent, so position falls back to the first
		// item.
		try{
			position			= bundle.getInt("position");
		}catch(Exception e){	}
		Log.v(getClass().getSimpleName(),"position:"+position);
		
		AD_ary		= bundle.getStringArray("AD_ary");
		type_ary		= bundle.getStringArray("type_ary");
		id_ary		= bundle.getStringArray("id_ary");
		title_ary		= bundle.getStringArray("title_ary");
		summary_ary	= bundle.getStringArray("summary_ary");
		img_ary 		= bundle.getStringArray("img_ary");
		video_ary		= bundle.getStringArray("video_ary");
		adult_ary		= bundle.getStringArray("adult_ary");
		date_ary		= bundle.getStringArray("date_ary");
		show_news_content_page();
	}

	private void findViews(){
		news_content_vp				= (ViewPager)findViewById(R.id.news_content_vp);
	}

	private void setListener(){
		news_content_vp.setOnPageChangeListener(news_content_vp_change);
	}

	/**
	 * Also called after a download completes; replacing the adapter discards existing fragments
	 * and rebuilds them from the current arrays. The title is 1-based, e.g. position 0 of 12 items
	 * shows "(1/12)".
	 */
	void show_news_content_page(){
		actionBar			= getActionBar();
		actionBar.setTitle(m2_title+" ("+(position+1)+"/"+title_ary.length+")");
		actionBar.setDisplayHomeAsUpEnabled(true);		
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		news_content_vp.setAdapter(mSectionsPagerAdapter);
		news_content_vp.setCurrentItem(position);
	}

	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Builds the fragment for one item, passing its fields plus links to its neighbours. An
		 * AD_ary value of "0" marks an item that may be a neighbour, and all others are skipped.
		 * Example: with AD_ary ["0","1","0"] and position 0, the backward step goes to -1, wraps
		 * to 2 and stops there; the forward step skips 1 and stops at 2, so both links point to
		 * index 2.
		 */
		@Override
		public Fragment getItem(int position) {
			String			url_previous		= "",	url_next			= "",
							title_previous		= "",	title_next			= "";
			int				position_previous	= position,position_next			= position;
			int				previous_counter	= 0,	next_counter		= 0;
			// Walk backwards (wrapping around) to the nearest non-ad item
			while (previous_counter<=0){
				position_previous--;
				if(position_previous<0){
					position_previous = title_ary.length-1;
				}
				if(AD_ary[position_previous].equals("0")){
					url_previous	= "show://"+type_ary[position_previous]	+"/"+id_ary[position_previous]+"/"+position_previous;
					title_previous	= title_ary[position_previous];
					previous_counter++;
				}
			}
			// Walk forwards (wrapping around) to the nearest non-ad item
			while (next_counter<=0){
				position_next++;
				if(position_next>=title_ary.length){
					position_next = 0;
				}
				if(AD_ary[position_next].equals("0")){
					url_next		= "show://"+type_ary[position_next]		+"/"+id_ary[position_next]+"/"+position_next;
					title_next		= title_ary[position_next];
					next_counter++;
				}
			}
			Log.v(getClass().getSimpleName(), "上下："+url_previous+" "+url_next);
			// The item's own fields are passed whether or not it is an ad; only neighbours are
			// filtered.
			Fragment fragment = News_content_fragment.newInstance(m1_title,m2_ad1_code,m2_ad3_code,m2_title,AD_ary[position],type_ary[position],id_ary[position],title_ary[position],summary_ary[position],img_ary[position],video_ary[position],adult_ary[position],date_ary[position],url_previous,title_previous,url_next,title_next);
			return fragment;
		}

		@Override
		public int getCount() {
			return title_ary.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title_ary[position];
		}
	}

	/**
	 * Keeps position and the title counter in step with swipes; the two scroll callbacks do
	 * nothing.
	 */
	ViewPager.OnPageChangeListener news_content_vp_change = new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			actionBar.setTitle(m2_title+" ("+(arg0+1)+"/"+title_ary.length+")");
			position = arg0;
		}
	 };

	/**
	 * Group 98 items are only logged and then fall through to the switch; the home arrow closes
	 * this screen.
	 */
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
	
    /**
     * Analytics tracking spans the visible lifetime, starting in onStart and stopping in onStop.
     */
    @Override
    protected void onStop() {
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }
    @Override
    protected void onStart() {
        EasyTracker.getInstance(this).activityStart(this);
        super.onStart();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    }
}
