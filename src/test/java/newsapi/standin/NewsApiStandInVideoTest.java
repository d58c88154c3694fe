package newsapi.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

/** The video page's two calls: one video's info, then the videos related to it. */
public class NewsApiStandInVideoTest {

    @After
    public void tearDown() {
        NewsApiStandIn.stop();
    }

    @Test
    public void videoInfoAndRelatedVideosComeFromTheVideoData() throws IOException {
        String base = NewsApiStandIn.start();
        JsonObject apiList = get(NewsApiStandIn.apiListUrl(base)).getAsJsonObject();
        JsonArray videos;
        try (InputStream in = NewsApiStandIn.class.getResourceAsStream("/newsapi/news.json")) {
            videos = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("videos");
        }
        JsonObject video = videos.get(1).getAsJsonObject();
        long id = video.get("id").getAsLong();

        JsonObject info = get(apiList.get("api_fr_bobuting_005").getAsString() + "?v_id=" + id + "&program_type=1").getAsJsonObject();
        assertEquals(id, info.get("id").getAsLong());
        assertEquals(video.get("title").getAsString(), info.get("title").getAsString());
        assertEquals(video.get("play_url").getAsString().replace("{base}", base.substring(0, base.length() - 1)), info.get("play_url").getAsString());

        Set<Long> expected = new HashSet<>();
        videos.forEach(v -> expected.add(v.getAsJsonObject().get("id").getAsLong()));
        expected.remove(id);
        Set<Long> related = new HashSet<>();
        for (JsonElement v : get(apiList.get("api_related_videos").getAsString() + "?v_id=" + id + "&program_type=1").getAsJsonObject().getAsJsonArray("videos")) {
            related.add(v.getAsJsonObject().get("id").getAsLong());
        }
        assertFalse(related.isEmpty());
        assertEquals(expected, related);
    }

    private static JsonElement get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }
}
