package app.property

/**
 * Property visibility.
 */
enum class Visibility { PUBLIC, PROTECTED, INTERNAL, PRIVATE }
