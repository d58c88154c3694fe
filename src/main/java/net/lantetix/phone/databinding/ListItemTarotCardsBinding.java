/*
 * Binds a row that shows three tarot cards, each with an ImageView and a BaseTextView for the
 * left, center and right positions, plus two spacer views. The root ConstraintLayout is also
 * exposed as cardContainer, so bind has no lookup for it and casts the given view first. It then
 * looks up the eight children in a fixed order, returning the binding only when every one is found
 * and otherwise throwing with the resource name of the first missing one. inflate builds the
 * layout and feeds it to bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class for the layout of {@link R.layout#list_item_tarot_cards}
 */
public final class ListItemTarotCardsBinding
        implements ViewBinding {
    /** The root view of the layout */
    public final ConstraintLayout root;

    // [START] Views
    @NonNull
    public final ConstraintLayout cardContainer;
    /**
     * Each position has one image field and one text field with matching suffixes, such as
     * cardImgLeft and cardTextLeft.
     */
    @NonNull
    public final ImageView cardImgCenter;
    @NonNull
    public final ImageView cardImgLeft;
    @NonNull
    public final ImageView cardImgRight;
    @NonNull
    public final BaseTextView cardTextCenter;
    @NonNull
    public final BaseTextView cardTextLeft;
    @NonNull
    public final BaseTextView cardTextRight;
    /**
     * spaceLeft and spaceRight are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View spaceLeft;
    @NonNull
    public final View spaceRight;
    // [END] Views
    public ListItemTarotCardsBinding(
            ConstraintLayout root,
            ConstraintLayout cardContainer,
            ImageView cardImgCenter,
            ImageView cardImgLeft,
            ImageView cardImgRight,
            BaseTextView cardTextCenter,
            BaseTextView cardTextLeft,
            BaseTextView cardTextRight,
            View spaceLeft,
            View spaceRight
    ) {
        // When the object is built by bind, root and cardContainer receive the same object.
        this.root = root;
        this.cardContainer = cardContainer;
        this.cardImgCenter = cardImgCenter;
        this.cardImgLeft = cardImgLeft;
        this.cardImgRight = cardImgRight;
        this.cardTextCenter = cardTextCenter;
        this.cardTextLeft = cardTextLeft;
        this.cardTextRight = cardTextRight;
        this.spaceLeft = spaceLeft;
        this.spaceRight = spaceRight;
    }

    /**
     * Returns the view bind received, the same object as cardContainer.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with attachToRoot false and adds the view to the container only when attached is
     * true; a true flag therefore needs a non-null container.
     */
    @NonNull
    public static ListItemTarotCardsBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                    @Nullable ViewGroup container,
                                                    boolean attached) {
        View view = layoutInflater.inflate(R.layout.list_item_tarot_cards, container, false);
        if (attached) {
            container.addView(view);
        }

        return ListItemTarotCardsBinding.bind(view);
    }

    /**
     * Inflates without a parent, so the row stays detached.
     */
    @NonNull
    public static ListItemTarotCardsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Unlike the other children, cardContainer is not looked up; it is taken from the argument
     * itself.
     */
    @NonNull
    public static ListItemTarotCardsBinding bind(@NonNull View view) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when all children exist.
        final ConstraintLayout cardContainer = (ConstraintLayout) view;
        // id always holds the ID of the current lookup, so the failure path can name the missing
        // view.
        int id;
        {
            // Order is center, left and right images, then center, left and right texts, then the
            // left and right spacers; for example, with every image present and cardTextLeft
            // missing, id stops at R.id.card_text_left and no spacer lookup runs.
            final int attrId_card_img_center = R.id.card_img_center;
            id = attrId_card_img_center;
            ImageView cardImgCenter = ViewBindings.findChildViewById(view, attrId_card_img_center);
            if (cardImgCenter != null) {
                final int attrId_card_img_left = R.id.card_img_left;
                id = attrId_card_img_left;
                ImageView cardImgLeft = ViewBindings.findChildViewById(view, attrId_card_img_left);
                if (cardImgLeft != null) {
                    final int attrId_card_img_right = R.id.card_img_right;
                    id = attrId_card_img_right;
                    ImageView cardImgRight = ViewBindings.findChildViewById(view, attrId_card_img_right);
                    if (cardImgRight != null) {
                        final int attrId_card_text_center = R.id.card_text_center;
                        id = attrId_card_text_center;
                        BaseTextView cardTextCenter = ViewBindings.findChildViewById(view, attrId_card_text_center);
                        if (cardTextCenter != null) {
                            final int attrId_card_text_left = R.id.card_text_left;
                            id = attrId_card_text_left;
                            BaseTextView cardTextLeft = ViewBindings.findChildViewById(view, attrId_card_text_left);
                            if (cardTextLeft != null) {
                                final int attrId_card_text_right = R.id.card_text_right;
                                id = attrId_card_text_right;
                                BaseTextView cardTextRight = ViewBindings.findChildViewById(view, attrId_card_text_right);
                                if (cardTextRight != null) {
                                    final int attrId_space_left = R.id.space_left;
                                    id = attrId_space_left;
                                    View spaceLeft = ViewBindings.findChildViewById(view, attrId_space_left);
                                    if (spaceLeft != null) {
                                        final int attrId_space_right = R.id.space_right;
                                        id = attrId_space_right;
                                        View spaceRight = ViewBindings.findChildViewById(view, attrId_space_right);
                                        if (spaceRight != null) {
                                            // cardContainer is passed twice, filling both the root
                                            // and the cardContainer fields.
                                            return new ListItemTarotCardsBinding(cardContainer,
                                                    cardContainer, cardImgCenter, cardImgLeft,
                                                    cardImgRight, cardTextCenter, cardTextLeft,
                                                    cardTextRight, spaceLeft, spaceRight);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the stored ID into its resource name and throws NullPointerException naming the
        // first child that was not found.
        String missingId_name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId_name));

    }
}
