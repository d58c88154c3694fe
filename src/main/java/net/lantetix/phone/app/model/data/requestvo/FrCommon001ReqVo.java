/*
 * Request value type with no members, adding nothing to BaseReqVo.
 */
package net.lantetix.phone.app.model.data.requestvo;

public class FrCommon001ReqVo extends BaseReqVo {
}
