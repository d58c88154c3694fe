/*
 * A query without parameters: getQueryParams returns null rather than an empty map.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

public class FrBoBuTing009QueryVo extends BaseQueryVo {

    @Override
    public HashMap<String, String> getQueryParams() {
        return null;
    }
}
