/*
 * Handles a news item's reaction-count result, which is a pair of result code and mood list. It
 * builds the mood list to show, refreshes the cached counts in the top-news repository when it has
 * a list, and posts a Success or Error state for the news id and type captured at construction.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.ReactionCountBean;
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository;
import net.lantetix.phone.app.model.repository.repositories.NewsMoodCountState;
import net.lantetix.phone.app.view.viewmodel.MoodCountListState;

public final class NewsReactionCallback implements Function1<Pair<Integer, List<ReactionCountBean>>, Unit> {
    public final String defaultMood;
    public final long newsId;
    public final short type;
    public final NewsContentViewModel viewModel;

    @Override
    public final Unit invoke(Pair<Integer, List<ReactionCountBean>> pair) {
        int resultCode = ((Number) pair.component1()).intValue();
        List moodList = (List) pair.component2();
        ITopNewsMoodCountRepository repository = this.viewModel.topNewsMoodCountRepo;
        // The cached state is read before the branch, but only the failure path uses it.
        NewsMoodCountState newsMoodCountState = repository.getNewsMoodCountState(this.newsId);
        MoodCountListState state;
        // A code of 0 means success: the received list is filtered to the supported moods and the
        // default mood is added if needed. The result is then cached and posted as Success.
        if (resultCode == 0) {
            List moods = this.viewModel.addMoodCountIfNeeded(this.viewModel.getSupportedMoodCountList(moodList), this.defaultMood);
            this.viewModel.topNewsMoodCountRepo.updateNewsMoodCountStateIfNeeded(this.newsId, this.type, moods);
            state = new MoodCountListState.Success(moods);
        } else {
            // On failure, fall back to the mood counts already cached for this news item.
            List<ReactionCountBean> cachedMoodCountList;
            if (newsMoodCountState != null) {
                cachedMoodCountList = newsMoodCountState.getMoodCountList();
            } else {
                cachedMoodCountList = null;
            }
            List moods;
            // When nothing is cached, the Error state still carries a list, built from an empty
            // list plus the default mood if addMoodCountIfNeeded adds it, and the repository is
            // left untouched.
            if (cachedMoodCountList == null) {
                moods = this.viewModel.addMoodCountIfNeeded(CollectionsKt.emptyList(), this.defaultMood);
            } else {
                moods = this.viewModel.addMoodCountIfNeeded(this.viewModel.getSupportedMoodCountList(cachedMoodCountList), this.defaultMood);
                this.viewModel.topNewsMoodCountRepo.updateNewsMoodCountStateIfNeeded(this.newsId, this.type, moods);
            }
            state = new MoodCountListState.Error(moods);
        }
        this.viewModel.setNewsMoodCountListState(this.newsId, this.type, state);
        return Unit.INSTANCE;
    }

    public NewsReactionCallback(NewsContentViewModel newsContentViewModel, long newsId, String defaultMood, short type) {
        this.viewModel = newsContentViewModel;
        this.newsId = newsId;
        this.defaultMood = defaultMood;
        this.type = type;
    }
}
