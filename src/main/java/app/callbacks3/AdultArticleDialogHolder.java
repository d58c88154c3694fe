/*
 * Holds the outside callback and a lazily supplied Ga4AdultHelper, both read by
 * AdultArticleDialogClickListener on each click.
 */
package app.callbacks3;

import kotlin.Lazy;

import i3.ConstantSupplier;
import net.lantetix.phone.module.EtDialogManager;

public final class AdultArticleDialogHolder {

    public EtDialogManager.IDlgClickListener listener;

    public final Lazy adultHelper = ConstantSupplier.lazyFor(20);
}
