/*
 * Builds the query parameters of a news search from a keyword and a type set beforehand through
 * the setters.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

/**
 * Query of the news search: keyword and search type.
 */
public class SearchNewsQueryVo extends BaseQueryVo {

    private String keyword;
    private int type;

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryParams = new HashMap<>();
        // A null keyword leaves its key out, while type is always sent, as "0" when never set.
        if (keyword != null) {
            queryParams.put("keyword", keyword);
        }
        queryParams.put("type", String.valueOf(type));
        return queryParams;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(int type) {
        this.type = type;
    }
}
