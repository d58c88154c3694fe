/*
 * Converts the fixed member bean into either the smaller auth bean or the full member bean.
 */
package net.lantetix.phone.app.model.data.bean

fun MemberXFixedBean.toMemberAuth(): MemberAuthBean {
    // The arguments are positional, so userId must stay first and accountToken second.
    return MemberAuthBean(
        userId,
        accountToken
    )
}

fun MemberXFixedBean.toMemberX(): MemberXBean {
    return MemberXBean(
        userId = userId,
        account = account,
        accountToken = accountToken,
        version = version,
        loginTime = loginTime,
        etMallAcctId = etMallAcctId,
        vip = vip,
        vipName = vipName,
        permission = permission
    ).apply {
        // The qualified this reads the source bean, not the MemberXBean being built inside apply.
        hiddenAccount = this@toMemberX.hiddenAccount
    }
}
