/*
 * Supplies one news_url parameter from the value given to setNewsUrl; before that call the map
 * holds news_url with a null value.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

public class FbCommentQueryVo extends BaseQueryVo {
    private String newsUrl;

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryParams = new HashMap<>(1);
        queryParams.put("news_url", newsUrl);
        return queryParams;
    }

    public void setNewsUrl(final String newsUrl) {
        this.newsUrl = newsUrl;
    }
}
