/*
 * getQueryParams returns null, so build hands appendQueryParams no parameter map.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

public class GetPushChannelQueryVo extends BaseQueryVo {

    @Override
    public HashMap<String, String> getQueryParams() {
        return null;
    }
}
