/*
 * Shows one page of a tabbed news pager. newInstance packs the page settings into arguments and
 * onCreateView reads them; the download then starts at once for position 999, or through lazyLoad
 * when the page becomes visible. thread_download fetches a JSON list from m2_url on a background
 * thread, fetches a second JSON object for each item flagged as an ad, and flattens every field
 * into parallel lists and then arrays that share one index per item. handler_download clears the
 * page and renders up to ten items in the layout chosen by m1_type, and a scroll listener appends
 * one more item whenever the last row is in view. After rendering, screen_ad may fetch and show a
 * full-screen ad dialog, no more often than a stored interval allows, and video ads are cached to
 * external storage and report playback progress through video_AD_track.
 */
package net.lantetix.phone;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;

import net.lantetix.lazy.ImageLoader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows take their array index as view id, and the click listeners read that id back to find the
 * item. The list and array fields are filled by the download thread and read on the UI thread
 * after handler_download is told the download finished.
 */
public class IndexTab_pager_fragment extends Fragment {
	/**
	 * Position 999 marks the page that downloads as soon as its view is created, and again on each
	 * onResume when no download is running.
	 */
	int m2_position;
	private String m1_type;
	private String m1_title;
	private String m2_title;
	private String m2_url;
	/**
	 * m2_ad2_code is split on "=" by screen_ad, which takes element 1 as the ad's key, so the
	 * string must contain at least one "=" when it is not empty.
	 */
	private String m2_ad1_code;
	private String m2_ad2_code;
	/**
	 * Minimum gap, in seconds, between two showings of the full-screen ad; screen_ad multiplies it
	 * by 1000 and compares it with elapsed milliseconds.
	 */
	private String m2_ad2_time;
	private String m2_ad3_code;
	/**
	 * Shared by every instance because it is static: each onCreateView adds m2_position + 100 to
	 * it, so positions 0 then 1 give ids 100 and then 201, and later pages keep counting up from
	 * there.
	 */
	private static int id_count;
	
	// 放 json 的 臨時 arraylist
	private ArrayList<String> AD_list = new ArrayList<String>();
	/**
	 * Every list in this group gains exactly one entry per JSON item, or every list is rolled back
	 * together, so one index names the same item in all of them.
	 */
	private ArrayList<String> AD_C_list = new ArrayList<String>();
	private ArrayList<String> type_list = new ArrayList<String>();
	private ArrayList<String> id_list = new ArrayList<String>();
	private ArrayList<String> title_list = new ArrayList<String>();
	private ArrayList<String> summary_list = new ArrayList<String>();
	private ArrayList<String> img_list = new ArrayList<String>();
	private ArrayList<String> video_list = new ArrayList<String>();
	private ArrayList<String> adult_list = new ArrayList<String>();
	private ArrayList<String> date_list = new ArrayList<String>();
	private ArrayList<String> big_pic_list = new ArrayList<String>();
	private ArrayList<String> url_list = new ArrayList<String>();
	private ArrayList<String> on_line_list = new ArrayList<String>();
	private ArrayList<String> AD_kind_id_list = new ArrayList<String>();
	private ArrayList<String> AD_title_list = new ArrayList<String>();
	private ArrayList<String> AD_link_url_list = new ArrayList<String>();
	private ArrayList<String> AD_txt_1_list = new ArrayList<String>();
	private ArrayList<String> AD_txt_2_list = new ArrayList<String>();
	private ArrayList<String> AD_file_width1_list = new ArrayList<String>();
	private ArrayList<String> AD_file_heigh1_list = new ArrayList<String>();
	private ArrayList<String> AD_file_name1_list = new ArrayList<String>();
	private ArrayList<String> AD_file_width2_list = new ArrayList<String>();
	private ArrayList<String> AD_file_heigh2_list = new ArrayList<String>();
	private ArrayList<String> AD_file_name2_list = new ArrayList<String>();
	private ArrayList<String> AD_file_width3_list = new ArrayList<String>();
	private ArrayList<String> AD_file_heigh3_list = new ArrayList<String>();
	private ArrayList<String> AD_file_name3_list = new ArrayList<String>();
	private ArrayList<String> AD_file_width4_list = new ArrayList<String>();
	private ArrayList<String> AD_file_heigh4_list = new ArrayList<String>();
	private ArrayList<String> AD_file_name4_list = new ArrayList<String>();
	private ArrayList<String> AD_file_video_list = new ArrayList<String>();
	
	/**
	 * Arrays are snapshots of the lists, taken once the whole response is parsed; rendering, click
	 * handling and the content page all index them with the same item index.
	 */
	private String[] AD_ary;
	private String[] AD_C_ary;
	private String[] type_ary;
	private String[] id_ary;
	private String[] title_ary;
	private String[] summary_ary;
	private String[] img_ary;
	private String[] video_ary;
	private String[] adult_ary;
	private String[] date_ary;
	private String[] big_pic_ary;
	private String[] url_ary;
	private String[] on_line_ary;
	private String[] AD_kind_id_ary;
	private String AD_title_ary[];
	private String AD_link_url_ary[];
	private String AD_txt_1_ary[];
	private String AD_txt_2_ary[];
	private String[] AD_file_width1_ary;
	private String[] AD_file_heigh1_ary;
	private String[] AD_file_name1_ary;
	private String[] AD_file_width2_ary;
	private String[] AD_file_heigh2_ary;
	private String[] AD_file_name2_ary;
	private String[] AD_file_width3_ary;
	private String[] AD_file_heigh3_ary;
	private String[] AD_file_name3_ary;
	private String[] AD_file_width4_ary;
	private String[] AD_file_heigh4_ary;
	private String[] AD_file_name4_ary;
	private String[] AD_file_video_ary;
	
	private LayoutInflater mInflater;
	/**
	 * pref_AD stores downloaded video file flags, full-screen ad flags and timestamps keyed by ad
	 * id, and the load_first flag; pref supplies the stored screen_X width used to size ads.
	 */
	private SharedPreferences pref_AD;
	private SharedPreferences pref;
	/**
	 * Holds the full-screen ad dialog so the click listeners on the ad button and ad image can
	 * dismiss it before opening the link.
	 */
	AlertDialog dialog;
	/**
	 * The list-ad countdown and image rotation threads join this group so that one interrupt, from
	 * handler_download or onDestroy, ends their sleep loops; the full-screen ad's own threads are
	 * not created in it.
	 */
	ThreadGroup AD_threads = new ThreadGroup("AD");
	
	/**
	 * Filled from the full-screen ad JSON by thread_download_ad2 and read by handler_download_ad1
	 * after message 0 arrives.
	 */
	String m2_ad2_kind_id = "";
	String m2_ad2_title = "";
	String m2_ad2_link_url = "";
	String m2_ad2_txt_1 = "";
	String m2_ad2_txt_2 = "";
	String m2_ad2_file_width1 = "";
	String m2_ad2_file_heigh1 = "";
	String m2_ad2_file_name1 = "";
	String m2_ad2_file_width2 = "";
	String m2_ad2_file_heigh2 = "";
	String m2_ad2_file_name2 = "";
	String m2_ad2_file_width3 = "";
	String m2_ad2_file_heigh3 = "";
	String m2_ad2_file_name3 = "";
	String m2_ad2_file_width4 = "";
	String m2_ad2_file_heigh4 = "";
	String m2_ad2_file_name4 = "";
	/**
	 * Video URL of the full-screen ad; when it is empty the dialog hides its video area and shows
	 * images only.
	 */
	String m2_ad2_file_video;
	/**
	 * Set by screen_ad from the ad code and passed as the bid of every playback report sent for
	 * the full-screen video.
	 */
	String m2_ad2_bid;
	/**
	 * Taken in onPrepared as element 2 of the full-screen ad's link URL split on "=".
	 */
	String m2_ad2_bannerid;
	String[] m2_ad2_code_ary;
	String boardid;
	/**
	 * Current time in milliseconds as read by screen_ad, stored as the ad's last-shown time when
	 * the ad is requested.
	 */
	long AD_calendar;
	
	private LinearLayout ll01;
	private ScrollView sv01;
	/**
	 * Next item index to render; the first render loop, the scroll listener and list_type_b all
	 * advance it, and it may run past the array length, where the bounds checks stop rendering.
	 */
	int list_a_i = 0;

	private ImageLoader imageLoader;

	ProgressBar progressBar;
	ViewGroup container_p;
	LayoutInflater inflater_p;
	RelativeLayout v;
	EasyTracker easyTracker;
	
	/**
	 * Set by setUserVisibleHint, which can run before onCreateView; onCreateView reads it to start
	 * a load it would otherwise miss.
	 */
	protected boolean isVisible;
	/**
	 * Passed to getLocalVisibleRect, which writes the child's visible part into it, so it is only
	 * a scratch rectangle after the first check.
	 */
	Rect scrollBounds;

	/**
	 * True from the moment a list download is started until handler_download receives its result;
	 * onResume reads it to avoid starting a second download.
	 */
	boolean thread_download_do_check = false;
	boolean thread_download_ad2_check = false;

