/*
 * Declares how the app reports its push registration id, the news push switch and the chosen push
 * channels to a server.
 */
package net.lantetix.phone.app.view.service.cloudmessage;

import java.util.List;

public interface ICMRegistrar {
    void registerCMOnServer(final String id, final boolean enable);

    void registerNewsPushSetting(final String id, final boolean enable);

    void registerNewsPushChannels(String id, List<Integer> channels);
}
