/*
 * Builds point-related request tags through the model's two-argument buildReqTag, always passing
 * the group name point followed by an action chosen by kind. The kind is fixed at construction, so
 * repeated invokes ask for the same action each time.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.MemberXPointApiModel;

public final class MemberXPointRequestTag implements Function0
{
  public final int kind;

  public final MemberXPointApiModel model;

  public MemberXPointRequestTag(MemberXPointApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Kinds 0 to 4 are explicit; anything else, such as 5 or 99, gives the daily_reward action.
    // For example, kind 2 passes point and point_info.
    switch (this.kind) {
        case 0:
        {
            return model.buildReqTag("point", "reward");
        }
        case 1:
        {
            return model.buildReqTag("point", "multiple_rewards");
        }
        case 2:
        {
            return model.buildReqTag("point", "point_info");
        }
        case 3:
        {
            return model.buildReqTag("point", "user_tasks");
        }
        case 4:
        {
            return model.buildReqTag("point", "redeemItems");
        }
        default:
        {
            return model.buildReqTag("point", "daily_reward");
        }
    }
  }
}
