/*
 * Lists saved news items from the local news_bookmark table as stacked row views, using a
 * background thread for the database read and a Handler to build the views. The thread copies each
 * cursor row into parallel lists and sends them as one String[][] message; the handler keeps them
 * as parallel arrays indexed by row and inflates one row per item into ll01. A row click opens
 * News_content_page with every array and the tapped position. In bookmark mode a long press offers
 * deletion and then reloads. thread_download_check keeps onResume from starting a second load
 * while one is running.
 */
package net.lantetix.phone;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.lantetix.lazy.ImageLoader;

public class News_list_fragment extends Fragment {

	/**
	 * Root view inflated in onCreateView; findViews looks up its children inside it.
	 */
	RelativeLayout v;

	private LayoutInflater mInflater;
	private ActionBar actionBar;

	private ImageLoader imageLoader;
	private EasyTracker easyTracker;

	private ProgressDialog d;

	public Sqlite mySqlite;
	public Cursor myCursor;
	
	/**
	 * Set true when the background load starts and reset by the handler, so onResume only triggers
	 * a load when none is pending.
	 */
	Boolean thread_download_check = false;

	/**
	 * After each handled load, pages grows by rows, for example 0 then 20 then 40; nothing else in
	 * this class reads it.
	 */
	private int rows = 20;
	private int pages = 0;

	private String title;
	private String list_type;

	 /**
	  * Loading tip with a rounded grey background; the handler hides it once a load result
	  * arrives.
	  */
	 TextView tv01;
	private LinearLayout ll01;

	private String[] AD_C_ary;
	private String[] AD_ary;

	/**
	 * Parallel arrays: index i in every array describes the same row, and a row view's id is that
	 * index.
	 */
	private String[] type_ary;
	private String[] id_ary;
	private String[] title_ary;
	private String[] summary_ary;
	private String[] img_ary;
	private String[] video_ary;
	private String[] adult_ary;
	private String[] date_ary;

	private String[] AD_kind_id_ary;
	private String[] AD_title_ary;
	private String[] AD_link_url_ary;
	private String[] AD_txt_1_ary;
	private String[] AD_txt_2_ary;
	private String[] AD_file_width1_ary;
	private String[] AD_file_heigh1_ary;
	private String[] AD_file_name1_ary;

	/**
	 * Filled by the background thread, then copied into the arrays above through the handler
	 * message.
	 */
	private ArrayList<String> AD_list = new ArrayList<String>();
	private ArrayList<String> AD_C_list = new ArrayList<String>();

	private ArrayList<String> type_list = new ArrayList<String>();
	private ArrayList<String> id_list = new ArrayList<String>();
	private ArrayList<String> title_list = new ArrayList<String>();
	private ArrayList<String> summary_list = new ArrayList<String>();
	private ArrayList<String> img_list = new ArrayList<String>();
	private ArrayList<String> video_list = new ArrayList<String>();
	private ArrayList<String> adult_list = new ArrayList<String>();
	private ArrayList<String> date_list = new ArrayList<String>();

	private ArrayList<String> AD_kind_id_list = new ArrayList<String>();
	private ArrayList<String> AD_title_list = new ArrayList<String>();
	private ArrayList<String> AD_link_url_list = new ArrayList<String>();
	private ArrayList<String> AD_txt_1_list = new ArrayList<String>();
	private ArrayList<String> AD_txt_2_list = new ArrayList<String>();
	private ArrayList<String> AD_file_width1_list = new ArrayList<String>();
	private ArrayList<String> AD_file_heigh1_list = new ArrayList<String>();
	private ArrayList<String> AD_file_name1_list = new ArrayList<String>();

	String target_url_json;
	String target_kind_json;
	String target_tips_json;
	String title_json;
	String more_json;
	String totalrows_json;

	/**
	 * Shared by the load thread and the delete dialog; each sets it just before use.
	 */
	public String sql;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		v = (RelativeLayout) inflater.inflate(R.layout.news_list_fragment,
				container, false);

		imageLoader = new ImageLoader(
				this.getActivity().getApplicationContext());

		// Kept for the handler, which inflates row layouts after onCreateView has returned.
		mInflater = this.getLayoutInflater(savedInstanceState);

		// Both values come from the Bundle built in newInstance.
		this.title = this.getArguments().getString("title");
		this.list_type = this.getArguments().getString("list_type");
		Log.v(this.getClass().getSimpleName(),this.list_type);

		this.actionBar = this.getActivity().getActionBar();

		easyTracker = EasyTracker.getInstance(this.getActivity());

		mySqlite = new Sqlite(this.getActivity());

		findViews();
		setListener();

