package app.elvirio

enum class ResourceStatus { SUCCESS, ERROR, LOADING }

/**
 * A value with its load status, as the view models emit it. [message] carries the error code
 * (e.g. "DATA_LONG"); [isHandled] marks a one-shot event as consumed.
 */
data class Resource<out T>(val status: ResourceStatus, val data: T?, val message: String?) {

    var isHandled: Boolean = false

    val errorCode: String? get() = message

    @JvmName("checkHandled")
    fun isHandled(): Boolean = isHandled

    @JvmName("markHandled")
    fun setHandled(handled: Boolean) {
        isHandled = handled
    }

    fun getContent(): T? = data

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        fun <T> error(msg: String?, data: T? = null): Resource<T> = Resource(ResourceStatus.ERROR, data, msg)

        fun <T> loading(data: T? = null): Resource<T> = Resource(ResourceStatus.LOADING, data, null)
    }
}
