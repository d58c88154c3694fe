/*
 * Shows one album as swipeable pages. On creation it reads a title, kind and tips from the
 * launching intent, and a background thread fetches a JSON list for that kind and tips. For each
 * entry the thread also fetches a second JSON with ad details from the entry's AD_C address. The
 * entries go into thirteen parallel lists, which are copied into arrays once parsing ends. The
 * thread reports to a handler with code 0 or 1, and only on 0 is a pager adapter attached, which
 * builds an album fragment or a web fragment for each page from those arrays.
 */
package net.lantetix.phone;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Album_content_page extends FragmentActivity {
	
	/**
	 * Created only when the download succeeds, so the pager has no adapter until then.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter;

	ViewPager news_content_vp;	
	/**
	 * Intent extras: target_kind and target_tips become the kind and tips query parameters of the
	 * list request, and title becomes the action bar title.
	 */
	private String title ,target_kind,target_tips;
	
	/**
	 * Snapshots of the matching lists, taken after a successful parse; the adapter reads only
	 * these, indexed by page position.
	 */
	private String [] AD_ary,
						title_ary,
						target_kind_ary,
						target_tips_ary,
						img_ary,
						AD_kind_id_ary,
						AD_title_ary,
						AD_link_url_ary,
						AD_txt_1_ary,
						AD_txt_2_ary,
						AD_file_width1_ary,
						AD_file_heigh1_ary,
						AD_file_name1_ary;
	/**
	 * Parallel lists: index i in every list describes the same kept entry. Each JSON entry appends
	 * exactly one value to all thirteen, with an empty string when a field or the ad fetch fails,
	 * and a dropped entry is removed from all thirteen.
	 */
	private ArrayList<String> 	AD_list					=new ArrayList<String>(),
								title_list				=new ArrayList<String>(),
								target_kind_list		=new ArrayList<String>(),
								target_tips_list		=new ArrayList<String>(),
								img_list				=new ArrayList<String>(),
								AD_kind_id_list			=new ArrayList<String>(),
								AD_title_list			=new ArrayList<String>(),
								AD_link_url_list		=new ArrayList<String>(),
								AD_txt_1_list			=new ArrayList<String>(),
								AD_txt_2_list			=new ArrayList<String>(),
								AD_file_width1_list		=new ArrayList<String>(),
								AD_file_heigh1_list		=new ArrayList<String>(),
								AD_file_name1_list		=new ArrayList<String>();
	
	SubMenu subMenu0;
	MenuItem subMenu0Item;
	
	//Google追蹤
	EasyTracker easyTracker;

	public ActionBar actionBar;
	
	@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.news_content);
		//取Intent資料=============start
		Bundle bundle = this.getIntent().getExtras();
		// Precondition: the launching intent must carry extras, since getExtras() returns null
		// otherwise and this call then throws.
		title		=bundle.getString("title");
		target_kind	=bundle.getString("target_kind");
		target_tips	=bundle.getString("target_tips");
        //============================end
		findViews();
		setListener();
		
		//GA=========================begin						
		easyTracker =EasyTracker.getInstance(Album_content_page.this);		
		// Sets the screen name parameter to the version name plus a fixed label before the
		// app-view hit is sent.
		easyTracker.set("&cd", "android"+getResources().getString(R.string.lantetix_app_versionName)+"/單本圖集");
	    easyTracker.send(MapBuilder.createAppView().build());
		//GA===========================end
		
		//建立ActionBar
		actionBar=getActionBar();
		actionBar.setTitle(title);
		// The Up button arrives in onOptionsItemSelected as android.R.id.home, where it finishes
		// the activity.
		actionBar.setDisplayHomeAsUpEnabled(true);	
		
				
		Utility.log(getClass().getSimpleName()+" title:"+title+" target_kind:"+target_kind+" target_tips:"+target_tips);
		

		//啟動下載資料 JSON
		thread_download_do();

		
	}
	private void findViews(){
		
		// The only view looked up here; the handler attaches the adapter to it after a successful
		// download.
		news_content_vp			=(ViewPager)findViewById(R.id.news_content_vp);;
		
	}
	private void setListener(){
		
	}
	
	//**************************** Thread ************************************//
	//開始抓JSON			
	private void thread_download_do(){				
		// A Thread can be started only once, and a second start throws
		// IllegalThreadStateException. The catch then wraps the same run body in a fresh Thread so
		// the download runs again.
		try{
			thread_download.start();
			
		}
		catch (Exception e) {	
			thread_download =new Thread(thread_download);	
			thread_download.start();						
		}
    }

	//執行 抓JSON
	Thread thread_download =new Thread(){
		// Runs off the main thread in three steps: a probe connection, then the list request, then
		// one ad request per entry. It reports the outcome to handler_download as 0 or 1.
		public void run(){
			//先用try_catch測試有沒有網路
			String LanteTix_ad_url ="";
			try {
				// The configured address is URL-decoded before use, so the resource may hold a
				// percent-encoded form.
				LanteTix_ad_url =URLDecoder.decode(getResources().getString(R.string.LanteTix_ad_url), "UTF-8");
				Utility.log(getClass().getSimpleName()+" LanteTix_ad_url:"+LanteTix_ad_url);
				
				
				InputStream instream		=null;
				BufferedReader buff			=null;
				URL url 					=new URL(LanteTix_ad_url);				
				//取得url開啟連線
				URLConnection urlc 			=url.openConnection();
				//設定連線允許從伺服器抓資料
				urlc.setDoInput(true);
				//取得來自url的位元資料流
				instream					=urlc.getInputStream();								 
				buff						=new BufferedReader(new InputStreamReader(instream));
				// The stream is opened and closed without being read. A malformed address or an
				// I/O failure is only logged, and the list download below runs either way.
				buff.close();
				
				

			} catch (MalformedURLException e) {
				e.printStackTrace();
				Utility.log(getClass().getSimpleName()+" LanteTix_ad_url:"+e);
				
			} catch (IOException e) {
				e.printStackTrace();
				Utility.log(getClass().getSimpleName()+" LanteTix_ad_url:"+e);
				
			}
			
			
			
			String uriAPI		=""; 
			HttpResponse res	=null;
			HttpGet reqGET		=null;
			HttpEntity resEntity=null;
			HttpClient httpClient =null;
			//從url下載
			StringBuilder reponseData = new StringBuilder();		
			httpClient = new DefaultHttpClient();			
			// kind and tips are appended to the query exactly as received, with no encoding.
			uriAPI="http://www.newsapp.example/data/app/app_block/api/get_app_datalist.php?kind="+target_kind+"&tips="+target_tips;
			
			reqGET = new HttpGet(uriAPI);
			Utility.log(uriAPI);
			try{
				// Lists are emptied first so that a repeated run does not append to the previous
				// results.
				AD_list.clear();
				title_list.clear();
				target_kind_list.clear();
				target_tips_list.clear();
				img_list.clear();
				AD_kind_id_list.clear();
				AD_title_list.clear();
				AD_link_url_list.clear();
				AD_txt_1_list.clear();
				AD_txt_2_list.clear();
				AD_file_width1_list.clear();
				AD_file_heigh1_list.clear();
				AD_file_name1_list.clear();
				
				res 		=httpClient.execute(reqGET);				
		    	int resCode = res.getStatusLine().getStatusCode();	    	
		    	// Any status other than 200 reports failure and returns; the finally block still
		    	// shuts down the client.
		    	if(resCode!=200){
		    		//失敗
		    		handler_download.sendEmptyMessage(1);
		    		return;
		    	}
		    	else{
		    		resEntity = res.getEntity();
		    		InputStream instream 		=resEntity.getContent();	
		    		BufferedReader buff			= new BufferedReader(new InputStreamReader(instream));
		    		String line="";
		    		while ((line = buff.readLine()) != null) {
		    			reponseData.append(line);
		    		}	
		    		buff.close();
		    		
		    		//分析取得的JSON
		        	String data=reponseData.toString();
					JSONObject jo00=new JSONObject(data);
					//all jsonArray
					JSONArray 	ja00=new JSONArray(jo00.getString("content"));
					for (int i = 0; i < ja00.length(); i++) {
						JSONObject jo0=new JSONObject(ja00.getString(i));
						
						// Each optional field falls back to an empty string, so these five lists
						// gain one element for this entry even when keys are missing.
						try {AD_list.add(jo0.getString("AD"));		 				} 
						catch (Exception e) {AD_list.add("");		 					}	//AD				
						
						try {title_list.add(jo0.getString("title"));			 		} 
						catch (Exception e) {title_list.add("");	 					}	//title									
						
						try {target_kind_list.add(jo0.getString("target_kind"));		} 
						catch (Exception e) {target_kind_list.add("");					}	//target_kind
						
						try {target_tips_list.add(jo0.getString("target_tips"));		} 
						catch (Exception e) {target_tips_list.add("");					}	//target_tips
						
						try {img_list.add(jo0.getString("img"));							} 
						catch (Exception e) {img_list.add("");							}	//img
						
						try {
							
							//從AD_C取得廣告資訊 : kind_id title link_url txt_1 txt_2 file_width1 file_heigh1 file_name1
							StringBuilder reponseData_AD = new StringBuilder();		
							DefaultHttpClient httpClient_AD = new DefaultHttpClient();							
							
							// A missing AD_C key throws here. The catch below then fills the eight
							// ad lists with empty strings, keeping them aligned with the others.
							HttpGet reqGET_AD = new HttpGet(jo0.getString("AD_C"));			
				
						
							HttpResponse res_AD			=null;
							HttpEntity resEntity_AD		=null;		
						
							res_AD 		=httpClient_AD.execute(reqGET_AD);				
					    	int resCode_AD = res_AD.getStatusLine().getStatusCode();					    	
					    	// A non-200 ad response is turned into an exception so that it takes
					    	// the same blank-filling path as any other ad failure.
					    	if(resCode_AD!=200){
					    		httpClient_AD.getConnectionManager().shutdown();
					    		throw new IOException("AD status "+resCode_AD);
					    	}
					    	if(resCode_AD==200){
					    		resEntity_AD = res_AD.getEntity();					    		
								InputStream instream_AD 		=resEntity_AD.getContent();	
								BufferedReader buff_AD		= new BufferedReader(new InputStreamReader(instream_AD));
								String line_AD="";
								while ((line_AD = buff_AD.readLine()) != null) {
									reponseData_AD.append(line_AD);
								}	
								buff_AD.close();
								httpClient_AD.getConnectionManager().shutdown();
								
								
								//分析取得的 JSON
					        	String data_AD=reponseData_AD.toString();
								JSONObject jo00_AD=new JSONObject(data_AD);								
								// Reading all eight keys first means a missing key throws before
								// any add, so the eight ad lists are never filled partially.
								for (String key_AD : new String[]{"kind_id","title","link_url","txt_1","txt_2","file_width1","file_heigh1","file_name1"}) jo00_AD.getString(key_AD);
								AD_kind_id_list.add(jo00_AD.getString("kind_id"));													
								AD_title_list.add(jo00_AD.getString("title"));
								AD_link_url_list.add(jo00_AD.getString("link_url"));
								AD_txt_1_list.add(jo00_AD.getString("txt_1"));
								AD_txt_2_list.add(jo00_AD.getString("txt_2"));
								AD_file_width1_list.add(jo00_AD.getString("file_width1"));
								AD_file_heigh1_list.add(jo00_AD.getString("file_heigh1"));
								AD_file_name1_list.add(jo00_AD.getString("file_name1"));
								
					    	}
					    	
				    		
						} 
						catch (Exception e) 
						{
							// One blank per ad list keeps index i aligned across all thirteen
							// lists for this entry.
							AD_kind_id_list.add("");
							AD_title_list.add("");
							AD_link_url_list.add("");
							AD_txt_1_list.add("");
							AD_txt_2_list.add("");
							AD_file_width1_list.add("");
							AD_file_heigh1_list.add("");
							AD_file_name1_list.add("");
						}
						//是AD但沒有廣告標題的項目就移除
						if(AD_list.get(AD_list.size()-1).equals("1")&&AD_title_list.get(AD_title_list.size()-1).length()==0)
						{
							AD_list.remove(AD_list.size()-1);
							title_list.remove(title_list.size()-1);
							target_kind_list.remove(target_kind_list.size()-1);
							target_tips_list.remove(target_tips_list.size()-1);
							img_list.remove(img_list.size()-1);
							AD_kind_id_list.remove(AD_kind_id_list.size()-1);
							AD_title_list.remove(AD_title_list.size()-1);
							AD_link_url_list.remove(AD_link_url_list.size()-1);
							AD_txt_1_list.remove(AD_txt_1_list.size()-1);
							AD_txt_2_list.remove(AD_txt_2_list.size()-1);
							AD_file_width1_list.remove(AD_file_width1_list.size()-1);
							AD_file_heigh1_list.remove(AD_file_heigh1_list.size()-1);
							AD_file_name1_list.remove(AD_file_name1_list.size()-1);
						}
							
						
							
							
						
				
					}//End of for (int i = 0; i < ja00.length(); i++)
				}				
				// Arrays are assigned only after the whole loop finishes. A failure earlier leaves
				// the previous arrays in place and no adapter is built.
				AD_ary			= (String[])AD_list.toArray(new String[AD_list.size()]);
				title_ary		= (String[])title_list.toArray(new String[title_list.size()]);		
				target_kind_ary	= (String[])target_kind_list.toArray(new String[target_kind_list.size()]);			
				target_tips_ary	= (String[])target_tips_list.toArray(new String[target_tips_list.size()]);			
				img_ary			= (String[])img_list.toArray(new String[img_list.size()]);	
				AD_kind_id_ary		= (String[])AD_kind_id_list.toArray(new String[AD_kind_id_list.size()]);
				AD_title_ary		= (String[])AD_title_list.toArray(new String[AD_title_list.size()]);	
				AD_link_url_ary		= (String[])AD_link_url_list.toArray(new String[AD_link_url_list.size()]);	
				AD_txt_1_ary		= (String[])AD_txt_1_list.toArray(new String[AD_txt_1_list.size()]);	
				AD_txt_2_ary		= (String[])AD_txt_2_list.toArray(new String[AD_txt_2_list.size()]);	
				AD_file_width1_ary	= (String[])AD_file_width1_list.toArray(new String[AD_file_width1_list.size()]);	
				AD_file_heigh1_ary	= (String[])AD_file_heigh1_list.toArray(new String[AD_file_heigh1_list.size()]);	
				AD_file_name1_ary	= (String[])AD_file_name1_list.toArray(new String[AD_file_name1_list.size()]);
				
				//傳遞正確
				handler_download.sendEmptyMessage(0);
				return;
				
				
				
	    	} catch (ClientProtocolException e) { 		
	    		//失敗
	    		handler_download.sendEmptyMessage(1);
				e.printStackTrace();
	    	} catch (IOException e) {	    		
	    		//失敗
	    		handler_download.sendEmptyMessage(1);
				e.printStackTrace();
	    	} catch (Exception e) {	    		
	    		//失敗
	    		handler_download.sendEmptyMessage(1);
				e.printStackTrace();
	    	} finally {
	    		// Runs after success, after failure and after the non-200 return alike, releasing
	    		// the main client's connections.
	    		httpClient.getConnectionManager().shutdown();
	    	}    			
		}
	}; 
	
	//等待 抓JSON
	Handler handler_download =new Handler(){
		// The handler is created while the activity is constructed, so messages from the download
		// thread are handled on the main thread's looper, where changing the ViewPager is allowed.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
				case 0:
					Utility.log("Album_content.java handler_download 成功");
					// A new adapter is built on each success and reads the arrays that were filled
					// just before message 0 was sent.
					mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
					news_content_vp.setAdapter(mSectionsPagerAdapter);
				break;
				
				case 1:
					// Failure is only logged; the pager keeps no adapter and shows nothing.
					Utility.log("Album_content.java handler_download 失敗");
				break;					
			}						
		}
	};	
	
	
	
	
	/** 
	 * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
	
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
	
		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			Fragment result=null;			
			// Pages whose AD flag is anything but "1", including an empty string, show the album
			// fragment with title and image. Ad pages show a web fragment for the ad link URL.
			if (!AD_ary[position].equals("1")){
				result =Album_content_fragment.newInstance(title_ary[position], img_ary[position]);
							
			}
			else if(AD_ary[position].equals("1")){
				result = Wv_fragment.newInstance(AD_link_url_ary[position]);
			}
			return result;
		}
	
		@Override
		public int getCount() {				
					
			// The page count comes from title_ary; the other arrays share its length because the
			// lists are kept parallel.
			return title_ary.length;				
		}
	
		@Override		
		public CharSequence getPageTitle(int position) {		
			
			return title_ary[position] ;				
		}		

	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Returns true without adding items, so the menu is shown but has no entries.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result =false;
		
		// Items in group 98 call news_btn_menu_click, which is empty, and then still fall through
		// to the switch below.
		if(item.getGroupId()==98)
		{
			news_btn_menu_click();
			Utility.log("按下右上方分享按鈕");				
		}
		
		//有建立Home這顆按鈕才加這一行
		switch (item.getItemId()) {
	        case android.R.id.home:
	            // app icon in action bar clicked; close this page.            
	        	this.finish();
	            result =true;
	            break;
	        default:
	            // Any other id goes to the default handling and its result is returned.
	            result =super.onOptionsItemSelected(item);
	            break;
	    }
		
		
		return result;
	}
	
	
	public void news_btn_menu_click()
	{			
	}


	
}
