/*
 * Holds the lazily supplied Ga4AdultHelper and the optional outside callback that
 * AdultRatingAlertClickListener reads on each click.
 */
package app.callbacks3;

import kotlin.Lazy;

import i3.ConstantSupplier;
import net.lantetix.phone.module.EtDialogManager;

public final class AdultRatingDialogHolder {

    public final Lazy adultHelper = ConstantSupplier.lazyFor(21);

    public EtDialogManager.IDlgClickListener listener;
}
