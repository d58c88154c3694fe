/*
 * Extends BaseQueryVo with a getQueryParams override that always returns null.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

public class FrBoBuTing002QueryVo extends BaseQueryVo {

    @Override
    public HashMap<String, String> getQueryParams() {
        return null;
    }
}
