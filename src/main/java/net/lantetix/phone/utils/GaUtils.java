/*
 * Builds the text labels that analytics events carry, mostly by mapping numeric or letter codes to
 * strings from the resource provider returned by EtProvider. Video labels take the form
 * "type-action": videoType2Name supplies the type part, and the action part comes from a GaAction
 * resource or a VideoAction switch. Unknown codes map to empty strings rather than failing, except
 * in getFontScaleString, which falls back to the small-size label. buildPath and
 * concatGaScreenName join labels with '/'.
 */
package net.lantetix.phone.utils;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import text.ToStringHelper;

import net.lantetix.module.common.interfaces.IEtStringRes;
import net.lantetix.module.player.tracker.GaAction;
import net.lantetix.module.player.tracker.GaEvent;
import net.lantetix.phone.R;
import net.lantetix.phone.common.constant.EtGaConst;
import net.lantetix.phone.common.etprovider.EtProvider;

public class GaUtils {

    public static String gaAction2Name(short type, GaAction gaAction) {
        return gaAction2Name(type, gaAction, null);
    }

    public static String videoAction2Name(short type, EtGaConst.VideoAction videoAction) {
        return videoAction2Name(type, videoAction, null);
    }

    /**
     * For PlayProgress, the resource text is used as a format pattern and extra is substituted
     * into it. The result is "<type text>-<action text>", and a type outside 0..2 gives "-<action
     * text>".
     */
    public static String gaAction2Name(short type, @NonNull GaAction gaAction, String extra) {
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        String strType = videoType2Name(type);
        String strAction = stringRes.toString(gaAction.getStringResId());
        if (gaAction instanceof GaAction.PlayProgress) {
            strAction = String.format(strAction, extra);
        }
        return String.format("%s-%s", strType, strAction);
    }

    /**
     * An action not listed in the switch leaves the action part empty, giving "<type text>-".
     */
    public static String videoAction2Name(short type, @NonNull EtGaConst.VideoAction action, String videoName) {
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        String strType = videoType2Name(type);
        String strAction = "";

        switch (action) {
            case RELATED_VIDEOS:
                strAction += stringRes.toString(R.string.ga_video_action_related_videos);
                break;

            case REMIND_ON:
                strAction += stringRes.toString(R.string.ga_video_action_remind_on);
                break;

            case REMIND_OFF:
                strAction += stringRes.toString(R.string.ga_video_action_remind_off);
                break;
        }

        return String.format("%s-%s", strType, strAction);
    }

    /**
     * Returns null when there are no labels. Each empty String label becomes null, which
     * StringBuilder appends as "null": buildPath("home", "", 3) gives "home/null/3". Other objects
     * are appended through their toString.
     */
    public static String buildPath(Object... labels) {

        if( labels.length == 0 ){
            return null;
        }

        StringBuilder builder = new StringBuilder();
        Object portion = labels[0];
        // The first label is handled before the loop so that the path has no leading '/'.
        builder.append(portion instanceof String && TextUtils.isEmpty((String) portion) ? null : portion);

        for( int i = 1; i <labels.length; i++){
            portion = labels[i];
            if( portion instanceof String && TextUtils.isEmpty((String) portion) ){
                portion = null;
            }
            builder.append("/");
            builder.append(portion);
        }

        return builder.toString();
    }

    @NonNull
    public static String concatGaScreenName(String screenName, @NonNull String subScreenName) {
        // A null or empty screenName returns subScreenName alone, and otherwise the result is
        // "screen/sub".
        return TextUtils.isEmpty(screenName) ? subScreenName : ToStringHelper.join(screenName, "/", subScreenName);
    }

    public static Pair<String, String> gaEasyAction2Name(GaEvent.EasyEvent easyEvent) {
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        String actionName = stringRes.toString(easyEvent.getActionResId());
        // A label resource id of 0 means no label, so the pair's second element is null.
        String label = easyEvent.getLabelResId() != 0 ? stringRes.toString(easyEvent.getLabelResId()) : null;
        return new Pair<>(actionName, label);
    }

    /**
     * 1, 2 and 3 map to medium, large and extra-large. Any other value, including 0 and negatives,
     * maps to small.
     */
    public static String getFontScaleString(int scaleValue) {
        String retString;
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        switch (scaleValue) {
            case 1:
                retString = stringRes.toString(R.string.ga_font_scale_medium);
                break;
            case 2:
                retString = stringRes.toString(R.string.ga_font_scale_large);
                break;
            case 3:
                retString = stringRes.toString(R.string.ga_font_scale_xlarge);
                break;
            default:
                retString = stringRes.toString(R.string.ga_font_scale_small);
                break;
        }
        return retString;
    }

    /**
     * type2Name
     *
     * 將 type 代號轉換成其對應之字串
     */
    public static String type2Name(String type) {
        // Calling equals on the constant makes a null type safe, and any unmatched code, including
        // null, returns "".
        String typeS = "";
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();

        if ("a".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_a);
        } else if ("b".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_b);
        } else if ("c".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_c);
        } else if ("d".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_d);
        } else if ("e".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_e);
        } else if ("f".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_f);
        } else if ("g".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_g);
        } else if ("h".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_h);
        } else if ("j".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_j);
        } else if ("k".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_k);
        } else if ("m".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_m);
        } else if ("n".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_n);
        } else if ("o".equals(type)) {
            typeS = stringRes.toString(R.string.ga_menu_type_o);
        }

        return typeS;
    }

    /**
     * videoType2Name
     *
     * 將影音類型代號轉換成對應字串
     */
    public static String videoType2Name(short type) {

        // 0, 1 and 2 map to video, live and playback, and any other code gives "".
        String typeS = "";
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();

        switch (type) {
            case 0:
                typeS = stringRes.toString(R.string.ga_video_type_video);
                break;

            case 1:
                typeS = stringRes.toString(R.string.ga_video_type_live);
                break;

            case 2:
                typeS = stringRes.toString(R.string.ga_video_type_playback);
                break;

            default:
                break;
        }

        return typeS;
    }

}
