/*
 * Shows one news article, or an ad page, as one page of a pager. Article fields arrive as fragment
 * arguments, and the article HTML is loaded into a WebView with share, comment, text size and
 * bookmark buttons around it. Two background threads fetch JSON over HTTP: one gets the article's
 * share metadata and the other gets an optional banner ad. Each thread hands its result back to
 * the main thread through a Handler, which either shows an error page or lays out and rotates the
 * banner. Bookmarks are rows in a local SQLite table keyed by article id, and the chosen font size
 * is kept in shared preferences and pushed into the page through JavaScript.
 */
package net.lantetix.phone;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class News_content_fragment extends Fragment {
	/**
	 * Analytics tracker used for the screen view in onCreateView and for every button event.
	 */
	EasyTracker easyTracker;
	/**
	 * Root layout inflated in onCreateView; findViews looks up every child inside it, so it must
	 * be assigned first.
	 */
	RelativeLayout v;
	private WebView wv;
	private ImageView ad_iv;
	private ImageView commentsButton;
	private ImageView shareButton2;
	private ImageView textsizeButton;
	private ImageView bookmarkButton;
	private ProgressBar pb;
	private RelativeLayout rl02;
	ViewPager news_content_vp;
	/**
	 * "0" marks a regular article loaded from the API and enables the ad download; any other value
	 * makes the WebView load m2_ad3_code instead.
	 */
	String getNews_AD;
	String getNews_type;
	String getNews_id;
	String getNews_title;
	String getNews_summary;
	String getNews_img;
	String getNews_video;
	String getNews_adult;
	String getNews_date;
	String m1_title;
	String m2_ad1_code;
	String m2_ad3_code;
	String m2_title = "分類";
	String news_title;
	/**
	 * Initial share and comment link, replaced with the article's own url when the metadata
	 * download succeeds.
	 */
	String news_url = "http://www.newsapp.example";
	String news_picture;
	String news_description;
	String news_fb_feed_id = "";
	/**
	 * Banner ad fields start empty and are filled by thread_download_ad1; an empty file name is
	 * skipped when the rotation list is built.
	 */
	String m2_ad1_kind_id = "";
	String m2_ad1_title = "";
	String m2_ad1_link_url = "";
	String m2_ad1_txt_1 = "";
	String m2_ad1_txt_2 = "";
	String m2_ad1_file_width1 = "";
	String m2_ad1_file_heigh1 = "";
	String m2_ad1_file_name1 = "";

	String m2_ad1_file_width2 = "";
	String m2_ad1_file_heigh2 = "";
	String m2_ad1_file_name2 = "";

	String m2_ad1_file_width3 = "";
	String m2_ad1_file_heigh3 = "";
	String m2_ad1_file_name3 = "";

	String m2_ad1_file_width4 = "";
	String m2_ad1_file_heigh4 = "";
	String m2_ad1_file_name4 = "";

	String m2_ad1_file_video;
	String AD;
	String AD_title;
	String AD_link_url;

	/**
	 * Neighbour article links from the arguments, handed to the page script in onPageFinished.
	 */
	String url_previous;
	String title_previous;
	String url_next;
	String title_next;

	/**
	 * Article text size; 0 when never chosen, otherwise one of 12, 14 … 36 as set through the seek
	 * bar.
	 */
	int fontsize;

	RelativeLayout textsize_layout;
	SeekBar textsize_sb1;
	TextView textsize_tv1;
	public LayoutInflater mInflater;
	/**
	 * Text size dialog, built once in findViews and reused by every button press.
	 */
	AlertDialog dialog;

	private SharedPreferences pref;
	/**
	 * sql and myCursor are shared by the initial bookmark lookup and by the bookmark button.
	 */
	public Sqlite mySqlite;
	public String sql;
	public Cursor myCursor;

	/**
	 * Facebook lifecycle helper; each lifecycle override below forwards to it.
	 */
	private UiLifecycleHelper uiHelper;


	/**
	 * Reads the arguments, records the screen view, builds views and listeners, configures the
	 * WebView, starts the downloads and loads the page, then sets the bookmark star. findViews
	 * must run before setListener and before the WebView setup, because both use the views it
	 * looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = (RelativeLayout) inflater.inflate(R.layout.news_content_pager_fragment, container, false);

		mInflater = getLayoutInflater(savedInstanceState);
		// The same preference file holds fontsize and screen_X, which the banner handler reads to
		// size the ad.
		pref = getActivity().getSharedPreferences("PREF_LANTETIX", getActivity().MODE_PRIVATE);

		// With no stored size this is 0. It is sent to the server as is, and the dialog maps it to
		// seek position (0-12)/2 = -6, which SeekBar clamps to 0.
		fontsize = pref.getInt("fontsize", 0);

		easyTracker = EasyTracker.getInstance(getActivity());

		news_content_vp = (ViewPager) getActivity().findViewById(R.id.news_content_vp);

		uiHelper = new UiLifecycleHelper(getActivity(), null);
		uiHelper.onCreate(savedInstanceState);

		// Arguments are set by newInstance; a fragment created without them has no bundle here.
		m1_title = getArguments().getString("m1_title");

		m2_ad1_code = getArguments().getString("m2_ad1_code");

		m2_ad3_code = getArguments().getString("m2_ad3_code");

		// A missing key yields null rather than an exception, so the null check below is what
		// substitutes the default title.
		try {
			m2_title = getArguments().getString("m2_title");
		} catch (Exception e1) {
			m2_title = "次選單";
		}

		if (m2_title == null) {
			m2_title = "次選單";
		}
		Log.v("m2_title", m2_title);

		getNews_AD = getArguments().getString("getNews_AD");
		getNews_type = getArguments().getString("getNews_type");
		getNews_id = getArguments().getString("getNews_id");
		getNews_title = getArguments().getString("getNews_title");
		getNews_summary = getArguments().getString("getNews_summary");
		getNews_img = getArguments().getString("getNews_img");
		getNews_video = getArguments().getString("getNews_video");
		getNews_adult = getArguments().getString("getNews_adult");
		getNews_date = getArguments().getString("getNews_date");

		url_previous = getArguments().getString("url_previous");
		title_previous = getArguments().getString("title_previous");
		url_next = getArguments().getString("url_next");
		title_next = getArguments().getString("title_next");


		mySqlite = new Sqlite(getActivity());

		// Screen path joins platform and version, both menu titles, a fixed page label and the
		// article title with "/" separators.
		easyTracker.set("&cd", "android" + getResources().getString(R.string.lantetix_app_versionName)
				+ "/" + m1_title + "/" + m2_title + "/新聞頁/" + getNews_title);
		easyTracker.send(MapBuilder.createAppView().build());

		findViews();
		setListener();

		// JavaScript must be on for the setPrevNews, setNextNews and setFontSize calls. onPause
		// and onStop turn it off, and onStart and onResume turn it back on.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setPluginsEnabled(true);
		// The bar is shown whenever progress is below 100 and it is hidden, and it is hidden again
		// at 100; for example 30 shows it at 30 and 100 removes it.
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if ((newProgress < 100) && (pb.getVisibility() == View.GONE)) {
					pb.setVisibility(View.VISIBLE);
				}

				pb.setProgress(newProgress);

				if (newProgress == 100) {
					pb.setVisibility(View.GONE);
				}
			}
		});

		wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean override = true;

				if (url.indexOf("news://") > -1) {
					Utility.log(this.getClass().getSimpleName() + " news://");
					String[] url_ary = url.split("news://");
					Utility.log(this.getClass().getSimpleName() + " " + url_ary[1]);

					url_ary = url_ary[1].split("/");
					String intent_kind = url_ary[0];
					String intent_tips = url_ary[1].split("#")[0];

					Intent int_wv = new Intent();
					int_wv.setClass(getActivity(), News_content.class);
					Bundle bun_wv = new Bundle();
					bun_wv.putString("side_title", "推薦閱讀");
					bun_wv.putString("title", "" + m2_title);
					bun_wv.putString("kind", "" + intent_kind);
					bun_wv.putString("tips", "" + intent_tips);
					int_wv.putExtras(bun_wv);
					getActivity().startActivity(int_wv);

				} else if (url.indexOf("market://") > -1) {
					Intent new_app_view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(new_app_view);

				} else if (url.indexOf("show://") > -1) {
					// show://.../.../<page index> switches the pager to that page
					String[] url_ary = url.split("://");
					url_ary = url_ary[1].split("/");

					news_content_vp.setCurrentItem(Integer.parseInt(url_ary[2]));
				} else {
					// The default returns false, so the WebView loads ordinary links itself.
					override = super.shouldOverrideUrlLoading(view, url);
				}

				return (override);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// After each load, neighbour links are passed to the page script. Nothing is sent when
			// both links are equal, for example when both are empty, and each side is sent only
			// when its URL is non-empty.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.v(this.getClass().getSimpleName(), "上下：" + url_previous + " " + url_next);

				if (!url_previous.equals(url_next)) {
					if (url_previous.length() > 0) {
						Log.v(this.getClass().getSimpleName(), "上下：url_previous " + url_previous);
						// jsString quotes and escapes each argument so it reaches the script as a
						// single string literal.
						wv.loadUrl("javascript:setPrevNews" + "(" + jsString(url_previous) + "," + jsString(title_previous) + ");");
					}

					if (url_next.length() > 0) {
						Log.v(this.getClass().getSimpleName(), "上下：title_next " + title_next);
						wv.loadUrl("javascript:setNextNews" + "(" + jsString(url_next) + "," + jsString(title_next) + ");");
					}
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		// Back is consumed only while the page has history; the step back is posted through
		// handler. Otherwise false is returned so the activity handles the key.
		wv.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean execute = true;
				if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
					handler.sendEmptyMessage(1);
				} else {
					execute = false;
				}

				return (execute);
			}
		});

		// The banner ad is fetched only for regular articles that came with a non-empty ad
		// endpoint.
		if ((m2_ad1_code.length() > 0) && getNews_AD.equals("0")) {
			Utility.log(this.getClass().getSimpleName() + " " + m2_ad1_code.length());
			thread_download_ad1_do();
		}

		// A regular article starts the metadata download and loads the article page, whose query
		// carries kind, id, stored font size and a device value. An ad page loads m2_ad3_code
		// directly and hides rl02.
		if (getNews_AD.equals("0")) {
			thread_download_do();
			String this_news_url = "http://www.newsapp.example/data/app/v4.0/api/get_app_finaldata.php?";
			this_news_url += "fkind=" + getNews_type;
			this_news_url += "&ftips=" + getNews_id;
			this_news_url += "&fontsize=" + fontsize;
			this_news_url += "&mtype=a";
			this_news_url += "&dev=" + getResources().getString(R.string.lantetix_app_dev);
			Log.v(this.getClass().getSimpleName(), this_news_url);
			wv.loadUrl(this_news_url);
		} else {
			wv.loadUrl(m2_ad3_code);
			rl02.setVisibility(RelativeLayout.GONE);
		}

		// Without an article image rl02 is hidden; the banner is still laid out with the ABOVE
		// rule pointing at rl02.
		if (getNews_img.length() == 0) {
			rl02.setVisibility(RelativeLayout.GONE);
		}

		// Single quotes are doubled so the id stays inside the SQL string literal; for example
		// O'Neil becomes 'O''Neil'. String.valueOf turns a null id into "null".
		sql = "select n.* from news_bookmark n where id='" + String.valueOf(getNews_id).replace("'", "''") + "'";
		myCursor = mySqlite.select(sql);
		Utility.log("" + myCursor.getCount());

		// Any row with this id means the article is already bookmarked, so the filled star is
		// shown.
		if (myCursor.getCount() != 0) {
			bookmarkButton.setImageDrawable(getResources().getDrawable(R.drawable.v4_stared));
		}

		return (v);
	}

	private static String jsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.append("'").toString();
	}

	/**
	 * Looks up the page views under v and builds the text size dialog around a separately inflated
	 * layout.
	 */
	private void findViews() {
		wv = (WebView) v.findViewById(R.id.news_content_pager_fragment_wv01);
		pb = (ProgressBar) v.findViewById(R.id.wv_pb01);

		ad_iv = (ImageView) v.findViewById(R.id.news_content_pager_fragment_iv01);
		rl02 = (RelativeLayout) v.findViewById(R.id.news_content_pager_fragment_rl02);

		shareButton2 = (ImageView) v.findViewById(R.id.news_content_pager_fragment_shareButton2);
		commentsButton = (ImageView) v.findViewById(R.id.news_content_pager_fragment_comments);
		textsizeButton = (ImageView) v.findViewById(R.id.news_content_pager_fragment_size);
		bookmarkButton = (ImageView) v.findViewById(R.id.news_content_pager_fragment_bookmark);

		textsize_layout = (RelativeLayout) mInflater.inflate(R.layout.news_content_textsize, null);
		textsize_sb1 = (SeekBar) textsize_layout.findViewById(R.id.news_content_textsize_sb1);
		// Max 12 gives 13 positions, which onProgressChanged maps to sizes 12 through 36.
		textsize_sb1.setMax(12);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("字型大小").setView(textsize_layout).setNegativeButton("取消", cancel_click);
		dialog = builder.create();
		textsize_tv1 = (TextView) textsize_layout.findViewById(R.id.news_content_textsize_size);
	}

	private void setListener() {
		shareButton2.setOnClickListener(click_shareButton2);
		commentsButton.setOnClickListener(click_commentsButton);
		textsizeButton.setOnClickListener(click_textsizeButton);
		textsize_sb1.setOnSeekBarChangeListener(textsize_sb1_seek);
		bookmarkButton.setOnClickListener(click_bookmarkButton);
	}

	/**
	 * Shares title, a space, the url and a source query suffix as plain text. Both values come
	 * from the metadata download and keep their initial values until it succeeds.
	 */
	View.OnClickListener click_shareButton2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, news_title + " " + news_url + "?from=lantetix_app");
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "分享至..."));

			easyTracker.send(MapBuilder.createEvent(
					"android" + getResources().getString(R.string.lantetix_app_versionName),
					"新聞內頁",
					"分享/" + news_title,
					null).set("&sc", "start").build());

		}
	};

	/**
	 * Starts the activity class Wv with url, title and an empty type. The url is a comment page
	 * with the article URL as its news_url query value.
	 */
	View.OnClickListener click_commentsButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Wv.class);

			Bundle bun_wv = new Bundle();
			bun_wv.putString("url", "http://www.newsapp.example/data/app/v4.0/FBComment.php?news_url=" + news_url);
			bun_wv.putString("title", news_title);
			bun_wv.putString("type", "");
			intent.putExtras(bun_wv);
			startActivity(intent);
			getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

			easyTracker.send(MapBuilder.createEvent(
					"android" + getResources().getString(R.string.lantetix_app_versionName),
					"新聞內頁",
					"留言/" + news_title,
					null).set("&sc", "start").build());
		}
	};

	/**
	 * Positions the seek bar from the stored size before showing the dialog. For example fontsize
	 * 20 gives position 4, and onProgressChanged turns that back into 4*2+12 = 20 with label "20".
	 */
	View.OnClickListener click_textsizeButton = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Utility.log(this.getClass().getSimpleName() + " " + fontsize);

			// font sizes 12..36 in steps of 2 map to seek bar positions 0..12
			textsize_sb1.setProgress((fontsize - 12) / 2);

			dialog.show();
		}
	};

	DialogInterface.OnClickListener cancel_click = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * Dragging only updates fontsize and the label. Releasing the thumb saves the size (the size
	 * itself, not the position), applies it to the open page through setFontSize and closes the
	 * dialog.
	 */
	SeekBar.OnSeekBarChangeListener textsize_sb1_seek = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			Utility.log(this.getClass().getSimpleName() + " onStopTrackingTouch:" + seekBar);

			SharedPreferences.Editor preEdt = pref.edit();
			preEdt.putInt("fontsize", fontsize);
			preEdt.commit();

			wv.loadUrl("javascript:setFontSize" + "('" + fontsize + "');");

			dialog.dismiss();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			Utility.log(this.getClass().getSimpleName() + " onStartTrackingTouch:" + seekBar);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Position to size: 0 gives 12, 6 gives 24, 12 gives 36.
			fontsize = progress * 2 + 12;
			textsize_tv1.setText("" + (progress * 2 + 12));
		}
	};

	/**
	 * Toggles the bookmark by querying the table again rather than trusting the star icon. An
	 * existing id is deleted, which removes every row with that id, and otherwise all nine
	 * argument fields are inserted.
	 */
	View.OnClickListener click_bookmarkButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sql = "select n.* from news_bookmark n where id='" + String.valueOf(getNews_id).replace("'", "''") + "'";
			myCursor = mySqlite.select(sql);
			Utility.log("" + myCursor.getCount());

			if (myCursor.getCount() != 0) {
				sql = "delete from  news_bookmark where id='" + String.valueOf(getNews_id).replace("'", "''") + "'";
				mySqlite.update(sql);

				bookmarkButton.setImageDrawable(getResources().getDrawable(R.drawable.v4_star));

				Toast.makeText(getActivity(), "已取消收藏", Toast.LENGTH_SHORT).show();

				easyTracker.send(MapBuilder.createEvent(
						"android" + getResources().getString(R.string.lantetix_app_versionName),
						"新聞內頁",
						"取消收藏/" + news_title,
						null).set("&sc", "start").build());
			} else {
				// The placeholder order matches the column list and the value array below.
				sql = "insert into news_bookmark (AD,type,id,title,summary,img,video,adult,date) values(?,?,?,?,?,?,?,?,?)";

				Object[] value = { getNews_AD, getNews_type, getNews_id, getNews_title, getNews_summary, getNews_img,
						getNews_video, getNews_adult, getNews_date };

				mySqlite.insert(sql, value);

				bookmarkButton.setImageDrawable(getResources().getDrawable(R.drawable.v4_stared));

				Toast.makeText(getActivity(), "已收藏", Toast.LENGTH_SHORT).show();


				easyTracker.send(MapBuilder.createEvent(
						"android" + getResources().getString(R.string.lantetix_app_versionName),
						"新聞內頁",
						"收藏/" + news_title,
						null).set("&sc", "start").build());
			}
		}
	};

	/**
	 * Raised while the metadata download runs and cleared by handler_download when its result
	 * arrives.
	 */
	Boolean thread_download_check = false;
	/**
	 * Runs on a background thread. It writes the news_* fields and then posts 0 on success or 1 on
	 * any failure; the UI thread reads those fields only after the message. A missing JSON key
	 * throws and posts 1, but fields assigned before that key keep their new values.
	 */
	Thread thread_download = new Thread() {
		@Override
		public void run() {
			thread_download_check = true;
			StringBuilder builder = new StringBuilder();
			HttpClient client = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet("http://www.newsapp.example/data/app/v4.0/api/news_api.php" + "?kind="
					+ getNews_type
					+ "&id=" + getNews_id);


			Utility.log(this.getClass().getSimpleName() + " json:"
					+ "http://www.newsapp.example/data/app/v4.0/api/news_api.php" + "?kind=" + getNews_type + "&id=" + getNews_id);

			try {
				HttpResponse response = client.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();

				// Only status 200 counts as success. Body lines are joined without newlines, which
				// still parses as JSON.
				if (statusCode == 200)
				{
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(content));

					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}

					JSONObject json = new JSONObject(builder.toString());
					news_title = json.getString("title");
					news_url = json.getString("url");
					Utility.log(getClass().getName() + " news_url:" + news_url);

					news_picture = json.getString("picture");
					news_description = json.getString("description");
					news_fb_feed_id = json.getString("fb_feed_id");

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
			} catch (Exception e) {
				handler_download.sendEmptyMessage(1);
				e.printStackTrace();
			}
		}
	};

	/**
	 * Created on the thread that constructs the fragment, so its messages run on the main thread.
	 * Failure replaces the article with the bundled error page and hides the comments button.
	 */
	Handler handler_download = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			thread_download_check = false;

			switch (msg.what) {
			case 0:
				Utility.log(this.getClass().getName() + " handler_download 1 成功");
				break;
			case 1:
				Utility.log(this.getClass().getName() + " handler_download 失敗");

				wv.loadUrl("file:///android_asset/error.htm");
				commentsButton.setVisibility(View.GONE);

				break;
			}
		}
	};

	/**
	 * A second start throws IllegalThreadStateException; the replacement thread takes the old one
	 * as its Runnable and runs its run method again.
	 */
	private void thread_download_do() {
		try {
			thread_download.start();
		} catch (Exception e) {
			// a thread cannot be started twice, so run its work in a new one
			thread_download = new Thread(thread_download);
			thread_download.start();
		}
	}

	/**
	 * Same restart rule as thread_download_do, applied to the ad thread.
	 */
	private void thread_download_ad1_do() {
		try {
			thread_download_ad1.start();
		} catch (Exception e) {
			thread_download_ad1 = new Thread(thread_download_ad1);
			thread_download_ad1.start();
		}
	}

	/**
	 * Fetches the banner JSON from m2_ad1_code and reads 18 string fields, then posts 0 on success
	 * or 1 on any failure, in the same way as the metadata thread.
	 */
	Thread thread_download_ad1 = new Thread() {
		@Override
		public void run() {
			thread_download_ad1_check = true;
			Utility.log(this.getClass().getSimpleName() + " " + m2_ad1_code);
			StringBuilder builder = new StringBuilder();
			HttpClient client = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet(m2_ad1_code);

			try {
				HttpResponse response = client.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();

				if (statusCode == 200)
				{
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(content));

					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}

					JSONObject json = new JSONObject(builder.toString());
					m2_ad1_kind_id = json.getString("kind_id");
					m2_ad1_title = json.getString("title");
					m2_ad1_link_url = json.getString("link_url");
					m2_ad1_txt_1 = json.getString("txt_1");
					m2_ad1_txt_2 = json.getString("txt_2");

					m2_ad1_file_width1 = json.getString("file_width1");
					m2_ad1_file_heigh1 = json.getString("file_heigh1");
					m2_ad1_file_name1 = json.getString("file_name1");

					m2_ad1_file_width2 = json.getString("file_width2");
					m2_ad1_file_heigh2 = json.getString("file_heigh2");
					m2_ad1_file_name2 = json.getString("file_name2");

					m2_ad1_file_width3 = json.getString("file_width3");
					m2_ad1_file_heigh3 = json.getString("file_heigh3");
					m2_ad1_file_name3 = json.getString("file_name3");

					m2_ad1_file_width4 = json.getString("file_width4");
					m2_ad1_file_heigh4 = json.getString("file_heigh4");
					m2_ad1_file_name4 = json.getString("file_name4");

					m2_ad1_file_video = json.getString("file_video");

					Utility.log(this.getClass().getName() + " m2_ad1_file_name1:" + m2_ad1_file_name1);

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
			} catch (Exception e) {
				handler_download_ad1.sendEmptyMessage(1);
				e.printStackTrace();
			}
		}
	};

	Boolean thread_download_ad1_check = false;
	Thread AD_img_thread;
	/**
	 * On success the handler shows and sizes the banner, builds the rotation list, shows the first
	 * image and starts rotation, and makes a tap open link_url. Failure only logs.
	 */
	public Handler handler_download_ad1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			thread_download_ad1_check = false;

			switch (msg.what) {
			case 0:
				Utility.log(this.getClass().getName() + " 資料下載 成功:" + m2_ad1_code);

				ad_iv.setVisibility(ImageView.VISIBLE);

				// banner spans the screen width, height keeps the image's aspect ratio
				float AD_image_X = pref.getInt("screen_X", 0);
				// The image is scaled to the stored screen width; for example screen_X 360, width
				// 720 and height 200 give 360/720*200 = 100. Float division keeps the fraction.
				float AD_image_Y = (float) pref.getInt("screen_X", 0) / Integer.parseInt(m2_ad1_file_width1)
						* Integer.parseInt(m2_ad1_file_heigh1);

				Utility.log(this.getClass().getName() + " 寬高 " + AD_image_X + " " + AD_image_Y);
				Utility.log(this.getClass().getName() + " 寬高 "
						+ Utility.getPixels((int) AD_image_X, getActivity().getResources()) + " "
						+ Utility.getPixels((int) AD_image_Y, getActivity().getResources()));

				android.widget.RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(Utility.getPixels(
						(int) AD_image_X, getActivity().getResources()), Utility.getPixels((int) AD_image_Y,
						getActivity().getResources()));
				// Places the banner directly above rl02 in the page layout.
				rl_lp.addRule(RelativeLayout.ABOVE, rl02.getId());
				ad_iv.setLayoutParams(rl_lp);

				// Keeps the non-empty names in order 1 to 4; for example names 1 and 3 set gives
				// ["n1","n3"], length 2.
				ArrayList<String> AD_file_name_insert_list = new ArrayList<String>();
				if (m2_ad1_file_name1.length() > 0) {
					AD_file_name_insert_list.add(m2_ad1_file_name1);
				}
				if (m2_ad1_file_name2.length() > 0) {
					AD_file_name_insert_list.add(m2_ad1_file_name2);
				}
				if (m2_ad1_file_name3.length() > 0) {
					AD_file_name_insert_list.add(m2_ad1_file_name3);
				}
				if (m2_ad1_file_name4.length() > 0) {
					AD_file_name_insert_list.add(m2_ad1_file_name4);
				}
				// The first image appears at once and rotation starts at index 0. With ["n1","n3"]
				// that gives n1 at 0 s, n1 again at 2 s, n3 at 4 s and n1 at 6 s.
				if (m2_ad1_file_name1.length() > 0) {
					Picasso.with(getActivity()).load(m2_ad1_file_name1).fit().into(ad_iv);
				}
				final String[] AD_file_name_insert_ary = (String[]) AD_file_name_insert_list
						.toArray(new String[AD_file_name_insert_list.size()]);
				final int AD_img_length = AD_file_name_insert_ary.length;
				// A one-element array lets the anonymous handler advance a counter captured as
				// final.
				final int[] AD_img_timer = { 0 };
				// cycles through the banner images, one step per message
				final Handler AD_img_Handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							// Exceptions are ignored and the index is not advanced, so the same
							// image is tried again on the next tick.
							try {
								Picasso.with(getActivity()).load(AD_file_name_insert_ary[AD_img_timer[0]]).fit()
										.into(ad_iv);

								AD_img_timer[0]++;
								if (AD_img_timer[0] >= AD_img_length) {
									AD_img_timer[0] = 0;
								}
							} catch (Exception e) {
							}
							break;

						default:
							break;
						}
					}
				};
				// Posts a rotation step every 2 seconds until interrupted. sleep then throws
				// InterruptedException, which ends the loop.
				AD_img_thread = new Thread() {
					@Override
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

				// No rotation thread is started when there are no file names.
				if (AD_img_length > 0) {
					AD_img_thread.start();
				}

				ad_iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(m2_ad1_link_url));
						startActivity(intent);
					}
				});

				break;

			case 1:
				Utility.log(this.getClass().getName() + " 資料下載 失敗:" + m2_ad1_code);
				break;
			}
		}
	};

	/**
	 * Runs the WebView back step posted by the key listener; only what == 1 is handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {

			switch (message.what) {
			case 1:
				webViewGoBack();
				break;
			}
		}

		private void webViewGoBack() {
			wv.goBack();
		}
	};

	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
		} else if (state.isClosed()) {
		}
	}

	/**
	 * Forwards activity results to uiHelper so Facebook dialog calls complete; errors are logged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				Log.e("Activity", String.format("Error: %s", error.toString()));
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				Log.i("Activity", "Success!");
			}
		});
	}

	/**
	 * JavaScript is re-enabled here and in onResume after onPause and onStop turn it off, so page
	 * scripts run only while the fragment is active.
	 */
	@Override
	public void onStart() {
		wv.getSettings().setJavaScriptEnabled(true);
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		wv.getSettings().setJavaScriptEnabled(true);
		uiHelper.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the banner rotation so it posts no more steps after the view is gone. The field
		// stays null when no banner loaded.
		if (AD_img_thread != null) {
			AD_img_thread.interrupt();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		wv.getSettings().setJavaScriptEnabled(false);
		uiHelper.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		wv.getSettings().setJavaScriptEnabled(false);
	}

	/**
	 * Packs the 17 parameters under the keys onCreateView reads. onCreateView calls length or
	 * equals on ad1_code, AD, img, url_previous and url_next, so those must not be null.
	 */
	public static News_content_fragment newInstance(String title_1, String ad1_code, String ad3_code, String m2_title,
			String AD, String type, String id, String title, String summary, String img, String video, String adult,
			String date, String url_previous, String title_previous, String url_next, String title_next) {
		News_content_fragment f = new News_content_fragment();
		Bundle args = new Bundle();
		args.putString("m1_title", title_1);
		args.putString("m2_ad1_code", ad1_code);
		args.putString("m2_ad3_code", ad3_code);
		args.putString("m2_title", m2_title);
		args.putString("getNews_AD", AD);
		args.putString("getNews_type", type);
		args.putString("getNews_id", id);
		args.putString("getNews_title", title);
		args.putString("getNews_summary", summary);
		args.putString("getNews_img", img);
		args.putString("getNews_video", video);
		args.putString("getNews_adult", adult);
		args.putString("getNews_date", date);
		args.putString("url_previous", url_previous);
		args.putString("title_previous", title_previous);
		args.putString("url_next", url_next);
		args.putString("title_next", title_next);
		f.setArguments(args);
		return f;
	}
}
