/*
 * Builds the query parameters of a video search from a keyword set beforehand.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

/**
 * Query of the video search: keyword.
 */
public class SearchVideosQueryVo extends BaseQueryVo {

    private String keyword;

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryParams = new HashMap<>();
        // With no keyword the map comes back empty, not null.
        if (keyword != null) {
            queryParams.put("keyword", keyword);
        }
        return queryParams;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
