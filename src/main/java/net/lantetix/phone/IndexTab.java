/*
 * Shows one news section as swipeable pages with matching action-bar tabs. The page list is a JSON
 * array fetched from the URL in the fragment arguments. A background thread fills parallel lists,
 * copies them into arrays and sends message 0 or 1 to a handler created with the fragment. On
 * success the handler builds the pager and tabs and moves to the entry flagged focus "1". Swipes,
 * tab taps and a title picker all keep the pager and the selected tab together. For section type
 * "a" a second download feeds a coloured strip that cycles titles every two seconds and opens the
 * tapped item by its type. The action bar uses tab mode while the fragment is resumed with more
 * than one page, and standard mode on pause and stop.
 */
package net.lantetix.phone;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the tab listener for every tab it adds, so tab taps come back to onTabSelected here.
 */
public class IndexTab extends Fragment implements ActionBar.TabListener {

    /**
     * Replaced with a new adapter after each successful page download.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager news_vp;
    RelativeLayout rootView;


    //fragment arguments
    String m1_type;
    String m1_title;
    String m1_json;

    /**
     * True from the start of a page download until its handler runs; onOptionsItemSelected skips
     * reloads and the picker while it is true.
     */
    Boolean thread_download_check = false;
    /**
     * Set when the ticker download starts and cleared by the first message its handler receives,
     * whatever the result.
     */
    Boolean thread_download_realtime_check = false;


    //取得p3(左滑右滑的類別)資料的變數
    int focusIndex = 0;
    /**
     * Seven parallel lists with one slot per JSON entry, so index i in every list describes page
     * i; each download clears them first.
     */
    private ArrayList<String> title_list = new ArrayList<String>();
    private ArrayList<String> focus_list = new ArrayList<String>();
    private ArrayList<String> url_list = new ArrayList<String>();
    private ArrayList<String> ad1_code_list = new ArrayList<String>();
    private ArrayList<String> ad2_code_list = new ArrayList<String>();
    private ArrayList<String> ad2_time_list = new ArrayList<String>();
    private ArrayList<String> ad3_code_list = new ArrayList<String>();
    /**
     * Array copies of the lists, replaced only after every entry has parsed; the pager, picker and
     * tab code read these, and they stay null until the first successful download.
     */
    private String title_ary[];
    private String focus_ary[];
    private String url_ary[];
    private String ad1_code_ary[];
    private String ad2_code_ary[];
    private String ad2_time_ary[];
    private String ad3_code_ary[];

    //取得跑馬燈資料的變數
    private ArrayList<String> realtime_type_list = new ArrayList<String>();
    private ArrayList<String> realtime_title_list = new ArrayList<String>();
    private ArrayList<String> realtime_bg_color_list = new ArrayList<String>();
    private ArrayList<String> realtime_font_color_list = new ArrayList<String>();
    private ArrayList<String> realtime_news_id_list = new ArrayList<String>();
    private ArrayList<String> realtime_url_i_list = new ArrayList<String>();
    private ArrayList<String> realtime_url_a_list = new ArrayList<String>();

    /**
     * Array copies of the ticker lists; the tick handler and the click listener index into them
     * with the same position.
     */
    private String realtime_type_ary[];
    private String realtime_title_ary[];
    private String realtime_bg_color_ary[];
    private String realtime_font_color_ary[];
    private String realtime_news_id_ary[];
    private String realtime_url_i_ary[];
    private String realtime_url_a_ary[];

    //跑馬燈效果
    RelativeLayout textSwitcherRL;
    TextView textFlash;
    /**
     * Index of the next ticker entry to show. After entry k is shown it becomes k+1, wrapping to
     * 0, so the entry on screen is the one before it.
     */
    int textSwitcher_timer = 0;
    /**
     * Ticker length cached when the feed arrives; used for wrapping and for the click index.
     */
    int realtime_title_ary_length;
    /**
     * Kept so onDestroyView can interrupt the ticker loop.
     */
    Thread thread_ticker;


    //字體大小
    int fontsize;


    //item menu
    MyCustomAdapter items_adapter;
    SubMenu subMenu0;
    MenuItem subMenu0Item;
    SubMenu subMenu1;
    MenuItem subMenu1Item;

    //progress dialog
    ProgressDialog progressDialog;

    //preferneces
    private SharedPreferences pref;

    //GoogleAnalytics
    EasyTracker easyTracker;


