/*
 * Returns a null parameter map, so build passes null to appendQueryParams.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

public class GetInvoiceInfoQueryVo extends BaseQueryVo{
    @Override
    public HashMap<String, String> getQueryParams() {
        return null;
    }
}
