package net.lantetix.phone.app.model.data.requestvo;

/**
 * Common base of the request bodies that add no fields of their own (FrCommon001ReqVo) or only a few (PhotoReqVo).
 */
public abstract class BaseReqVo {
}
