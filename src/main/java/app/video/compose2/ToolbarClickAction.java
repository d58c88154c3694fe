/*
 * One handler class covers the toolbar's click actions. Each constructor fixes $mode and the type
 * it stores in $target, and invoke casts $target back to the type that the mode expects. $flag
 * means "enabled" in modes 0 and 1, the current bookmark state in mode 2, and "clear after submit"
 * in the text mode.
 */
package app.video.compose2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent;

public final class ToolbarClickAction implements Function0 {
    // 0 share, 1 comment, 2 bookmark, any other value passes on the text held in $target
    public final int $mode;
    public final Object $target;
    public final boolean $flag;
    public final Function1 $onEvent;

    /**
     * Text form: it fixes mode 3, which reaches the default branch, and stores the MutableState
     * holding the text.
     */
    public ToolbarClickAction(MutableState textState, Function1 onEvent, boolean clearAfterSubmit) {
        this.$mode = 3;
        this.$target = textState;
        this.$flag = clearAfterSubmit;
        this.$onEvent = onEvent;
    }

    /**
     * Bookmark form: it fixes mode 2, and the stored flag is inverted when the event is sent.
     */
    public ToolbarClickAction(Function1 onEvent, VideoData videoData, boolean bookmarked) {
        this.$mode = 2;
        this.$onEvent = onEvent;
        this.$flag = bookmarked;
        this.$target = videoData;
    }

    /**
     * The mode comes from the caller and should be 0, 1 or 2, because the default branch casts
     * $target to MutableState and this form stores VideoData.
     */
    public ToolbarClickAction(boolean enabled, Function1 onEvent, VideoData videoData, int mode) {
        this.$mode = mode;
        this.$flag = enabled;
        this.$onEvent = onEvent;
        this.$target = videoData;
    }

    @Override
    public final Object invoke() {
        Function1 onEvent = this.$onEvent;
        boolean flag = this.$flag;
        switch (this.$mode) {
            case 0: {
                VideoData videoData = (VideoData) this.$target;
                // When the action is disabled, a Toast with a fixed string resource is sent
                // instead of the Share event; case 1 does the same for Comment.
                if (flag) {
                    onEvent.invoke(new VideoToolBarClickEvent.Share(videoData));
                } else {
                    onEvent.invoke(new VideoToolBarClickEvent.Toast(net.lantetix.phone.R.string.toolbar_click_disabled));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                VideoData videoData = (VideoData) this.$target;
                if (flag) {
                    onEvent.invoke(new VideoToolBarClickEvent.Comment(videoData));
                } else {
                    onEvent.invoke(new VideoToolBarClickEvent.Toast(net.lantetix.phone.R.string.toolbar_click_disabled));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                VideoData videoData = (VideoData) this.$target;
                // Example: a bookmarked value of true sends Bookmark(false, videoData).
                onEvent.invoke(new VideoToolBarClickEvent.Bookmark(!flag, videoData));
                return Unit.INSTANCE;
            }
            default: {
                MutableState textState = (MutableState) this.$target;
                // The text is read before any clearing, so the callback always gets the original
                // value. For example, "hi" is passed on after the state is set to "". The callback
                // receives a bare String, not an event object.
                String text = (String) textState.getValue();
                if (flag) {
                    textState.setValue("");
                }
                onEvent.invoke(text);
                return Unit.INSTANCE;
            }
        }
    }
}
