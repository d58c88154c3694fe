/*
 * Builds the request tag for one of four search endpoints on invocation, with the kind fixed at
 * construction choosing which one the model's buildReqTag receives.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.SearchApiModel;

public final class SearchRequestTag implements Function0
{
  public final int kind;

  public final SearchApiModel model;

  public SearchRequestTag(SearchApiModel model, int kind)
  {
    this.kind = kind;
    this.model = model;
  }
  
  @Override
  public final Object invoke()
  {
    BaseApiModel model = this.model;
    // Kinds 0 to 2 are explicit; kind 3 and any value outside 0 to 2 produce search_autocomplete.
    switch (this.kind) {
        case 0:
            return model.buildReqTag("search_news");
        case 1:
            return model.buildReqTag("search_videos");
        case 2:
            return model.buildReqTag("search_popular");
        default:
            return model.buildReqTag("search_autocomplete");
    }
  }
}
