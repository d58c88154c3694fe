/*
 * Supplies BlinkFeed with a timeline of news stories. getTimeline makes two calls in turn: the API
 * list gives the news endpoint, and the news fetched from it is converted into a BlinkFeedBean.
 * Each news item becomes a Story with a title, a date, cover images, a publisher named after the
 * bean's story name, and a view intent pointing at a deep link. A null result from either call, or
 * an empty news list, yields a null timeline rather than an empty one.
 */
package net.lantetix.phone.module.blinkfeed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.htc.blinkfeed.BlinkFeed;
import com.htc.blinkfeed.annotation.Inject;
import com.htc.blinkfeed.data.Cover;
import com.htc.blinkfeed.data.Story;
import com.htc.blinkfeed.data.Timeline;
import com.htc.blinkfeed.data.User;
import com.htc.blinkfeed.provider.TimelineProvider;

import java.util.List;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.BlinkFeedBean;
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo;
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVo;
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVoKtKt;
import net.lantetix.phone.app.model.repository.api.IEntryApiModel;
import net.lantetix.phone.app.model.repository.api.INewsApiModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

public class LanteTixTimelineProvider implements TimelineProvider<Long> {

    private static final String JPEG_EXTENSION = ".jpg";

    private final String logTag;

    /**
     * BlinkFeed fills this in through the injection annotation. getTimeline reads string resources
     * from it, so it must be set before the first call.
     */
    @Inject(name = "context") public Context mContext;

    private IEntryApiModel entryModel;
    private INewsApiModel newsApiModel;

    public LanteTixTimelineProvider() {
        // This is assigned first because the Koin parameter suppliers below read it when the
        // models are resolved.
        logTag = LanteTixTimelineProvider.class.getSimpleName();

        entryModel = KoinJavaComponent.get(IEntryApiModel.class, null, () -> entryParams());
        newsApiModel = KoinJavaComponent.get(INewsApiModel.class, null, () -> newsParams());
    }

    private ParametersHolder entryParams() {
        return ParametersHolderKt.parametersOf(logTag);
    }
    private ParametersHolder newsParams() {
        return ParametersHolderKt.parametersOf(logTag);
    }

    @Override
    public Timeline getTimeline(Account account, final String feedType, Long lastEntryId) {
        final ApiListRespVo apiVo = entryModel.waitApiList();
        if (apiVo == null) {
            return null;
        }

        final GetBlinkFeedNewsRespVo respVo = newsApiModel.waitBlinkFeedNews(apiVo.getApiBlinkfeedNews());
        if (respVo == null) {
            return null;
        }

        final BlinkFeedBean blinkFeedBean = GetBlinkFeedNewsRespVoKtKt.toBlinkFeed(respVo);
        final List<BlinkFeedBean.News> blinkFeedNews = blinkFeedBean.getNewsList();
        final int newsCount = blinkFeedNews.size();
        if (newsCount == 0) {
            return null;
        }

        final Timeline timeline = BlinkFeed.createTimeline();
        final String storyName = blinkFeedBean.getStoryName();
        final int fetchCount = newsCount;

        new StringBuilder("[getTimeline] fetch count: ").append(fetchCount);
        // Stories are added in list order, one for each news item.
        for (int i = 0; i < fetchCount; i ++) {

            final BlinkFeedBean.News news = blinkFeedNews.get(i);
            final Story story = new Story();
            prepareStory(story, news, storyName);
            prepareCover(story.getCover(), news.getImgs());
            prepareUser(story.getPublisher(), storyName);

            final Uri linkUri = Uri.parse(String.format("%s://%s/%s?%s=%s",
                mContext.getString(R.string.deeplink_et_scheme),
                mContext.getString(R.string.deeplink_et_host_news),
                news.getId(), "referrer", mContext.getString(R.string.deeplink_referrer_blinkfeed)
            ));
            story.setAction(new Intent(Intent.ACTION_VIEW, linkUri));

            timeline.addStory(story);
        }

        return timeline;
    }

    private void prepareCover(Cover cover, BlinkFeedBean.Images imageInfo) {
        String bfUrl = imageInfo.getLarge();
        // Each quality is set only for a non-empty URL ending in .jpg, so a .png or empty URL
        // leaves that quality unset. All three qualities read getLarge.
        if (!TextUtils.isEmpty(bfUrl) && bfUrl.endsWith(JPEG_EXTENSION)) {
            cover.setHighQualityImage(bfUrl);
        }

        bfUrl = imageInfo.getLarge();
        if (!TextUtils.isEmpty(bfUrl) && bfUrl.endsWith(JPEG_EXTENSION)) {
            cover.setNormalQualityImage(bfUrl);
        }

        bfUrl = imageInfo.getLarge();
        if (!TextUtils.isEmpty(bfUrl) && bfUrl.endsWith(JPEG_EXTENSION)) {
            cover.setLowQualityImage(bfUrl);
        }
    }

    private void prepareStory(Story story, BlinkFeedBean.News news, String storyName) {
        story.setId(String.valueOf(news.getId()));
        story.setTitle(news.getTitle());
        story.setCreated(news.getDate());
        story.setType(Story.Type.LINK);
        // The story name is added as a filter on the story, and prepareUser also uses it as the
        // publisher name.
        story.addFilter(storyName);
        story.setHighlight(true);
    }

    private void prepareUser(User publisher, String storyName) {
        publisher.setName(storyName);
    }

    @Override
    public boolean getIsClearTimeline() {
        return false;
    }

    @Override
    public void setOfflineOption(int option) {
    }
}
