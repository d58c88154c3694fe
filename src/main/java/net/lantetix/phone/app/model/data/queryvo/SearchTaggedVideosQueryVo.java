/*
 * Supplies an optional tag parameter: the CharSequence is converted with toString when the map is
 * built, and a null tag gives an empty map.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

public class SearchTaggedVideosQueryVo extends BaseQueryVo {

    private CharSequence tag;

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryParams = new HashMap<>();
        if (tag != null) {
            queryParams.put("tag", tag.toString());
        }
        return queryParams;
    }

    public void setTag(CharSequence tag) {
        this.tag = tag;
    }
}
