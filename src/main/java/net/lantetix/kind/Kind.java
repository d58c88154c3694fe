/*
 * Builds one content block of a news-style screen as a fragment whose layout, JSON shape and
 * rendering are chosen by a "kind" code in its arguments. onCreateView inflates the layout for
 * that code, derives a block height from the saved screen width and the given w:h ratio, and
 * starts a background thread. That thread fetches the block's JSON by bid, follows each entry's
 * AD_C link for ad data, fills dozens of parallel lists, and posts message 0 or 1 to
 * handler_download. On its own thread, the handler turns the resulting arrays into rows, pagers,
 * web views or a timed pop-up ad. Each clickable view's id is its index into those arrays, which
 * item_click uses to choose where to navigate, and all ad animation threads share one thread group
 * that is interrupted when the view is destroyed.
 */
package net.lantetix.kind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

import net.lantetix.lazy.ImageLoader;
import net.lantetix.phone.R;
import net.lantetix.phone.Utility;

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
 * Instances are made through newInstance. It fills the argument bundle that onCreateView reads,
 * and it sets the static scroll view, rect and activity shared by every instance.
 */
public class Kind extends Fragment {
	/**
	 * Copied from the argument bundle in onCreateView. w and h must be integer strings because
	 * they are parsed to scale the block height. kind selects the layout, the JSON root shape and
	 * the rendering branch.
	 */
	private String pname, bid, kind, title, w, h;
	private LayoutInflater mInflater;
	/**
	 * Only one of v_Relative and v_Linear is inflated for a given kind. handler_download later
	 * finds views in, or adds rows to, whichever one onCreateView returned.
	 */
	RelativeLayout v_Relative;
	LinearLayout v_Linear;
	/**
	 * Page-level values read from the root JSON object for object-rooted kinds; array-rooted kinds
	 * keep the empty defaults. When more is "1", a trailing "more" row is added in kinds 3 and 12.
	 * A non-empty target_url switches item_click to passing the whole title list.
	 */
	private String totalrows = "", target_url = "", more = "", target_kind = "",
			target_tips = "";
	/**
	 * json_title labels kinds 6 and 10 and is passed on when their entries are clicked. json_html
	 * is the page body that kind 9 shows in its web view.
	 */
	private String json_kind = "", json_html = "", json_title = "";
	private WebView wv;
	/**
	 * Created in onCreateView and cleared in onPause, onStop and onDestroy. Those calls swallow
	 * exceptions, so a loader that was never created only causes a caught NullPointerException.
	 */
	private ImageLoader imageLoader;
	/**
	 * screen_X is the saved screen width. screen_Y starts as the saved height but is overwritten
	 * with the width-scaled block height, so later code reading this field sees the block height,
	 * not the stored one.
	 */
	private Integer screen_X, screen_Y;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 接收頁面傳值(必要)
		this.pname = getArguments().getString("pname");
		this.bid = getArguments().getString("bid");
		this.kind = getArguments().getString("kind");
		this.title = getArguments().getString("title");
		this.w = getArguments().getString("w");
		this.h = getArguments().getString("h");

		// 連結頁面物件(必要)
		if (this.kind.equals("1")) {
			this.v_Relative = (RelativeLayout) inflater.inflate(R.layout.kind01,
					container, false);
		} else if (this.kind.equals("2") || this.kind.equals("3")
				|| this.kind.equals("5") || this.kind.equals("7")
				|| this.kind.equals("8") || this.kind.equals("11")
				|| this.kind.equals("12")) {
			this.v_Linear = (LinearLayout) inflater.inflate(R.layout.kind02,
					container, false);
		} else if (this.kind.equals("4") || this.kind.equals("9")) {
			this.v_Linear = (LinearLayout) inflater.inflate(R.layout.kind04,
					container, false);
		} else if (this.kind.equals("6")) {
			this.v_Relative = (RelativeLayout) inflater.inflate(R.layout.kind06,
					container, false);
		}else if (this.kind.equals("10")) {
			this.v_Relative = (RelativeLayout) inflater.inflate(R.layout.kind10,
					container, false);
		}

		// 設定圖片加載
		imageLoader = new ImageLoader(getActivity().getApplicationContext());
		// 設定布局引用(必要)
		this.mInflater = getLayoutInflater(savedInstanceState);
		this_inflater = inflater;
		this_container = container;

		// 讀暫存檔設定螢幕寬高(必要)
		this.pref = getActivity().getSharedPreferences("PREF_LANTETIX",
				Context.MODE_PRIVATE);
		screen_X = pref.getInt("screen_X", 0);
		screen_Y = pref.getInt("screen_Y", 0);
		Utility.log(getClass().getSimpleName() + " kind" + kind + " screen_X:"
				+ screen_X + ":screen_Y:" + screen_Y);
		// 圖片的基準為螢幕的寬，依比例設定圖片的長
		float screen_Y_f = ((float) screen_X / Integer.parseInt(this.w)) * Integer.parseInt(this.h);
		screen_Y = (int) screen_Y_f;
		Utility.log(getClass().getSimpleName() + " kind" + kind + " screen_X:"
				+ screen_X + ":screen_Y:" + screen_Y);

		// 取得ＪＳＯＮ(必要)
		this.thread_download_do();

