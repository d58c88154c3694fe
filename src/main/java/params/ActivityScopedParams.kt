package params

/**
 * Four spacing values, one for each side.
 */
class ActivityScopedParams(
    var left: Float = 0f,
    var top: Float = 0f,
    var right: Float = 0f,
    var bottom: Float = 0f
)
