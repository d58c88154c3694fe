/*
 * Builds OTP request tags through the model's two-argument buildReqTag: the first argument is
 * always otp and the second is an action chosen by the constructor's kind.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.OtpApiModel;

public final class OtpRequestTag implements Function0
{
 public final int kind;

  public final OtpApiModel model;

  public OtpRequestTag(OtpApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Kind 0 asks for register_or_login, kind 1 for verify, and any other value for
    // change_or_forget_pwd.
    switch (this.kind) {
        case 0:
        {
            return model.buildReqTag("otp", "register_or_login");
        }
        case 1:
        {
            return model.buildReqTag("otp", "verify");
        }
        default:
        {
            return model.buildReqTag("otp", "change_or_forget_pwd");
        }
    }
  }
}
