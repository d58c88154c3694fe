/*
 * Publishes each section list emitted by the flow as SectionListResult.Success on
 * FeatureTutorialViewModel's sections LiveData.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.SectionListResult;

public final class FeatureTutorialCollector implements FlowCollector<List> {
    public final FeatureTutorialViewModel viewModel;

    @Override
    public final Object emit(List list, Continuation<? super Unit> continuation) {
        // The list is wrapped as given, including an empty one, and setValue means emission must
        // happen on the main thread.
        this.viewModel.getSectionsResult().setValue(new SectionListResult.Success(list));
        return Unit.INSTANCE;
    }

    public FeatureTutorialCollector(FeatureTutorialViewModel featureTutorialViewModel) {
        this.viewModel = featureTutorialViewModel;
    }
}
