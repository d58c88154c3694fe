/*
 * Source-only class marker carrying an entity KClass; the constant must keep matching its
 * entityClass parameter name.
 */
package net.lantetix.module.annotations

import kotlin.reflect.KClass

const val ETDAOEXTENSION_PROPERTY_NAME = "entityClass"

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class EtDaoExtension(
    val entityClass: KClass<*>
)
