package net.lantetix.module.annotations

/**
 * Describes one field by name and type string; both flags default to false.
 */
annotation class EtDataBeanField(
    val isMutable: Boolean = false,
    val isNullable: Boolean = false,
    val name: String,
    val type: String
)
