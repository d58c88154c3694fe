/*
 * Wraps the floating audio layout, which nests two sub-layouts: the floating button and the audio
 * controller. bind finds the two container views by ID and hands each one to that layout's own
 * bind. A missing view inside either nested layout therefore throws from the nested bind, while a
 * missing container throws here with its own ID. The root also serves as rootContainer.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class for R.layout.view_audio_floating
 *
 */
public final class ViewAudioFloatingBinding implements ViewBinding{
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ViewAudioButtonBinding audioFloatingButton;

    @NonNull
    public final ViewAudioControllerBinding audioPlayer;

    /**
     * Same object as rootView, because bind fills both from the root.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    public ViewAudioFloatingBinding(@NonNull RelativeLayout rootView,
            @NonNull ViewAudioButtonBinding audioFloatingButton,
            @NonNull ViewAudioControllerBinding audioPlayer,
            @NonNull RelativeLayout rootContainer) {
        this.rootView = rootView;
        this.audioFloatingButton = audioFloatingButton;
        this.audioPlayer = audioPlayer;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAudioFloatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAudioFloatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_audio_floating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAudioFloatingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.audio_floating_button;
            View audioFloatingButton = ViewBindings.findChildViewById(rootView, id);
            if (audioFloatingButton == null) {
                break missingId;
            }
            // The nested button is bound here, before the controller lookup. An incomplete button
            // layout is therefore reported before the controller is searched.
            ViewAudioButtonBinding binding_audioFloatingButton = ViewAudioButtonBinding.bind(audioFloatingButton);

            id = R.id.audio_player;
            View audioPlayer = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayer == null) {
                break missingId;
            }
            // ViewAudioControllerBinding.bind treats this view as its root and requires it to be a
            // ConstraintLayout.
            ViewAudioControllerBinding binding_audioPlayer = ViewAudioControllerBinding.bind(audioPlayer);

            // The cast needs the layout's root to be a RelativeLayout; any other type throws
            // ClassCastException.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            return new ViewAudioFloatingBinding((RelativeLayout) rootView,
                    binding_audioFloatingButton, binding_audioPlayer, rootContainer);
        }
        // Reached only when one of the two container lookups returned null, and id names that
        // container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