		// The download has only been started at this point. The returned view is still empty and
		// is filled in later by handler_download once the thread reports back.
		if (this.kind.equals("1") || (this.kind.equals("6")) || (this.kind.equals("10"))) {
			return this.v_Relative;
		} else if (this.kind.equals("2") || this.kind.equals("3")
				|| this.kind.equals("4") || this.kind.equals("5")
				|| this.kind.equals("7") || this.kind.equals("8") || (this.kind.equals("9"))|| (this.kind.equals("11")) || (this.kind.equals("12"))) {
			return this.v_Linear;
		} else {
			return null;
		}
	}

	/**
	 * Thread.start throws IllegalThreadStateException for a thread that has already been started,
	 * as when onCreateView runs again for the same fragment. The catch then uses the old Thread
	 * object as the Runnable of a fresh Thread, so its run method executes again. The new thread
	 * is stored back, so a later call wraps that one in turn.
	 */
	private void thread_download_do() {
		Utility.log(getClass().getSimpleName() + " thread_download_do()");
		try {
			thread_download.start();
		} catch (Exception e) {
			// 執行緒已啟動過時，另建新執行緒
			thread_download = new Thread(thread_download);
			thread_download.start();
		}
	}

	/**
	 * Snapshots of the lists below, taken at the end of each successful download.
	 * handler_download, item_click and both pager adapters read only these arrays. For each kept
	 * entry, index i refers to the same entry in every one of them.
	 */
	private String[] AD_ary, title_ary, stitle_ary, image_ary, video_ary,
			price_ary, time_ary, tips_ary, color_ary, icon_ary,
			target_kind_ary, target_tips_ary, final_kind_ary, final_tips_ary,
			AD_boardid_ary, AD_kind_id_ary, AD_title_ary, AD_link_url_ary,
			AD_txt_1_ary, AD_txt_2_ary, AD_file_width1_ary,
			AD_file_heigh1_ary, AD_file_name1_ary, AD_file_width2_ary,
			AD_file_heigh2_ary, AD_file_name2_ary, AD_file_width3_ary,
			AD_file_heigh3_ary, AD_file_name3_ary, AD_file_width4_ary,
			AD_file_heigh4_ary, AD_file_name4_ary, AD_file_video_ary,
			AD_C_ary, img_ary;

	/**
	 * Working lists filled by thread_download, one value per entry of the content array. For
	 * entries whose AD flag is "0" or "1", each loop pass appends exactly one value to every list,
	 * using the empty string when a key is missing. A dropped ad removes the last value from every
	 * list, so the lists stay the same length.
	 */
	private ArrayList<String> AD_list = new ArrayList<String>(),
			AD_C_list = new ArrayList<String>(),
			title_list = new ArrayList<String>(),
			stitle_list = new ArrayList<String>(),
			image_list = new ArrayList<String>(),
			img_list = new ArrayList<String>(),
			video_list = new ArrayList<String>(),
			price_list = new ArrayList<String>(),
			time_list = new ArrayList<String>(),
			tips_list = new ArrayList<String>(),
			color_list = new ArrayList<String>(),
			icon_list = new ArrayList<String>(),
			target_kind_list = new ArrayList<String>(),
			target_tips_list = new ArrayList<String>(),
			final_kind_list = new ArrayList<String>(),
			final_tips_list = new ArrayList<String>(),
			AD_boardid_list = new ArrayList<String>(),
			AD_kind_id_list = new ArrayList<String>(),
			AD_title_list = new ArrayList<String>(),
			AD_link_url_list = new ArrayList<String>(),
			AD_txt_1_list = new ArrayList<String>(),
			AD_txt_2_list = new ArrayList<String>(),
			AD_file_width1_list = new ArrayList<String>(),
			AD_file_heigh1_list = new ArrayList<String>(),
			AD_file_name1_list = new ArrayList<String>(),
			AD_file_width2_list = new ArrayList<String>(),
			AD_file_heigh2_list = new ArrayList<String>(),
			AD_file_name2_list = new ArrayList<String>(),
			AD_file_width3_list = new ArrayList<String>(),
			AD_file_heigh3_list = new ArrayList<String>(),
			AD_file_name3_list = new ArrayList<String>(),
			AD_file_width4_list = new ArrayList<String>(),
			AD_file_heigh4_list = new ArrayList<String>(),
			AD_file_name4_list = new ArrayList<String>(),
			AD_file_video_list = new ArrayList<String>();


	/**
	 * Runs off the UI thread: clears the lists, fetches the block JSON by bid, walks the content
	 * entries, requests each entry's AD_C link, converts the lists to arrays and posts the result
	 * to handler_download. A non-200 status or any exception posts message 1, and the arrays then
	 * keep what an earlier run left, or stay null on the first run.
	 */
	Thread thread_download = new Thread() {
		@Override
		public void run() {
			StringBuilder builder = new StringBuilder();
			HttpClient client = new DefaultHttpClient();
			// The bid comes from the fragment arguments. The same ver=2 parameter is appended to
			// every AD_C request below.
			HttpGet get = new HttpGet(
					"http://www.newsportal.example/data/app/app_block/api/get_app_block.php?bid="
							+ bid + "&ver=2");
			Utility.log("Kind" + kind
					+ " json:http://www.newsportal.example/data/app/app_block/api/get_app_block.php?bid="
					+ bid + "&ver=2");
			try {
				// Clearing before the request matters when the thread runs again. Otherwise the
				// new entries would be appended after the old ones, and every index used by the
				// views would shift.
				AD_list.clear();
				AD_C_list.clear();
				title_list.clear();
				stitle_list.clear();
				image_list.clear();
				img_list.clear();
				video_list.clear();
				price_list.clear();
				time_list.clear();
				tips_list.clear();
				color_list.clear();
				icon_list.clear();
				target_kind_list.clear();
				target_tips_list.clear();
				final_kind_list.clear();
				final_tips_list.clear();
				AD_boardid_list.clear();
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
				// 抓出JSON
				HttpResponse response = client.execute(get);
				StatusLine status = response.getStatusLine();
				int statusCode = status.getStatusCode();
				// Message 1 only logs in the handler, so a failed block request leaves the
				// inflated view empty.
				if (statusCode != 200) {
					handler_download.sendEmptyMessage(1);
					return;
				}
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				// Lines are joined without their line breaks. JSON treats those breaks only as
				// whitespace between tokens, so parsing is unaffected.
				while ((line = reader.readLine()) != null)
					builder.append(line);

				JSONArray json_array = null;
				JSONObject json = null;
				// The root shape depends on kind. Kinds 1, 2, 5, 7 and 8 expect a bare array of
				// entries; the others expect an object whose "content" field holds the array. A
				// root of the wrong shape throws JSONException, which reaches the outer catch and
				// posts message 1.
				if (kind.equals("1") || kind.equals("2")
						|| kind.equals("5") || kind.equals("7")
						|| kind.equals("8")) {
					json_array = new JSONArray(builder.toString());
				} else if (kind.equals("3") || kind.equals("4")
						|| kind.equals("6") || kind.equals("9")|| kind.equals("10")|| kind.equals("11") || kind.equals("12")) {
					json = new JSONObject(builder.toString());
				}
				// 可能抓取content失敗
				if (json != null) {
					try {
						json_title = json.getString("title");
					} catch (Exception e) {
						json_title = "";
					}
					try {
						json_kind = json.getString("kind");
					} catch (Exception e) {
						json_kind = "";
					}
					try {
						json_html = json.getString("html");
					} catch (Exception e) {
						json_html = "";
					}
					try {
						totalrows = json.getString("totalrows");
					} catch (Exception e) {
						totalrows = "";
					}
					try {
						target_url = json.getString("target_url");
					} catch (Exception e) {
						totalrows = "";
					}
					try {
						more = json.getString("more");
					} catch (Exception e) {
						more = "";
					}
					try {
						target_kind = json.getString("target_kind");
					} catch (Exception e) {
						more = "";
					}
					try {
						target_tips = json.getString("target_tips");
					} catch (Exception e) {
						target_tips = "";
					}
					try {
						web_url = json.getString("url");
					} catch (Exception e) {
						web_url = "";
					}
					try {
						// content is read as text and parsed again as an array. When it is
						// missing, json_array stays null and the entry loop is skipped, which
						// leaves every array with length zero.
						json_array = new JSONArray(json.getString("content"));
					} catch (Exception e) {
						Utility.log("Kind" + kind + " json no content");
					}
				}
				if (json_array != null) {
					for (int i = 0; i < json_array.length(); i++) {
						// Each element is read as a string and parsed into its own object, so
						// every element must be a JSON object. Anything else throws and aborts the
						// whole download with message 1.
						JSONObject json2 = new JSONObject(
								json_array.getString(i));
						// A missing AD key counts as "0", an ordinary entry.
						String ad_chk = "0";
						try {
							ad_chk = json2.getString("AD");
						} catch (Exception e) {
						}
						AD_list.add(ad_chk);
						// Ordinary entries fill the fifteen content lists here. Ad entries get
						// blank content values further down, after their ad fields have been
						// added.
						if (ad_chk.equals("0")) {
							try {
								AD_C_list.add(json2.getString("AD_C"));
							} catch (Exception e) {
								AD_C_list.add("");
							}
							try {
								title_list.add(json2.getString("title"));
							} catch (Exception e) {
								title_list.add("");
							}
							try {
								stitle_list.add(json2.getString("s_title"));
							} catch (Exception e) {
								stitle_list.add("");
							}
							try {
								image_list.add(json2.getString("image"));
							} catch (Exception e) {
								image_list.add("");
							}
							try {
								img_list.add(json2.getString("img"));
							} catch (Exception e) {
								img_list.add("");
							}
							try {
								video_list.add(json2.getString("video"));
							} catch (Exception e) {
								video_list.add("");
							}
							try {
								price_list.add(json2.getString("price"));
							} catch (Exception e) {
								price_list.add("");
							}
							try {
								time_list.add(json2.getString("time"));
							} catch (Exception e) {
								time_list.add("");
							}
							try {
								tips_list.add(json2.getString("tips"));
							} catch (Exception e) {
								tips_list.add("");
							}
							try {
								color_list.add(json2.getString("color"));
							} catch (Exception e) {
								color_list.add("");
							}
							try {
								icon_list.add(json2.getString("icon"));
							} catch (Exception e) {
								icon_list.add("");
							}
							try {
								target_kind_list
										.add(json2.getString("target_kind"));
							} catch (Exception e) {
								target_kind_list.add("");
							}
							try {
								target_tips_list.add(json2
										.getString("target_tips"));
							} catch (Exception e) {
								target_tips_list.add("");
							}
							try {
								final_kind_list.add(json2.getString("final_kind"));
							} catch (Exception e) {
								final_kind_list.add("");
							}
							try {
								final_tips_list.add(json2.getString("final_tips"));
							} catch (Exception e) {
								final_tips_list.add("");
							}
						}
						// Every entry, ordinary or ad, requests its AD_C link with "&ver=2"
						// appended. Success appends the nineteen ad fields from the reply. Any
						// failure appends nineteen blanks in the catch: no AD_C key, a network
						// error or unparsable JSON. Either way, the ad lists grow by one.
						try {
							StringBuilder builder_ad = new StringBuilder();
							// client, get, response, entity, content, reader and line from the
							// outer request are reused here. This works because the outer response
							// has already been read to the end above.
							client = new DefaultHttpClient();
							get = new HttpGet(
									json2.getString("AD_C")
											+ "&ver=2");

							response = client.execute(get);
							status = response.getStatusLine();
							statusCode = status.getStatusCode();
							if (statusCode != 200) {
								// Ends in the catch below, which adds the same blank ad fields as a failed request.
								throw new IOException("AD_C status " + statusCode);
							} else {
								Utility.log(getClass().getSimpleName() + "AD_C url "+json2.getString("AD_C")
										+ "&ver=2");
								entity = response.getEntity();
								content = entity.getContent();
								reader = new BufferedReader(
										new InputStreamReader(content));
								line = "";
								while ((line = reader.readLine()) != null)
									builder_ad.append(line);
								JSONObject json_AD_ary = null;
								json_AD_ary = new JSONObject(
										builder_ad.toString());
								try {
									AD_boardid_list.add(json_AD_ary
											.getString("boardid"));
								} catch (Exception e) {
									AD_boardid_list.add("");
								}
								try {
									AD_kind_id_list.add(json_AD_ary
											.getString("kind_id"));
								} catch (Exception e) {
									AD_kind_id_list.add("");
								}
								try {
									AD_title_list.add(json_AD_ary
											.getString("title"));
								} catch (Exception e) {
									AD_title_list.add("");
								}
								try {
									AD_link_url_list.add(json_AD_ary
											.getString("link_url"));
								} catch (Exception e) {
									AD_link_url_list.add("");
								}
								try {
									AD_txt_1_list.add(json_AD_ary
											.getString("txt_1"));
								} catch (Exception e) {
									AD_txt_1_list.add("");
								}
								try {
									AD_txt_2_list.add(json_AD_ary
											.getString("txt_2"));
								} catch (Exception e) {
									AD_txt_2_list.add("");
								}
								try {
									AD_file_width1_list
											.add(json_AD_ary
													.getString("file_width1"));
								} catch (Exception e) {
									AD_file_width1_list.add("");
								}
								try {
									AD_file_heigh1_list
											.add(json_AD_ary
													.getString("file_heigh1"));
								} catch (Exception e) {
									AD_file_heigh1_list.add("");
								}
								try {
									AD_file_name1_list
											.add(json_AD_ary
													.getString("file_name1"));
								} catch (Exception e) {
									AD_file_name1_list.add("");
								}
								try {
									AD_file_width2_list
											.add(json_AD_ary
													.getString("file_width2"));
								} catch (Exception e) {
									AD_file_width2_list.add("");
								}
								try {
									AD_file_heigh2_list
											.add(json_AD_ary
													.getString("file_heigh2"));
								} catch (Exception e) {
									AD_file_heigh2_list.add("");
								}
								try {
									AD_file_name2_list
											.add(json_AD_ary
													.getString("file_name2"));
								} catch (Exception e) {
									AD_file_name2_list.add("");
								}
								try {
									AD_file_width3_list
											.add(json_AD_ary
													.getString("file_width3"));
								} catch (Exception e) {
									AD_file_width3_list.add("");
								}
								try {
									AD_file_heigh3_list
											.add(json_AD_ary
													.getString("file_heigh3"));
								} catch (Exception e) {
									AD_file_heigh3_list.add("");
								}
								try {
									AD_file_name3_list
											.add(json_AD_ary
													.getString("file_name3"));
								} catch (Exception e) {
									AD_file_name3_list.add("");
								}
								try {
									AD_file_width4_list
											.add(json_AD_ary
													.getString("file_width4"));
								} catch (Exception e) {
									AD_file_width4_list.add("");
								}
								try {
									AD_file_heigh4_list
											.add(json_AD_ary
													.getString("file_heigh4"));
								} catch (Exception e) {
									AD_file_heigh4_list.add("");
								}
								try {
									AD_file_name4_list
											.add(json_AD_ary
													.getString("file_name4"));
								} catch (Exception e) {
									AD_file_name4_list.add("");
								}
								try {
									AD_file_video_list
											.add(json_AD_ary
													.getString("file_video"));
								} catch (Exception e) {
									AD_file_video_list.add("");
								}
								// An ad entry skipped the content lists earlier, so it gets one
								// blank in each of them here. That keeps its index aligned with
								// the ad lists.
								if (ad_chk.equals("1")) {
									AD_C_list.add("");
									title_list.add("");
									stitle_list.add("");
									image_list.add("");
									img_list.add("");
									video_list.add("");
									price_list.add("");
									time_list.add("");
									tips_list.add("");
									color_list.add("");
									icon_list.add("");
									target_kind_list.add("");
									target_tips_list.add("");
									final_kind_list.add("");
									final_tips_list.add("");
								}
							}
						} catch (Exception e) {
							AD_boardid_list.add("");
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
							// The same content padding on the failure path, so a failed ad request
							// still leaves every list exactly one longer.
							if (ad_chk.equals("1")) {
								AD_C_list.add("");
								title_list.add("");
								stitle_list.add("");
								image_list.add("");
								img_list.add("");
								video_list.add("");
								price_list.add("");
								time_list.add("");
								tips_list.add("");
								color_list.add("");
								icon_list.add("");
								target_kind_list.add("");
								target_tips_list.add("");
								final_kind_list.add("");
								final_tips_list.add("");
							}
						}

						// 廣告沒有kind_id時，刪除這一筆資料
						if (ad_chk.equals("1")) {
							if (AD_kind_id_list.get(AD_kind_id_list.size() - 1)
									.length() == 0) {
								AD_list.remove(AD_list.size() - 1);
								AD_C_list.remove(AD_C_list.size() - 1);
								title_list.remove(title_list.size() - 1);
								stitle_list.remove(stitle_list.size() - 1);
								image_list.remove(image_list.size() - 1);
								img_list.remove(img_list.size() - 1);
								video_list.remove(video_list.size() - 1);
								price_list.remove(price_list.size() - 1);
								time_list.remove(time_list.size() - 1);
								tips_list.remove(tips_list.size() - 1);
								color_list.remove(color_list.size() - 1);
								icon_list.remove(icon_list.size() - 1);
								target_kind_list.remove(target_kind_list.size() - 1);
								target_tips_list.remove(target_tips_list.size() - 1);
								final_kind_list.remove(final_kind_list.size() - 1);
								final_tips_list.remove(final_tips_list.size() - 1);
								AD_boardid_list.remove(AD_boardid_list.size() - 1);
								AD_kind_id_list.remove(AD_kind_id_list.size() - 1);
								AD_title_list.remove(AD_title_list.size() - 1);
								AD_link_url_list.remove(AD_link_url_list.size() - 1);
								AD_txt_1_list.remove(AD_txt_1_list.size() - 1);
								AD_txt_2_list.remove(AD_txt_2_list.size() - 1);
								AD_file_width1_list.remove(AD_file_width1_list
										.size() - 1);
								AD_file_heigh1_list
										.remove(AD_file_heigh1_list.size() - 1);
								AD_file_name1_list.remove(AD_file_name1_list
										.size() - 1);
								AD_file_width2_list.remove(AD_file_width2_list
										.size() - 1);
								AD_file_heigh2_list
										.remove(AD_file_heigh2_list.size() - 1);
								AD_file_name2_list.remove(AD_file_name2_list
										.size() - 1);
								AD_file_width3_list.remove(AD_file_width3_list
										.size() - 1);
								AD_file_heigh3_list
										.remove(AD_file_heigh3_list.size() - 1);
								AD_file_name3_list.remove(AD_file_name3_list
										.size() - 1);
								AD_file_width4_list.remove(AD_file_width4_list
										.size() - 1);
								AD_file_heigh4_list
										.remove(AD_file_heigh4_list.size() - 1);
								AD_file_name4_list.remove(AD_file_name4_list
										.size() - 1);
								AD_file_video_list
										.remove(AD_file_video_list.size() - 1);
							}
						}
					}
				} else {
					Utility.log("Kind" + kind + " json 沒有 array");
				}
				// 將 ArrayList 轉化為陣列
				AD_ary = (String[]) AD_list.toArray(new String[AD_list.size()]);
				title_ary = (String[]) title_list.toArray(new String[title_list
						.size()]);
				stitle_ary = (String[]) stitle_list
						.toArray(new String[stitle_list.size()]);
				image_ary = (String[]) image_list.toArray(new String[image_list
						.size()]);
				img_ary = (String[]) img_list.toArray(new String[img_list
						.size()]);
				video_ary = (String[]) video_list.toArray(new String[video_list
						.size()]);
				price_ary = (String[]) price_list.toArray(new String[price_list
						.size()]);
				time_ary = (String[]) time_list.toArray(new String[time_list
						.size()]);
				tips_ary = (String[]) tips_list.toArray(new String[tips_list
						.size()]);
				color_ary = (String[]) color_list.toArray(new String[color_list
						.size()]);
				icon_ary = (String[]) icon_list.toArray(new String[icon_list
						.size()]);
				target_kind_ary = (String[]) target_kind_list
						.toArray(new String[target_kind_list.size()]);
				target_tips_ary = (String[]) target_tips_list
						.toArray(new String[target_tips_list.size()]);
				final_kind_ary = (String[]) final_kind_list
						.toArray(new String[final_kind_list.size()]);
				final_tips_ary = (String[]) final_tips_list
						.toArray(new String[final_tips_list.size()]);
				AD_boardid_ary = (String[]) AD_boardid_list
						.toArray(new String[AD_boardid_list.size()]);
				AD_kind_id_ary = (String[]) AD_kind_id_list
						.toArray(new String[AD_kind_id_list.size()]);
				AD_title_ary = (String[]) AD_title_list
						.toArray(new String[AD_title_list.size()]);
				AD_link_url_ary = (String[]) AD_link_url_list
						.toArray(new String[AD_link_url_list.size()]);
				AD_txt_1_ary = (String[]) AD_txt_1_list
						.toArray(new String[AD_txt_1_list.size()]);
				AD_txt_2_ary = (String[]) AD_txt_2_list
						.toArray(new String[AD_txt_2_list.size()]);
				AD_file_width1_ary = (String[]) AD_file_width1_list
						.toArray(new String[AD_file_width1_list.size()]);
				AD_file_heigh1_ary = (String[]) AD_file_heigh1_list
						.toArray(new String[AD_file_heigh1_list.size()]);
				AD_file_name1_ary = (String[]) AD_file_name1_list
						.toArray(new String[AD_file_name1_list.size()]);
				AD_file_width2_ary = (String[]) AD_file_width2_list
						.toArray(new String[AD_file_width2_list.size()]);
				AD_file_heigh2_ary = (String[]) AD_file_heigh2_list
						.toArray(new String[AD_file_heigh2_list.size()]);
				AD_file_name2_ary = (String[]) AD_file_name2_list
						.toArray(new String[AD_file_name2_list.size()]);
				AD_file_width3_ary = (String[]) AD_file_width3_list
						.toArray(new String[AD_file_width3_list.size()]);
				AD_file_heigh3_ary = (String[]) AD_file_heigh3_list
						.toArray(new String[AD_file_heigh3_list.size()]);
				AD_file_name3_ary = (String[]) AD_file_name3_list
						.toArray(new String[AD_file_name3_list.size()]);
				AD_file_width4_ary = (String[]) AD_file_width4_list
						.toArray(new String[AD_file_width4_list.size()]);
				AD_file_heigh4_ary = (String[]) AD_file_heigh4_list
						.toArray(new String[AD_file_heigh4_list.size()]);
				AD_file_name4_ary = (String[]) AD_file_name4_list
						.toArray(new String[AD_file_name4_list.size()]);
				AD_file_video_ary = (String[]) AD_file_video_list
						.toArray(new String[AD_file_video_list.size()]);
				// 測試
				if (kind.equals("5")) {
					Utility.log(getClass().getSimpleName()
							+ " length=====================" + bid);
					Utility.log(getClass().getSimpleName() + " " + kind
							+ " AD_ary_length:" + AD_ary.length);
					Utility.log(getClass().getSimpleName() + " " + kind
							+ " title_ary_length:" + title_ary.length);
					Utility.log(getClass().getSimpleName() + " " + kind
							+ " color_ary_length:" + color_ary.length);
					Utility.log(getClass().getSimpleName() + " " + kind
							+ " AD_boardid_ary_length:" + AD_boardid_ary.length);
					Utility.log(getClass().getSimpleName() + " " + kind
							+ " AD_link_url_ary_length:"
							+ AD_link_url_ary.length);
					for (int i = 0; i < AD_ary.length; i++) {
						Utility.log(getClass().getSimpleName()
								+ " length AD_ary" + AD_ary[i] + " title:"
								+ title_ary[i] + " ad_title:"
								+ AD_title_ary[i]);
					}
					Utility.log(getClass().getSimpleName()
							+ " length=====================");
				}
				// 通知 handler 下載完成
				handler_download.sendEmptyMessage(0);
			} catch (ClientProtocolException e) {
				// Exceptions are caught from most to least specific. Each branch posts message 1,
				// so the handler logs a failure instead of rendering.
				handler_download.sendEmptyMessage(1);
				e.printStackTrace();
				Utility.log("Kind" + kind + " ClientProtocolException error:"
						+ e);
			} catch (IOException e) {
				handler_download.sendEmptyMessage(1);
				e.printStackTrace();
				Utility.log("Kind" + kind + " IOException error:" + e);
			} catch (Exception e) {
				handler_download.sendEmptyMessage(1);
				e.printStackTrace();
				Utility.log("Kind" + kind + " Exception error:" + e);
			}
		}
	};
	/**
	 * Constructed along with the fragment, so it delivers on that thread's looper, the thread
	 * whose views it then edits. Message 0 renders the arrays for the current kind; message 1 only
	 * logs.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler_download = new Handler() {
		@Override
		@SuppressLint("SetJavaScriptEnabled")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Utility.log("Kind" + kind + " handler_download 成功" + " bid:"
						+ bid);
				// All rendering sits inside one try with an empty catch. A bad colour string, an
				// out-of-range index, a failed cast or a non-numeric size stops rendering at that
				// point and leaves whatever was already added on screen.
				try {
					if (kind.equals("1")) {
						// Kind 1: a pager of screen_X by screen_Y with one page per entry, built
						// by Kind01PhotoAdapter. Its resources come from the static activity.
						viewPager = (ViewPager) v_Relative
								.findViewById(R.id.news_vp01);
						// 設定長寬
						RelativeLayout.LayoutParams viewPager_lp = new RelativeLayout.LayoutParams(
								Utility.getPixels(screen_X, activity
										.getResources()), Utility
										.getPixels(screen_Y, activity
												.getResources()));
						viewPager.setLayoutParams(viewPager_lp);
						kind01photoAdapter = new Kind01PhotoAdapter(image_ary,
								viewPager);
						viewPager.setAdapter(kind01photoAdapter);
					} else if (kind.equals("2")) {
						// Kind 2: one news_item row per entry. Ordinary rows show image, tips and
						// title. Ad rows show file_name1, txt_1 and the ad title, with txt_2 as
						// the badge colour.
						for (int iii = 0; iii < title_ary.length; iii++) {
							RelativeLayout rl = (RelativeLayout) mInflater
									.inflate(R.layout.news_item, null);
							ImageView iv = (ImageView) rl
									.findViewById(R.id.news_item_iv01);
							TextView tv_1 = (TextView) rl
									.findViewById(R.id.news_item_tips);
							TextView tv_2 = (TextView) rl
									.findViewById(R.id.news_item_title);
							if (AD_ary[iii].equals("0")) {
								imageLoader.DisplayImage(image_ary[iii], iv);
								// An empty tip hides the badge but keeps its space, because it
								// uses INVISIBLE rather than GONE.
								if (tips_ary[iii].length() == 0) {
									tv_1.setVisibility(View.INVISIBLE);
								} else {
									tv_1.setText(tips_ary[iii]);
									// The rounded background must be set before getBackground is
									// cast to GradientDrawable. color_ary must hold a string
									// Color.parseColor accepts, such as "#FF0000"; otherwise
									// parseColor throws and rendering stops here.
									tv_1.setBackgroundResource(R.drawable.radius01);// 加圓角
									// 相關的顏色加在這邊
									GradientDrawable drawable = (GradientDrawable) tv_1
											.getBackground();
									drawable.setColor(Color
											.parseColor(color_ary[iii]));
								}
								tv_2.setText(title_ary[iii]);
							} else if (AD_ary[iii].equals("1")) {
								imageLoader.DisplayImage(AD_file_name1_ary[iii],
										iv);
								if (AD_txt_1_ary[iii].length() == 0) {
									tv_1.setVisibility(View.INVISIBLE);
								} else {
									tv_1.setText(AD_txt_1_ary[iii]);
									tv_1.setBackgroundResource(R.drawable.radius01);// 加圓角
									// 相關的顏色加在這邊
									GradientDrawable drawable = (GradientDrawable) tv_1
											.getBackground();
									drawable.setColor(Color
											.parseColor(AD_txt_2_ary[iii]));
								}
								tv_2.setText(AD_title_ary[iii]);
							}
							// The row id is its array index. item_click reads it back with getId,
							// so it must equal the entry's index in the arrays.
							rl.setId(iii);
							rl.setOnClickListener(item_click);
							v_Linear.addView(rl);
						}
					} else if (kind.equals("3")) {
						Utility.log("kind3 title_ary" + title_ary.length);
						Utility.log("kind3 AD_title_ary" + AD_title_ary.length);
						// Kind 3: ordinary entries become one of three row styles, chosen by img
						// and video. Ad entries become an embedded video-and-image ad block. A
						// trailing "more" row follows when more is "1".
						for (int iii = 0; iii < title_ary.length; iii++) {
							if (AD_ary[iii].equals("0")) {
								RelativeLayout rl;
								// With no img, the row is text only: a bullet before the short
								// title, or before the full title when the short title is empty.
								if (img_ary[iii].length() == 0) {
									/*
									 * tv_1:文字
									 */
									rl = (RelativeLayout) mInflater.inflate(
											R.layout.news_item2, null);
									TextView tv_1 = (TextView) rl
											.findViewById(R.id.news_item2_title);
									ImageView iv = (ImageView) rl
											.findViewById(R.id.news_item2_iv01);
									if (stitle_ary[iii].length() > 0) {
										tv_1.setText(" ●  " + stitle_ary[iii]);
									} else {
										tv_1.setText(" ●  " + title_ary[iii]);
									}
									iv.setVisibility(View.GONE);
								} else {
									// A video value of "1" selects the news_item4 layout with
									// image and title. Any other value gives the image row, with
									// the time shown in grey in the tips slot.
									if (video_ary[iii].equals("1")) {
										Utility.log("kind3有影音版");
										/*
										 * tv_1:影音版
										 */
										rl = (RelativeLayout) mInflater
												.inflate(R.layout.news_item4,
														null);
										ImageView iv = (ImageView) rl
												.findViewById(R.id.news_item4_iv01);
										TextView tv_1 = (TextView) rl
												.findViewById(R.id.news_item4_title);
										tv_1.setText(title_ary[iii]);
										imageLoader.DisplayImage(img_ary[iii],
												iv);
									} else {
										/*
										 * tv_1:文字 tv_2:時間
										 */
										rl = (RelativeLayout) mInflater
												.inflate(R.layout.news_item,
														null);
										ImageView iv = (ImageView) rl
												.findViewById(R.id.news_item_iv01);
										TextView tv_1 = (TextView) rl
												.findViewById(R.id.news_item_title);
										TextView tv_2 = (TextView) rl
												.findViewById(R.id.news_item_tips);
										tv_1.setText(title_ary[iii]);
										tv_2.setText(time_ary[iii]);
										tv_2.setTextColor(Color
												.parseColor("#b2b2b2"));
										imageLoader
												.DisplayImage(img_ary[iii], iv);
									}
								}
								rl.setId(iii);
								rl.setOnClickListener(item_click);
								v_Linear.addView(rl);
							} else if (AD_ary[iii].equals("1")) {
								// Ad block: an optional looping, muted video sized to the screen
								// width, and a main image that cycles through the non-empty ad
								// images every two seconds. It also has four image views showing
								// file names 1 to 4, plus a button and main image that route to
								// item_click with this entry's index.
								RelativeLayout AD_layout = (RelativeLayout) mInflater
										.inflate(R.layout.ad_video_list, null);
								RelativeLayout ADvideoRL01 = (RelativeLayout) AD_layout
										.findViewById(R.id.ad_video_ADvideoRL01);
								final VideoView ADvideo = (VideoView) AD_layout
										.findViewById(R.id.ad_video_ADvideo);
								final TextView ADsecond = (TextView) AD_layout
										.findViewById(R.id.ad_video_ADsecond);
								final ImageView ADspeaker = (ImageView) AD_layout
										.findViewById(R.id.ad_video_ADspeaker);
								ImageView ADImage = (ImageView) AD_layout
										.findViewById(R.id.ad_video_ADImage);
								ImageView ADImage1 = (ImageView) AD_layout
										.findViewById(R.id.ad_video_ADImage1);
								ImageView ADImage2 = (ImageView) AD_layout
										.findViewById(R.id.ad_video_ADImage2);
								ImageView ADImage3 = (ImageView) AD_layout
										.findViewById(R.id.ad_video_ADImage3);
								ImageView ADImage4 = (ImageView) AD_layout
										.findViewById(R.id.ad_video_ADImage4);
								ImageButton ADbutton = (ImageButton) AD_layout
										.findViewById(R.id.ad_video_ADbutton);

								// GIF輪播
								final int[] timer_int = { 0 };
								final ImageView iv_gif = ADImage;
								Utility.log("AD_file_name1_ary:kind3==========================");
								Utility.log("AD_file_name1_ary:"
										+ AD_file_name1_ary[iii]);
								Utility.log("AD_file_name2_ary:"
										+ AD_file_name2_ary[iii]);
								Utility.log("AD_file_name3_ary:"
										+ AD_file_name3_ary[iii]);
								Utility.log("AD_file_name4_ary:"
										+ AD_file_name4_ary[iii]);
								Utility.log("AD_file_width1_ary:"
										+ AD_file_width1_ary[iii]);
								Utility.log("AD_file_heigh1_ary:"
										+ AD_file_heigh1_ary[iii]);
								Utility.log("AD_file_width2_ary:"
										+ AD_file_width2_ary[iii]);
								Utility.log("AD_file_heigh2_ary:"
										+ AD_file_heigh2_ary[iii]);
								Utility.log("AD_file_screen_X:"
										+ pref.getInt("screen_X", 0));
								Utility.log("AD_file_screen_Y:"
										+ pref.getInt("screen_Y", 0));
								Utility.log("AD_file_video_ary:"
										+ AD_file_video_ary[iii]);
								Utility.log("AD_file_video_ary.length():"
										+ AD_file_video_ary[iii].length());
								/**
								 * 將資料拆開，放入array中進行輪播
								 */
								ArrayList<String> AD_file_name_insert_list = new ArrayList<String>();
								// Only non-empty file names join the rotation list, so it holds
								// zero to four names. A blank name leaves its image view empty.
								if (AD_file_name1_ary[iii].length() > 0) {
									AD_file_name_insert_list
											.add(AD_file_name1_ary[iii]);
									imageLoader.DisplayImage(
											AD_file_name1_ary[iii], ADImage1);
								}
								if (AD_file_name2_ary[iii].length() > 0) {
									AD_file_name_insert_list
											.add(AD_file_name2_ary[iii]);
									imageLoader.DisplayImage(
											AD_file_name2_ary[iii], ADImage2);
								}
								if (AD_file_name3_ary[iii].length() > 0) {
									AD_file_name_insert_list
											.add(AD_file_name3_ary[iii]);
									imageLoader.DisplayImage(
											AD_file_name3_ary[iii], ADImage3);
								}
								if (AD_file_name4_ary[iii].length() > 0) {
									AD_file_name_insert_list
											.add(AD_file_name4_ary[iii]);
									imageLoader.DisplayImage(
											AD_file_name4_ary[iii], ADImage4);
								}
								// The main image starts on file_name1 until the rotation thread
								// replaces it.
								imageLoader.DisplayImage(AD_file_name1_ary[iii],
										ADImage);
								final String[] AD_file_name_insert_ary = (String[]) AD_file_name_insert_list
										.toArray(new String[AD_file_name_insert_list
												.size()]);
								/**
								 * ADvideo
								 */
								// 如果沒有影片網址，就不加載影片
								if (AD_file_video_ary[iii].length() > 0) {
									float AD_video_X = (float) pref.getInt(
											"screen_X", 0);
									// The video height keeps the width2:height2 ratio at full
									// screen width. Example: screen_X 360, width2 "640" and
									// height2 "360" give 360 / 640 * 360 = 202.5, cast to 202. A
									// blank or non-numeric width2 throws and ends rendering.
									float AD_video_Y = (float) (((float) pref
											.getInt("screen_X", 0) / Integer
											.parseInt(AD_file_width2_ary[iii])) * Integer
											.parseInt(AD_file_heigh2_ary[iii]));
									RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(
											Utility.getPixels((int) AD_video_X,
													getActivity()
															.getResources()),
											Utility.getPixels((int) AD_video_Y,
													getActivity()
															.getResources()));
									ADvideoRL01.setLayoutParams(rl_lp);
									Uri uri = Uri
											.parse(AD_file_video_ary[iii]);
									ADvideo.setVideoURI(uri);
									// Plays only while visible. On every scroll of the shared
									// ScrollView, the video starts if any part of it lies in the
									// visible area and pauses otherwise. getLocalVisibleRect
									// writes into the shared static scrollBounds, whose contents
									// matter only right after the call. Nothing starts this video
									// before the first scroll.
									sv01.getViewTreeObserver()
											.addOnScrollChangedListener(
													new ViewTreeObserver.OnScrollChangedListener() {
														@Override
														public void onScrollChanged() {
															if (ADvideo.getLocalVisibleRect(scrollBounds)) {
																// 影片有任何部分在可見範圍內就播放
																Utility.log("vad :在視窗"
																		+ ADvideo
																				.getId());
																ADvideo.start();
															} else {
																// 影片完全不在可見範圍內就暫停
																Utility.log("vad :按鈕不在視窗"
																		+ ADvideo
																				.getId());
																ADvideo.pause();
															}
														}
													});

									// The vol drawable must be an AnimationDrawable for the cast
									// below. Whether the animation is running doubles as the
									// sound-on flag.
									ADspeaker
											.setBackgroundResource(R.drawable.vol);
									// Get the background, which has been
									// compiled to an AnimationDrawable object.
									final AnimationDrawable animationDrawable = (AnimationDrawable) ADspeaker
											.getBackground();
									// 监听音频就绪
									ADvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
										@Override
										public void onPrepared(
												final MediaPlayer mp) {
											// 單曲循環。
											mp.setLooping(true);
											// Playback starts muted. Tapping the speaker toggles
											// between volume 0 and full volume, starting the
											// animation when sound goes on and stopping it when
											// sound goes off.
											mp.setVolume(0, 0);
											ADspeaker.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																if (animationDrawable
																		.isRunning()) {
																	animationDrawable
																			.stop();
																	mp.setVolume(
																			0,
																			0);
																} else {
																	animationDrawable
																			.start();
																	mp.setVolume(
																			1,
																			1);
																}
															}
														});
											// Countdown thread in the AD_threads group. Every
											// second, it posts the remaining whole seconds to the
											// UI thread as duration / 1000 minus position / 1000.
											// Example: a 30500 ms video at 12300 ms shows "18sec".
											// The loop ends when onDestroyView interrupts the
											// group; other exceptions are ignored and the loop
											// goes on.
											new Thread(AD_threads,
													new Runnable() {
														@Override
														public void run() {
															while (!Thread
																	.interrupted())
																try {
																	Thread.sleep(1000);
																	// getActivity returns null once the fragment is
																	// detached. The tick is then skipped rather than
																	// posted.
																	if (getActivity() != null) {
																		getActivity()
																				.runOnUiThread(
																						new Runnable() {
																							@Override
																							public void run() {
																								// MediaPlayer can throw IllegalStateException when
																								// asked for duration or position in some states. The
																								// tick is then dropped and the label keeps its last
																								// text.
																								try {
																									int vad_second_reciprocal = (mp
																											.getDuration() / 1000)
																											- (mp
																													.getCurrentPosition() / 1000);
																									Utility.log("蓋版廣告 影音讀秒"
																											+ vad_second_reciprocal);
																									ADsecond.setText(vad_second_reciprocal
																											+ "sec");
																								} catch (Exception e) {

																								}
																							}
																						});
																	}
																} catch (InterruptedException e) {
																	break;
																} catch (Exception e) {

																}
														}
													}).start();
										}
									});
								} else {
									ADvideoRL01.setVisibility(View.GONE);
								}
								/**
								 * ADImage
								 */
								if (AD_file_width1_ary[iii].length() > 0) {
									float AD_image_X = (float) pref.getInt(
											"screen_X", 0);
									float AD_image_Y = (float) (((float) pref
											.getInt("screen_X", 0) / Integer
											.parseInt(AD_file_width1_ary[iii])) * Integer
											.parseInt(AD_file_heigh1_ary[iii]));
									RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(
											Utility.getPixels((int) AD_image_X,
													getActivity().getResources()),
											Utility.getPixels((int) AD_image_Y,
													getActivity().getResources()));
									rl_lp.addRule(RelativeLayout.BELOW,
											ADvideoRL01.getId());
									ADImage.setLayoutParams(rl_lp);
								}
								// The guard keeps the modulo below from dividing by zero when no
								// ad image names were given.
								if (AD_file_name_insert_ary.length > 0)
								new Thread(AD_threads, new Runnable() {
									@Override
									public void run() {
										while (!Thread.interrupted())
											try {
												Thread.sleep(2000);
												if (getActivity() != null) {
													getActivity()
															.runOnUiThread(
																	new Runnable() {
																		@Override
																		public void run() {
																			// The counter is incremented before use, so the
																			// first tick shows index 1. Example: with three
																			// images the sequence is 1, 2, 0, 1; with one image,
																			// index 0 is shown every time.
																			timer_int[0]++;
																			int gif_id = timer_int[0]
																					% AD_file_name_insert_ary.length;
																			imageLoader
																					.DisplayImage(
																							AD_file_name_insert_ary[gif_id],
																							iv_gif);
																			Utility.log("蓋版廣告 列表 run 2 second:"
																					+ timer_int[0]
																					+ " gif_id:"
																					+ gif_id);
																		}
																	});
												}
											} catch (InterruptedException e) {
												break;
											} catch (Exception e) {

											}
									}
								}).start();
								/**
								 * ADbutton
								 */
								ADbutton.setId(iii);
								ADbutton.setOnClickListener(item_click);

								ADImage.setId(iii);
								ADImage.setOnClickListener(item_click);

								v_Linear.addView(AD_layout);
							}
						}
						// The "more" row opens the page-level target through more_click rather
						// than any single entry.
						if (more.equals("1")) {
							RelativeLayout rl = (RelativeLayout) mInflater
									.inflate(R.layout.news_item_more, null);
							TextView tv_1 = (TextView) rl
									.findViewById(R.id.news_item_more_tv01);
							tv_1.setBackgroundResource(R.drawable.radius01);// 加圓角
							// 相關的顏色加在這邊
							GradientDrawable drawable = (GradientDrawable) tv_1
									.getBackground();
							drawable.setColor(Color.parseColor("#EBEBEB"));
							tv_1.setOnClickListener(more_click);
							v_Linear.addView(rl);
						}
					} else if (kind.equals("4")) {
						// Kind 4: a web view of screen_X by screen_Y with JavaScript enabled,
						// loading the url read from the root JSON.
						wv = (WebView) v_Linear.findViewById(R.id.kind04_wv01);
						// 設定長寬
						LinearLayout.LayoutParams awesomePager_lp = new LinearLayout.LayoutParams(
								Utility.getPixels(screen_X, getActivity()
										.getResources()), Utility.getPixels(
										screen_Y, getActivity().getResources()));
						wv.setLayoutParams(awesomePager_lp);
						wv.getSettings().setJavaScriptEnabled(true);
						wv.getSettings().setPluginsEnabled(true);
						wv.loadUrl(web_url);
						// Navigations the page starts are handed to an ACTION_VIEW intent, and
						// true is returned so the web view does not load them itself. The other
						// overrides only call through to the superclass.
						wv.setWebViewClient(new WebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {
								Intent ie = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								startActivity(ie);
								return true;
							}

							@Override
							public void onReceivedError(WebView view,
									int errorCode, String description,
									String failingUrl) {
								super.onReceivedError(view, errorCode,
										description, failingUrl);
							}

							@Override
							public void onPageStarted(WebView view, String url,
									Bitmap favicon) {
								super.onPageStarted(view, url, favicon);
							}

							@Override
							public void onPageFinished(WebView view, String url) {
								super.onPageFinished(view, url);
							}
						});
					} else if (kind.equals("5")) {
						// Kind 5: one kind05 row per entry, with its image sized to screen_X by
						// screen_Y. Ad rows use file_name1 and the ad title.
						for (int iii = 0; iii < title_ary.length; iii++) {
							RelativeLayout rl = (RelativeLayout) mInflater
									.inflate(R.layout.kind05, null);
							TextView tv_1 = (TextView) rl
									.findViewById(R.id.kind05_title);
							ImageView iv = (ImageView) rl
									.findViewById(R.id.kind05_image);
							// 設定長寬
							RelativeLayout.LayoutParams awesomePager_lp = new RelativeLayout.LayoutParams(
									Utility.getPixels(screen_X, getActivity()
											.getResources()), Utility
											.getPixels(screen_Y, getActivity()
													.getResources()));
							iv.setLayoutParams(awesomePager_lp);
							if (AD_ary[iii].equals("0")) {
								imageLoader.DisplayImage(image_ary[iii], iv);
								tv_1.setText(title_ary[iii]);
							} else if (AD_ary[iii].equals("1")) {
								imageLoader.DisplayImage(AD_file_name1_ary[iii],
										iv);
								tv_1.setText(AD_title_ary[iii]);
							}
							rl.setId(iii);
							rl.setOnClickListener(item_click);
							v_Linear.addView(rl);
						}
					} else if (kind.equals("6")) {
						// Kind 6: a fixed block with the page title and three images taken from
						// img_ary indices 0 to 2. Their ids 0, 1 and 2 feed item_click. With fewer
						// than three entries, the indexing throws and the catch ends rendering
						// before any click listener is set.
						TextView tv_0 = (TextView) v_Relative
								.findViewById(R.id.kind06_title);
						LinearLayout ll = (LinearLayout) v_Relative
								.findViewById(R.id.kind06_ll01);
						ImageView iv_1 = (ImageView) v_Relative
								.findViewById(R.id.kind06_iv01);
						ImageView iv_2 = (ImageView) v_Relative
								.findViewById(R.id.kind06_iv02);
						ImageView iv_3 = (ImageView) v_Relative
								.findViewById(R.id.kind06_iv03);
						// 設定長寬
						RelativeLayout.LayoutParams awesomePager_lp = new RelativeLayout.LayoutParams(
								Utility.getPixels(screen_X, getActivity()
										.getResources()), Utility.getPixels(
										screen_Y, getActivity().getResources()));
						ll.setLayoutParams(awesomePager_lp);
						tv_0.setText(json_title);
						imageLoader.DisplayImage(img_ary[0], iv_1);
						imageLoader.DisplayImage(img_ary[1], iv_2);
						imageLoader.DisplayImage(img_ary[2], iv_3);
						iv_1.setId(0);
						iv_1.setOnClickListener(item_click);
						iv_2.setId(1);
						iv_2.setOnClickListener(item_click);
						iv_3.setId(2);
						iv_3.setOnClickListener(item_click);
					} else if (kind.equals("7")) {
						// Kind 7: ordinary entries become coloured title blocks sized screen_X by
						// screen_Y. Ad entries with a first image become a pop-up dialog instead
						// of a row.
						for (int iii = 0; iii < title_ary.length; iii++) {
							Utility.log("Kind7 "+title_ary[iii]);
							if (AD_ary[iii].equals("0")) {
								RelativeLayout rl = (RelativeLayout) mInflater
										.inflate(R.layout.kind07, null);
								TextView tv_1 = (TextView) rl
										.findViewById(R.id.kind07_title);
								// 設定長寬
								RelativeLayout.LayoutParams awesomePager_lp = new RelativeLayout.LayoutParams(
										Utility.getPixels(screen_X,
												getActivity().getResources()),
										Utility.getPixels(screen_Y,
												getActivity().getResources()));
								tv_1.setLayoutParams(awesomePager_lp);
								if (title_ary.length != 0) {
									tv_1.setText(title_ary[iii]);
									tv_1.setBackgroundColor(Color
											.parseColor(color_ary[iii]));
								}
								rl.setId(iii);
								rl.setOnClickListener(item_click);
								v_Linear.addView(rl);
							} else if (AD_ary[iii].equals("1")) {
								// An ad without file_name1 is neither listed nor shown. The arrays
								// are untouched, so later entries keep their indices.
								if (AD_file_name1_ary[iii].length() != 0) {
									Utility.log(getClass().getSimpleName()
											+ " 蓋版廣告 " + bid + " "
											+ AD_boardid_ary[iii]);
									// Pop-up ad built from the same ad_video_list layout as kind
									// 3. Here the video starts at once rather than on scrolling.
									// The video and image use the width2:height2 and
									// width1:height1 values directly, centred, instead of scaling
									// them to the screen width.
									AlertDialog.Builder builder = new AlertDialog.Builder(
											getActivity(),
											R.style.myBackgroundStyle);

									// A final copy of the loop index for the click listeners
									// below, which cannot capture the changing loop variable.
									final int iiii = iii;

									RelativeLayout AD_layout = (RelativeLayout) mInflater
											.inflate(R.layout.ad_video_list,
													null);
									RelativeLayout ADvideoRL01 = (RelativeLayout) AD_layout
											.findViewById(R.id.ad_video_ADvideoRL01);
									final VideoView ADvideo = (VideoView) AD_layout
											.findViewById(R.id.ad_video_ADvideo);
									final TextView ADsecond = (TextView) AD_layout
											.findViewById(R.id.ad_video_ADsecond);
									final ImageView ADspeaker = (ImageView) AD_layout
											.findViewById(R.id.ad_video_ADspeaker);
									ImageView ADImage = (ImageView) AD_layout
											.findViewById(R.id.ad_video_ADImage);
									ImageView ADImage1 = (ImageView) AD_layout
											.findViewById(R.id.ad_video_ADImage1);
									ImageView ADImage2 = (ImageView) AD_layout
											.findViewById(R.id.ad_video_ADImage2);
									ImageView ADImage3 = (ImageView) AD_layout
											.findViewById(R.id.ad_video_ADImage3);
									ImageView ADImage4 = (ImageView) AD_layout
											.findViewById(R.id.ad_video_ADImage4);
									ImageButton ADbutton = (ImageButton) AD_layout
											.findViewById(R.id.ad_video_ADbutton);

									// GIF輪播
									final int[] timer_int = { 0 };
									final ImageView iv_gif = ADImage;
									Utility.log("AD_file_name1_ary:"
											+ AD_file_name1_ary[iii]);
									Utility.log("AD_file_name2_ary:"
											+ AD_file_name2_ary[iii]);
									Utility.log("AD_file_name3_ary:"
											+ AD_file_name3_ary[iii]);
									Utility.log("AD_file_name4_ary:"
											+ AD_file_name4_ary[iii]);
									Utility.log("AD_file_width1_ary:"
											+ AD_file_width1_ary[iii]);
									Utility.log("AD_file_heigh1_ary:"
											+ AD_file_heigh1_ary[iii]);
									Utility.log("AD_file_width2_ary:"
											+ AD_file_width2_ary[iii]);
									Utility.log("AD_file_heigh2_ary:"
											+ AD_file_heigh2_ary[iii]);
									Utility.log("AD_file_screen_X:"
											+ pref.getInt("screen_X", 0));
									Utility.log("AD_file_screen_Y:"
											+ pref.getInt("screen_Y", 0));
									Utility.log("AD_file_video_ary:"
											+ AD_file_video_ary[iii]);
									Utility.log("AD_file_video_ary.length():"
											+ AD_file_video_ary[iii].length());
									/**
									 * 將資料拆開，放入array中進行輪播
									 */
									ArrayList<String> AD_file_name_insert_list = new ArrayList<String>();
									if (AD_file_name1_ary[iii].length() > 0) {
										AD_file_name_insert_list
												.add(AD_file_name1_ary[iii]);
										imageLoader.DisplayImage(
												AD_file_name1_ary[iii],
												ADImage1);
									}
									if (AD_file_name2_ary[iii].length() > 0) {
										AD_file_name_insert_list
												.add(AD_file_name2_ary[iii]);
										imageLoader.DisplayImage(
												AD_file_name2_ary[iii],
												ADImage2);
									}
									if (AD_file_name3_ary[iii].length() > 0) {
										AD_file_name_insert_list
												.add(AD_file_name3_ary[iii]);
										imageLoader.DisplayImage(
												AD_file_name3_ary[iii],
												ADImage3);
									}
									if (AD_file_name4_ary[iii].length() > 0) {
										AD_file_name_insert_list
												.add(AD_file_name4_ary[iii]);
										imageLoader.DisplayImage(
												AD_file_name4_ary[iii],
												ADImage4);
									}
									imageLoader.DisplayImage(
											AD_file_name1_ary[iii], ADImage);
									final String[] AD_file_name_insert_ary = (String[]) AD_file_name_insert_list
											.toArray(new String[AD_file_name_insert_list
													.size()]);
									/**
									 * ADvideo
									 */
									// 如果沒有影片網址，就不加載影片
									if (AD_file_video_ary[iii].length() > 0) {
										// width2 and height2 must be numeric here. A blank value
										// throws and ends rendering before the dialog is created.
										RelativeLayout.LayoutParams ll_lp = new RelativeLayout.LayoutParams(
												Utility.getPixels(
														Integer.parseInt(AD_file_width2_ary[iii]),
														getActivity()
																.getResources()),
												Utility.getPixels(
														Integer.parseInt(AD_file_heigh2_ary[iii]),
														getActivity()
																.getResources()));
										ll_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
										ADvideoRL01.setLayoutParams(ll_lp);
										Uri uri = Uri
												.parse(AD_file_video_ary[iii]);
										ADvideo.setVideoURI(uri);
										// Playback is requested right after setting the URI, and
										// the prepared listener then sets looping and mutes the
										// sound.
										ADvideo.start();
										ADspeaker
												.setBackgroundResource(R.drawable.vol);
										// Get the background, which has been
										// compiled to an AnimationDrawable
										// object.
										final AnimationDrawable animationDrawable = (AnimationDrawable) ADspeaker
												.getBackground();
										// 监听音频就绪
										ADvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
											@Override
											public void onPrepared(
													final MediaPlayer mp) {
												// 單曲循環。
												mp.setLooping(true);
												mp.setVolume(0, 0);
												ADspeaker.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	if (animationDrawable
																			.isRunning()) {
																		animationDrawable
																				.stop();
																		mp.setVolume(
																				0,
																				0);
																	} else {
																		animationDrawable
																				.start();
																		mp.setVolume(
																				1,
																				1);
																	}
																}
															});
												new Thread(AD_threads,
														new Runnable() {
															@Override
															public void run() {
																while (!Thread
																		.interrupted())
																	try {
																		Thread.sleep(1000);
																		if (getActivity() != null) {
																			getActivity()
																					.runOnUiThread(
																							new Runnable() {
																								@Override
																								public void run() {
																									try {
																										int vad_second_reciprocal = (mp
																												.getDuration() / 1000)
																												- (mp
																														.getCurrentPosition() / 1000);
																										Utility.log("蓋版廣告 影音讀秒"
																												+ vad_second_reciprocal);
																										ADsecond.setText(vad_second_reciprocal
																												+ "sec");
																									} catch (Exception e) {

																									}
																								}
																							});
																		}
																	} catch (InterruptedException e) {
																		break;
																	} catch (Exception e) {

																	}
															}
														}).start();
											}
										});

									} else {
										ADvideoRL01.setVisibility(View.GONE);
									}
									/**
									 * ADImage
									 */
									RelativeLayout.LayoutParams ll_lp = new RelativeLayout.LayoutParams(
											Utility.getPixels(
													Integer.parseInt(AD_file_width1_ary[iii]),
													getActivity().getResources()),
											Utility.getPixels(
													Integer.parseInt(AD_file_heigh1_ary[iii]),
													getActivity().getResources()));
									// Sizes come from width1 and height1 without an emptiness
									// test, so both must be numeric for the dialog to be built.
									ll_lp.addRule(RelativeLayout.BELOW,
											ADvideoRL01.getId());
									ll_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
									ADImage.setLayoutParams(ll_lp);
									// Image rotation as in kind 3. file_name1 is known to be
									// non-empty here, so the rotation list holds at least one name
									// and the modulo has a non-zero divisor.
									new Thread(AD_threads, new Runnable() {
										@Override
										public void run() {
											while (!Thread.interrupted())
												try {
													Thread.sleep(2000);
													if (getActivity() != null) {
														getActivity()
																.runOnUiThread(
																		new Runnable() {
																			@Override
																			public void run() {
																				timer_int[0]++;
																				int gif_id = timer_int[0]
																						% AD_file_name_insert_ary.length;
																				imageLoader
																						.DisplayImage(
																								AD_file_name_insert_ary[gif_id],
																								iv_gif);
																				Utility.log("蓋版廣告 蓋版 run 2 second:"
																						+ timer_int[0]
																						+ " gif_id:"
																						+ gif_id);
																			}
																		});
													}
												} catch (InterruptedException e) {
													break;
												} catch (Exception e) {

												}
										}
									}).start();
									// The dialog field holds the most recently built pop-up. Its
									// close button dismisses it through cancel_click.
									builder.setView(AD_layout)
											.setNegativeButton("關閉",
													cancel_click);
									dialog = builder.create();

									// Show limit per ad board, kept in PREF_LANTETIX_AD. The
									// boardid key maps to "true" once the ad has been shown, and
									// boardid + "AD_time" holds the last show time in
									// milliseconds.
									pref_AD = getActivity()
											.getSharedPreferences(
													"PREF_LANTETIX_AD",
													Context.MODE_PRIVATE);
									String boardid = pref_AD.getString(
											AD_boardid_ary[iii], "false");
									long AD_time = pref_AD.getLong(AD_boardid_ary[iii]
											+ "AD_time", 0);
									long AD_calendar = Calendar.getInstance()
											.getTimeInMillis();
									long AD_calendar_time = AD_calendar
											- AD_time;
									Utility.log(getClass().getSimpleName()
											+ "蓋版廣告 boardid:" + boardid);
									Utility.log(getClass().getSimpleName()
											+ "蓋版廣告 時間戳記 相減:"
											+ AD_calendar_time);
									// A board seen for the first time shows the dialog. After
									// that, it is shown only when more than 1000 * 60 * 60 * 2 =
									// 7,200,000 ms have passed. Example: last shown 7,000,000 ms
									// ago, it is skipped; 7,300,000 ms ago, it is shown and the
									// stored time is replaced.
									if (boardid.equals("false")) {
										dialog.show();

										SharedPreferences.Editor preEdt = pref_AD
												.edit();
										// 存進暫存檔，boardid存進暫存，時間寫入(時間從1970/01/01 0:0:0開始，直到這次執行廣告的時間戳記時間存入，單位為毫秒)
										preEdt.putString(AD_boardid_ary[iii],
												"true");
										preEdt.putLong(AD_boardid_ary[iii] + "AD_time",
												AD_calendar);
										// commit writes synchronously, so the new record is stored
										// before the next render reads it.
										preEdt.commit();
									} else if (boardid.equals("true")
											&& AD_calendar_time > (1000 * 60 * 60 * 2)) {
										// 對比時間戳記，超過兩小時，跳廣告，刷新暫存檔
										dialog.show();

										SharedPreferences.Editor preEdt = pref_AD
												.edit();
										// 存進暫存檔，boardid存進暫存，時間寫入(時間從1970/01/01
										// 0:0:0開始，直到這次執行廣告的時間戳記時間存入，單位為毫秒)
										preEdt.putString(AD_boardid_ary[iii],
												"true");
										preEdt.putLong(AD_boardid_ary[iii] + "AD_time",
												AD_calendar);
										preEdt.commit();
									}
									// Both click targets dismiss and open this ad's link_url. iiii
									// fixes which entry's link is used; dialog refers to whatever
									// the field holds at click time.
									ADbutton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Utility.log(getClass()
													.getSimpleName()
													+ " 蓋版廣告 "
													+ AD_link_url_ary
													+ " "
													+ AD_link_url_ary[iiii]);
											dialog.dismiss();
											Intent intent = new Intent(
													"android.intent.action.VIEW");
											intent.setData(Uri
													.parse(AD_link_url_ary[iiii]));
											startActivity(intent);
										}
									});
									ADImage.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Utility.log(getClass()
													.getSimpleName()
													+ " 蓋版廣告 "
													+ AD_link_url_ary
													+ " "
													+ AD_link_url_ary[iiii]);
											dialog.dismiss();
											Intent intent = new Intent(
													"android.intent.action.VIEW");
											intent.setData(Uri
													.parse(AD_link_url_ary[iiii]));
											startActivity(intent);
										}
									});
								}
							}
						}
					} else if (kind.equals("8")) {
						// Kind 8: text rows coloured by color_ary with an optional icon. Ad rows
						// use txt_1 as the text colour and file_name1 as the icon. An empty icon
						// hides the image view but keeps its space.
						for (int iii = 0; iii < title_ary.length; iii++) {
							RelativeLayout rl = (RelativeLayout) mInflater
									.inflate(R.layout.news_item2, null);
							TextView tv_1 = (TextView) rl
									.findViewById(R.id.news_item2_title);
							ImageView iv = (ImageView) rl
									.findViewById(R.id.news_item2_iv01);
							if (AD_ary[iii].equals("0")) {
								tv_1.setText(title_ary[iii]);
								tv_1.setTextColor(Color
										.parseColor(color_ary[iii]));
								if (icon_ary[iii].length() == 0) {
									iv.setVisibility(ImageView.INVISIBLE);
								} else {
									imageLoader.DisplayImage(icon_ary[iii], iv);
								}
							} else if (AD_ary[iii].equals("1")) {
								tv_1.setText(AD_title_ary[iii]);
								tv_1.setTextColor(Color
										.parseColor(AD_txt_1_ary[iii]));
								if (AD_file_name1_ary[iii].length() == 0) {
									iv.setVisibility(ImageView.INVISIBLE);
								} else {
									imageLoader.DisplayImage(
											AD_file_name1_ary[iii], iv);
								}
							}
							rl.setId(iii);
							rl.setOnClickListener(item_click);
							v_Linear.addView(rl);
						}
					} else if (kind.equals("9")) {
						// Kind 9: the same web view setup as kind 4, but it shows the html string
						// from the root JSON instead of loading a URL. Links in that HTML open
						// outside through the client below.
						wv = (WebView) v_Linear.findViewById(R.id.kind04_wv01);
						// 設定長寬
						LinearLayout.LayoutParams awesomePager_lp = new LinearLayout.LayoutParams(
								Utility.getPixels(screen_X, getActivity()
										.getResources()), Utility.getPixels(
										screen_Y, getActivity().getResources()));
						wv.setLayoutParams(awesomePager_lp);
						wv.getSettings().setJavaScriptEnabled(true);
						wv.getSettings().setPluginsEnabled(true);
						wv.loadData(json_html, "text/html", "utf-8");
						Utility.log("kind9" + json_html + " screen_X:"
								+ String.valueOf(screen_X) + " screen_Y:"
								+ String.valueOf(screen_Y));
						wv.setWebViewClient(new WebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {
								Intent ie = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								startActivity(ie);
								return true;
							}

							@Override
							public void onReceivedError(WebView view,
									int errorCode, String description,
									String failingUrl) {
								super.onReceivedError(view, errorCode,
										description, failingUrl);
							}

							@Override
							public void onPageStarted(WebView view, String url,
									Bitmap favicon) {
								super.onPageStarted(view, url, favicon);
							}

							@Override
							public void onPageFinished(WebView view, String url) {
								super.onPageFinished(view, url);
							}
						});
					} else if (kind.equals("10")) {
						// Kind 10: the page title with a pager placed below it, showing three
						// img_ary entries per page through Kind10Adapter.
						TextView title_view=(TextView)v_Relative.findViewById(R.id.kind10_title);
						title_view.setText(json_title);
						viewPager = (ViewPager) v_Relative
								.findViewById(R.id.kind10_vp01);
						// 設定長寬
						RelativeLayout.LayoutParams viewPager_lp = new RelativeLayout.LayoutParams(
								Utility.getPixels(screen_X, activity
										.getResources()), Utility
										.getPixels(screen_Y, activity
												.getResources()));
						viewPager_lp.addRule(RelativeLayout.BELOW, title_view.getId());
						viewPager.setLayoutParams(viewPager_lp);
						kind10Adapter = new Kind10Adapter(img_ary,
								viewPager);
						viewPager.setAdapter(kind10Adapter);
					} else if (kind.equals("11")) {
						// Kind 11: image rows with the title and a red price label, "特價：" + price
						// + " 元". There is no AD branch here, so ad entries show their blank
						// content fields.
						for (int iii = 0; iii < title_ary.length; iii++) {
							RelativeLayout rl = (RelativeLayout) mInflater
									.inflate(R.layout.news_item, null);
							TextView tv_1 = (TextView) rl
									.findViewById(R.id.news_item_title);
							TextView tv_2 = (TextView) rl
									.findViewById(R.id.news_item_tips);
							ImageView iv_1 = (ImageView) rl
									.findViewById(R.id.news_item_iv01);
							rl.setId(iii);
							tv_1.setText(title_ary[iii]);
							imageLoader.DisplayImage(img_ary[iii], iv_1);
							tv_2.setText("特價：" + price_ary[iii] + " 元");
							tv_2.setTextColor(Color.parseColor("#FF0000"));
							rl.setOnClickListener(item_click);
							v_Linear.addView(rl);
						}
					} else if (kind.equals("12")) {
						// Kind 12: news_item3 rows sized screen_X by screen_Y, ordinary or ad,
						// followed by the same optional "more" row as kind 3.
						for (int iii = 0; iii < title_ary.length; iii++) {
							RelativeLayout.LayoutParams lp_params = new RelativeLayout.LayoutParams(
									Utility.getPixels(screen_X, activity
											.getResources()), Utility
											.getPixels(screen_Y, activity
													.getResources()));
							RelativeLayout rl = (RelativeLayout) mInflater
									.inflate(R.layout.news_item3, null);
							rl.setLayoutParams(lp_params);
							TextView tv_1 = (TextView) rl
									.findViewById(R.id.news_item3_title);
							ImageView iv = (ImageView) rl
									.findViewById(R.id.news_item3_iv01);
							if (AD_ary[iii].equals("0")) {
								tv_1.setText(title_ary[iii]);
								imageLoader.DisplayImage(img_ary[iii], iv);
							} else if (AD_ary[iii].equals("1")) {
								tv_1.setText(AD_title_ary[iii]);
								imageLoader.DisplayImage(AD_file_name1_ary[iii],
										iv);
							}
							rl.setId(iii);
							rl.setOnClickListener(item_click);
							v_Linear.addView(rl);
						}
						if (more.equals("1")) {
							RelativeLayout rl = (RelativeLayout) mInflater
									.inflate(R.layout.news_item_more, null);
							TextView tv_1 = (TextView) rl
									.findViewById(R.id.news_item_more_tv01);
							tv_1.setBackgroundResource(R.drawable.radius01);// 加圓角
							// 相關的顏色加在這邊
							GradientDrawable drawable = (GradientDrawable) tv_1
									.getBackground();
							drawable.setColor(Color.parseColor("#EBEBEB"));
							tv_1.setOnClickListener(more_click);
							v_Linear.addView(rl);
						}
					}
				} catch (Exception e) {
				}
				break;
			// Failure only logs. Nothing is rendered, and the view stays as it was inflated.
			case 1:
				Utility.log("Kind" + kind + " handler_download 失敗" + " bid:"
						+ bid);
				break;
			}
		}
	};

	/**
	 * Shared click handler for rows, pager pages and ad images; the clicked view's id is the entry
	 * index. The logging reads many arrays at that index, so an id outside the arrays throws
	 * before any navigation happens.
	 */
	View.OnClickListener item_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Utility.log("Kind.java click kind" + kind + "================");
			Utility.log("Kind.java click kind" + kind + " bid:" + bid);
			Utility.log("Kind.java click kind" + kind + " title:" + title);
			Utility.log("Kind.java click kind" + kind + " 點選的新聞 getId:"
					+ v.getId() + " - title:" + title_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " title_ary length:"
					+ title_ary.length);
			Utility.log("Kind.java click kind" + kind + " AD_ary length:"
					+ AD_ary.length);
			Utility.log("Kind.java click kind" + kind + " AD_file_name1_ary length:"
					+ AD_file_name1_ary.length);
			Utility.log("Kind.java click kind" + kind + "-------");
			Utility.log("Kind.java click kind" + kind + " target_url:"
					+ target_url);
			Utility.log("Kind.java click kind" + kind + " target_kind:"
					+ target_kind);
			Utility.log("Kind.java click kind" + kind + " target_tips:"
					+ target_tips);
			Utility.log("Kind.java click kind" + kind + "-------");
			Utility.log("Kind.java click kind" + kind + " target_kind_ary:"
					+ target_kind_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " target_tips_ary:"
					+ target_tips_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " final_kind_ary:"
					+ final_kind_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " final_tips_ary:"
					+ final_tips_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " ad:"
					+ AD_ary[v.getId()] + " -------");
			Utility.log("Kind.java click kind" + kind + " AD_kind_id_ary:"
					+ AD_kind_id_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " AD_title_ary:"
					+ AD_title_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " AD_link_url_ary:"
					+ AD_link_url_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " AD_txt_1_ary:"
					+ AD_txt_1_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " AD_txt_2_ary:"
					+ AD_txt_2_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " AD_file_width1_ary:"
					+ AD_file_width1_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " AD_file_heigh1_ary:"
					+ AD_file_heigh1_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + " AD_file_name1_ary:"
					+ AD_file_name1_ary[v.getId()]);
			Utility.log("Kind.java click kind" + kind + "================");
			// Ad entries only open their link_url through an ACTION_VIEW intent.
			if (AD_ary[v.getId()].equals("1")) {
				Utility.log(getClass().getSimpleName() + " click:aa");
				// 如果AD是1(廣告)，不會有type跟kind的屬性，只能開網址
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(AD_link_url_ary[v.getId()]));
				startActivity(intent);
			} else {
				// Kinds 6, 10 and 11 pass the page title together with the clicked entry's target
				// and final fields.
				if (kind.equals("6") || kind.equals("10")|| kind.equals("11")) {
					Utility.log(getClass().getSimpleName() + " click:bb");
					// 去那邊要用頁面的TITLE而不是list的title
					DestinationKind.dsIntent(getActivity(), json_title,
							target_kind_ary[v.getId()],
							target_tips_ary[v.getId()],
							final_kind_ary[v.getId()],
							final_tips_ary[v.getId()]);
				} else {
					// With a page-level target_url, DestinationKind receives the whole title
					// array, the page-level target, both target arrays, the entry's final fields
					// and the clicked index.
					if (target_url.length() > 0) {
						Utility.log(getClass().getSimpleName() + " click:cc");
						// 如果有網址屬性，就代表要打包內容
						DestinationKind.dsIntent(getActivity(), pname,
								title_ary, target_url, target_kind,
								target_tips, target_kind_ary, target_tips_ary,
								final_kind_ary[v.getId()],
								final_tips_ary[v.getId()], v.getId());
					} else {
						Utility.log(getClass().getSimpleName() + " click:dd");
						// 如果沒有網址，就代表內容已帶在每1筆內
						DestinationKind.dsIntent(getActivity(), pname,
								target_kind_ary[v.getId()],
								target_tips_ary[v.getId()],
								final_kind_ary[v.getId()],
								final_tips_ary[v.getId()]);
					}
				}
			}
		}
	};
	/**
	 * Opens the page-level target_kind and target_tips with pname, independent of any entry.
	 */
	View.OnClickListener more_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Utility.log("Kind.java click kind" + kind + "================");
			Utility.log("Kind.java click kind" + kind + " target_url:"
					+ target_url);
			Utility.log("Kind.java click kind" + kind + " target_kind:"
					+ target_kind);
			Utility.log("Kind.java click kind" + kind + " target_tips:"
					+ target_tips);
			Utility.log("Kind.java click kind" + kind + "-------");
			Utility.log("Kind.java click kind" + kind + "================");
			DestinationKind.dsIntentMore(getActivity(), pname, target_kind,
					target_tips);
		}
	};

	// 關閉
	DialogInterface.OnClickListener cancel_click = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Utility.log("dialog.dismiss");
		}
	};
	private LayoutInflater this_inflater;
	private ViewGroup this_container;
	/**
	 * Holds the pager of kind 1 or kind 10, whichever this fragment rendered.
	 */
	private ViewPager viewPager;
	private Kind01PhotoAdapter kind01photoAdapter;
	private SharedPreferences pref;
	AlertDialog dialog;
	/**
	 * Every ad countdown and image-rotation thread is created in this group, so the single
	 * interrupt in onDestroyView reaches all of them.
	 */
	ThreadGroup AD_threads = new ThreadGroup("AD");
	private SharedPreferences pref_AD;
	private String web_url = "";
	/**
	 * Static fields, so each newInstance call overwrites them for every Kind instance. Kind 3 ad
	 * videos watch sv01's scrolling and measure their visibility into scrollBounds. activity
	 * supplies resources for kinds 1, 10 and 12 and for Kind01PhotoAdapter.
	 */
	static ScrollView sv01;
	static Rect scrollBounds;
	static Activity activity;
	/**
	 * Updated by the kind 1 pager with the most recently selected page.
	 */
	private int position_this;
	private Kind10Adapter kind10Adapter;

	/**
	 * Fills the argument bundle read by onCreateView and stores rect, scroll view and activity in
	 * the static fields. w and h are expected as integer strings, and kind as one of the handled
	 * codes.
	 */
	public static Kind newInstance(Rect rect, ScrollView sv, Activity act,
			String pname, String bid, String kind, String title, String w,
			String h) {
		Kind f = new Kind();
		scrollBounds = rect;
		sv01 = sv;
		activity = act;
		Bundle args = new Bundle();
		args.putString("pname", pname);
		args.putString("bid", bid);
		args.putString("kind", kind);
		args.putString("title", title);
		args.putString("w", w);
		args.putString("h", h);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// The loader cache is cleared on pause, stop and destroy. The empty catch covers a
			// loader that was never created.
			imageLoader.clearCache();
		} catch (Exception e) {
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			imageLoader.clearCache();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Interrupting the group ends the countdown and rotation loops at their next sleep. Until
		// then, they would keep posting updates to views that are no longer shown.
		AD_threads.interrupt();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			imageLoader.clearCache();
		} catch (Exception e) {
		}
	}

	/**
	 * Pages an array three entries at a time; on page p, the three slots map to entry indices p *
	 * 3, p * 3 + 1 and p * 3 + 2. Titles come from the fragment's title_ary at the same indices.
	 */
	private class Kind10Adapter extends PagerAdapter {
		private String[] photo_url_array;
		ViewPager pager;

		public Kind10Adapter(String[] photo_url_ary, ViewPager awesomePager) {
			this.photo_url_array = photo_url_ary;
			this.pager = awesomePager;
		}

		@Override
		public int getCount() {
			// Ceiling of length / 3. Example: 7 images give 7 / 3 = 2 with remainder 1, so 3
			// pages; 6 give exactly 2, and 0 give 0.
			int ans_1 = this.photo_url_array.length / 3;
			int ans_2 = this.photo_url_array.length % 3;
			if (ans_2 != 0) {
				ans_1++;
			}
			return ans_1;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			RelativeLayout rl = (RelativeLayout) mInflater.inflate(
					R.layout.kind10_item, null);
			RelativeLayout rl01 = (RelativeLayout) rl
					.findViewById(R.id.kind10_item_rl01);
			ImageView iv01 = (ImageView) rl.findViewById(R.id.kind10_item_iv01);
			TextView title01 = (TextView) rl
					.findViewById(R.id.kind10_item_title01);
			RelativeLayout rl02 = (RelativeLayout) rl
					.findViewById(R.id.kind10_item_rl02);
			ImageView iv02 = (ImageView) rl.findViewById(R.id.kind10_item_iv02);
			TextView title02 = (TextView) rl
					.findViewById(R.id.kind10_item_title02);
			RelativeLayout rl03 = (RelativeLayout) rl
					.findViewById(R.id.kind10_item_rl03);
			ImageView iv03 = (ImageView) rl.findViewById(R.id.kind10_item_iv03);
			TextView title03 = (TextView) rl
					.findViewById(R.id.kind10_item_title03);
			// A slot past the end of the arrays throws ArrayIndexOutOfBoundsException and is
			// hidden. Example: with 7 images, page 2 shows index 6 and hides the slots for 7 and
			// 8.
			try {
				title01.setText(title_ary[position * 3]);
				imageLoader.DisplayImage(photo_url_array[position * 3], iv01);
				// The slot id is its entry index, which item_click uses to pick the entry.
				rl01.setId(position * 3);
				rl01.setOnClickListener(item_click);
			} catch (Exception e) {
				rl01.setVisibility(View.INVISIBLE);
			}
			try {
				title02.setText(title_ary[position * 3 + 1]);
				imageLoader.DisplayImage(photo_url_array[position * 3 + 1], iv02);
				rl02.setId(position * 3 + 1);
				rl02.setOnClickListener(item_click);
			} catch (Exception e) {
				rl02.setVisibility(View.INVISIBLE);
			}
			try {
				title03.setText(title_ary[position * 3 + 2]);
				imageLoader.DisplayImage(photo_url_array[position * 3 + 2], iv03);
				rl03.setId(position * 3 + 2);
				rl03.setOnClickListener(item_click);
			} catch (Exception e) {
				rl03.setVisibility(View.INVISIBLE);
			}
			// The listener is replaced each time a page is created and only logs the selected
			// page.
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					Utility.log("現在滑動到：" + position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			((ViewPager) collection).addView(rl, 0);
			return rl;
		}

		/**
		 * Removes a page view the pager has let go. instantiateItem returns the page view itself,
		 * which isViewFromObject matches by identity.
		 */
		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((RelativeLayout) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((RelativeLayout) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState never has anything to restore.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * One page per entry of the given array (image_ary in kind 1). Ad pages read the ad arrays at
	 * the same index instead of that array.
	 */
	private class Kind01PhotoAdapter extends PagerAdapter {
		private String[] photo_url_array;
		ViewPager pager;

		public Kind01PhotoAdapter(String[] photo_url_ary, ViewPager awesomePager) {
			this.photo_url_array = photo_url_ary;
			this.pager = awesomePager;
		}

		@Override
		public int getCount() {
			return photo_url_array.length;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			RelativeLayout rl = (RelativeLayout) mInflater.inflate(
					R.layout.kind01_image, null);
			// The page id is the entry index, which item_click reads.
			rl.setId(position);
			ImageView iv = (ImageView) rl.findViewById(R.id.kind01_image_01);
			TextView tv1 = (TextView) rl.findViewById(R.id.kind01_image_tips);
			TextView tv2 = (TextView) rl.findViewById(R.id.kind01_image_title);
			TextView tv3 = (TextView) rl.findViewById(R.id.kind01_image_page);
			if (AD_ary[position].equals("0")) {
				imageLoader.DisplayImage(photo_url_array[position], iv);
				if (tips_ary[position].length() == 0) {
					tv1.setVisibility(View.INVISIBLE);
				} else {
					tv1.setText(tips_ary[position]);
					tv1.setBackgroundResource(R.drawable.radius01);// 加圓角
					// 相關的顏色加在這邊
					GradientDrawable drawable = (GradientDrawable) tv1
							.getBackground();
					drawable.setColor(Color.parseColor(color_ary[position]));
				}
				tv2.setText(title_ary[position]);
			} else if (AD_ary[position].equals("1")) {
				imageLoader.DisplayImage(AD_file_name1_ary[position], iv);
				// An ad without txt_1 collapses the tip view to 0 by 0 and sets it GONE. Ordinary
				// pages without a tip only make it invisible.
				if (AD_txt_1_ary[position].length() == 0) {
					RelativeLayout.LayoutParams viewPager_lp = new RelativeLayout.LayoutParams(
							Utility.getPixels(0, activity
									.getResources()), Utility
									.getPixels(0, activity
											.getResources()));
					tv1.setLayoutParams(viewPager_lp);
					tv1.setVisibility(View.GONE);
				} else {
					tv1.setText(AD_txt_1_ary[position]);
					tv1.setBackgroundResource(R.drawable.radius01);// 加圓角
					// 相關的顏色加在這邊
					GradientDrawable drawable = (GradientDrawable) tv1
							.getBackground();
					drawable.setColor(Color
							.parseColor(AD_txt_2_ary[position]));
				}
				tv2.setText(AD_title_ary[position]);
			}
			// The page label counts from 1 against title_ary's length. The third page of five
			// reads "3/5".
			tv3.setText((position + 1) + "/" + title_ary.length);
			rl.setOnClickListener(item_click);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					Utility.log("現在滑動到：" + position);
					// position_this records the page most recently selected in the pager.
					position_this = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			((ViewPager) collection).addView(rl, 0);
			return rl;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((RelativeLayout) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((RelativeLayout) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
}
