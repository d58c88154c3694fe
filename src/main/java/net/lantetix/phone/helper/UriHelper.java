/*
 * URI and URL helpers. getRealPathFromUri resolves document, content and file URIs to a local
 * path, sending each document URI by authority to a media, downloads or external-storage lookup.
 * Content lookups go through getDataColumn's query of the _data column. getUrlType sorts a URL
 * string into URL_TYPE by testing its scheme and app, store, news and http checks in a fixed
 * order. putQueryParameter rebuilds a URL with one parameter set.
 */
package net.lantetix.phone.helper;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.MailTo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Set;

import net.lantetix.module.utils.utils.EtNonFatalLog;
import net.lantetix.phone.utils.EtApiUtils;
import net.lantetix.phone.utils.EtAppController;
import net.lantetix.phone.utils.PlayStoreLauncher;

public class UriHelper {
    /**
     * Queries only the _data column and returns the first row's value, or null when the cursor is
     * null or has no rows; the cursor is closed on every path. An IllegalArgumentException from
     * the query is not caught here but by the caller.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs, null);
        String[] projection = {"_data"};
        try {
            if(cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(projection[0]);
                path = cursor.getString(column_index);
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return path;
    }

    public static String buildPagerNewsUrl(long newsId, short newsCatId, int type) {
        return String.format("%s://%d/%d/%d", "show", newsCatId, newsId, type);  // show://{newsCatId}/{newsId}/{type}
    }

    /**
     * Returns null when no branch finds a path: a null uri, an unknown document authority, a
     * non-primary storage volume, or a scheme other than content or file.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri == null) {
            return null;
        }
        String uriScheme = uri.getScheme();
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Handle document uri.
            String wholeId = DocumentsContract.getDocumentId(uri);
            // Check document authority.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Get image id inside uri.
                String[] idArray = wholeId.split(":");
                // A media document id has the form type:rowId. The type picks the MediaStore table
                // and the row id becomes the _id argument; for any other type, the document uri
                // itself is queried.
                String type = idArray[0];

                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[]{idArray[1]};
                try {
                    filePath = getDataColumn(context, uri, selection, selectionArgs);
                }
                catch (IllegalArgumentException e) {
                    EtNonFatalLog.log059_GetMediaDocumentUri(e);
                }

            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // The downloads document id is parsed as a number and appended to the public
                    // downloads URI. A non-numeric id throws NumberFormatException, which is an
                    // IllegalArgumentException and so is logged below.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(wholeId));
                    filePath = getDataColumn(context, contentUri, null, null);
                }
                catch (IllegalArgumentException e) {
                    EtNonFatalLog.log060_GetDownloadDocumentUri(e);
                }
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                final String[] split = wholeId.split(":");
                final String type = split[0];
                // Only the primary volume maps to a path, built as the external storage directory
                // plus the part after the colon; other volumes leave filePath null.
                if ("primary".equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }

        } else {
            // A content URI that is not a document goes straight to the _data query, and a file
            // URI already carries its path.
            if ("content".equalsIgnoreCase(uriScheme)) {
                // Get image data column name from content uri.
                filePath = getDataColumn(context, uri, null, null);

            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            }
        }
        return filePath;
    }

    /**
     * The kinds getUrlType returns; NONE covers a null URL and any URL no check matches.
     */
    public enum URL_TYPE {
        SCHEME_ET_FAMILY_DEEPLINK,
        SCHEME_ET_FAMILY_LOGIN,
        SCHEME_NEWS,
        SCHEME_GOOGLE_PLAY,
        SCHEME_INTENT,
        API_SUB_URL_GOOGLE_PLAY_WEB,
        API_SUB_URL_FB_CLUB,
        SCHEME_PHONE,
        SCHEME_MAIL,
        SCHEME_SHOW,
        SCHEME_FILE,
        SCHEME_LANTETIX_NEWS,
        SCHEME_HTTP_HTTPS,
        NONE
    }

    /**
     * The checks run in a fixed order and the first match wins, so reordering them changes
     * results. For example, a URL that passes both isStoreWebUrl and isHttpUrl is reported as
     * API_SUB_URL_GOOGLE_PLAY_WEB. The result is never null.
     */
    @NonNull
    public static URL_TYPE getUrlType(String url) {
        URL_TYPE urlType = URL_TYPE.NONE;
        if (url == null) {
            return urlType;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (EtAppController.INSTANCE.isEtFamilyScheme(scheme)) {
            // A null host becomes the text "null" when concatenated, so this only matches host
            // login with path /request.
            String hostAndPath = uri.getHost() + uri.getPath();
            if (hostAndPath.equals("login/request")) {
                urlType = URL_TYPE.SCHEME_ET_FAMILY_LOGIN;
            }
            else {
                urlType = URL_TYPE.SCHEME_ET_FAMILY_DEEPLINK;
            }

        } else if ("news".equals(scheme)) {
            urlType = URL_TYPE.SCHEME_NEWS;

        } else if (PlayStoreLauncher.INSTANCE.isStoreAppUrl(url)) {
            urlType = URL_TYPE.SCHEME_GOOGLE_PLAY;

        } else if ("intent".equals(scheme)) {
            urlType = URL_TYPE.SCHEME_INTENT;

        } else if (PlayStoreLauncher.INSTANCE.isStoreWebUrl(url)) {
            urlType = URL_TYPE.API_SUB_URL_GOOGLE_PLAY_WEB;

        } else if (url.startsWith("fb://profile", 0)) {
            urlType = URL_TYPE.API_SUB_URL_FB_CLUB;

        } else if ("tel".equals(scheme)) {
            urlType = URL_TYPE.SCHEME_PHONE;

        } else if (MailTo.isMailTo(url)) {
            urlType = URL_TYPE.SCHEME_MAIL;

        } else if ("show".equals(scheme)) {
            urlType = URL_TYPE.SCHEME_SHOW;

        } else if ("file".equals(scheme)) {
            urlType = URL_TYPE.SCHEME_FILE;
        } else if (EtApiUtils.isLanteTixNews(url)) {
            urlType = URL_TYPE.SCHEME_LANTETIX_NEWS;
        } else if (EtApiUtils.isHttpUrl(url)) {
            urlType = URL_TYPE.SCHEME_HTTP_HTTPS;
        }

        return urlType;
    }

    /**
     * Rebuilds the query so name appears once, at the end, with value. Other parameters keep their
     * order, but a repeated name keeps only its first value, and parameters with an empty name are
     * dropped. For example, a?x=1&y=2 with y=3 gives a?x=1&y=3, and a?x=1&x=2 with z=0 gives
     * a?x=1&z=0. Values are decoded by getQueryParameter and encoded again on append.
     */
    public static String putQueryParameter(@NonNull String url, String name, String value) {
        Uri theRealUrl = Uri.parse(url);
        // Remove query parameter and save query parameter names
        Set<String> paraNames = theRealUrl.getQueryParameterNames();
        Uri.Builder newUrlBuilder = theRealUrl.buildUpon().clearQuery();
        if (paraNames.size() == 0) {
            newUrlBuilder.appendQueryParameter(name, value);
        }
        else {
            for (String eachName : paraNames) {
                if (TextUtils.isEmpty(eachName) || eachName.equals(name)) {
                    continue;
                }
                newUrlBuilder.appendQueryParameter(eachName, theRealUrl.getQueryParameter(eachName));
            }
            newUrlBuilder.appendQueryParameter(name, value);
        }

        return newUrlBuilder.build().toString();
    }
}
