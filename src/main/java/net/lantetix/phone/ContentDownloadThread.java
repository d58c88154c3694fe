/*
 * Downloads one page of news items on a background thread and unpacks the JSON reply into the
 * lists and arrays of the News_content_page it was given. The thread clears that page's lists,
 * issues an HTTP GET and reads the whole body. It copies five top-level strings, then turns each
 * element of the "content" array into one entry in each of eight parallel lists. It then picks the
 * item whose id matches page.selected_id, snapshots the lists into arrays and posts message 0 to
 * page.handler_download. A non-200 status or any exception posts 1 instead, so the handler message
 * is the signal that the page's fields have been written.
 */
package net.lantetix.phone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

class ContentDownloadThread extends Thread {
    /**
     * The page whose lists, arrays and handler this thread writes to; fixed for the thread's
     * lifetime.
     */
    final News_content_page page;

    ContentDownloadThread(News_content_page news_content_page) {
        super();
        this.page = news_content_page;
    }

    public void run() {
        StringBuilder builder = new StringBuilder();
        HttpClient httpclient = new DefaultHttpClient();
        // The request URL is page.url with "&adtype=renew" appended, so page.url is expected to
        // already carry a query string; the same string is logged on the next line.
        HttpGet httpget = new HttpGet(page.url + "&adtype=renew");
        Utility.log("News_content_page json:" + (page.url + "&adtype=renew"));
        try {
            // All lists are emptied before the request, so a failed download leaves them empty
            // rather than holding the previous page's items; extra_list_1 to extra_list_8 are
            // cleared here along with the rest.
            page.AD_list.clear();
            page.adult_list.clear();
            page.title_list.clear();
            page.summary_list.clear();
            page.date_list.clear();
            page.type_list.clear();
            page.id_list.clear();
            page.img_list.clear();
            page.extra_list_1.clear();
            page.extra_list_2.clear();
            page.extra_list_3.clear();
            page.extra_list_4.clear();
            page.extra_list_5.clear();
            page.extra_list_6.clear();
            page.extra_list_7.clear();
            page.extra_list_8.clear();
            HttpResponse response = httpclient.execute(httpget);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // Only status 200 is parsed; any other status goes straight to failure message 1.
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String s;
                    // readLine drops line terminators, so the body is rebuilt with its lines
                    // joined end to end, which leaves JSON intact as long as its line breaks fall
                    // between tokens.
                    while ((s = reader.readLine()) != null)
                    builder.append(s);
                reader.close();
                // getString throws if any of these five keys is missing, which lands in the
                // catch-all below and reports failure even though the body arrived.
                JSONObject object = new JSONObject(builder.toString());
                page.totalrows = object.getString("totalrows");
                page.target_url = object.getString("target_url");
                page.more = object.getString("more");
                page.target_kind = object.getString("target_kind");
                page.target_tips = object.getString("target_tips");
                Utility.log("totalrows:" + page.totalrows + " target_url:" + page.target_url);
                // The "content" value is fetched as a string and parsed again as an array, and
                // each element is likewise re-parsed as an object.
                JSONArray json_1 = new JSONArray(object.getString("content"));
                Utility.log(getClass().getSimpleName()+" json_1.length():" + json_1.length());
                Utility.log("News_content_page json_1.length():" + json_1.length());
                for (int i = 0; i < json_1.length(); i++) {
                    JSONObject json = new JSONObject(json_1.getString(i));
                    // Each field is read in its own try so a missing key adds "" instead of
                    // skipping; this keeps all eight lists the same length, with index i in every
                    // list describing element i of the array.
                    try{
                        page.AD_list.add(json.getString("AD"));
                    }catch(Exception e){
                        page.AD_list.add("");
                    }
                    try{
                        page.adult_list.add(json.getString("AD_C"));
                    }catch(Exception e){
                        page.adult_list.add("");
                    }
                    try{
                        page.title_list.add(json.getString("title"));
                    }catch(Exception e){
                        page.title_list.add("");
                    }
                    try{
                        page.summary_list.add(json.getString("s_title"));
                    }catch(Exception e){
                        page.summary_list.add("");
                    }
                    try{
                        page.date_list.add(json.getString("time"));
                    }catch(Exception e){
                        page.date_list.add("");
                    }
                    try{
                        page.type_list.add(json.getString("final_kind"));
                    }catch(Exception e){
                        page.type_list.add("");
                    }
                    try{
                        // The "final_tips" value is stored as the item id, and it is what
                        // selected_id is matched against below.
                        page.id_list.add(json.getString("final_tips"));
                    }catch(Exception e){
                        page.id_list.add("");
                    }
                    try{
                        page.img_list.add(json.getString("img"));
                    }catch(Exception e){
                        page.img_list.add("");
                    }
                }

                // There is no break, so if several ids match, the last one wins; if none matches,
                // position keeps whatever value it had. Example: ids ["a","b","a"] with
                // selected_id "a" gives position 2.
                for(int i=0;i<page.id_list.size();i++){
                    if(page.selected_id.equals(page.id_list.get(i))){
                        page.position=i;
                    }
                }

                // The arrays are snapshots of the lists at this moment, and they are what the
                // pager adapter indexes.
                page.AD_ary                = (String[]) page.AD_list.toArray(new String[page.AD_list.size()]);
                page.type_ary                = (String[]) page.type_list.toArray(new String[page.type_list.size()]);
                page.id_ary                = (String[]) page.id_list.toArray(new String[page.id_list.size()]);
                page.summary_ary                = (String[]) page.summary_list.toArray(new String[page.summary_list.size()]);
                page.date_ary                = (String[]) page.date_list.toArray(new String[page.date_list.size()]);
                page.title_ary                = (String[]) page.title_list.toArray(new String[page.title_list.size()]);
                page.adult_ary                = (String[]) page.adult_list.toArray(new String[page.adult_list.size()]);
                page.img_ary                = (String[]) page.img_list.toArray(new String[page.img_list.size()]);
                // 0 tells DownloadHandler to rebuild the pager from the new arrays.
                page.handler_download.sendEmptyMessage(0);
            }else{
                page.handler_download.sendEmptyMessage(1);
            }
        } catch (ClientProtocolException e) {
            // Every failure path posts 1, which only logs; if parsing stopped midway, the lists
            // may be partly filled.
            page.handler_download.sendEmptyMessage(1);
            e.printStackTrace();
        } catch (IOException e) {
            page.handler_download.sendEmptyMessage(1);
            e.printStackTrace();
        } catch(Exception e){
            page.handler_download.sendEmptyMessage(1);
            e.printStackTrace();
        } finally {
            // Runs on every path, releasing the client's connections whether the request
            // succeeded, failed or threw.
            httpclient.getConnectionManager().shutdown();
        }
    }
}
