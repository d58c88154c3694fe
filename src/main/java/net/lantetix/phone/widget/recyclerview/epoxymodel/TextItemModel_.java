/*
 * Epoxy model for a text row with fluent setters that each return this typed as TextItemModel_.
 * Property and listener setters call onMutation before writing. Stored bound, unbound and
 * visibility listeners fire from the framework callbacks. equals and hashCode use the title and
 * layout id by value, but listeners and the click callback only by whether they are null.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TextItemModel_ extends TextItemModel implements GeneratedModel<TextItemModel.ViewHolder>, TextItemModelBuilder {
    /**
     * Listeners count only by presence in equals and hashCode, so swapping one non-null listener
     * for another changes neither.
     */
    public OnModelBoundListener onBoundListener_epoxyGeneratedModel;

    public OnModelUnboundListener onUnboundListener_epoxyGeneratedModel;

    public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener_epoxyGeneratedModel;

    public OnModelVisibilityChangedListener onVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public TextItemModel_ hide() {
        // The covariant return keeps a chained call typed as TextItemModel_.
        super.hide();
        return this;
    }

    @Override
    public TextItemModel.ViewHolder createNewHolder(ViewParent parent) {
        // parent is ignored; the holder is built without it.
        return new TextItemModel.ViewHolder();
    }

    @Override
    public TextItemModel_ title(@NonNull String title$title) {
        // onMutation runs before the write so the base model can check for changes made after it
        // was added to a controller.
        onMutation();
        super.setTitle(title$title);
        return this;
    }

    @Override
    public TextItemModel_ onBind(OnModelBoundListener<TextItemModel_, TextItemModel.ViewHolder> listener) {
        // Setting a listener is a mutation too, since its presence is part of equals.
        onMutation();
        this.onBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public TextItemModel_ onUnbind(
            OnModelUnboundListener<TextItemModel_, TextItemModel.ViewHolder> listener) {
        onMutation();
        this.onUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public TextItemModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<TextItemModel_, TextItemModel.ViewHolder> listener) {
        onMutation();
        this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public TextItemModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<TextItemModel_, TextItemModel.ViewHolder> listener) {
        onMutation();
        this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public TextItemModel_ onItemClicked(@Nullable Function0<Unit> onItemClicked) {
        onMutation();
        super.setOnItemClicked(onItemClicked);
        return this;
    }

    @Override
    public TextItemModel_ id(long id) {
        // The id overloads defer entirely to the base and call no onMutation here.
        super.id(id);
        return this;
    }

    @Override
    public TextItemModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public TextItemModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public TextItemModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public TextItemModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public TextItemModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public TextItemModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public TextItemModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after the base add so the state recorded for later
        // validateStateHasNotChangedSinceAdded checks is taken once the model is in the
        // controller.
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(TextItemModel.ViewHolder holder) {
        super.unbind(holder);
        // The listener runs after the base unbind has finished with the holder.
        if (onUnboundListener_epoxyGeneratedModel != null) {
            onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public TextItemModel_ show() {
        super.show();
        return this;
    }

    @Override
    public TextItemModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public TextItemModel_ reset() {
        // Every listener and property goes back to null, 0 or an empty title before the base
        // reset, so a reused model carries nothing over.
        this.onBoundListener_epoxyGeneratedModel = null;
        this.onUnboundListener_epoxyGeneratedModel = null;
        this.onVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onVisibilityChangedListener_epoxyGeneratedModel = null;
        super.setTitle("");
        super.setLayoutResId(0);
        super.setOnItemClicked(null);
        // The base reset runs last, after this class's fields are cleared.
        super.reset();
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, TextItemModel.ViewHolder object) {
        // Unlike unbind, the listener here fires before the base handler.
        if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(
                    this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, TextItemModel.ViewHolder object) {
        if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
            onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, final TextItemModel.ViewHolder dataBindingHolder, final int position) {
        // Fails if any property changed between addTo and binding; position goes into the error.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final TextItemModel.ViewHolder holder, int position) {
        if (onBoundListener_epoxyGeneratedModel != null) {
            onBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        // Validation follows the listener, so a listener that changes the model trips it.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public TextItemModel_ layoutResId(@LayoutRes int layoutResId) {
        onMutation();
        super.setLayoutResId(layoutResId);
        return this;
    }

    @LayoutRes
    public int layoutResId() {
        return super.getLayoutResId();
    }

    @Nullable
    public Function0<Unit> onItemClicked() {
        return super.getOnItemClicked();
    }

    @NonNull
    public String title() {
        return super.getTitle();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextItemModel_)) return false;
        if (!super.equals(o)) return false;

        TextItemModel_ that = (TextItemModel_) o;

        // Only null-ness is compared; two distinct non-null listeners count as equal.
        if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // Null-safe comparison of title by value, kept even though the getter result is marked
        // NonNull.
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null)
            return false;
        if (getLayoutResId() != that.getLayoutResId()) return false;
        if ((getOnItemClicked() == null) != (that.getOnItemClicked() == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with no listeners, title "" (hash 0), layout 0 and no click callback, each step
        // adds 0, so the result is 31^7 times super.hashCode(), wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + getLayoutResId();
        result = 31 * result + (getOnItemClicked() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only title and layout id are printed; listeners and the click callback are left out, and
        // the base text follows the closing brace.
        return "TextItemModel_{" +
                "title=" + getTitle() +
                ", layoutResId=" + getLayoutResId() +
                "}" + super.toString();
    }
}
