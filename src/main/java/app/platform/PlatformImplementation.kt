package app.platform

/**
 * Platform-specific implementation handed out by SuppressionHelper.createPlatformImplementation.
 */
open class PlatformImplementation

/**
 * The implementation used when no platform-specific one is chosen.
 */
class DefaultPlatformImplementation : PlatformImplementation()