		return v;
	}

	private void findViews() {

		ll01 = (LinearLayout) v.findViewById(R.id.news_list_fragment_ll01);
		 tv01 = (TextView) v.findViewById(R.id.news_list_fragment_tv01);
		 // The cast only works if radius01 inflates to a GradientDrawable; recoloring it keeps the
		 // drawable's shape.
		 tv01.setBackgroundResource(R.drawable.radius01);
		 GradientDrawable drawable=(GradientDrawable) tv01.getBackground(); 
		 drawable.setColor(Color.parseColor("#EBEBEB"));
	}

	private void setListener() {

	}

	/**
	 * Runs off the main thread and touches no views; its result reaches the UI only through
	 * handler_download.
	 */
	Thread thread_download = new Thread() {
		public void run() {
			thread_download_check = true;
			
			// Clears results from the previous run so a reload does not append duplicates.
			AD_list.clear();
			AD_C_list.clear();
			type_list.clear();
			id_list.clear();
			id_list.clear();
			title_list.clear();
			summary_list.clear();
			img_list.clear();
			video_list.clear();
			adult_list.clear();
			date_list.clear();
			AD_kind_id_list.clear();
			AD_title_list.clear();
			AD_link_url_list.clear();
			AD_txt_1_list.clear();
			AD_txt_2_list.clear();
			AD_file_width1_list.clear();
			AD_file_heigh1_list.clear();
			AD_file_name1_list.clear();

			// For any list_type other than "bookmark", no rows are read, so every array comes out
			// empty and the handler shows the empty-list layout.
			if (list_type.equals("bookmark")) {
				sql = "select n.* from news_bookmark n  order by _id desc";
				myCursor = mySqlite.select(sql);
				// moveToFirst on an empty result leaves the cursor after the last row, so the loop
				// body does not run.
				myCursor.moveToFirst();
				while (!myCursor.isAfterLast()) {
					// Column indexes follow the table created in Sqlite: 0 is _id, 1 is AD (stored
					// as text, read as an int), 2 type, 3 id, through 9 date.
					AD_list.add("" + myCursor.getInt(1));
					type_list.add(myCursor.getString(2));
					id_list.add(myCursor.getString(3));
					title_list.add(myCursor.getString(4));
					summary_list.add(myCursor.getString(5));
					img_list.add(myCursor.getString(6));
					video_list.add(myCursor.getString(7));
					adult_list.add(myCursor.getString(8));
					date_list.add(myCursor.getString(9));

					myCursor.moveToNext(); // 將指標移至下一筆資料
				}
				Log.v(this.getClass().getSimpleName(), "" + myCursor.getCount()); // 顯示資料表內資料數量
				myCursor.close();
			}else if(list_type.equals("newslist")){

			}
		
			// Arrays are snapshots, so the handler does not share the lists the next load will
			// clear.
			final String[][] loaded = new String[][] {
					AD_list.toArray(new String[AD_list.size()]),
					type_list.toArray(new String[type_list.size()]),
					id_list.toArray(new String[id_list.size()]),
					title_list.toArray(new String[title_list.size()]),
					summary_list.toArray(new String[summary_list.size()]),
					img_list.toArray(new String[img_list.size()]),
					video_list.toArray(new String[video_list.size()]),
					adult_list.toArray(new String[adult_list.size()]),
					date_list.toArray(new String[date_list.size()]) };

			// what 0 selects the success branch of handler_download.
			handler_download.obtainMessage(0, loaded).sendToTarget();

		}
	};

	/**
	 * Creates the fragment with title and list_type as arguments so onCreateView can read them.
	 */
	public static News_list_fragment newInstance(String title, String list_type) {
		News_list_fragment f = new News_list_fragment();

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("list_type", list_type);

		f.setArguments(args);

		return f;
	}

	/**
	 * Created with no Looper argument, so it handles messages on the thread that constructs the
	 * fragment.
	 */
	Handler handler_download = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				Utility.log(this.getClass().getSimpleName()
						+ "" + " handler_download  成功");
				String[][] loaded = (String[][]) msg.obj;
				AD_ary = loaded[0];
				type_ary = loaded[1];
				id_ary = loaded[2];
				title_ary = loaded[3];
				summary_ary = loaded[4];
				img_ary = loaded[5];
				video_ary = loaded[6];
				adult_ary = loaded[7];
				date_ary = loaded[8];
				// Removes the previous rows before rebuilding, since each load rebuilds the whole
				// list.
				ll01.removeAllViews();

				if (title.length() > 0) {
					actionBar.setTitle(title);
				}
				// One row per title; every array has the same length because each cursor row adds
				// one entry to each list.
				for (int i = 0; i < title_ary.length; i++) {

					RelativeLayout relativeLayout = null;

					
						relativeLayout = (RelativeLayout) mInflater
								.inflate(R.layout.news_item_bookmark, null);

						ImageView iv = (ImageView) relativeLayout
								.findViewById(R.id.news_item_iv01);
						TextView tv_title = (TextView) relativeLayout
								.findViewById(R.id.news_item_title);
						TextView tv_time = (TextView) relativeLayout
								.findViewById(R.id.news_item_tips);
						tv_title.setText(title_ary[i]);
						tv_time.setText(date_ary[i]);
						tv_time.setTextColor(Color.parseColor("#b2b2b2"));
						String s = img_ary[i];
						Picasso.with(getActivity())
				          .load(img_ary[i]).centerCrop().fit()
				          .into(iv);
					
					// item_click and item_longclick read this id to index the arrays, so it must
					// stay equal to i.
					relativeLayout.setId(i);
					
					// Only the bookmark list gets the delete-on-long-press listener.
					if(list_type.equals("bookmark")){
						Utility.log( this.getClass().getSimpleName()+"刪除書籤");
						Log.v(this.getClass().getSimpleName(),"刪除書籤 logv");
						relativeLayout.setOnLongClickListener(item_longclick);
					}
					relativeLayout.setOnClickListener(item_click);
					ll01.addView(relativeLayout);

				}
				// 清單為空時顯示空白提示
				if(title_ary.length==0 ){
					RelativeLayout relativeLayout = (RelativeLayout) mInflater
							.inflate(R.layout.list_item_bookmark_empty, null);
					ll01.addView(relativeLayout);
				}
				pages = pages + rows;

				 // Hidden on both success and failure, and the flag is reset so the next onResume
				 // can reload.
				 tv01.setVisibility(View.GONE);
				 thread_download_check = false;
				break;
			// No sender in this class posts what 1; only the thread's what 0 reaches this handler
			// from here.
			case 1: {
				Utility.log(this.getClass().getSimpleName()
						+ " handler_download 失敗 ");

				 tv01.setVisibility(View.GONE);

				thread_download_check = false;
				break;
			}
			default:
				break;
			}
		}
	};

	View.OnClickListener RL_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Uses the clicked view's id as the row index into the arrays loaded by the last handler run.
	 */
	View.OnClickListener item_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Utility.log(v.getId() + "");

			if (AD_ary[v.getId()].equals("1")) { // 是廣告
				Utility.log(this.getClass().getSimpleName()+" click:aa");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				final Uri data = Uri.parse(AD_link_url_ary[v.getId()]);
				intent.setData(data);
				startActivity(intent);

				
			} 
			// The content page gets all arrays and the position instead of one row, so it can move
			// between items itself.
			Intent int_wv = new Intent();

			int_wv.setClass(
					News_list_fragment.this.getActivity(),
					News_content_page.class);
			Bundle bun_wv = new Bundle();
			bun_wv.putString("m1_title", "收藏");
			bun_wv.putString("m2_title", title);
			bun_wv.putString("m2_ad1_code", "");
			bun_wv.putString("m2_ad3_code", "");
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

			News_list_fragment.this
					.getActivity().startActivity(int_wv);
		}
	};

	/**
	 * vid is captured as final so the dialog's button callback can use the row index after this
	 * method returns.
	 */
	View.OnLongClickListener item_longclick = new View.OnLongClickListener() {
		public boolean onLongClick(View v) {
			Log.v("phone", "刪除書籤：" + v.getId());
			final int vid = v.getId();
			new AlertDialog.Builder(News_list_fragment.this.getActivity())
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle("刪除書籤")
					.setPositiveButton(R.string.alert_dialog_ok,

					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
							Log.v("phone", "刪除書籤 checkok：" + vid);
							// Matches the id column, not _id, so every bookmark with that news id
							// is removed.
							sql = "delete from  news_bookmark where id=?";

							mySqlite.getWritableDatabase().execSQL(sql,
									new Object[] { id_ary[vid] });
							// Reloads so the arrays and row ids are rebuilt without the deleted
							// row; otherwise later indexes would point at stale data.
							thread_download_do();
						}

					})
					.setNegativeButton(R.string.alert_dialog_cancel,

					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int whichButton) {

						}

					}).create().show();

			// Returns true, so the long press is reported as consumed.
			return true;
		}
	};

	/**
	 * A Thread can be started only once, so a second start throws and the catch starts a new
	 * Thread whose Runnable is the old thread object, running the same run body.
	 */
	private void thread_download_do() {
		Log.v(this.getClass().getSimpleName(), "thread_download_do:" + list_type);
		try {

			thread_download.start();
		} catch (Exception e) {
			thread_download = new Thread(thread_download);
			thread_download.start();
		}
	}

	@Override
	public void onStart() {

		super.onStart();

	}

	@Override
	public void onStop() {

		super.onStop();

	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// Loads on every resume unless a load is already in progress.
		if(thread_download_check==false){
			thread_download_do();	
		}
	}
}
