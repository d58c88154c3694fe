/*
 * Routes a tapped content item to its next screen. Each static method compares string kind codes
 * against fixed sets of values. For each match, it builds an explicit Intent with a Bundle of
 * strings or string arrays and starts it from the given Activity. The checks are separate ifs
 * rather than else-if, so one call can start several activities when the codes fall into more than
 * one set. Video kinds open YouTube through the vnd.youtube scheme and fall back to the web watch
 * URL when no app handles that scheme. No state is kept between calls; callers supply all the
 * data.
 */
package net.lantetix.kind;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Arrays;

import net.lantetix.phone.Album_content_page;
import net.lantetix.phone.News_content;
import net.lantetix.phone.News_content_page;
import net.lantetix.phone.News_list;
import net.lantetix.phone.Utility;
import net.lantetix.phone.Wv;

/**
 * 詳細說明讀取 : 跳頁連結總類別
 */
public class DestinationKind {
	
	/**
	 * 詳細說明讀取 : 跳頁判斷 - 非arrayList
	 *
	 * @param target_url       目標連結
	 * @param target_kind      目標類別
	 * @param target_tips      目標編號
	 * @param final_kind       最終頁類別
	 * @param final_tips       最終頁編號
	 * @param act              目標Activity
	 * @param position         在array中的位置
	 * @param title            標題
	 */
	public static void dsIntent( Activity act ,String title , String [] title_ary , String target_url , String target_kind , String target_tips , String [] target_kind_ary , String [] target_tips_ary , String final_kind , String final_tips , int position ){
		
		// Single-value variant, but the album branch still indexes title_ary, target_kind_ary and
		// target_tips_ary at position, so for kinds 5 and 9 those arrays must be non-null and
		// position must be within range.
		Utility.log("DestinationKind.dsIntent 新聞分頁 非array");
		
		//news -> 新聞 , 目標: News_content_page
		String [] news = { "2" , "3" , "4" , "7" , "10" , "11" , "12" , "15" };
		// Arrays.asList(...).contains compares with equals and returns false for a null
		// target_kind, so this test does not throw on null.
		if ( Arrays.asList(news).contains(target_kind) ) {
			Utility.log("DestinationKind.dsIntent 新聞分頁 非array 新聞類news");
			
			// News_content_page receives only the scalar values here; the array overload below
			// also passes the arrays and the ad data.
			Intent int_wv = new Intent();
			int_wv.setClass(act, News_content_page.class);
			Bundle bun_wv = new Bundle();
			bun_wv.putString( "title" , title );
			bun_wv.putString( "target_kind" , target_kind );
			bun_wv.putString( "target_tips" , target_tips );
			bun_wv.putString( "final_kind" , final_kind );
			bun_wv.putString( "final_tips" , final_tips );
			bun_wv.putString( "target_url" , target_url );
			int_wv.putExtras(bun_wv);
		    act.startActivity(int_wv);
			
		}
		
		//album -> 圖集 , 目標: Album_content_page
		String [] album = { "5" , "9" };
		if ( Arrays.asList(album).contains(target_kind) ) {
			Utility.log("DestinationKind.dsIntent 新聞分頁 非array 圖集album");
			Utility.log("DestinationKind.dsIntent 新聞分頁 非array 圖集album title:"+title);
			
			Intent int_wv = new Intent();
			int_wv.setClass(act, Album_content_page.class);
			Bundle bun_wv = new Bundle();
			// Album values come from the arrays at position, not from the scalar title and
			// target_kind; for example, position 2 reads the third element of each array.
			bun_wv.putString( "title" , title_ary [position] );
			bun_wv.putString( "target_kind" , target_kind_ary [position] );
			bun_wv.putString( "target_tips" , target_tips_ary [position] );
			int_wv.putExtras(bun_wv);
		    act.startActivity(int_wv);
			
		}
		
		//video -> 影音 , 目標: Youtube 
		String [] video= { "6" };
		// final_kind.equals throws on a null final_kind, unlike the contains test. Because this is
		// a separate if, target_kind "2" with final_kind "3" starts News_content_page and then
		// this video intent.
		if ( Arrays.asList(video).contains(target_kind) || final_kind.equals("3") ) {
			Utility.log("DestinationKind.dsIntent 新聞分頁 非array 影音video");
			
			try {
				// final_tips is used as the video id; if no app handles the vnd.youtube URI,
				// startActivity throws ActivityNotFoundException and the catch below runs.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+final_tips));
				act.startActivity(intent);
				}
				
			catch (ActivityNotFoundException e) {
					// Web fallback; if nothing handles this URI either, the second
					// ActivityNotFoundException is not caught and leaves the method.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+final_tips));
					act.startActivity(intent);
				}
			
		}
	}
	
	
	/**
	 * 詳細說明讀取 : 跳頁判斷 - arrayList
	 *
	 * @param act        目標Activity
	 */
	public static void dsIntent( Activity act ,String title , String [] title_ary , String target_kind , String target_tips , String [] target_kind_ary , String [] target_tips_ary , String final_kind , String final_tips , String [] final_kind_ary , String [] final_tips_ary , int position , String [] AD_ary , String [] AD_C_ary , String [] AD_title_ary , String [] AD_link_url_ary ){
		
		// Array variant. Its news set lacks "15", so in this overload a target_kind of 15 starts
		// nothing.
		Utility.log("DestinationKind.dsIntent 新聞分頁 array");
		
		//news -> 新聞 , 目標: News_content_page
		String [] news = { "2" , "3" , "4" , "7" , "10" , "11" , "12" };
		if ( Arrays.asList(news).contains(target_kind) ) {
			Utility.log("DestinationKind.dsIntent 新聞分頁 array 新聞類news");
			
			Intent int_wv = new Intent();
			int_wv.setClass(act, News_content_page.class);
			Bundle bun_wv = new Bundle();
			bun_wv.putString( "title" , title );
			// Whole arrays, including the four ad arrays, are forwarded so News_content_page gets
			// the full list rather than a single item.
			bun_wv.putStringArray( "title_ary" , title_ary );
			bun_wv.putString( "target_kind" , target_kind );
			bun_wv.putString( "target_tips" , target_tips );
			bun_wv.putString( "final_kind" , final_kind );
			bun_wv.putString( "final_tips" , final_tips );
			bun_wv.putStringArray( "final_kind_ary" , final_kind_ary );
			bun_wv.putStringArray( "final_tips_ary" , final_tips_ary );
			bun_wv.putStringArray( "AD_ary" , AD_ary );
			bun_wv.putStringArray( "AD_C_ary" , AD_C_ary );
			bun_wv.putStringArray( "AD_title_ary" , AD_title_ary );
			bun_wv.putStringArray( "AD_link_url_ary" , AD_link_url_ary );
			int_wv.putExtras(bun_wv);
		    act.startActivity(int_wv);
			
		}
		
		//album -> 圖集 , 目標: Album_content_page
		String [] album = { "5" , "9" };
		if ( Arrays.asList(album).contains(target_kind) ) {
			Utility.log("DestinationKind.dsIntent 新聞分頁 array 圖集album");
			Utility.log("DestinationKind.dsIntent 新聞分頁 array 圖集album title:"+title);
			// title_ary is indexed here, before any intent is built, so an out-of-range position
			// throws at this log line.
			Utility.log("DestinationKind.dsIntent 新聞分頁 array 圖集album title_ary:"+title_ary[ position ]);
			
			Intent int_wv = new Intent();
			int_wv.setClass(act, Album_content_page.class);
			Bundle bun_wv = new Bundle();
			bun_wv.putString( "title" , title_ary [position] );
			bun_wv.putString( "target_kind" , target_kind_ary [position] );
			bun_wv.putString( "target_tips" , target_tips_ary [position] );
			int_wv.putExtras(bun_wv);
		    act.startActivity(int_wv);
			
		}
		
		//video -> 影音 , 目標: Youtube 
		String [] video_kind= { "6" };
		if ( Arrays.asList(video_kind).contains(target_kind) ) {
			Utility.log("DestinationKind.dsIntent 新聞分頁 array 影音video target_kind:"+target_kind);
			
			try {
				// Here the video id is taken from final_tips_ary at position, not from the scalar
				// final_tips.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+final_tips_ary[ position ]));
				act.startActivity(intent);
				}
				
			catch (ActivityNotFoundException e) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+final_tips_ary[ position ]));
					act.startActivity(intent);
				}
			
		}
		
		// A separate check on final_kind that uses the scalar final_tips. If target_kind is "6"
		// and final_kind is "3", both video blocks run and two view intents start.
		String [] video_final= { "3" };
		if ( Arrays.asList(video_final).contains(final_kind) ) {
			Utility.log("DestinationKind.dsIntent 新聞分頁 array 影音video final_kind:"+final_kind);
			
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+final_tips));
				act.startActivity(intent);
				}
				
			catch (ActivityNotFoundException e) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+final_tips));
					act.startActivity(intent);
				}
			
		}
		
	}
	
	/**
	 * Single-item overload. target_kind and final_kind must be non-null because equals is called
	 * on them directly.
	 */
	public static void dsIntent( Activity act , String title , String target_kind , String target_tips , String final_kind , String final_tips ){
		
		Utility.log("DestinationKind.dsIntent 單一item");
		
		//news
		if ( target_kind.equals("1")  || final_kind.equals("1") || final_kind.equals("4") || final_kind.equals("5") ) {
			Utility.log("DestinationKind.dsIntent 單一item 單則新聞");
			
			Intent int_wv = new Intent();
			int_wv.setClass(act, News_content.class);
			Bundle bun_wv = new Bundle();
			bun_wv.putString( "title", title );
			
			// An empty target_kind means the destination comes from final_kind and final_tips; for
			// example, target "" and final "4" with tips "123" puts kind "4" and tips "123". The
			// "" + prefix turns a null value into the text "null".
			if(target_kind.length() > 0){
				
				bun_wv.putString( "kind" , "" + target_kind );
			    bun_wv.putString( "tips" , "" + target_tips );
			    
			}else{
				
				bun_wv.putString( "kind" , "" + final_kind );
			    bun_wv.putString( "tips" , "" + final_tips );
			}
			int_wv.putExtras(bun_wv);
		    act.startActivity(int_wv);
			
		    
		}
		
		//more
		if ( target_kind.equals("2")  || target_kind.equals("3") || target_kind.equals("4") || target_kind.equals("6") || target_kind.equals("7") || target_kind.equals("9") || target_kind.equals("10") || target_kind.equals("13") || target_kind.equals("15") ) {
			// This set is tested independently of the news test above, so target_kind "2" with
			// final_kind "1" starts both News_content and News_list.
			Utility.log("DestinationKind.dsIntent 單一item 列表");
			
			dsIntentMore( act , title , target_kind , target_tips );
			
		}
		
		//url
		if ( target_kind.equals("8")  ) {
			// For kind 8, target_tips holds the URL that Wv loads, and the type is fixed to "b".
			Utility.log("DestinationKind.dsIntent 單一item url");
			
			Intent int_wv = new Intent();
			int_wv.setClass(act, Wv.class);
			Bundle bun_wv = new Bundle();
			bun_wv.putString( "url" , target_tips );
			bun_wv.putString( "title" , title );
			bun_wv.putString( "type" , "b" );
			int_wv.putExtras(bun_wv);
		    act.startActivity(int_wv);
		    
		}
		
		//album
		if ( target_kind.equals("5") ) {
			// Only kind 5 reaches the album page in this overload; kind 9 is in the list set above
			// and goes to News_list, unlike the other dsIntent overloads where 9 opens
			// Album_content_page.
			Utility.log("DestinationKind.dsIntent 單一item  非array 圖集album");
			
			Intent int_wv = new Intent();
			int_wv.setClass(act, Album_content_page.class);
			Bundle bun_wv = new Bundle();
			bun_wv.putString( "title" , title );
			bun_wv.putString( "target_kind" , target_kind );
			bun_wv.putString( "target_tips" , target_tips );
			int_wv.putExtras(bun_wv);
		    act.startActivity(int_wv);
			
		}
		
	}
	
	
	/**
	 * 詳細說明讀取 : 跳頁判斷 - more
	 *
	 * @param target_kind       要跳轉的類別
	 * @param target_tips       要跳轉的編號
	 * @param act        目標Activity
	 * @param title      RightTitle
	 */
	public static void dsIntentMore( Activity act , String title , String target_kind , String target_tips ){
		// layout_type is "3" for kinds 6, 9 and 13 and "1" for any other kind; for example, "10"
		// gives "1". The value is decided only from target_kind.
		Utility.log("DestinationKind.dsIntent "+"dsIntentMore - "+ "target_kind:" + target_kind + " target_tips:" + target_tips);
		Intent int_wv = new Intent();
		int_wv.setClass(act, News_list.class);
		Bundle bun_wv = new Bundle();
		
		if( target_kind.equals("6") || target_kind.equals("9") || target_kind.equals("13") ){
			bun_wv.putString( "layout_type" , "3" );
		}else{
			bun_wv.putString( "layout_type" , "1" );
		}
		
		bun_wv.putString( "title" , title );
		// The keys here are target_kind and target_tips, while dsKind01 sends the same data under
		// kind and tips together with block_kind.
		bun_wv.putString( "target_kind" , "" + target_kind );
		bun_wv.putString( "target_tips" , "" + target_tips );
		
		int_wv.putExtras(bun_wv);
	    act.startActivity(int_wv);
		
	}
	
	/**
	 * 詳細說明讀取 : 跳頁判斷
	 *
	 * @param kind       要跳轉的類別
	 * @param tips       要跳轉的編號
	 * @param act        目標Activity
	 * @param title      RightTitle
	 */
	public static void dsKind01( Activity act , String block_kind , String title , String type , String kind , String tips ){

		// type names which code family kind belongs to. Only "target" and "final" are handled; any
		// other type starts nothing, and a null type throws on equals.
		Utility.log("Destination - "+ "target_type:" + type + " - kind:" + kind + " - " + "tips:" + tips);
		
		if(type.equals("target")){
			
			//new_list
			if( kind.equals("2")  || kind.equals("3") || kind.equals("4") || kind.equals("6") || kind.equals("7") || kind.equals("9") || kind.equals("10") || kind.equals("11") || kind.equals("12") || kind.equals("13") ){
				Utility.log("Destination - "+ "kind:" + kind + " - " + "tips:" + tips);
				
				Intent int_wv = new Intent();
				int_wv.setClass(act, News_list.class);
				Bundle bun_wv = new Bundle();
				// block_kind is forwarded unchanged so that News_list receives it alongside the
				// kind codes.
				bun_wv.putString( "block_kind" , block_kind );
				
				if( kind.equals("6") || kind.equals("9") || kind.equals("13") ){
					bun_wv.putString( "layout_type" , "3" );
				}else{
					bun_wv.putString( "layout_type" , "1" );
				}
				
				bun_wv.putString( "title" , title );
				bun_wv.putString( "kind" , "" + kind );
				bun_wv.putString( "tips" , "" + tips );
				
				int_wv.putExtras(bun_wv);
			    act.startActivity(int_wv);
				
			}else if( kind.equals("8") ){
			
					// Kind 8 treats tips as a URL opened in Wv, as in dsIntent.
					Intent int_wv = new Intent();
					int_wv.setClass(act, Wv.class);
					Bundle bun_wv = new Bundle();
					bun_wv.putString( "url" , tips );
					bun_wv.putString( "title" , title );
					bun_wv.putString( "type" , "b" );
					int_wv.putExtras(bun_wv);
				    act.startActivity(int_wv);
				
			}
 			
		}else if(type.equals("final")){
			
			// Under "final", only kinds 1 and 5 open News_content; other final kinds start
			// nothing.
			if( kind.equals("1") || kind.equals("5") ){
				
				Intent int_wv = new Intent();
				int_wv.setClass(act, News_content.class);
				Bundle bun_wv = new Bundle();
				bun_wv.putString( "block_kind" , block_kind );
				bun_wv.putString( "title" , title );
				bun_wv.putString( "kind" , "" + kind );
				bun_wv.putString( "tips" , "" + tips );
				
				int_wv.putExtras(bun_wv);
			    act.startActivity(int_wv);
				
			}
			
		}
		
	}
	

	/**
	 * 詳細說明讀取 : 跳頁判斷 - array
	 *
	 * @param kind       要跳轉的類別
	 * @param tips       要跳轉的編號
	 * @param act        目標Activity
	 * @param title      RightTitle
	 */
	public static void dsKind01( Activity act , String block_kind , String title , String type , String [] kind , String [] tips , int position ){
		//type -> target/final , kind -> 要跳轉的類別 , tips -> 要跳轉的編號
		
			if( kind[0].equals("1") || kind[0].equals("5") ){
				// Only kind[0] decides the branch, so kind must have at least one element. The
				// full kind and tips arrays, together with type and position, are passed so
				// News_content_page can choose the entry itself.
				Intent int_wv = new Intent();
				int_wv.setClass(act, News_content_page.class);
				Bundle bun_wv = new Bundle();
				bun_wv.putString( "block_kind" , block_kind );
				bun_wv.putString( "title" , title );
				bun_wv.putString( "type" , type );
				bun_wv.putStringArray( "kind" , kind );
				bun_wv.putStringArray( "tips" , tips );
				bun_wv.putInt( "position" , position );
				int_wv.putExtras(bun_wv);
			    act.startActivity(int_wv);
			}
		
	}
	
}
