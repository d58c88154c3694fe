/*
 * Resolves the Kotlin type of the allowed-targets parameter declared on the built-in Target
 * annotation class for a given module. The object is a stateless function: it finds that class
 * through the module's built-ins, looks up the parameter by name and returns its type, so both
 * paths return non-null despite the nullable signature.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

object AnnotationTargetTypeResolver : (ModuleDescriptor) -> KotlinType?
{
    override fun invoke(moduleDescriptor: ModuleDescriptor): KotlinType?
    {
        return JavaAnnotationTargetMapper.INSTANCE
            .run {
                val classDescriptor: ClassDescriptor = with(moduleDescriptor) {
                    builtIns.getBuiltInClassByFqName(StandardNames.FqNames.target)
                }
                // The name comes from the Java annotation mapper's constant for Target's allowed
                // targets; null here means the class has no parameter of that name.
                val parameterDescriptor = DescriptorResolverUtils.getAnnotationParameterByName(JavaAnnotationMapper.INSTANCE.`getTARGET_ANNOTATION_ALLOWED_TARGETS$org_jetbrains_kotlin_descriptors_jvm`(), classDescriptor)
                // Falls back to an error type when the allowed-targets parameter cannot be resolved
                parameterDescriptor?.type ?: ErrorUtils.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
            }
    }
}
