package app.qrcode.editor

/**
 * Frame styles; the editors single out NONE and TYPE_0 for special handling.
 */
enum class FrameType {
    NONE,
    TYPE_0,
    TYPE_1,
    TYPE_2,
    TYPE_3,
    TYPE_4,
    TYPE_5,
    TYPE_6,
    TYPE_7,
    TYPE_8,
}
