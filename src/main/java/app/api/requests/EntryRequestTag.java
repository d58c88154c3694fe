/*
 * Produces the request tag for one of five entry endpoints when invoked; the final kind field
 * makes each instance a fixed choice that can be handed around as a Function0 and called later.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.EntryApiModel;

public final class EntryRequestTag implements Function0
{
  public final int kind;

  public final EntryApiModel model;

  public EntryRequestTag(EntryApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Kinds 0 to 3 are explicit; any other value, for example 4 or -1, yields sub_menu.
    switch (this.kind) {
        case 0:
            return model.buildReqTag("get_api_list");
        case 1:
            return model.buildReqTag("config");
        case 2:
            return model.buildReqTag("menu");
        case 3:
            return model.buildReqTag("tab_message");
        default:
            return model.buildReqTag("sub_menu");
    }
  }
}