	/**
	 * Inflates the page, reads its arguments, gives the list container a unique id and decides
	 * whether to download now. The scroll listener registered here is what extends the list beyond
	 * its first ten items.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflater_p = inflater;
		container_p = container;

		v = (RelativeLayout) inflater.inflate(
				R.layout.index_tab_pager_fragment, container, false);
		imageLoader = new ImageLoader(getActivity().getApplicationContext());
		easyTracker = EasyTracker.getInstance(getActivity());
		findViews();
		setListener();
		
		setHasOptionsMenu(true);

		// The arguments must come from newInstance; m2_ad3_code is used with length() straight
		// away, so it must not be null.
		m2_position = getArguments().getInt("m2_position");
		m1_type = getArguments().getString("m1_type");
		m1_title = getArguments().getString("m1_title");
		m2_title = getArguments().getString("m2_title");
		m2_url = getArguments().getString("m2_url");
		m2_ad1_code = getArguments().getString("m2_ad1_code");
		m2_ad2_code = getArguments().getString("m2_ad2_code");
		m2_ad2_time = getArguments().getString("m2_ad2_time");
		m2_ad3_code = getArguments().getString("m2_ad3_code");
		
		// An empty interstitial code is replaced by a fixed ads URL, so the content page always
		// receives a non-empty m2_ad3_code.
		if(m2_ad3_code.length() ==0){
			m2_ad3_code = "http://www.newsapp.example/pad/news_2013/ad/ads.php?type=all&aid=app_interstitial_1";
		}
		
		// focusIndex is static, so this assignment also changes the value every other instance of
		// this fragment reads in lazyLoad.
		focusIndex = getArguments().getInt("focusIndex");
		Utility.log(getClass().getSimpleName()+" get focusIndex:"+focusIndex);
		try{
			// Integer addition cannot throw here, so the catch branch does not run; each created
			// view moves the shared counter forward by m2_position + 100.
			id_count = id_count+m2_position+100;
		}catch(Exception ex){
			id_count = 0;
			id_count = id_count+m2_position+100;
		}
		
		pref_AD = getActivity().getSharedPreferences("PREF_LANTETIX_AD",
				Context.MODE_PRIVATE);
		pref = getActivity().getSharedPreferences("PREF_LANTETIX",
				Context.MODE_PRIVATE);
		
		// The container gets the counter value as id so that pager pages hold distinct ids, and
		// the download log lines can tell the pages apart.
		ll01.setId(id_count);
		
		Utility.log(getClass().getSimpleName() + " m2_position:"
				+ m2_position + " == id_count:"+id_count);
		
		// The list_type_* methods inflate every row through this inflater.
		mInflater = getLayoutInflater(savedInstanceState);
		
		// Filled with the scroll view's hit rectangle, then reused as the output rectangle of the
		// visibility checks in the scroll listeners.
		scrollBounds = new Rect();
		sv01.getHitRect(scrollBounds);
		
		// 第一頁 直接執行
		if (m2_position == 999) {
			// The first page skips lazy loading; other pages wait for setUserVisibleHint, or load
			// here when the hint arrived before the view existed.
			thread_download_do();
		} else if (isVisible) {
			lazyLoad(); // made visible before its view existed
		}
		
		// Each scroll event that leaves any part of the last row visible appends one more item.
		// Because list_a_i grows on every such event, even after the end of the data, the list
		// grows one item at a time and stops once the index passes title_ary.length.
		sv01.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
		    @Override
		    public void onScrollChanged() {
		    	
		    	// No rows exist until handler_download has rendered, so title_ary is not read
		    	// before the first download finishes.
		    	if(ll01.getChildCount()>0){
		    		View visibleJustification = ll01.getChildAt(ll01.getChildCount() - 1);

		    		if (visibleJustification.getLocalVisibleRect(scrollBounds)) {
		    			// any portion of the child is visible. 
		    			if(m1_type.equals("a")){
		    	    		Log.v("list_a_i", list_a_i+"");
		    	    		// Type "a" renders the item at list_a_i only while the index is within
		    	    		// the data, then moves to the next index.
		    	    		if(list_a_i<title_ary.length){
		    	    			list_type_a(list_a_i);
		    	    		}
		    	    		list_a_i = list_a_i + 1;
		    	    	}
		    	    	if(m1_type.equals("b") || m1_type.equals("d")){
		    	    		Log.v("list_a_i", list_a_i+"");
		    	    		if(list_a_i<title_ary.length){
		    	    			// list_type_b reads and advances list_a_i itself, filling up to
		    	    			// two cells per row, and the extra step below moves past the
		    	    			// second cell.
		    	    			list_type_b();
		    	    		}
		    	    		list_a_i = list_a_i + 1;
		    	    	}
		    	    	if(m1_type.equals("c")){
		    	    		Log.v("list_a_i", list_a_i+"");
		    	    		if(list_a_i<title_ary.length){
		    	    			list_type_c(list_a_i);
		    	    		}
		    	    		list_a_i = list_a_i + 1;
		    	    	}
		    		}

		    	}
		    }
		});
		
		// Makes sure the LanteTix folder exists on external storage before any ad video is
		// downloaded into it.
		createDirIfNotExists("/LanteTix");
		return v;
	}

	/**
	 * Creates the folder, with any missing parents, under the external storage root. It returns
	 * false only when mkdirs fails; an existing folder counts as success.
	 */
	public static boolean createDirIfNotExists(String path) {
		Log.v("file_download", "mkdir -- " + path);  
		boolean ret = true;
		 
		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.e("file_download", "mkdir -- Problem creating Image folder");
				ret = false;
			} else {
				Log.e("file_download", "mkdir -- mkdirs");
			}
		}else{
			Log.e("file_download", "mkdir -- 資料夾已經存在:"+Environment.getExternalStorageDirectory()+"/"+path);
		}
		return ret;
	}

	/**
	 * Reports whether a file of this name is already in the LanteTix folder under
	 * Utility.getSDPath(). Callers also require the pref_AD flag, because a file can exist before
	 * its download has finished.
	 */
	public boolean check_sdcard_file(String download_file) {

		File dir = new File(Utility.getSDPath() + "/LanteTix/");
		File file = new File(dir, download_file);
		Log.v("file_download", "file.exists():" + download_file + ":"
				+ file.exists());	
		return file.exists();
	}

	/**
	 * Downloads an ad video on a new thread into the LanteTix folder. The saved file is named
	 * after the last path segment of the URL, so "a/b/clip.mp4" is saved as clip.mp4.
	 */
	public void video_download_do(final String download_file_path) {

		String[] download_file_path_ary = download_file_path.split("/");
		// Videos are cached by file name alone, so two URLs ending in the same file name share one
		// cached file and one pref_AD flag.
		final String download_file_name = download_file_path_ary[download_file_path_ary.length - 1];

		Log.v("file_download", "file_download 開始:" + download_file_path);

		Thread video_download_thread = new Thread() {
			public void run() {

				try {
					Log.v("file_download", "file_download try:"
							+ download_file_path);
					HttpClient client = new DefaultHttpClient();
					HttpGet request = new HttpGet();
					
					Environment.getExternalStorageDirectory();	
					// The output file is created before the request is sent, so a failed request
					// can leave a partial or empty file; the pref_AD flag written below is what
					// marks a file as complete.
					BufferedOutputStream bout = new BufferedOutputStream(
							new FileOutputStream(Utility.getSDPath()+"/LanteTix/"+download_file_name));
					request.setURI(new URI(download_file_path));
					HttpResponse response = client.execute(request);
					StatusLine statusLine = response.getStatusLine(); // 取得狀態碼。
					if(true){
						// The body is streamed straight into the file, then flushed and closed,
						// before the completion flag is written.
						HttpEntity entity = response.getEntity(); // 取得回應內容。
						entity.writeTo(bout);
						bout.flush();
						bout.close();
						
						
						// Records this file as fully downloaded under its file name, so that later
						// ad views play it from local storage instead of streaming it.
						SharedPreferences.Editor preEdt = pref_AD.edit();
						preEdt.putString(download_file_name, "true");
						preEdt.commit();
					}
				} catch (FileNotFoundException e) {
					
					Log.v("file_download", "error1:" + e);
					e.printStackTrace();
				} catch (URISyntaxException e) {
					
					Log.v("file_download", "error2:" + e);
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					
					Log.v("file_download", "error3:" + e);
					e.printStackTrace();
				} catch (IOException e) {
					
					Log.v("file_download", "error4:" + e);
					e.printStackTrace();
				}catch (Exception e) {
				
					Log.v("file_download", "error5:" + e);
				}
			}
		};
		video_download_thread.start();
	}

	private void findViews() {
		ll01 = (LinearLayout) v.findViewById(R.id.index_tab_pager_fragment_ll01);
		sv01 = (ScrollView) v.findViewById(R.id.index_tab_pager_fragment_sv01);
		progressBar = (ProgressBar) v
				.findViewById(R.id.index_tab_pager_fragment_progressBar);
	}

	private void setListener() {
	}
	
	/**
	 * Starts the list download unless one is already running. A finished Thread cannot be started
	 * again, so a second load fails on start() and the catch wraps the old thread in a new one,
	 * which runs the same run() method.
	 */
	@SuppressLint("ValidFragment")
	private void thread_download_do() {
		if (thread_download.isAlive()) {
			return; // one download at a time; it can start again once this one ends
		}
		thread_download_do_check = true;
		try {
			// Succeeds only for the thread object's first run; any later start throws
			// IllegalThreadStateException and falls into the catch.
			thread_download.start();

		} catch (Exception e) {
			// 執行緒已啟動過，改用新的 Thread 重新執行
			thread_download = new Thread(thread_download);
			thread_download.start();
		}
	}

	/**
	 * Starts the full-screen ad download, with the same rewrap on a second start. There is no
	 * alive check, so a second call while a run is still active starts a parallel run.
	 */
	private void thread_download_ad2_do() {
		try {
			thread_download_ad2.start();

		} catch (Exception e) {
			thread_download_ad2 = new Thread(thread_download_ad2);
			thread_download_ad2.start();
		}
	}

	/**
	 * Downloads and parses the page's list off the UI thread, then reports 0 for success or 1 for
	 * any failure through handler_download.
	 */
	Thread thread_download = new Thread() {
		@SuppressLint("ValidFragment")
		public void run() {

			// -----------------------
			String LanteTix_ad_url;
			String LanteTix_ad_url_json = "";
			
			try {
				LanteTix_ad_url_json = getResources().getString(R.string.LanteTix_ad_url);
				LanteTix_ad_url = URLDecoder.decode(LanteTix_ad_url_json, "UTF-8");
				
				Utility.log(getClass().getSimpleName() + " LanteTix_ad_url:" + LanteTix_ad_url);
				
				URL url = new URL(LanteTix_ad_url);
				URLConnection connection = url.openConnection();
				connection.setDoInput(true);
				InputStream inStream = connection.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(inStream));

				
			} catch (MalformedURLException e) {
				e.printStackTrace();
				Utility.log(getClass().getSimpleName() + " LanteTix_ad_url:" + e);
			}catch (IOException e) {
				e.printStackTrace();
				Utility.log(getClass().getSimpleName() + " LanteTix_ad_url:" + e);
			}
			
			// Reading the view id is the only view access on this background thread.
			Utility.log(getClass().getSimpleName()+" handler_download 開始 - id:"+ ll01.getId());
			// ------------------------------------------
			StringBuilder builder = new StringBuilder();
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(m2_url);
			Utility.log("m2_url:"+m2_url);
			try {
				// A reload starts every list empty; the arrays that the UI reads are replaced only
				// after the whole response is parsed.
				AD_list.clear();
				AD_C_list.clear();
				type_list.clear();
				id_list.clear();
				title_list.clear();
				summary_list.clear();
				img_list.clear();
				video_list.clear();
				adult_list.clear();
				date_list.clear();
				big_pic_list.clear();
				url_list.clear();
				on_line_list.clear();
				AD_kind_id_list.clear();
				AD_title_list.clear();
				AD_link_url_list.clear();
				AD_txt_1_list.clear();
				AD_txt_2_list.clear();
				AD_file_width1_list.clear();
				AD_file_heigh1_list.clear();
				AD_file_name1_list.clear();
				AD_file_width2_list.clear();
				AD_file_heigh2_list.clear();
				AD_file_name2_list.clear();
				AD_file_width3_list.clear();
				AD_file_heigh3_list.clear();
				AD_file_name3_list.clear();
				AD_file_width4_list.clear();
				AD_file_heigh4_list.clear();
				AD_file_name4_list.clear();
				AD_file_video_list.clear();
				HttpResponse response = client.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				// Only HTTP 200 is parsed; any other status reports failure and leaves the
				// previous arrays in place.
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}

					// The body must be a JSON array; a parse failure here reaches the generic
					// catch and reports failure.
					JSONArray json = new JSONArray(builder.toString());

					for (int i = 0; i < json.length(); i++) {

						// Each element is turned back into a string and parsed again, so elements
						// must themselves be JSON objects.
						JSONObject json2 = new JSONObject(json.getString(i));

						// A missing or unreadable key adds "" instead of failing, so every item
						// adds exactly one entry to each list.
						try {
							AD_list.add(json2.getString("AD"));
						} catch (Exception ex) {
							AD_list.add("");
						}
						try {
							AD_C_list.add(json2.getString("AD_C"));
						} catch (Exception ex) {
							AD_C_list.add("");
						}
						try {
							type_list.add(json2.getString("type"));
						} catch (Exception ex) {
							type_list.add("");
						}
						try {
							id_list.add(json2.getString("id"));
						} catch (Exception ex) {
							id_list.add("");
						}
						try {
							title_list.add(json2.getString("title"));
						} catch (Exception ex) {
							title_list.add("");
						}
						try {
							summary_list.add(json2.getString("summary"));
						} catch (Exception ex) {
							summary_list.add("");
						}
						try {
							img_list.add(json2.getString("img"));
						} catch (Exception ex) {
							img_list.add("");
						}
						try {
							video_list.add(json2.getString("video"));
						} catch (Exception ex) {
							video_list.add("");
						}
						try {
							adult_list.add(json2.getString("adult"));
						} catch (Exception ex) {
							adult_list.add("");
						}
						try {
							date_list.add(json2.getString("date"));
						} catch (Exception ex) {
							date_list.add("");
						}
						try {
							big_pic_list.add(json2.getString("big_pic"));
						} catch (Exception ex) {
							big_pic_list.add("");
						}
						try {
							url_list.add(json2.getString("url"));
						} catch (Exception ex) {
							url_list.add("");
						}
						try {
							on_line_list.add(json2.getString("on_line"));
						} catch (Exception ex) {
							on_line_list.add("");
						}

						// 有廣告

						Utility.log(getClass().getSimpleName()+"json list:" + i);
					
						// For non-ad items, all 18 ad lists still get an empty entry so that they
						// stay aligned with the 13 item lists.
						if (!AD_list.get(AD_list.size() - 1).equals("1")) {
							AD_kind_id_list.add("");
							AD_title_list.add("");
							AD_link_url_list.add("");
							AD_txt_1_list.add("");
							AD_txt_2_list.add("");
							AD_file_width1_list.add("");
							AD_file_heigh1_list.add("");
							AD_file_name1_list.add("");
							AD_file_width2_list.add("");
							AD_file_heigh2_list.add("");
							AD_file_name2_list.add("");
							AD_file_width3_list.add("");
							AD_file_heigh3_list.add("");
							AD_file_name3_list.add("");
							AD_file_width4_list.add("");
							AD_file_heigh4_list.add("");
							AD_file_name4_list.add("");
							AD_file_video_list.add("");
						} else {

							// For an ad item, AD_C is fetched as a URL whose body must be one JSON
							// object holding the ad's fields.
							try {
								StringBuilder builder_ad = new StringBuilder();
								HttpClient client_ad = new DefaultHttpClient();
								HttpGet httpGet_ad = new HttpGet(json2
										.getString("AD_C"));
								HttpResponse response_ad = client_ad.execute(httpGet_ad);
								StatusLine statusLine_ad = response_ad.getStatusLine();
								int statusCode_ad = statusLine_ad.getStatusCode();
								if (statusCode_ad == 200) {
									Utility.log(getClass().getSimpleName()+"AD_C url "
											+ json2.getString("AD_C"));
									HttpEntity entity_ad = response_ad.getEntity();
									InputStream content_ad = entity_ad.getContent();
									BufferedReader reader_ad = new BufferedReader(
											new InputStreamReader(content_ad));
									String line_ad;
									while ((line_ad = reader_ad.readLine()) != null) {
										builder_ad.append(line_ad);
									}
									// Every failure that can happen in this block comes before the
									// first ad-list add, so the rollback below only needs to drop
									// the entries of the 13 item lists.
									JSONObject json_AD_ary = new JSONObject(builder_ad.toString());

									try {
										AD_kind_id_list.add(json_AD_ary.getString("kind_id"));
									} catch (Exception ex) {
										AD_kind_id_list.add("");
									}
									try {
										AD_title_list.add(json_AD_ary.getString("title"));
									} catch (Exception ex) {
										AD_title_list.add("");
									}
									try {
										AD_link_url_list.add(json_AD_ary.getString("link_url"));
									} catch (Exception ex) {
										AD_link_url_list.add("");
									}
									try {
										AD_txt_1_list.add(json_AD_ary.getString("txt_1"));
									} catch (Exception ex) {
										AD_txt_1_list.add("");
									}
									try {
										AD_txt_2_list.add(json_AD_ary.getString("txt_2"));
									} catch (Exception ex) {
										AD_txt_2_list.add("");
									}
									try {
										AD_file_width1_list.add(json_AD_ary.getString("file_width1"));
									} catch (Exception ex) {
										AD_file_width1_list.add("");
									}
									try {
										AD_file_heigh1_list.add(json_AD_ary.getString("file_heigh1"));
									} catch (Exception ex) {
										AD_file_heigh1_list.add("");
									}
									try {
										AD_file_name1_list.add(json_AD_ary.getString("file_name1"));
									} catch (Exception ex) {
										AD_file_name1_list.add("");
									}
									try {
										AD_file_width2_list.add(json_AD_ary.getString("file_width2"));
									} catch (Exception ex) {
										AD_file_width2_list.add("");
									}
									try {
										AD_file_heigh2_list.add(json_AD_ary.getString("file_heigh2"));
									} catch (Exception ex) {
										AD_file_heigh2_list.add("");
									}
									try {
										AD_file_name2_list.add(json_AD_ary.getString("file_name2"));
									} catch (Exception ex) {
										AD_file_name2_list.add("");
									}
									try {
										AD_file_width3_list.add(json_AD_ary.getString("file_width3"));
									} catch (Exception ex) {
										AD_file_width3_list.add("");
									}
									try {
										AD_file_heigh3_list.add(json_AD_ary.getString("file_heigh3"));
									} catch (Exception ex) {
										AD_file_heigh3_list.add("");
									}
									try {
										AD_file_name3_list.add(json_AD_ary.getString("file_name3"));
									} catch (Exception ex) {
										AD_file_name3_list.add("");
									}

									try {
										AD_file_width4_list.add(json_AD_ary.getString("file_width4"));
									} catch (Exception ex) {
										AD_file_width4_list.add("");
									}

									try {
										AD_file_heigh4_list.add(json_AD_ary.getString("file_heigh4"));
									} catch (Exception ex) {
										AD_file_heigh4_list.add("");
									}

									try {
										AD_file_name4_list.add(json_AD_ary.getString("file_name4"));
									} catch (Exception ex) {
										AD_file_name4_list.add("");
									}

									try {
										AD_file_video_list.add(json_AD_ary.getString("file_video"));
									} catch (Exception ex) {
										AD_file_video_list.add("");
									}

								} else {
									throw new IOException("AD_C status:" + statusCode_ad); // the catch drops this item as for a failed request
								}
							} catch (Exception ex) {
								
								// Drops the item just added to the 13 item lists, which returns
								// all 31 lists to equal length, and the item disappears from the
								// page.
								AD_list.remove(AD_list.size() - 1);
								AD_C_list.remove(AD_C_list.size() - 1);
								type_list.remove(type_list.size() - 1);
								id_list.remove(id_list.size() - 1);
								title_list.remove(title_list.size() - 1);
								summary_list.remove(summary_list.size() - 1);
								img_list.remove(img_list.size() - 1);
								video_list.remove(video_list.size() - 1);
								adult_list.remove(adult_list.size() - 1);
								date_list.remove(date_list.size() - 1);
								big_pic_list.remove(big_pic_list.size() - 1);
								url_list.remove(url_list.size() - 1);
								on_line_list.remove(on_line_list.size() - 1);

								Utility.log("\u8f09\u5165\u932f\u8aa4\uff0c\u65b0\u805e\u8cc7\u6599\u5012\u9000\u4e00\u683c");
						
							}
						}

						// 有廣告但廣告資料是空的時候，全部倒退一格
						if (AD_list.size() > 0 && AD_list.get(AD_list.size() - 1).equals("1")) {
							// An ad whose kind_id is empty, after the default "" for a missing
							// key, is dropped from all 31 lists. The size check covers the case
							// where the rollback above left the lists empty.
							if (AD_kind_id_list.get(AD_kind_id_list.size() - 1).length() == 0) {
								
								AD_list.remove(AD_list.size() - 1);
								AD_C_list.remove(AD_C_list.size() - 1);
								type_list.remove(type_list.size() - 1);
								title_list.remove(title_list.size() - 1);
								id_list.remove(id_list.size() - 1);
								summary_list.remove(summary_list.size() - 1);
								img_list.remove(img_list.size() - 1);
								video_list.remove(video_list.size() - 1);
								adult_list.remove(adult_list.size() - 1);
								date_list.remove(date_list.size() - 1);
								big_pic_list.remove(big_pic_list.size() - 1);
								url_list.remove(url_list.size() - 1);
								on_line_list.remove(on_line_list.size() - 1);
								AD_kind_id_list.remove(AD_kind_id_list.size() - 1);
								AD_title_list.remove(AD_title_list.size() - 1);
								AD_link_url_list.remove(AD_link_url_list.size() - 1);
								AD_txt_1_list.remove(AD_txt_1_list.size() - 1);
								AD_txt_2_list.remove(AD_txt_2_list.size() - 1);
								AD_file_width1_list.remove(AD_file_width1_list.size() - 1);
								AD_file_heigh1_list.remove(AD_file_heigh1_list.size() - 1);
								AD_file_name1_list.remove(AD_file_name1_list.size() - 1);
								AD_file_width2_list.remove(AD_file_width2_list.size() - 1);
								AD_file_heigh2_list.remove(AD_file_heigh2_list.size() - 1);
								AD_file_name2_list.remove(AD_file_name2_list.size() - 1);
								AD_file_width3_list.remove(AD_file_width3_list.size() - 1);
								AD_file_heigh3_list.remove(AD_file_heigh3_list.size() - 1);
								AD_file_name3_list.remove(AD_file_name3_list.size() - 1);
								AD_file_width4_list.remove(AD_file_width4_list.size() - 1);
								AD_file_heigh4_list.remove(AD_file_heigh4_list.size() - 1);
								AD_file_name4_list.remove(AD_file_name4_list.size() - 1);
								AD_file_video_list.remove(AD_file_video_list.size() - 1);

								Utility.log("有廣告，但是 AD_kind_id_list 是空的 全部倒退一格");
								
							}
						}

					}
					// Snapshots every list into the arrays the UI reads, which are all of the same
					// length, one per kept item.
					AD_ary = AD_list
							.toArray(new String[AD_list.size()]);
					type_ary = type_list
							.toArray(new String[type_list.size()]);
					id_ary = id_list.toArray(new String[id_list.size()]);
					title_ary = title_list
							.toArray(new String[title_list.size()]);
					summary_ary = summary_list
							.toArray(new String[summary_list.size()]);
					img_ary = img_list.toArray(new String[img_list.size()]);
					video_ary = video_list
							.toArray(new String[video_list.size()]);
					adult_ary = adult_list
							.toArray(new String[adult_list.size()]);
					date_ary = date_list.toArray(new String[date_list.size()]);
					big_pic_ary = big_pic_list
							.toArray(new String[big_pic_list.size()]);
					url_ary = url_list.toArray(new String[url_list.size()]);
					on_line_ary = on_line_list
							.toArray(new String[on_line_list.size()]);
					AD_kind_id_ary = AD_kind_id_list
							.toArray(new String[AD_kind_id_list.size()]);
					AD_title_ary = AD_title_list
							.toArray(new String[AD_title_list.size()]);
					AD_link_url_ary = AD_link_url_list
							.toArray(new String[AD_link_url_list.size()]);
					AD_txt_1_ary = AD_txt_1_list
							.toArray(new String[AD_txt_1_list.size()]);
					AD_txt_2_ary = AD_txt_2_list
							.toArray(new String[AD_txt_2_list.size()]);
					AD_file_width1_ary = AD_file_width1_list
							.toArray(new String[AD_file_width1_list.size()]);
					AD_file_heigh1_ary = AD_file_heigh1_list
							.toArray(new String[AD_file_heigh1_list.size()]);
					AD_file_name1_ary = AD_file_name1_list
							.toArray(new String[AD_file_name1_list.size()]);
					AD_file_width2_ary = AD_file_width2_list
							.toArray(new String[AD_file_width2_list.size()]);
					AD_file_heigh2_ary = AD_file_heigh2_list
							.toArray(new String[AD_file_heigh2_list.size()]);
					AD_file_name2_ary = AD_file_name2_list
							.toArray(new String[AD_file_name2_list.size()]);
					AD_file_width3_ary = AD_file_width3_list
							.toArray(new String[AD_file_width3_list.size()]);
					AD_file_heigh3_ary = AD_file_heigh3_list
							.toArray(new String[AD_file_heigh3_list.size()]);
					AD_file_name3_ary = AD_file_name3_list
							.toArray(new String[AD_file_name3_list.size()]);
					AD_file_width4_ary = AD_file_width4_list
							.toArray(new String[AD_file_width4_list.size()]);
					AD_file_heigh4_ary = AD_file_heigh4_list
							.toArray(new String[AD_file_heigh4_list.size()]);
					AD_file_name4_ary = AD_file_name4_list
							.toArray(new String[AD_file_name4_list.size()]);
					AD_file_video_ary = AD_file_video_list
							.toArray(new String[AD_file_video_list.size()]);

					Utility.log(getClass().getSimpleName()+"AD_file_name1_list.size():"
								+AD_file_name1_list.size());
				
					// Success is reported only after every array is assigned, so the handler never
					// sees half-built arrays from this run.
					handler_download.sendEmptyMessage(0);

				} else {
					handler_download.sendEmptyMessage(1);
				}

			} catch (ClientProtocolException e) {
				handler_download.sendEmptyMessage(1);
				e.printStackTrace();
				
			} catch (IOException e) {
				handler_download.sendEmptyMessage(1);
				e.printStackTrace();
				
			} catch (OutOfMemoryError ex) {
				// Memory errors while building a large response are also reported as a failed load
				// instead of ending the thread with an uncaught error.
				handler_download.sendEmptyMessage(1);
				ex.printStackTrace();
				
			} catch (Exception e) {
				handler_download.sendEmptyMessage(1);
				e.printStackTrace();
			}

		}

	};

	/**
	 * Runs on the looper of the thread that created the fragment, where it may touch views.
	 * Message 0 renders the first page of items, and message 1 only logs, leaving the progress bar
	 * and any old rows as they were.
	 */
	Handler handler_download = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Cleared for both results so that onResume can start another download.
			thread_download_do_check = false;
			// Uses getActivity to detect a detached fragment, whose inflation and image loading
			// would otherwise fail.
			if (getActivity() == null) {
				return; // page left while its list loaded
			}
			switch (msg.what) {

			case 0:

				Utility.log(getClass().getSimpleName()+" handler_download 成功 - id:"
						+ ll01.getId() + " m1_type:"+m1_type);

				// Stops the countdown and image rotation threads of the list ads about to be
				// removed, so they stop posting updates to views that are gone.
				AD_threads.interrupt();
				ll01.removeAllViews();
				ll01.removeAllViewsInLayout();

				progressBar.setVisibility(ProgressBar.GONE);
				
				if(m1_type.equals("a")){
					
					list_a_i = 0;
					// Renders min(length, 10) items: with 25 items, indexes 0 to 9 are shown and
					// list_a_i ends at 10 for the scroll listener; with 4 items, all 4 are shown.
					for (int a_i = 0; a_i < (title_ary.length < 10 ? title_ary.length : 10); a_i++) {
						Log.v("list_a_i", list_a_i+"");
						list_type_a(list_a_i);
						list_a_i = list_a_i + 1;
					}
					
				}
				
				if(m1_type.equals("b") || m1_type.equals("d")){
					
					list_a_i = 0;
					// list_type_b 本身也會推進 list_a_i
					while (list_a_i < (title_ary.length < 10 ? title_ary.length : 10)) {
						// Example with three plain items: the first call fills cells with items 0
						// and 1 and leaves list_a_i at 1, the step makes it 2; the second call
						// fills item 2, finds index 3 out of range and moves to 4, the step makes
						// it 5, and the loop ends.
						list_type_b();			    			
						list_a_i = list_a_i + 1;
					}
					
				}

				if(m1_type.equals("c")){
					
					list_a_i = 0;
					// Type "c" renders one item per row, using the same ten-item limit as type
					// "a".
					for (int c_i = 0; c_i < (title_ary.length < 10 ? title_ary.length : 10); c_i++ ) {
				
						list_type_c(list_a_i);
						list_a_i = list_a_i + 1;
					}
					
				}

				// The full-screen ad check runs after each successful render, so a reload can show
				// the dialog again once its interval has passed.
				screen_ad(); // 蓋版廣告

				break;
			case 1:
				// On failure the page keeps whatever it showed before; a new attempt needs another
				// lazyLoad or onResume trigger.
				Utility.log(getClass().getSimpleName()+" handler_download 失敗");
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Fetches the full-screen ad's JSON from m2_ad2_code. Unlike the list parser, every key is
	 * required here: any missing key throws, and the run reports 1.
	 */
	@SuppressLint("ValidFragment")
	Thread thread_download_ad2 = new Thread() {
		public void run() {
			thread_download_ad2_check = true;
			
			Utility.log(getClass().getSimpleName()+" 下載蓋版廣告 "+m2_ad2_code);

			// ------------------------------------------
			StringBuilder builder = new StringBuilder();
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(m2_ad2_code);
			try {
				HttpResponse response = client.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}

					// The body must be a single JSON object; the values are written to fields on
					// this thread and read by handler_download_ad1 after message 0.
					JSONObject json = new JSONObject(builder.toString());

					m2_ad2_kind_id = json.getString("kind_id");
					m2_ad2_title = json.getString("title");
					m2_ad2_link_url = json.getString("link_url");
					m2_ad2_txt_1 = json.getString("txt_1");
					m2_ad2_txt_2 = json.getString("txt_2");
					m2_ad2_file_width1 = json.getString("file_width1");
					m2_ad2_file_heigh1 = json.getString("file_heigh1");
					m2_ad2_file_name1 = json.getString("file_name1");
					m2_ad2_file_width2 = json.getString("file_width2");
					m2_ad2_file_heigh2 = json.getString("file_heigh2");
					m2_ad2_file_name2 = json.getString("file_name2");
					m2_ad2_file_width3 = json.getString("file_width3");
					m2_ad2_file_heigh3 = json.getString("file_heigh3");
					m2_ad2_file_name3 = json.getString("file_name3");
					m2_ad2_file_width4 = json.getString("file_width4");
					m2_ad2_file_heigh4 = json.getString("file_heigh4");
					m2_ad2_file_name4 = json.getString("file_name4");
					m2_ad2_file_video = json.getString("file_video");
					Utility.log(getClass().getName() + " m2_ad2_file_name1:"
							+ m2_ad2_file_name1);

					// Message 0 makes handler_download_ad1 build and show the dialog from the
					// fields just filled.
					handler_download_ad1.sendEmptyMessage(0);

				} else {

					handler_download_ad1.sendEmptyMessage(1);
				}

			} catch (ClientProtocolException e) {

				handler_download_ad1.sendEmptyMessage(1);
				e.printStackTrace();
			} catch (IOException e) {

				handler_download_ad1.sendEmptyMessage(1);
				e.printStackTrace();
			}catch (Exception e) {

				handler_download_ad1.sendEmptyMessage(1);
				e.printStackTrace();
			}

		}
	};

	/**
	 * Builds the full-screen ad dialog: an optional muted looping video with a countdown and
	 * progress reports, plus up to four images that rotate every two seconds. Any exception while
	 * building it logs a message and shows no dialog.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler_download_ad1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			thread_download_ad2_check = false;
			switch (msg.what) {

			case 0:

				Utility.log(getClass().getName() + " 資料下載 成功:" + m2_ad2_code);

				try {

					// The dialog uses the activity and a custom style; the inflated ad layout
					// becomes its whole content.
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity(), R.style.myBackgroundStyle);

					// parent view
					final RelativeLayout AD_layout = (RelativeLayout) mInflater
							.inflate(R.layout.ad_video_list, null);
					RelativeLayout ADvideoRL01 = (RelativeLayout) AD_layout
							.findViewById(R.id.ad_video_ADvideoRL01);
					final VideoView ADvideo = (VideoView) AD_layout
							.findViewById(R.id.ad_video_ADvideo);
					final TextView ADsecond = (TextView) AD_layout
							.findViewById(R.id.ad_video_ADsecond);
					final ImageView ADspeaker = (ImageView) AD_layout
							.findViewById(R.id.ad_video_ADspeaker);
					final ImageView ADImage = (ImageView) AD_layout
							.findViewById(R.id.ad_video_ADImage);
					final ImageButton ADbutton = (ImageButton) AD_layout
							.findViewById(R.id.ad_video_ADbutton);

					// The video area is sized and filled only when a video URL was given;
					// otherwise it is hidden.
					if (m2_ad2_file_video.length() > 0) {

						Utility.log("m2_ad2_file_width2 - m2_ad2_file_heigh2:"
								+ m2_ad2_file_width2 + "-" + m2_ad2_file_heigh2);

						// 依照影音長寬計算版面寬度
						float AD_video_X = pref.getInt("screen_X", 0);
						// Height keeps the ad's own aspect ratio at full stored width. With
						// screen_X 360, file_width2 640 and file_heigh2 360: 360 / 640 = 0.5625,
						// times 360 gives 202.5, which is truncated to 202 before conversion by
						// Utility.getPixels. A non-numeric or empty size throws, and the whole
						// dialog is skipped.
						float AD_video_Y = ((float) pref.getInt("screen_X", 0) / Integer
								.parseInt(m2_ad2_file_width2))
								* Integer.parseInt(m2_ad2_file_heigh2);

						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ADvideoRL01
								.getLayoutParams();
						RelativeLayout.LayoutParams ll_lp = new RelativeLayout.LayoutParams(
								Utility.getPixels((int) AD_video_X,
										getActivity().getResources()),
								Utility.getPixels((int) AD_video_Y,
										getActivity().getResources()));
						ADvideoRL01.setLayoutParams(ll_lp);
						ADvideo.setLayoutParams(ll_lp);

						String[] m2_ad2_file_video_array = m2_ad2_file_video
								.split("/");
						// A local copy is played only when the file exists and its pref_AD flag is
						// "true"; otherwise the video is streamed and downloaded in the background
						// for the next showing.
						Log.e("file_download", "蓋版:"
								+ pref_AD
										.getString(
												m2_ad2_file_video_array[m2_ad2_file_video_array.length - 1],
												"false"));
						// 影片
						// -----------------------------------------------
						if (check_sdcard_file(m2_ad2_file_video_array[m2_ad2_file_video_array.length - 1])
								&& pref_AD
										.getString(
												m2_ad2_file_video_array[m2_ad2_file_video_array.length - 1],
												"false").equals("true")) {

							// 影片 (本地)
							// ------------------------------------
							ADvideo.setVideoPath(Utility.getSDPath()
									+ "/LanteTix/"
									+ m2_ad2_file_video_array[m2_ad2_file_video_array.length - 1]);
							Log.e("file_download", "蓋版:sdcard播放");
						} else {

							// 影片
							// ------------------------------------
							Uri uri = Uri.parse(m2_ad2_file_video);
							ADvideo.setVideoURI(uri);
							Log.e("file_download", "蓋版:遠端播放");
							// Caches the streamed video; the flag it writes afterwards switches
							// later showings to the local file.
							video_download_do(m2_ad2_file_video);
						}
						// -----------------------------------------------

						ADvideo.start();
						// The speaker background must be an AnimationDrawable; its running state
						// is what the click handler uses as the sound-on state.
						ADspeaker.setBackgroundResource(R.drawable.vol);
						final AnimationDrawable animationDrawable = (AnimationDrawable) ADspeaker
								.getBackground();

						// Everything that needs the media player, such as its duration, mute
						// control and the progress timer, is set up only once the video is
						// prepared.
						ADvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

									@Override
									public void onPrepared(final MediaPlayer mp) {

										// The video loops and starts muted; the speaker button
										// turns sound on and off.
										mp.setLooping(true);
										mp.setVolume(0, 0);

										Utility.log(getClass()
												.getSimpleName()
												+ "蓋版廣告 m2_ad2_link_url:"
												+ m2_ad2_link_url);
										// The banner id is element 2 after splitting the link on
										// "=": for "x?bid=7&bannerid=42" the parts are "x?bid",
										// "7&bannerid" and "42", giving "42". A link with fewer
										// than two "=" throws inside this listener.
										final String[] m2_ad2_link_url_ary = m2_ad2_link_url
												.split("=");
										m2_ad2_bannerid = m2_ad2_link_url_ary[2];
										final int[] AD_report_timer = { 0 };
										// Report points are whole-second quarters of the duration,
										// computed with integer division. A 30500 ms video gives
										// 30 s, so 30 / 4 = 7, and the points are 7, 14, 21 and 28
										// seconds.
										final int AD_report_01 = (mp.getDuration() / 1000) / 4 * 1;
										final int AD_report_02 = (mp.getDuration() / 1000) / 4 * 2;
										final int AD_report_03 = (mp.getDuration() / 1000) / 4 * 3;
										final int AD_report_04 = (mp.getDuration() / 1000) / 4 * 4;

										// Clicking the speaker turns sound off when its animation
										// is running, or starts the animation and sets full volume
										// otherwise.
										ADspeaker.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {

														if (animationDrawable
																.isRunning()) {
															animationDrawable
																	.stop();
															mp.setVolume(0, 0);
														} else {
															animationDrawable
																	.start();
															mp.setVolume(1, 1);
														}

													}
												});

										// Ticks once a second until interrupted, posting the
										// countdown update to the UI thread. It does not belong to
										// AD_threads, so the list interrupts do not stop it.
										new Thread(
												new Runnable() {
													@Override
													public void run() {

														while (!Thread
																.interrupted())
															try {

																Thread.sleep(1000L);
																if (getActivity() != null) {
																	getActivity()
																			.runOnUiThread(
																					new Runnable() {
																						public void run() {

																							try {
																								// Remaining whole seconds of the current loop:
																								// duration seconds minus position seconds.
																								int vad_second_reciprocal = (mp
																										.getDuration() / 1000)
																										- (mp.getCurrentPosition() / 1000);
																								// The report chain checks second 1 for "t0", then
																								// the three quarter points for "t1" to "t3"; each
																								// report goes out only while AD_report_timer is
																								// still 0, which holds during the first pass.
																								ADsecond.setText(vad_second_reciprocal
																										+ "sec");

																								// 上報影音廣告集控時間點
																								if ((mp.getCurrentPosition() / 1000) == 1
																										&& AD_report_timer[0] == 0) {

																									Log.v("蓋版影音廣告",
																											"讀秒:"
																													+ mp.getCurrentPosition()
																													/ 1000
																													+ ":0");
																									video_AD_track(
																											m2_ad2_bid,
																											m2_ad2_bannerid,
																											"t0");
																								} else if ((mp.getCurrentPosition() / 1000) == AD_report_01
																										&& AD_report_timer[0] == 0) {
																									Log.v("蓋版影音廣告",
																											"讀秒:"
																													+ mp.getCurrentPosition()
																													/ 1000
																													+ ":"
																													+ AD_report_01);
																									video_AD_track(
																											m2_ad2_bid,
																											m2_ad2_bannerid,
																											"t1");
																								} else if ((mp.getCurrentPosition() / 1000) == AD_report_02
																										&& AD_report_timer[0] == 0) {
																									Log.v("蓋版影音廣告",
																											"讀秒:"
																													+ mp.getCurrentPosition()
																													/ 1000
																													+ ":"
																													+ AD_report_02);
																									video_AD_track(
																											m2_ad2_bid,
																											m2_ad2_bannerid,
																											"t2");
																								} else if ((mp.getCurrentPosition() / 1000) == AD_report_03
																										&& AD_report_timer[0] == 0) {
																									Log.v("蓋版影音廣告",
																											"讀秒:"
																													+ mp.getCurrentPosition()
																													/ 1000
																													+ ":"
																													+ AD_report_03);
																									video_AD_track(
																											m2_ad2_bid,
																											m2_ad2_bannerid,
																											"t3");
																								} else if ((mp.getCurrentPosition() / 1000) == AD_report_04) {

																									// The first time the end point is reached, the
																									// counter moves to 1 and "t4" is sent. After that,
																									// the t0 to t3 checks fail and each later pass
																									// through the end point reports only "loop".
																									if (AD_report_timer[0] == 0) {
																										AD_report_timer[0]++;
																										Log.v("蓋版影音廣告",
																												"讀秒:"
																														+ mp.getCurrentPosition()
																														/ 1000
																														+ ":"
																														+ AD_report_04
																														+ " "
																														+ AD_report_timer[0]);
																										video_AD_track(
																												m2_ad2_bid,
																												m2_ad2_bannerid,
																												"t4");
																									} else {
																										Log.v("蓋版影音廣告",
																												"讀秒:"
																														+ mp.getCurrentPosition()
																														/ 1000
																														+ ":loop");
																										video_AD_track(
																												m2_ad2_bid,
																												m2_ad2_bannerid,
																												"loop");
																									}

																								}
																							} catch (Exception ex) {
																							}
																						}
																					});
																}
															} catch (InterruptedException e) {
															} catch (Exception ex) {
															}
													}
												}).start();
									}

								});
					} else {
						// With no video, the hidden container collapses, and the image placed
						// below it moves to the top.
						ADvideoRL01.setVisibility(View.GONE);
					}

					Utility.log("m2_ad2_file_width1 - m2_ad2_file_heigh1:"
							+ m2_ad2_file_width1 + "-" + m2_ad2_file_heigh1);

					// 依照圖片長寬計算版面寬度
					float AD_image_X = pref.getInt("screen_X", 0);
					float AD_image_Y = ((float) pref.getInt("screen_X", 0) / Integer
							.parseInt(m2_ad2_file_width1))
							* Integer.parseInt(m2_ad2_file_heigh1);
					// A failure here only leaves the image at its layout size.
					try {
						RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(
								Utility.getPixels((int) AD_image_X,
										getActivity().getResources()), Utility
										.getPixels((int) AD_image_Y,
												getActivity().getResources()));
						rl_lp.addRule(RelativeLayout.BELOW, ADvideoRL01.getId());
						ADImage.setLayoutParams(rl_lp);
					} catch (Exception ex) {
					}

					// Only non-empty image names are rotated, so gaps in names 1 to 4 are skipped:
					// if only names 1 and 3 are set, they alternate.
					final ArrayList<String> AD_file_name_insert_list = new ArrayList<String>();
					if (m2_ad2_file_name1.length() > 0)
						AD_file_name_insert_list.add(m2_ad2_file_name1);
					if (m2_ad2_file_name2.length() > 0)
						AD_file_name_insert_list.add(m2_ad2_file_name2);
					if (m2_ad2_file_name3.length() > 0)
						AD_file_name_insert_list.add(m2_ad2_file_name3);
					if (m2_ad2_file_name4.length() > 0)
						AD_file_name_insert_list.add(m2_ad2_file_name4);

					// The first image is shown at once, without waiting for the first rotation
					// tick.
					Picasso.with(getActivity())
							.load(m2_ad2_file_name1).fit().into(ADImage);
					final String[] AD_file_name_insert_ary = AD_file_name_insert_list
							.toArray(new String[AD_file_name_insert_list
									.size()]);
					final int AD_img_length = AD_file_name_insert_ary.length;
					final int[] AD_img_timer = { 0 };
					// Each message shows the image at the current index, then advances with
					// wrap-around; with three images the order is 0, 1, 2, 0, so the first tick
					// reloads image 0.
					final Handler AD_img_Handler = new Handler() {
						public void handleMessage(Message msg) {

							switch (msg.what) {
							case 0:

								try {

									Picasso.with(getActivity())
											.load(AD_file_name_insert_ary[AD_img_timer[0]])
											.fit().into(ADImage);

									// The counter wraps to 0 once it reaches the number of images,
									// so the index never exceeds the array.
									AD_img_timer[0] = AD_img_timer[0] + 1;
									if (AD_img_timer[0] >= AD_img_length) {
										AD_img_timer[0] = 0;
									}

								} catch (Exception ex) {
								}
								break;
							}

						}
					};
					// Sends one rotation message every two seconds until interrupted; it is not in
					// AD_threads.
					Thread AD_img_thread = new Thread() {
						public void run() {

							try {
								while (true) {
									sleep(2000L);
									AD_img_Handler.sendEmptyMessage(0);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					};
					// With no images the thread never starts, and only the initial load above is
					// attempted.
					if (AD_img_length > 0)
						AD_img_thread.start();

					// The negative button dismisses the dialog through cancel_click; the button
					// text is the close label shown to the user.
					builder.setView(AD_layout).setNegativeButton("關閉",
							cancel_click);
					dialog = builder.create();
					dialog.show();

					// The ad button and the ad image both dismiss the dialog first, then open the
					// ad link with ACTION_VIEW.
					ADbutton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Utility.log(getClass().getSimpleName() + " 蓋版廣告 "
									+ m2_ad2_link_url);
							dialog.dismiss();

							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(m2_ad2_link_url));
							startActivity(intent);
						}
					});

					ADImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Utility.log(getClass().getSimpleName() + " 蓋版廣告 "
									+ m2_ad2_link_url);
							dialog.dismiss();

							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(m2_ad2_link_url));
							startActivity(intent);
						}
					});

				} catch (Exception e) {
					// Any failure, such as a bad size value, means no dialog is shown, and the
					// ad's last-shown time stays as screen_ad wrote it.
					Log.v("蓋版廣告", "載入失敗");
				}

				break;
			case 1:

				Utility.log(getClass().getName() + " 資料下載 蓋版廣告 失敗:"
						+ m2_ad2_code);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Only closes the dialog; the ad's shown flag and timestamp are left as screen_ad recorded
	 * them.
	 */
	DialogInterface.OnClickListener cancel_click = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

			Utility.log("dialog.dismiss");

		}

	};

	/**
	 * Row and ad-image ids equal their item index. Ad items open their link in a viewer app, and
	 * all other items open News_content_page with the position and item arrays.
	 */
	View.OnClickListener item_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Utility.log("" + v.getId());
			
			// The view id must be a valid index into AD_ary, which holds because list_type_a and
			// list_type_b set ids from the index they render.
			if (AD_ary[v.getId()].equals("1")) {

				Utility.log(getClass().getSimpleName() + " click:aa");

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(AD_link_url_ary[v.getId()]));
				startActivity(intent);

			} else {

				// 打開內文
				Intent int_wv = new Intent();
				// The content page receives all item arrays plus the position, so it can open the
				// tapped item and reach its neighbours.
				int_wv.setClass(getActivity(), News_content_page.class);
				Bundle bun_wv = new Bundle();
				bun_wv.putString("m1_title", m1_title);
				bun_wv.putString("m2_title", m2_title);
				bun_wv.putString("m2_ad1_code", m2_ad1_code);
				bun_wv.putString("m2_ad3_code", m2_ad3_code);
				bun_wv.putInt("position", v.getId());
				bun_wv.putStringArray("AD_ary", AD_ary);
				bun_wv.putStringArray("type_ary", type_ary);
				bun_wv.putStringArray("id_ary", id_ary);
				bun_wv.putStringArray("title_ary", title_ary);
				bun_wv.putStringArray("summary_ary", summary_ary);
				bun_wv.putStringArray("img_ary", img_ary);
				bun_wv.putStringArray("video_ary", video_ary);
				bun_wv.putStringArray("adult_ary", adult_ary);
				bun_wv.putStringArray("date_ary", date_ary);
				
				int_wv.putExtras(bun_wv);
				getActivity().startActivity(int_wv);

			}

		}
	};
	
	/**
	 * Used for video cells, whose id is an item index. It sends an app-view hit, then opens the
	 * item's URL in a viewer app.
	 */
	View.OnClickListener item_video_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Only types "c" and "d" have a name resource; any other type sends the literal text
			// "null" in the screen path.
			String video_type_name = "null";
			if(m1_type.equals("c"))
			video_type_name = getResources().getString(R.string.m1_type_c_name);
			if(m1_type.equals("d"))
			video_type_name = getResources().getString(R.string.m1_type_d_name);
			
			// The "&cd" field holds the screen name, built as android plus the app version, then
			// m1_title, m2_title, the type name and the item title, separated by "/".
			easyTracker.set("&cd", "android"+
					getResources().getString(R.string.lantetix_app_versionName)+"/"+
					m1_title +"/"+ m2_title +"/"+
					video_type_name+"/"+title_ary[v.getId()]);
            easyTracker.send(MapBuilder.createAppView().build());
					
			// The item's url field must parse as a URI that some app can view, or startActivity
			// fails on the UI thread.
			String url = url_ary[v.getId()];
			
			Intent i = new Intent(android.content.Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			
		}
	};

	/**
	 * Appends the item at index i in the type "a" layout; the caller must have checked that i is
	 * within the arrays.
	 */
	public void list_type_a(int i) {
		// AD "0" builds a news row and AD "1" an ad block; any other value adds no view for this
		// index, although the callers still move past it.
		if (AD_ary[i].equals("0")) {
	
			Log.v("big_pic_ary", i+":"+big_pic_ary[i]);
			
			try {
				RelativeLayout relativeLayout;
				// Video items use the large news_item4 layout with its second icon kept;
				// big-picture items use the same layout with that icon hidden; all others use the
				// smaller news_item row.
				if(video_ary[i].equals("1")){
					
					relativeLayout = (RelativeLayout) mInflater
							.inflate(R.layout.news_item4, null);
					ImageView iv = (ImageView) relativeLayout
							.findViewById(R.id.news_item4_iv01);
					TextView tv_title = (TextView) relativeLayout
							.findViewById(R.id.news_item4_title);
					TextView tv_time = (TextView) relativeLayout
							.findViewById(R.id.news_item4_tips);
					
					tv_title.setText(title_ary[i]);
					tv_time.setText(date_ary[i]);
					tv_time.setTextColor(Color.parseColor("#b2b2b2"));

					// NO_CACHE and NO_STORE make Picasso skip its memory cache both ways, so each
					// row reloads its image; loading_2 is shown when loading fails.
					Picasso.with(getActivity())
					.load(img_ary[i])
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.centerCrop()
					.fit()
					.error(getResources().getDrawable(R.drawable.loading_2))
					.into(iv);
					
					
				}else{
					
					if (big_pic_ary[i].equals("1")) {
						relativeLayout = (RelativeLayout) mInflater
								.inflate(R.layout.news_item4, null);
						ImageView iv = (ImageView) relativeLayout
								.findViewById(R.id.news_item4_iv01);
						ImageView iv02 = (ImageView) relativeLayout
								.findViewById(R.id.news_item4_iv02);
						TextView tv_title = (TextView) relativeLayout
								.findViewById(R.id.news_item4_title);
						TextView tv_time = (TextView) relativeLayout
								.findViewById(R.id.news_item4_tips);
						
						tv_title.setText(title_ary[i]);
						tv_time.setText(date_ary[i]);
						tv_time.setTextColor(Color.parseColor("#b2b2b2"));
						// 沒有小圖示
						iv02.setVisibility(View.GONE);

						Picasso.with(getActivity())
						.load(img_ary[i])
						.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.centerCrop().fit()
						.error(getResources().getDrawable(R.drawable.loading_2))
						.into(iv);
					
					} else {
						// Regular rows fall back to the loading_3 drawable when their image fails
						// to load.
						relativeLayout = (RelativeLayout) mInflater
								.inflate(R.layout.news_item, null);
						ImageView iv = (ImageView) relativeLayout
								.findViewById(R.id.news_item_iv01);
						TextView tv_title = (TextView) relativeLayout
								.findViewById(R.id.news_item_title);
						TextView tv_time = (TextView) relativeLayout
								.findViewById(R.id.news_item_tips);
						
						tv_title.setText(title_ary[i]);
						tv_time.setText(date_ary[i]);
						tv_time.setTextColor(Color.parseColor("#b2b2b2"));

						Picasso.with(getActivity())
								.load(img_ary[i])
								.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
								.centerCrop()
								.fit()
								.error(getResources().getDrawable(R.drawable.loading_3))
								.into(iv);
						
					}
					
				}
				// The row id is the item index that item_click uses to find the item.
				relativeLayout.setId(i);
				relativeLayout.setOnClickListener(item_click);
				ll01.addView(relativeLayout);
			} catch (Exception ex) {
			}
		} else if(AD_ary[i].equals("1")){

			// An ad block may hold a sized video area and up to four rotating images, and its
			// button and image open the ad link.
			final RelativeLayout AD_layout = (RelativeLayout) mInflater
					.inflate(R.layout.ad_video_list, null);
			RelativeLayout ADvideoRL01 = (RelativeLayout) AD_layout
					.findViewById(R.id.ad_video_ADvideoRL01);
			final VideoView ADvideo = (VideoView) AD_layout
					.findViewById(R.id.ad_video_ADvideo);
			final TextView ADsecond = (TextView) AD_layout
					.findViewById(R.id.ad_video_ADsecond);
			final ImageView ADspeaker = (ImageView) AD_layout
					.findViewById(R.id.ad_video_ADspeaker);
			final ImageView ADImage = (ImageView) AD_layout
					.findViewById(R.id.ad_video_ADImage);
			final ImageView ADImage1 = (ImageView) AD_layout
					.findViewById(R.id.ad_video_ADImage1);
			final ImageView ADImage2 = (ImageView) AD_layout
					.findViewById(R.id.ad_video_ADImage2);
			final ImageView ADImage3 = (ImageView) AD_layout
					.findViewById(R.id.ad_video_ADImage3);
			final ImageView ADImage4 = (ImageView) AD_layout
					.findViewById(R.id.ad_video_ADImage4);
			final ImageButton ADbutton = (ImageButton) AD_layout
					.findViewById(R.id.ad_video_ADbutton);
			final int[] timer = { 0 };
			final ArrayList<String> AD_file_name_insert_list = new ArrayList<String>();
			// Non-empty image names are collected in order 1 to 4 for rotation, the same rule as
			// the full-screen ad.
			if (AD_file_name1_ary[i].length() > 0)
				AD_file_name_insert_list.add(AD_file_name1_ary[i]);
			if (AD_file_name2_ary[i].length() > 0)
				AD_file_name_insert_list.add(AD_file_name2_ary[i]);
			if (AD_file_name3_ary[i].length() > 0)
				AD_file_name_insert_list.add(AD_file_name3_ary[i]);
			if (AD_file_name4_ary[i].length() > 0)
				AD_file_name_insert_list.add(AD_file_name4_ary[i]);

			// The first image is shown at once only when name 1 is set.
			if (AD_file_name1_ary[i].length() > 0)
				Picasso.with(getActivity()).load(AD_file_name1_ary[i]).fit().into(ADImage);
			final String[] AD_file_name_insert_ary = AD_file_name_insert_list
					.toArray(new String[AD_file_name_insert_list.size()]);

			// The video container is sized and filled only when this item has a video URL.
			if (AD_file_video_ary[i].length() > 0) {

				// 依照影音長寬計算版面寬度
				float AD_video_X = pref.getInt("screen_X", 0);
				// Same aspect-ratio rule as the full-screen ad, based on the item's width2 and
				// heigh2; a bad value throws out of list_type_a, and the ad block is not added.
				float AD_video_Y = ((float) pref.getInt("screen_X", 0) / Integer
						.parseInt(AD_file_width2_ary[i]))
						* Integer.parseInt(AD_file_heigh2_ary[i]);

				try {
					RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(
							Utility.getPixels((int) AD_video_X,
									getActivity().getResources()), Utility
									.getPixels((int) AD_video_Y,
											getActivity().getResources()));
					ADvideoRL01.setLayoutParams(rl_lp);
				} catch (Exception ex) {
				}

				// 影片
				// -----------------------------------------------
				final String[] AD_file_video_array = AD_file_video_ary[i]
						.split("/");
				// Plays the cached file when it exists and is flagged complete in pref_AD;
				// otherwise it streams the video and starts a background download for next time.
				Log.e("file_download", i + ":"
						+ pref_AD.getString(AD_file_video_array[AD_file_video_array.length - 1], "false"));
				if (check_sdcard_file(AD_file_video_array[AD_file_video_array.length - 1])
						&& pref_AD.getString(AD_file_video_array[AD_file_video_array.length - 1], "false")
								.equals("true")) {
					
					ADvideo.setVideoPath(Utility.getSDPath() + "/LanteTix/"+ AD_file_video_array[AD_file_video_array.length - 1]);
					Log.e("file_download", i + ":sdcard播放-"+AD_file_video_array[AD_file_video_array.length - 1]);
				} else {

					// 影片
					// ------------------------------------
					Uri uri = Uri.parse(AD_file_video_ary[i]);
					
					ADvideo.setVideoURI(uri);
					Log.e("file_download", i + ":遠端播放-"+AD_file_video_ary[i]+"="+AD_file_video_array[AD_file_video_array.length - 1]);
					// Each streamed view starts its own download, so showing the same ad twice
					// before the first download finishes downloads the file twice.
					video_download_do(AD_file_video_ary[i]);

				}
								
				// -----------------------------------------------

				sv01.getViewTreeObserver().addOnScrollChangedListener(
						new ViewTreeObserver.OnScrollChangedListener() {
							// Each video ad adds its own scroll listener, which starts the video
							// while any part of it is visible and pauses it otherwise; none of
							// these listeners is removed here.
							@Override
							public void onScrollChanged() {
								// target is any scroll change within the parent
								if(ADvideo.getLocalVisibleRect(scrollBounds)){
						    		Utility.log("vad :在視窗"+ADvideo.getId());
						    		ADvideo.start();
						    	}else{
						    		Utility.log("vad :按鈕不在視窗"+ADvideo.getId());
						    		ADvideo.pause();
						    		
						    	}
							}
						});
				
				ADspeaker.setBackgroundResource(R.drawable.vol);
				final AnimationDrawable animationDrawable = (AnimationDrawable) ADspeaker
						.getBackground();
				// A final copy of the index is needed for use inside the listener below.
				final int iii = i;
				ADvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(final MediaPlayer mp) {
								mp.setLooping(true);
								mp.setVolume(0, 0);

								Log.v("列表影音廣告", "m2_ad2_link_url:"+AD_link_url_ary[iii]);

								// Element 2 after splitting on "=" is the banner id, and element 1
								// up to "&" is the bid: for "x?bid=7&bannerid=42" this gives "42"
								// and "7".
								final String[] AD_link_url_ary_ary = AD_link_url_ary[iii].split("=");
								final String AD_bannerid = AD_link_url_ary_ary[2];
								
								Log.v("列表影音廣告", "AD_bannerid:"+AD_bannerid);
								
								final String[] AD_bid_ary = AD_link_url_ary_ary[1].split("&");
								final String AD_bid = AD_bid_ary[0];
								
								Log.v("列表影音廣告", "AD_bid:"+AD_bid);
								
								// Same quarter-second report points and single-t4 rule as the
								// full-screen ad, but with this item's bid and banner id.
								final int[] AD_report_timer = { 0 };
								final int AD_report_01 = (mp.getDuration() / 1000) / 4 * 1;
								final int AD_report_02 = (mp.getDuration() / 1000) / 4 * 2;
								final int AD_report_03 = (mp.getDuration() / 1000) / 4 * 3;
								final int AD_report_04 = (mp.getDuration() / 1000) / 4 * 4;
								
								ADspeaker.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {

												if (animationDrawable
														.isRunning()) {
													animationDrawable.stop();
													mp.setVolume(0, 0);
												} else {
													animationDrawable.start();
													mp.setVolume(1, 1);
												}

											}
										});

										Log.v("列表影音廣告", "長度：" + (mp.getDuration()/1000));
										// 秒數
										final Handler AD_video_Handler = new Handler() {
											public void handleMessage(
													android.os.Message msg) {
												switch (msg.what) {
												case 0:

													try {
														
														int vad_second_reciprocal = (mp.getDuration() / 1000)
																- (mp.getCurrentPosition() / 1000);
														ADsecond.setText(vad_second_reciprocal
																+ "sec");

														// 上報影音廣告集控時間點
														if ((mp.getCurrentPosition() / 1000) == 1
																&& AD_report_timer[0] == 0) {

															Log.v("列表影音廣告",
																	"讀秒:"
																			+ mp.getCurrentPosition()
																			/ 1000
																			+ ":0");
															video_AD_track(
																	AD_bid,
																	AD_bannerid,
																	"t0");
														} else if ((mp.getCurrentPosition() / 1000) == AD_report_01
																&& AD_report_timer[0] == 0) {
															Log.v("列表影音廣告",
																	"讀秒:"
																			+ mp.getCurrentPosition()
																			/ 1000
																			+ ":"
																			+ AD_report_01);
															video_AD_track(
																	AD_bid,
																	AD_bannerid,
																	"t1");
														} else if ((mp.getCurrentPosition() / 1000) == AD_report_02
																&& AD_report_timer[0] == 0) {
															Log.v("列表影音廣告",
																	"讀秒:"
																			+ mp.getCurrentPosition()
																			/ 1000
																			+ ":"
																			+ AD_report_02);
															video_AD_track(
																	AD_bid,
																	AD_bannerid,
																	"t2");
														} else if ((mp.getCurrentPosition() / 1000) == AD_report_03
																&& AD_report_timer[0] == 0) {
															Log.v("列表影音廣告",
																	"讀秒:"
																			+ mp.getCurrentPosition()
																			/ 1000
																			+ ":"
																			+ AD_report_03);
															video_AD_track(
																	AD_bid,
																	AD_bannerid,
																	"t3");
														} else if ((mp.getCurrentPosition() / 1000) == AD_report_04) {

															if (AD_report_timer[0] == 0) {
																AD_report_timer[0]++;
																Log.v("列表影音廣告",
																		"讀秒:"
																				+ mp.getCurrentPosition()
																				/ 1000
																				+ ":"
																				+ AD_report_04
																				+ " "
																				+ AD_report_timer[0]);
																video_AD_track(
																		AD_bid,
																		AD_bannerid,
																		"t4");
															} else {
																Log.v("列表影音廣告",
																		"讀秒:"
																				+ mp.getCurrentPosition()
																				/ 1000
																				+ ":loop");
																video_AD_track(
																		AD_bid,
																		AD_bannerid,
																		"loop");
															}
														}
														break;
													} catch (Exception ex) {
													}
												default:
													break;
												}
											}
										};
										// Belongs to AD_threads, so handler_download and onDestroy
										// can end it; the interrupt breaks its sleep and ends the
										// loop.
										final Thread AD_video_thread = new Thread(AD_threads, "AD_video_thread") {
											public void run() {
												try {

													while (true) {
														sleep(1000L);
														
														AD_video_Handler
																.sendEmptyMessage(0);
													}
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
											}
										};

										// Starts only when the video is prepared, so a video that
										// never prepares gets no countdown.
										AD_video_thread.start();

									}
								});

			} else {
				// Without a video the hidden container collapses, and the image below it moves up.
				ADvideoRL01.setVisibility(View.GONE);
			}

			// 依照圖片長寬計算版面寬度
			try {
				// Image height = screen_X / file_width1 × file_heigh1; any bad value leaves the
				// image at its layout size, because this try catches it.
				float AD_image_X = pref.getInt("screen_X", 0);
				float AD_image_Y = ((float) pref.getInt("screen_X", 0) / Integer
						.parseInt(AD_file_width1_ary[i]))
						* Integer.parseInt(AD_file_heigh1_ary[i]);
				RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(
						Utility.getPixels((int) AD_image_X,
								getActivity().getResources()), Utility
								.getPixels((int) AD_image_Y,
										getActivity().getResources()));
				rl_lp.addRule(RelativeLayout.BELOW, ADvideoRL01.getId());
				ADImage.setLayoutParams(rl_lp);
			} catch (Exception ex) {
			}

			final int AD_img_length = AD_file_name_insert_ary.length;
			final int[] AD_img_timer = { 0 };
			// Cycles the collected images in order with wrap-around, one per message.
			final Handler AD_img_Handler = new Handler() {
				public void handleMessage(Message msg) {

					switch (msg.what) {
					case 0:

						try {
							
							Picasso.with(getActivity())
									.load(AD_file_name_insert_ary[AD_img_timer[0]])
									.fit().into(ADImage);

							AD_img_timer[0] = AD_img_timer[0] + 1;
							if (AD_img_timer[0] >= AD_img_length) {
								AD_img_timer[0] = 0;
							}

						} catch (Exception ex) {
						}
						break;
					}
				}
			};
			// Sends one rotation message every two seconds; joining AD_threads lets it be stopped
			// on reload or destroy.
			final Thread AD_img_thread = new Thread(AD_threads, "AD_img_thread") {
				public void run() {

					try {
						while (true) {
							sleep(2000L);
							AD_img_Handler.sendEmptyMessage(0);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			// No images means no rotation thread, so the ad then shows only its video, or the
			// image from name 1 if set.
			if (AD_img_length > 0) {
				AD_img_thread.start();

			}

			// Giving the button and image the item index makes item_click see AD "1" and open this
			// ad's link.
			ADbutton.setId(i);
			ADbutton.setOnClickListener(item_click);

			ADImage.setId(i);
			ADImage.setOnClickListener(item_click);

			// A separator bar is added above each ad block.
			RelativeLayout news_item_bar = (RelativeLayout) mInflater.inflate(
					R.layout.news_item_bar, null);
			ll01.addView(news_item_bar);

			ll01.addView(AD_layout);

		}
	}

	/**
	 * Builds one row of two cells starting at list_a_i, skipping ad items, and adds it to the
	 * list. After the first cell list_a_i moves to the next index; after the second it stays on
	 * that cell's index, and the caller steps past it.
	 */
	public void list_type_b() {
		final RelativeLayout relativeLayout = (RelativeLayout) mInflater.inflate(
				R.layout.news_item5, null);
		final RelativeLayout rl01 = (RelativeLayout) relativeLayout
				.findViewById(R.id.item5_rl01);
		final RelativeLayout rl02 = (RelativeLayout) relativeLayout
				.findViewById(R.id.item5_rl02);
		final ImageView iv01 = (ImageView) relativeLayout
				.findViewById(R.id.item5_iv01);
		final ImageView iv02 = (ImageView) relativeLayout
				.findViewById(R.id.item5_iv02);
		final ImageView play01 = (ImageView) relativeLayout
				.findViewById(R.id.item5_play01);
		final ImageView play02 = (ImageView) relativeLayout
				.findViewById(R.id.item5_play02);
		final TextView tv01 = (TextView) relativeLayout
				.findViewById(R.id.item5_title01);
		final TextView tv02 = (TextView) relativeLayout
				.findViewById(R.id.item5_title02);
		
		int b_i;
		// Indexes AD_ary before any bounds check, so list_a_i must be below its length on entry;
		// both callers check this against title_ary, which has the same length.
		Log.v(getClass().getSimpleName(), "AD_ary:" + AD_ary[list_a_i]);
		Utility.log("AD_ary:" + AD_ary[list_a_i]);

		// 此列有沒有廣告
		for (int i = 0; i < 2; i++) {
			
			// Past the end, the extra step plus the caller's step moves the index beyond the data,
			// so later calls are refused, and any cell left unset keeps its inflated content.
			if(list_a_i>=AD_ary.length){ // list_a_i already points at this cell
				list_a_i = list_a_i + 1;
				break;
			}
			
			// AD "0" items fill a cell that opens the content page; adult items show the adult
			// drawable instead of their image.
			if (AD_ary[list_a_i].equals("0")) {

				Log.v("img_ary", m2_position + "-" + img_ary[list_a_i]);
				b_i = list_a_i;

				// Only the first cell moves list_a_i forward; the second cell leaves it on its own
				// index for the caller to pass.
				if(i==0){
					
					if (adult_ary[list_a_i].equals("0")) {
						Picasso.with(getActivity())
								.load(img_ary[b_i])
								.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
								.centerCrop()
								.fit()
								.error(getResources().getDrawable(R.drawable.loading_2))
								.into(iv01);
					} else {
						Picasso.with(getActivity()).load(R.drawable.adult)
								.centerCrop().fit().into(iv01);
					}
					tv01.setText(title_ary[list_a_i]);
					rl01.setId(list_a_i);
					rl01.setOnClickListener(item_click);
					
					list_a_i = list_a_i + 1;
					
				}else if(i==1){
					
					if (adult_ary[list_a_i].equals("0")) {
						Picasso.with(getActivity())
						.load(img_ary[b_i])
						.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.centerCrop()
						.fit()
						.error(getResources().getDrawable(R.drawable.loading_2))
						.into(iv02);
					} else {
						Picasso.with(getActivity()).load(R.drawable.adult)
								.centerCrop().fit().into(iv02);
					}
					tv02.setText(title_ary[list_a_i]);
					rl02.setId(list_a_i);
					rl02.setOnClickListener(item_click);
					
				}
				
			}else if(AD_ary[list_a_i].equals("1")){
				// An ad item fills no cell: the index moves on and the same cell is tried again.
				// For AD values 0, 1, 0, cell one gets item 0, item 1 is skipped, and cell two
				// gets item 2.
				list_a_i = list_a_i + 1;
				// 廣告不佔這一列的位置
				i = i - 1;
			}else{
				int ii = list_a_i;
				// Any AD value other than "0" or "1" is treated as a video cell: the play icon is
				// shown and a tap opens the item's URL.
				if(i==0){
					
					if (adult_ary[list_a_i].equals("0")) {
						Picasso.with(getActivity())
						.load(img_ary[list_a_i])
						.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.centerCrop()
						.fit()
						.error(getResources().getDrawable(R.drawable.loading_2))
						.into(iv01);
					} else {
						Picasso.with(getActivity()).load(R.drawable.adult)
								.centerCrop().fit().into(iv01);
					}
					tv01.setText(title_ary[list_a_i]);
					rl01.setId(list_a_i);
					rl01.setOnClickListener(item_video_click);
					play01.setVisibility(View.VISIBLE);
					
					list_a_i = list_a_i + 1;
					
				}else if(i==1){
					
					if (adult_ary[list_a_i].equals("0")) {
						Picasso.with(getActivity())
						.load(img_ary[list_a_i])
						.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.centerCrop()
						.fit()
						.error(getResources().getDrawable(R.drawable.loading_2))
						.into(iv02);
					} else {
						Picasso.with(getActivity()).load(R.drawable.adult)
								.centerCrop().fit().into(iv02);
					}
					tv02.setText(title_ary[list_a_i]);
					rl02.setId(list_a_i);
					rl02.setOnClickListener(item_video_click);
					play02.setVisibility(View.VISIBLE);
					
				}
			}

		}

		// The row is added even when a cell stayed unset, for example at the end of the data.
		ll01.addView(relativeLayout);

	}

	/**
	 * Appends one type "c" row for index i; the caller must have checked that i is within the
	 * arrays.
	 */
	public void list_type_c(int i) {
		RelativeLayout relativeLayout = (RelativeLayout) mInflater.inflate(
				R.layout.news_item4, null);
		ImageView iv = (ImageView) relativeLayout
				.findViewById(R.id.news_item4_iv01);
		TextView tv_title = (TextView) relativeLayout
				.findViewById(R.id.news_item4_title);
		tv_title.setText(title_ary[i]);

		// Only NO_CACHE is set here, so Picasso skips reading its memory cache but still stores
		// the loaded image there.
		Picasso.with(getActivity())
		.load(img_ary[i])
		.memoryPolicy(MemoryPolicy.NO_CACHE)
		.centerCrop()
		.fit()
		.error(getResources().getDrawable(R.drawable.loading_2))
		.into(iv);

		// Rows open the item's URL through item_video_click, which finds the item by this id.
		relativeLayout.setId(i);
		relativeLayout.setOnClickListener(item_video_click);
		ll01.addView(relativeLayout);
	}

	/**
	 * Decides whether to show the full-screen ad. It is requested the first time for its key, or
	 * when more than m2_ad2_time seconds have passed since it was last requested. Example: with
	 * m2_ad2_time "600" and the last request 700 s ago, 700000 > 600000, so it is requested again.
	 */
	public void screen_ad() {
		if (m2_ad2_code.length() > 0) {

			// The code must contain "=", because element 1 of the split is the key for every
			// pref_AD entry.
			m2_ad2_code_ary = m2_ad2_code.split("=");

			// "false" means this ad key was never recorded; "true" means a timestamp exists under
			// the key plus "AD_time".
			boardid = pref_AD.getString(m2_ad2_code_ary[1], "false");

			m2_ad2_bid = m2_ad2_code_ary[1];
			
			long AD_time;
			// Defaults to 0 when no time was stored, which makes the elapsed time the full clock
			// value.
			AD_time = pref_AD.getLong(m2_ad2_bid + "AD_time", 0L);
			
			Calendar calendar = Calendar.getInstance();
			AD_calendar = calendar.getTimeInMillis();
			
			// Milliseconds since this ad was last requested.
			long AD_calendar_time = AD_calendar - AD_time;
			
			// ----------------------------------------------
			
			Utility.log(getClass().getSimpleName()+"蓋版廣告====================================");
			Utility.log(getClass().getSimpleName()+"蓋版廣告 m2_ad2_code_ary[1]:"
					+ m2_ad2_code_ary[1] + " = m2_position:" + m2_position);
			Utility.log(getClass().getSimpleName()+"蓋版廣告 boardid:" + boardid);
			Utility.log(getClass().getSimpleName()+"蓋版廣告 時間戳記 相減:"+AD_calendar_time
					+" >> AD_calendar_time");
			Utility.log(getClass().getSimpleName()+"蓋版廣告 記錄的時間戳記:"+AD_time
					+" >> " + m2_ad2_bid + "AD_time");
			Utility.log(getClass().getSimpleName()+"蓋版廣告:"+AD_calendar_time
					+" >> AD_calendar_time");
			Utility.log(getClass().getSimpleName()+"蓋版廣告:"+(Integer.parseInt(m2_ad2_time)*1000)
					+" >> 時間間隔");
			Utility.log(getClass().getSimpleName()+"蓋版廣告====================================");
			
			// ----------------------------------------------
			
			if (boardid.equals("false")) {

				// The shown flag and time are written as soon as the request starts, so a failed
				// download still counts as a showing for the interval.
				thread_download_ad2_do();

				SharedPreferences.Editor preEdt = pref_AD.edit();
				preEdt.putString(m2_ad2_code_ary[1], "true");
				preEdt.putLong(m2_ad2_code_ary[1] + "AD_time", AD_calendar);
				preEdt.commit();

			}else if(boardid.equals("true")){
				// m2_ad2_time must parse as an integer; it is in seconds and becomes milliseconds
				// here.
				if(AD_calendar_time > (Integer.parseInt(m2_ad2_time)*1000)){
					
					thread_download_ad2_do();

					SharedPreferences.Editor preEdt = pref_AD.edit();
					preEdt.putString(m2_ad2_code_ary[1], "true");
					preEdt.putLong(m2_ad2_code_ary[1] + "AD_time", AD_calendar);
					preEdt.commit();
				}
			}

		}
	}

	/**
	 * Sends one playback report for an ad video, with the bid, banner id and label such as t0 to
	 * t4 or loop.
	 */
	public void video_AD_track(final String bid, final String bannerid, final String lable) {
		// Called from the UI thread; the request runs on its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String LanteTix_ad_url;

				try {
					// The report URL is assembled from fixed text plus the three values, then
					// URL-decoded as UTF-8, so percent escapes in the values are decoded before
					// the URL is opened.
					LanteTix_ad_url = URLDecoder
							.decode("http://ad.newsapp.example/videojs/ads_vpTrack.php?bid="
									+ bid
									+ "&bannerid="
									+ bannerid
									+ "&lable="
									+ lable, "UTF-8");
					Log.v("影音廣告", "track:" + LanteTix_ad_url);
					URL url = new URL(LanteTix_ad_url);
					URLConnection connection = url.openConnection();
					connection.setDoInput(true);
					// Opening the input stream sends the request; failures are only logged, and
					// the report is not retried.
					InputStream inStream = connection.getInputStream();
					BufferedReader in = new BufferedReader(new InputStreamReader(
							inStream));

				} catch (MalformedURLException e) {
					e.printStackTrace();
					Log.v("影音廣告", "track e:" + e);
				} catch (IOException e) {
					e.printStackTrace();
					Log.v("影音廣告", "track e:" + e);
				}

			}
		}).start();
	}
	
	// ----------------lazy load----------------
	
	private static int focusIndex;
	 
	/**
	 * The pager can call this before onCreateView; isVisible keeps the result so that onCreateView
	 * can start the load then.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	 
		// Reads the hint back from the fragment after super stores it, then routes to onVisible or
		// onInvisible.
		if ( this.getUserVisibleHint() ) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}
	 
	/**
	 * Every time the page becomes visible it tries to load, so switching back to a page reloads
	 * its list.
	 */
	protected void onVisible(){
		Utility.log(getClass().getSimpleName()+" onVisible onVisible:"+m2_position);
		lazyLoad();
	}
	 
	protected void onInvisible() {
		Utility.log(getClass().getSimpleName()+" onVisible onInvisible:"+m2_position);
	} 
	 
	/**
	 * Starts the list download for a visible page, and does nothing while the view does not yet
	 * exist.
	 */
	private void lazyLoad() {
		Utility.log(getClass().getSimpleName()+" lazyLoad: m2_position:"+m2_position+" == id_count:"+id_count+" == focusIndex:"+focusIndex+" == fragment lazyLoad " );
		if (ll01 == null) {
			return; // no view yet: onCreateView loads it
		}
		// With focusIndex 0 every call downloads. Otherwise, the first call since the app's
		// preferences were created only stores load_first as "true" and loads nothing; every later
		// call downloads.
		if(focusIndex==0){
			thread_download_do();
		}else{
			
			pref_AD = getActivity().getSharedPreferences("PREF_LANTETIX_AD", Context.MODE_PRIVATE);
			
			// load_first lives in the persisted PREF_LANTETIX_AD file, so this single skipped load
			// happens once, not once per launch.
			if(pref_AD.getString("load_first", "false").equals("false")){
				
				SharedPreferences.Editor preEdt = pref_AD.edit();
				preEdt.putString("load_first", "true");
				preEdt.commit();
				
				
			}else{
				
				thread_download_do();
			}

		}
	}
	
	/**
	 * Clears the image loader's cache whenever the page pauses; rows load their images through
	 * Picasso.
	 */
	@Override
	public void onPause() {
		
	    super.onPause();
	    Utility.log(getClass().getSimpleName()+" onPause:"+m2_position );
	    
	    imageLoader.clearCache();
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    Utility.log(getClass().getSimpleName()+" onStop:"+m2_position);
	    
	    imageLoader.clearCache();
	}
	
	/**
	 * Removes the rows, stops the list-ad threads in AD_threads and clears the image cache. The
	 * try guards against a page whose view was never created.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	    Utility.log(getClass().getSimpleName()+" onDestroy:"+m2_position);
	    
		try{
			ll01.removeAllViews();
			ll01.removeAllViewsInLayout();
		}catch(Exception ex){
			
		}
		// Interrupting the group ends the list-ad countdown and image rotation loops, which would
		// otherwise keep posting to removed views.
		AD_threads.interrupt();
		
	    imageLoader.clearCache();
	}
	
	@Override
	public void onResume() {
		
	    super.onResume();
	    Utility.log(getClass().getSimpleName()+" onResume:"+m2_position+" isVisible:"+isVisible +" list_a_i:"+list_a_i);
	    
	    // For other pages this branch only logs; they reload through lazyLoad instead.
	    if(isVisible==true){
		    if(thread_download_do_check==false){
		    	
		    	if(list_a_i==0){
		    		Utility.log(getClass().getSimpleName()+" onResume:thread_download_do1 || " +
		    				"onResume:"+m2_position+" isVisible:"+isVisible +" list_a_i:"+list_a_i);
		    	}
		    	
		    }
	    }
	    
	    // The first page reloads on each resume unless a download is already running.
	    if (m2_position == 999) {
	    	if(thread_download_do_check==false){
	    		Utility.log(getClass().getSimpleName()+" onResume:thread_download_do2");
				thread_download_do();
	    	}
			
		} 

	}
	
	/**
	 * Builds a page with all its settings as arguments, which survive fragment re-creation. It
	 * also writes the shared static focusIndex, so the last page created sets it for every
	 * instance.
	 */
	public static IndexTab_pager_fragment newInstance(int position, String type, String title_1, String title, String url, String ad1_code, String ad2_code, String ad2_time, String ad3_code, int f_index) {

		IndexTab_pager_fragment f = new IndexTab_pager_fragment();
		Bundle args = new Bundle();
		args.putInt("m2_position", position);
		args.putString("m1_type", type);
		args.putString("m1_title", title_1);
		args.putString("m2_title", title);
		args.putString("m2_url", url);
		args.putString("m2_ad1_code", ad1_code);
		args.putString("m2_ad2_code", ad2_code);
		args.putString("m2_ad2_time", ad2_time);
		args.putString("m2_ad3_code", ad3_code);
		args.putInt("focusIndex", f_index);
		
		// Static assignment: it takes effect for all instances at once, not only the returned one.
		focusIndex = f_index;
		
		f.setArguments(args);

		return f;
	}
	
}
