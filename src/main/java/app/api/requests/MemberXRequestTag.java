/*
 * Produces member-account request tags by calling the model's two-argument buildReqTag with the
 * group name member and an action name picked by the constructor's kind. Eighteen actions are
 * reachable: seventeen explicit kinds plus the default. Each instance is a deferred call that can
 * be passed around as a Function0 and invoked whenever the tag is needed.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.MemberXApiModel;

public final class MemberXRequestTag implements Function0
{
  public final int kind;

  public final MemberXApiModel model;

  public MemberXRequestTag(MemberXApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Kinds 0 through 16 each name one action; 17 and every value outside that range, negatives
    // included, fall to forget_pwd_by_email. As a trace, kind 9 reaches the case returning the tag
    // for member and login, while kind 20 skips every case and lands on the default.
    switch (this.kind) {
        case 0:
        {
            // The first argument is the same group name in every branch; only the second argument
            // varies with kind.
            return model.buildReqTag("member", "register");
        }
        case 1:
        {
            return model.buildReqTag("member", "upload_profile_image");
        }
        case 2:
        {
            return model.buildReqTag("member", "update_news_channel_subscription");
        }
        case 3:
        {
            return model.buildReqTag("member", "get_channel_subscription");
        }
        case 4:
        {
            return model.buildReqTag("member", "get_chatroom_key");
        }
        case 5:
        {
            return model.buildReqTag("member", "verify_phone_for_old");
        }
        case 6:
        {
            return model.buildReqTag("member", "get_temp_code");
        }
        case 7:
        {
            return model.buildReqTag("member", "get_invited_list");
        }
        case 8:
        {
            return model.buildReqTag("member", "put_invitation_code");
        }
        case 9:
        {
            return model.buildReqTag("member", "login");
        }
        case 10:
        {
            return model.buildReqTag("member", "get_info");
        }
        case 11:
        {
            return model.buildReqTag("member", "update_info");
        }
        case 12:
        {
            return model.buildReqTag("member", "change_pwd");
        }
        case 13:
        {
            return model.buildReqTag("member", "forget_pwd");
        }
        case 14:
        {
            return model.buildReqTag("member", "forget_pwd_phone_verified");
        }
        case 15:
        {
            return model.buildReqTag("member", "logout");
        }
        case 16:
        {
            return model.buildReqTag("member", "extend_key");
        }
        default:
        {
            return model.buildReqTag("member", "forget_pwd_by_email");
        }
    }
  }
}
