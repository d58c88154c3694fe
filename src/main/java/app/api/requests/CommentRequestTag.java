/*
 * Produces comment-endpoint request tags through the model's one-argument buildReqTag, with the
 * kind chosen at construction selecting among eight endpoint names. Because invoke is declared to
 * return String, that buildReqTag form must give a String here.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.CommentApiModel;

public final class CommentRequestTag implements Function0<String>
{
  public final int kind;

  public final CommentApiModel model;

  public CommentRequestTag(CommentApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final String invoke()
  {
    BaseApiModel model = this.model;
    // Kinds 0 to 6 select fixed endpoints; kind 7 and every value outside 0 to 6 take the default,
    // report_item_list. For example, kind 4 gives the tag for delete_comment.
    switch (this.kind) {
        case 0:
        {
            return model.buildReqTag("comment_count");
        }
        case 1:
        {
            return model.buildReqTag("get_comments");
        }
        case 2:
        {
            return model.buildReqTag("get_relpies");
        }
        case 3:
        {
            return model.buildReqTag("add_comment");
        }
        case 4:
        {
            return model.buildReqTag("delete_comment");
        }
        case 5:
        {
            return model.buildReqTag("react_comment");
        }
        case 6:
        {
            return model.buildReqTag("report_comment");
        }
        default:
        {
            return model.buildReqTag("report_item_list");
        }
    }
  }
}
