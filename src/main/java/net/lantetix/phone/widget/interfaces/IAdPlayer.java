/*
 * Player that is given an ad bean of type M as its source.
 */
package net.lantetix.phone.widget.interfaces;

import net.lantetix.phone.app.model.data.bean.AdBean;

public interface IAdPlayer<M extends AdBean> extends IPlayer {
    void setSource(M src);
}
