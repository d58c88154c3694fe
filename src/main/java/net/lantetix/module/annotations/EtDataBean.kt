/*
 * Source-only class marker with a required name, an extension flag that defaults to true and extra
 * EtDataBeanField entries; the constants give a type name and a field name.
 */
package net.lantetix.module.annotations

const val MEMBER_RESP_FIELD_TYPE = "net.lantetix.phone.app.model.data.bean.MemberXResponseBean"

const val MEMBER_RESP_FIELD_NAME = "resp"

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class EtDataBean(
    val generateExtension: Boolean = true,
    val generateFieldList: Array<EtDataBeanField> = [],
    val name: String
)
