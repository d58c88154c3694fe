/*
 * Provides one showcase's identifier and drawable through the EtShowcaseData overrides, each
 * backed by a static field. Any instance, whether INSTANCE or one built with the public
 * constructor, reports the same pair of values.
 */
package net.lantetix.phone.common.constant;

import androidx.compose.runtime.internal.StabilityInferred;

import net.lantetix.phone.R;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class SCPetMember extends EtShowcaseData {
    public static final int $stable = 0;
    @NotNull
    public static final SCPetMember INSTANCE = new SCPetMember();
    public static final int imageResId;
    /**
     * Key distinct from SCEventPlayer's, so each showcase is identified separately.
     */
    @NotNull
    public static final String showcaseId = "key_showcase_pet_member";

    static {
        // The drawable id is read from R in the static initializer and served unchanged by
        // getImageResId.
        imageResId = R.drawable.main_bg_showcase_pet_member;
    }

    public SCPetMember() {
        super();
    }

    @Override // net.lantetix.phone.common.constant.EtShowcaseData
    public int getImageResId() {
        return imageResId;
    }

    @Override // net.lantetix.phone.common.constant.EtShowcaseData
    @NotNull
    public String getShowcaseId() {
        return showcaseId;
    }
}
