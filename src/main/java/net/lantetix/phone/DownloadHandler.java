/*
 * Receives the download thread's result on the handler's thread: message 0 rebuilds the page's
 * pager from the newly downloaded arrays, and message 1 only logs the failure.
 */
package net.lantetix.phone;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final News_content_page page;

	DownloadHandler(News_content_page news_content_page) {
		super();
		this.page = news_content_page;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			Utility.log(getClass().getSimpleName()+" handler_download 成功");
			page.show_news_content_page();
			break;
		case 1:
			Utility.log(getClass().getSimpleName()+" handler_download 失敗");
			break;
		default:
			break;
		}
	}
}
