/*
 * Supplies one object per kind for a NewsBaseActivity: a Koin parameter holder with the activity
 * (kind 0), a wired mood list controller (kind 1), or a CommentBubbleController bound to the
 * activity's lifecycle (any other kind). Kind 1 also has side effects. It looks up the mood_list
 * RecyclerView, which must already be in the activity's layout, and gives it a horizontal layout
 * manager, the controller's adapter and a spacing decoration. It then stores the view in
 * moodListView before returning the controller.
 */
package net.lantetix.phone.app.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.R;
import net.lantetix.phone.helper.CommentBubbleController;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.widget.recyclerview.controller.MoodListController;
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration;

import callbacks.SwitchFunction1;

import org.koin.core.parameter.ParametersHolderKt;

public final class ComponentFactory implements Function0 {
    public final int kind;
    public final NewsBaseActivity activity;

    public ComponentFactory(NewsBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ParametersHolderKt.parametersOf(activity);
            case 1: {
                // horizontal mood list
                LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                MoodListController controller = new MoodListController(EtImageLoader.Companion.with(activity));
                // Mood item clicks are routed to a SwitchFunction1 built with the activity and
                // selector 7.
                controller.setOnMoodItemClicked((kotlin.jvm.functions.Function1) new SwitchFunction1(activity, 7));
                RecyclerView view = activity.findViewById(R.id.mood_list);
                view.setLayoutManager(manager);
                view.setAdapter(controller.getAdapter());
                // Item spacing and edge spacing both read the same common_m2 dimension, in pixels.
                float itemSpacing = view.getResources().getDimension(R.dimen.common_m2);
                float edgeSpacing = view.getResources().getDimension(R.dimen.common_m2);
                EtItemDecoration decoration = new EtItemDecoration();
                decoration.setEdgeSpacing(edgeSpacing);
                decoration.setItemSpacing(itemSpacing);
                view.addItemDecoration(decoration);
                activity.moodListView = view;
                return controller;
            }
            default:
                return new CommentBubbleController(activity.getLifecycle());
        }
    }
}
