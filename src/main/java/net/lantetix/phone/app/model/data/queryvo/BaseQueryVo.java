/*
 * Base for query objects: build hands a URL and the subclass's getQueryParams map to
 * EtApiUtils.appendQueryParams.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

import net.lantetix.phone.utils.EtApiUtils;

public abstract class BaseQueryVo {

    public String build(String url) {
        return EtApiUtils.INSTANCE.appendQueryParams(url, getQueryParams());
    }

    public abstract HashMap<String, String> getQueryParams();
}
