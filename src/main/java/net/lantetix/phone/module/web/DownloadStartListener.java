package net.lantetix.phone.module.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.DownloadListener;

import net.lantetix.phone.helper.EtLauncher;

/**
 * Download handler for a WebView. It passes the download URL to EtLauncher.launchBrowser with the
 * stored activity and empty extras. The constructor's url and owner are kept as fields, but the
 * launch uses only the activity and the URL given to onDownloadStart.
 */
public final class DownloadStartListener implements DownloadListener {
  @Override
  public final void onDownloadStart(final String downloadUrl, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
    final String logTag = owner.logTag;
    // Opens the download url in the browser. The other
    // arguments are not used.
    EtLauncher.INSTANCE.launchBrowser(activity, Bundle.EMPTY, downloadUrl);
  }

  public final EtWebViewClient owner;
  public final String          url;
  public final Activity        activity;

  public DownloadStartListener(EtWebViewClient owner, Activity activity, String url) {
    this.owner = owner;
    this.activity = activity;
    this.url = url;
  }
}
