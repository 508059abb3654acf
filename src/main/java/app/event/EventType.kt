/*
 * Tags that tell events apart, such as those QRCodeEvent posts.
 */
package app.event

enum class EventType {
    HISTORY_LIST_CHANGED, CREATED_QR_CODE_LIST_CHANGED, SORT_TYPE_CHANGED, QR_CODE_FAVOURITE, QR_CODE_UPDATED,
    CREATE_QR_CODE, CREATE_QR_CODE_MAIN
}