    //取得p3(左滑右滑的類別)資料的Thread
    Thread thread_download = new Thread() {
        public void run() {
            thread_download_check = true;

            StringBuilder builder = new StringBuilder();
            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(m1_json);

            try {

                // Cleared first so a repeated download does not append to the previous entries.
                title_list.clear();
                focus_list.clear();
                url_list.clear();
                ad1_code_list.clear();
                ad2_code_list.clear();
                ad2_time_list.clear();
                ad3_code_list.clear();

                HttpResponse response = client.execute(httpGet);
                StatusLine statusLine = response.getStatusLine();

                // Any status other than 200 is reported as failure (message 1) and leaves the old
                // arrays in place.
                if (statusLine.getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));

                    String line;
                    // readLine drops line breaks, so the lines are joined straight together; this
                    // is harmless for JSON, where newlines are only whitespace.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }

                    // The whole body must be one JSON array; anything else throws and ends in the
                    // general catch below.
                    JSONArray jsonArray = new JSONArray(builder.toString());


                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is read as a string and parsed again as an object; a
                        // missing key in any of the seven getString calls throws JSONException,
                        // leaving the lists part-filled but the arrays untouched.
                        JSONObject jsonObject = new JSONObject(jsonArray.getString(i));

                        title_list.add(jsonObject.getString("title"));
                        focus_list.add(jsonObject.getString("focus"));
                        url_list.add(jsonObject.getString("url"));
                        ad1_code_list.add(jsonObject.getString("ad1_code"));
                        ad2_code_list.add(jsonObject.getString("ad2_code"));
                        ad2_time_list.add(jsonObject.getString("ad2_time"));
                        ad3_code_list.add(jsonObject.getString("ad3_code"));

                        // A later flagged entry overwrites an earlier one.
                        if (jsonObject.getString("focus").equals("1")) {
                            focusIndex = i;
                        }
                    }//end for


                    title_ary = title_list.toArray(new String[title_list.size()]);
                    focus_ary = focus_list.toArray(new String[focus_list.size()]);
                    url_ary = url_list.toArray(new String[url_list.size()]);
                    ad1_code_ary = ad1_code_list.toArray(new String[ad1_code_list.size()]);
                    ad2_code_ary = ad2_code_list.toArray(new String[ad2_code_list.size()]);
                    ad2_time_ary = ad2_time_list.toArray(new String[ad2_time_list.size()]);
                    ad3_code_ary = ad3_code_list.toArray(new String[ad3_code_list.size()]);

                    // Sent only after all seven arrays are assigned, so the handler never sees a
                    // mix of old and new arrays.
                    handler_download.sendEmptyMessage(0);
                } else {
                    handler_download.sendEmptyMessage(1);
                }
                //end if statusLine.getStatusCode() == 200
            } catch (ClientProtocolException e) {
                handler_download.sendEmptyMessage(1);
                e.printStackTrace();
            } catch (IOException e) {
                handler_download.sendEmptyMessage(1);
                e.printStackTrace();
            } catch (Exception e) {
                handler_download.sendEmptyMessage(1);
                e.printStackTrace();
            }//end try
        }//end run()
    };

    //取得p3(左滑右滑的類別)資料的Thread Handler
    Handler handler_download = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may have been detached while the thread ran; the flag is still cleared
            // so a later reload is not blocked.
            if (getActivity() == null) {
                thread_download_check = false;
                return;
            }
            switch (msg.what) {
                case 0:
                    Utility.log(getClass().getName() + " 資料下載 成功");

                    // The child fragment manager makes each page a fragment nested in this one.
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
                    makePagerAdapter();

                    // With only one page the tab bar is dropped in favour of standard navigation;
                    // onResume restores tabs only when there is more than one page.
                    if (title_ary.length == 1) {
                        getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                    }

                    // Closes the dialog opened by thread_download_do.
                    progressDialog.dismiss();
                    thread_download_check = false;
                    break;
                case 1:
                    Utility.log(getClass().getName() + " 資料下載 失敗:" + m1_json);
                    progressDialog.dismiss();
                    thread_download_check = false;
                    break;
                case 2:
                    break;
            }//end switch
        }//end handleMessage()
    };//end handler

    //取得跑馬燈資料的Thread
    Thread thread_download_realtime = new Thread() {
        public void run() {
            thread_download_realtime_check = true;

            StringBuilder builder = new StringBuilder();
            HttpClient client = new DefaultHttpClient();
            // getResources needs the fragment to be attached when this runs.
            String realtime_url = "http://www.newsapp.example/data/app/v4.0/api/realtime_news.php?os=" + getResources().getString(R.string.lantetix_app_os)
                    + "&ver=" + getResources().getString(R.string.lantetix_app_versionCode)
                    + "&dev=" + getResources().getString(R.string.lantetix_app_dev);
            Log.v("跑馬燈", realtime_url);
            HttpGet httpGet = new HttpGet(realtime_url);

            try {

                realtime_type_list.clear();
                realtime_title_list.clear();
                realtime_bg_color_list.clear();
                realtime_font_color_list.clear();
                realtime_news_id_list.clear();
                realtime_url_i_list.clear();
                realtime_url_a_list.clear();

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

                    JSONArray jsonArray = new JSONArray(builder.toString());


                    // Each entry must have all seven keys; one missing key throws and the whole
                    // feed is reported as failure.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.getString(i));

                        realtime_type_list.add(jsonObject.getString("type"));
                        realtime_title_list.add(jsonObject.getString("title"));
                        realtime_bg_color_list.add(jsonObject.getString("bg_color"));
                        realtime_font_color_list.add(jsonObject.getString("font_color"));
                        realtime_news_id_list.add(jsonObject.getString("news_id"));
                        realtime_url_i_list.add(jsonObject.getString("url_i"));
                        realtime_url_a_list.add(jsonObject.getString("url_a"));
                    }//end for


                    realtime_type_ary
                            = realtime_type_list.toArray(new String[realtime_type_list.size()]);
                    realtime_title_ary
                            = realtime_title_list.toArray(new String[realtime_title_list.size()]);
                    realtime_bg_color_ary
                            = realtime_bg_color_list.toArray(new String[realtime_bg_color_list.size()]);
                    realtime_font_color_ary
                            = realtime_font_color_list.toArray(new String[realtime_font_color_list.size()]);
                    realtime_news_id_ary
                            = realtime_news_id_list.toArray(new String[realtime_news_id_list.size()]);
                    realtime_url_i_ary
                            = realtime_url_i_list.toArray(new String[realtime_url_i_list.size()]);
                    realtime_url_a_ary
                            = realtime_url_a_list.toArray(new String[realtime_url_a_list.size()]);


                    // Sent only after all seven ticker arrays are assigned.
                    handler_download_realtime.sendEmptyMessage(0);
                } else {
                    handler_download_realtime.sendEmptyMessage(1);
                }
                //end if statusLine.getStatusCode() == 200
            } catch (ClientProtocolException e) {
                handler_download_realtime.sendEmptyMessage(1);
                e.printStackTrace();
                Log.v("跑馬燈", "" + e);
            } catch (IOException e) {
                handler_download_realtime.sendEmptyMessage(1);
                e.printStackTrace();
                Log.v("跑馬燈", "" + e);
            } catch (Exception e) {
                handler_download_realtime.sendEmptyMessage(1);
                e.printStackTrace();
                Log.v("跑馬燈", "" + e);
            }//end try
        }//end run()
    };

    //取得跑馬燈資料的Thread Handler
    public Handler handler_download_realtime = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            thread_download_realtime_check = false;

            switch (msg.what) {
                case 0:
                    Utility.log(getClass().getName() + " 資料下載 成功");
                    Utility.log(getClass().getName() + " realtime_title_ary.length:" + realtime_title_ary.length);

                    realtime_title_ary_length = realtime_title_ary.length;

                    // An empty feed leaves the strip as the layout defines it and starts no ticker
                    // thread.
                    if (realtime_title_ary_length > 0) {
                        textSwitcherRL.setVisibility(View.VISIBLE);

                        // Created here, so it runs on this handler's looper and may touch
                        // textFlash. Each tick shows entry textSwitcher_timer and advances it:
                        // with 3 titles the strip shows 0, 1, 2, 0, and so on. Color.parseColor
                        // throws IllegalArgumentException for colour strings it cannot parse, such
                        // as anything other than #RRGGBB or #AARRGGBB.
                        Handler mHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 0:
                                        textFlash.setText(realtime_title_ary[textSwitcher_timer]);
                                        textFlash.setTextColor(Color.parseColor(realtime_font_color_ary[textSwitcher_timer]));
                                        textFlash.setBackgroundColor(Color.parseColor(realtime_bg_color_ary[textSwitcher_timer]));
                                        textSwitcher_timer++;
                                        if (textSwitcher_timer >= realtime_title_ary_length) {
                                            textSwitcher_timer = 0;
                                        }
                                        break;
                                }
                            }
                        };

                        // Posts one tick every 2000 ms, so the first title appears about two
                        // seconds after the strip becomes visible. An interrupt during sleep
                        // leaves the loop and ends the thread.
                        Thread thread = new Thread() {
                            public void run() {
                                try {
                                    while (true) {
                                        sleep(2000);
                                        mHandler.sendEmptyMessage(0);
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        thread.start();
                        thread_ticker = thread;

                        textFlash.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Maps the click to the entry on screen, which is the one before
                                // textSwitcher_timer. With timer 2 the click picks 1; with timer 0
                                // (just wrapped) it picks the last entry, length-1.
                                int realtime_click;

                                if (textSwitcher_timer - 1 < 0) {
                                    realtime_click = realtime_title_ary_length - 1;
                                } else {
                                    realtime_click = textSwitcher_timer - 1;
                                }

                                // Records one analytics event per tap: category "android" plus the
                                // version name, with the tapped title as label.
                                easyTracker.send(MapBuilder
                                        .createEvent(
                                                "android" + getResources().getString(R.string.lantetix_app_versionName),     // Event category (required)
                                                "快訊",  // Event action (required)
                                                realtime_title_ary[realtime_click],   // Event label
                                                null)            // Event value
                                        .set("&sc", "start")
                                        .build()
                                );

                                // Types "a" and "b" open the article in Wv using the same
                                // endpoint, differing only in fkind (1 or 5). Both pass the news
                                // id and the saved font size.
                                if (realtime_type_ary[realtime_click].equals("a")) {
                                    String this_news_url = "http://www.newsapp.example/data/app/v4.0/api/get_app_finaldata.php?fkind=1&ftips="
                                            + realtime_news_id_ary[realtime_click]
                                            + "&fontsize="
                                            + fontsize;

                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), Wv.class);

                                    Bundle bun_wv = new Bundle();
                                    bun_wv.putString("url", this_news_url);
                                    bun_wv.putString("title", realtime_title_ary[realtime_click]);
                                    bun_wv.putString("type", "快訊");
                                    intent.putExtras(bun_wv);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                } else if (realtime_type_ary[realtime_click].equals("b")) {
                                    String this_news_url = "http://www.newsapp.example/data/app/v4.0/api/get_app_finaldata.php?fkind=5&ftips="
                                            + realtime_news_id_ary[realtime_click]
                                            + "&fontsize="
                                            + fontsize;

                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), Wv.class);

                                    Bundle bun_wv = new Bundle();
                                    bun_wv.putString("url", this_news_url);
                                    bun_wv.putString("title", realtime_title_ary[realtime_click]);
                                    bun_wv.putString("type", "快訊");
                                    intent.putExtras(bun_wv);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                } else if (realtime_type_ary[realtime_click].equals("c")) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(),IndexTab_list.class);

                                    Bundle bun_wv = new Bundle();
                                    bun_wv.putString("type", "a");
                                    bun_wv.putString("title", realtime_title_ary[realtime_click]);
                                    bun_wv.putString("url", realtime_url_a_ary[realtime_click]);
                                    intent.putExtras(bun_wv);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                } else if (realtime_type_ary[realtime_click].equals("e")) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), Wv.class);

                                    Bundle bun_wv = new Bundle();
                                    bun_wv.putString("url", realtime_url_a_ary[realtime_click]);
                                    bun_wv.putString("title", realtime_title_ary[realtime_click]);
                                    bun_wv.putString("type", "");
                                    intent.putExtras(bun_wv);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                } else if (realtime_type_ary[realtime_click].equals("f")) {
                                    // open in the external browser
                                    String url = realtime_url_a_ary[realtime_click];
                                    Uri uri = Uri.parse(url);
                                    String scheme = uri.getScheme();
                                    // A URL with no scheme gives a null scheme, which fails both
                                    // equalsIgnoreCase checks, so non-http(s) and relative links
                                    // are ignored.
                                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                                        i.setData(uri);
                                        startActivity(i);
                                    }
                                }
                            }//end onClick
                        });
                    }//end if
                    break;
                case 1:
                    Utility.log(getClass().getName() + " 跑馬燈效果 資料下載 失敗:");
                    break;
                case 2:
                    break;
            }//end switch
        }//end handleMessage()
    };


    /**
     * The order matters: arguments and views must be ready before the downloads start, because the
     * threads read m1_json and the handlers use news_vp and textFlash.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //取得字型大小preference
        pref = getActivity().getSharedPreferences("PREF_LANTETIX", Context.MODE_PRIVATE);
        fontsize = pref.getInt("fontsize", 0);

        // Expects the arguments set by newInstance; m1_type must be non-null for the check below.
        m1_type = getArguments().getString("m1_type");
        m1_title = getArguments().getString("m1_title");
        m1_json = getArguments().getString("m1_json");

        setHasOptionsMenu(true);

        // 得到一個可以改變actionbar狀態的ActionBar實例
        getActivity().getActionBar().setNavigationMode(
                ActionBar.NAVIGATION_MODE_TABS);

        // ga event
        easyTracker = EasyTracker.getInstance(getActivity());

        // Inflate the layout for this fragment
        rootView = (RelativeLayout) inflater.inflate(
                R.layout.index_tab, container, false);


        findViews();
        setListener();

        thread_download_do();

        // Only section type "a" gets the ticker.
        if (m1_type.equals("a")) {
            thread_download_realtime_do();
        }


        return rootView;
    }

    /**
     * Must run before either handler can fire, since both dereference these views.
     */
    private void findViews() {
        news_vp = (ViewPager) rootView.findViewById(R.id.news_tab_pager);
        textSwitcherRL = (RelativeLayout) rootView.findViewById(R.id.news_tab_textSwitcherRL);
        textFlash = (TextView) rootView.findViewById(R.id.news_tab_text);
    }

    private void setListener() {

    }

    /**
     * Called from the download handler after a new adapter is created. It adds one tab per page in
     * page order, so a tab's position equals its page index.
     */
    private void makePagerAdapter() {
        news_vp.setAdapter(mSectionsPagerAdapter);
        news_vp.setOffscreenPageLimit(0);

        // Removes the tabs from a previous load so a reload does not duplicate them.
        getActivity().getActionBar().removeAllTabs();

        // click tab change fragment
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            // Create a tab with text corresponding to the page title
            // defined by SectionsPagerAdapter
            getActivity().getActionBar().addTab(
                    getActivity().getActionBar().newTab()
                            .setText(mSectionsPagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }

        // swipe change tab
        news_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When swiping between pages, select the
                // corresponding tab.
                getActivity().getActionBar().setSelectedNavigationItem(position);
                Utility.log(getClass().getSimpleName() + " onPageSelected:android/" + m1_title + "/" + title_ary[position]);

                // Maps the section type letter to a display name from resources; an unknown letter
                // leaves the literal "null".
                String m1_type_name = "null";

                if (m1_type.equals("a")) {
                    m1_type_name = getResources().getString(R.string.m1_type_a_name);
                } else if (m1_type.equals("b")) {
                    m1_type_name = getResources().getString(R.string.m1_type_b_name);
                } else if (m1_type.equals("c")) {
                    m1_type_name = getResources().getString(R.string.m1_type_c_name);
                } else if (m1_type.equals("d")) {
                    m1_type_name = getResources().getString(R.string.m1_type_d_name);
                } else if (m1_type.equals("e")) {
                    m1_type_name = getResources().getString(R.string.m1_type_e_name);
                } else if (m1_type.equals("f")) {
                    m1_type_name = getResources().getString(R.string.m1_type_f_name);
                }

                // The screen path has the form "android<versionName>/<m1_title>/<page title>/<type
                // name>".
                easyTracker.set("&cd", "android" + getResources().getString(R.string.lantetix_app_versionName) + "/" + m1_title + "/" + title_ary[position] + "/" + m1_type_name);
                easyTracker.send(MapBuilder.createAppView().build());
            }//end onPageSelected
        });


        // Jumps to the flagged page with smooth scrolling and selects its tab. Any exception here
        // is swallowed, and the pager stays on the page it already shows.
        try {
            Log.v("focusIndex", focusIndex + "");
            news_vp.setCurrentItem(focusIndex, true);
            getActivity().getActionBar().setSelectedNavigationItem(focusIndex);
        } catch (Exception e) {
        }
    }//end makePagerAdapter

    /**
     * Shows the dialog before starting; the download handler dismisses it on success or failure.
     */
    private void thread_download_do() {
        //下載資料 progressDialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("載入資料中，請稍後…");
        progressDialog.show();

        try {
            // A Thread can be started only once. On a second call start throws, and the catch
            // wraps the old thread object as a Runnable in a new Thread, so the same run body
            // executes again. Storing the wrapper lets the next reload wrap it in turn.
            thread_download.start();
        } catch (Exception e) {
            thread_download = new Thread(thread_download);
            thread_download.start();
        }
    }

    /**
     * Uses the same restart-by-wrapping pattern as thread_download_do.
     */
    private void thread_download_realtime_do() {
        try {
            thread_download_realtime.start();
        } catch (Exception e) {
            thread_download_realtime = new Thread(thread_download_realtime);
            thread_download_realtime.start();
        }
    }

    /**
     * Adds no items of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);


    }

    /**
     * Group 88 opens the page picker and group 87 starts a reload; both are skipped while a page
     * download is running. The super result is always returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Utility.log(getClass().getSimpleName() + " onOptionsItemSelected item.getGroupId:" + item.getGroupId());


        // 新聞快選
        if (item.getGroupId() == 88 && !thread_download_check) {
            news_btn_menu_click();
        }

        // 重新下載資料
        if (item.getGroupId() == 87) {
            Utility.log(getClass().getSimpleName() + " thread_download_check:" + thread_download_check);
            if (!thread_download_check) {
                thread_download_do();
            }
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the page titles; choosing row n moves the pager to page n, and onPageSelected then
     * selects the matching tab.
     */
    public void news_btn_menu_click() {

        items_adapter = new MyCustomAdapter(getActivity(), 0);

        new AlertDialog.Builder(getActivity()).setTitle("新聞快選")
                .setAdapter(items_adapter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                news_vp.setCurrentItem(item);
                            }
                        }).show();
    }


    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Moves the pager to the tapped tab's page and passes the position to
     * MainActivity.me.select_tab. Any exception is swallowed.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        try {
            news_vp.setCurrentItem(tab.getPosition());
            MainActivity.me.select_tab(getActivity().getActionBar(),
                    tab.getPosition());
        } catch (Exception e) {

        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Utility.log(getClass().getName() + " onStart");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    /**
     * Restores tab mode only when there are several pages. Before the first download title_ary is
     * null, the length check throws, and the catch sets tab mode anyway.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utility.log(getClass().getName() + " IndexTab onResume");

        try {
            if (title_ary.length > 1) {
                getActivity().getActionBar()
                        .setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            }
        } catch (Exception e) {
            getActivity().getActionBar()
                    .setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        }

    }

    /**
     * Switches back to standard navigation so this fragment's tabs are not shown while it is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utility.log("IndexTab onPause");
        getActivity().getActionBar()
                .setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    @Override
    public void onStop() {
        super.onStop();
        Utility.log("IndexTab onStop");
        getActivity().getActionBar()
                .setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // Paired with activityStart in onStart.
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

    /**
     * Stops the ticker loop; the download threads are not interrupted, which is why
     * handler_download checks getActivity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (thread_ticker != null) {
            thread_ticker.interrupt();
        }
    }

    /**
     * Packs type, title and list URL into arguments; onCreateView reads them under the same three
     * keys.
     */
    public static IndexTab newInstance(String type, String title, String json) {
        IndexTab fragment = new IndexTab();
        Bundle args = new Bundle();
        args.putString("m1_type", type);
        args.putString("m1_title", title);
        args.putString("m1_json", json);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A {@link android.support.v4.app.FragmentStatePagerAdapter} that returns a
     * fragment representing an object in the collection.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Create fragment new instance
            Utility.log("IndexTab.java > getItemgetItemgetItem:" + position + " || focusIndex:" + focusIndex);

            IndexTab_pager_fragment fragment =
                    IndexTab_pager_fragment.newInstance(
                            position,
                            m1_type,
                            m1_title,
                            title_ary[position],
                            url_ary[position],
                            ad1_code_ary[position],
                            ad2_code_ary[position],
                            ad2_time_ary[position],
                            ad3_code_ary[position],
                            focusIndex);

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
     * getCount is overridden because the base adapter holds no items itself; it reports 0 before
     * the first download. getView inflates a new row on each call and fills it from title_ary, so
     * the resource id given to the constructor is not used for rows.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {
        @Override
        public int getCount() {
            return title_ary == null ? 0 : title_ary.length;
        }

        public MyCustomAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = getActivity().getLayoutInflater().inflate(
                    R.layout.list_item_kindnews, parent, false);
            TextView tv1 = (TextView) row
                    .findViewById(R.id.list_item_social_textView1);

            tv1.setText(title_ary[position]);

            return row;
        }
    }
}
