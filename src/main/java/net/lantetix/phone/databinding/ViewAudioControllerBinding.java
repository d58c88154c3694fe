/*
 * Wraps the inflated audio-controller layout and holds typed references to its root and to the
 * views inside it, so callers can reach each control without repeated ID lookups. Callers either
 * use one of the inflate overloads, which end in bind, or pass an already inflated view straight
 * to bind. bind looks up every required child by ID in a fixed order and builds the binding only
 * when all of them are present. Otherwise it throws with the name of the first ID it could not
 * find. The references are final, so they never change after construction.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.player.ui.EtSeekBar;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.MarqueeTextView;

/**
 * A view binding class for R.layout.view_audio_controller
 *
 */
public final class ViewAudioControllerBinding implements ViewBinding{
    /**
     * Root of the layout. getRoot returns this same object, and bind requires it to be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ImageView collapseBtn;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView nextBtn;

    @NonNull
    public final ImageView playPauseBtn;

    @NonNull
    public final TextView playTime;

    /**
     * Not a separate child: bind fills it with the root view itself, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout playerContainer;

    @NonNull
    public final ImageView previousBtn;

    @NonNull
    public final EtSeekBar seekBar;

    @NonNull
    public final TextView settingBtn;

    @NonNull
    public final TextView timerBtn;

    @NonNull
    public final MarqueeTextView title;

    @NonNull
    public final FrameLayout titleContainer;

    @NonNull
    public final TextView totalTime;

    /**
     * Stores the references as given and checks none of them. Only bind guarantees that each one
     * was found in the layout.
     */
    public ViewAudioControllerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeBtn, @NonNull ImageView collapseBtn, @NonNull View divider,
            @NonNull ImageView nextBtn, @NonNull ImageView playPauseBtn,
            @NonNull TextView playTime, @NonNull ConstraintLayout playerContainer,
            @NonNull ImageView previousBtn, @NonNull EtSeekBar seekBar,
            @NonNull TextView settingBtn, @NonNull TextView timerBtn,
            @NonNull MarqueeTextView title, @NonNull FrameLayout titleContainer,
            @NonNull TextView totalTime) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.collapseBtn = collapseBtn;
        this.divider = divider;
        this.nextBtn = nextBtn;
        this.playPauseBtn = playPauseBtn;
        this.playTime = playTime;
        this.playerContainer = playerContainer;
        this.previousBtn = previousBtn;
        this.seekBar = seekBar;
        this.settingBtn = settingBtn;
        this.timerBtn = timerBtn;
        this.title = title;
        this.titleContainer = titleContainer;
        this.totalTime = totalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that inflate or bind received, so adding it to a hierarchy places the
        // whole controller.
        return rootView;
    }

    @NonNull
    public static ViewAudioControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAudioControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent is used only to create layout parameters for the root. Attachment is
        // passed as false here and happens in the next step, so bind sees the layout's root
        // whether or not it gets attached.
        View root = inflater.inflate(R.layout.view_audio_controller, parent, false);
        // Attaching needs a non-null parent: passing true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAudioControllerBinding bind(@NonNull View rootView) {
        // id is set before each lookup. When a lookup returns null and control leaves the block,
        // id still holds the failing ID, so the error can name it.
        int id;
        // Each lookup below breaks out of this labeled block on null and skips the return. Only
        // the first missing view is reported, so the lookup order decides which ID appears when
        // several are absent.
        missingId: {
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.collapse_btn;
            ImageView collapseBtn = ViewBindings.findChildViewById(rootView, id);
            if (collapseBtn == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.next_btn;
            ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.play_pause_btn;
            ImageView playPauseBtn = ViewBindings.findChildViewById(rootView, id);
            if (playPauseBtn == null) {
                break missingId;
            }

            id = R.id.play_time;
            TextView playTime = ViewBindings.findChildViewById(rootView, id);
            if (playTime == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout. If the layout's root is another type, this
            // throws ClassCastException rather than the missing-ID error.
            ConstraintLayout playerContainer = (ConstraintLayout) rootView;

            id = R.id.previous_btn;
            ImageView previousBtn = ViewBindings.findChildViewById(rootView, id);
            if (previousBtn == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            // The result is cast to EtSeekBar on assignment. A view with this ID of another class
            // throws ClassCastException.
            EtSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.setting_btn;
            TextView settingBtn = ViewBindings.findChildViewById(rootView, id);
            if (settingBtn == null) {
                break missingId;
            }

            id = R.id.timer_btn;
            TextView timerBtn = ViewBindings.findChildViewById(rootView, id);
            if (timerBtn == null) {
                break missingId;
            }

            id = R.id.title;
            MarqueeTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_container;
            FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.total_time;
            TextView totalTime = ViewBindings.findChildViewById(rootView, id);
            if (totalTime == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view, so every field of the new binding is
            // non-null.
            return new ViewAudioControllerBinding((ConstraintLayout) rootView, closeBtn,
                    collapseBtn, divider, nextBtn, playPauseBtn, playTime, playerContainer,
                    previousBtn, seekBar, settingBtn, timerBtn, title, titleContainer, totalTime);
        }
        // getResourceName turns the numeric ID into its full resource name, in package:type/entry
        // form, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view surfaces as a NullPointerException whose message names the ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
