package newsapi.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

public class NewsApiStandInTest {

    @After
    public void tearDown() {
        NewsApiStandIn.stop();
    }

    @Test
    public void newsListFromTheApiListIsFilteredByTheChannelAsked() throws IOException {
        String base = NewsApiStandIn.start();

        // API list -> app config -> menu -> the main news menu's channels -> one channel's news list
        JsonObject apiList = call(NewsApiStandIn.apiListUrl(base) + "?os=android&dev=online", null).getAsJsonObject();
        JsonObject config = call(apiList.get("api_app_config").getAsString(), "{}").getAsJsonObject();
        JsonObject mainNews = call(config.get("menu").getAsString(), null).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject channel = null;
        for (JsonElement tab : call(mainNews.get("url").getAsString(), null).getAsJsonObject().getAsJsonArray("submenu")) {
            if (tab.getAsJsonObject().get("title").getAsString().equals("財經")) {
                channel = tab.getAsJsonObject();
            }
        }
        JsonObject list = call(channel.get("url").getAsString() + "&page=1", null).getAsJsonObject();

        Set<Long> expected = new HashSet<>();
        try (InputStream in = NewsApiStandIn.class.getResourceAsStream("/newsapi/news.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement n : data.getAsJsonArray("news")) {
                if (n.getAsJsonObject().get("channel").getAsLong() == channel.get("id").getAsLong()) {
                    expected.add(n.getAsJsonObject().get("id").getAsLong());
                }
            }
        }
        Set<Long> got = new HashSet<>();
        list.getAsJsonArray("news").forEach(n -> got.add(n.getAsJsonObject().get("id").getAsLong()));
        assertFalse(got.isEmpty());
        assertEquals(expected, got);
    }

    private static JsonElement call(String url, String postBody) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (postBody != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(postBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }
}
