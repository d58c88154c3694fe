/*
 * Defers building a member-center request tag until invoke is called, then asks the model for the
 * tag of one of two endpoints chosen by the constructor's kind.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.MemberCenterApiModel;

public final class MemberCenterRequestTag implements Function0
{
  public final int kind;

  public final MemberCenterApiModel model;

  public MemberCenterRequestTag(MemberCenterApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Kind 0 selects the campaign section; any nonzero kind selects the shortcut buttons.
    switch (this.kind) {
        case 0:
            return model.buildReqTag("member_center_campaign_section");
        default:
            return model.buildReqTag("member_center_shortcut_buttons");
    }
  }
}
