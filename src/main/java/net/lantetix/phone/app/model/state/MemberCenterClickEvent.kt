package net.lantetix.phone.app.model.state

/**
 * Each subclass fixes whether the click needs member authority; ShortcutFirst decides per
 * instance. Abstract rather than sealed: several subclasses are Java classes, and javac refuses a
 * Java subclass of a Kotlin sealed class.
 */
abstract class MemberCenterClickEvent(
    open val needMemberAuthority: Boolean
)
