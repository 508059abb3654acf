package app.frame

import android.app.Activity

/** Holds the frame style QREditImageView draws with; starts with the frameless one. */
class FrameController {
    lateinit var currentFrame: ItemFrame
        private set

    fun init(activity: Activity) {
        currentFrame = EmptyFrame(activity)
    }

    fun setCurrentFrame(frame: ItemFrame) {
        currentFrame = frame
    }
}
