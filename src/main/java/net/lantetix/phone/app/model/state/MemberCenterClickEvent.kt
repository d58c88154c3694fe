package net.lantetix.phone.app.model.state

/**
 * Each subclass fixes whether the click needs member authority; ShortcutFirst decides per
 * instance.
 */
sealed class MemberCenterClickEvent(
    open val needMemberAuthority: Boolean
)
