/*
 * Base layout for a flag that shows a ColorEnvelope, with subclasses filling it in through
 * bindItem. handleTouch changes the flag's visibility according to the current FlagMode as touch
 * events arrive. The mode and the flipAble flag are stored and read here, but this class never
 * acts on flipAble.
 */
package app.view.flag;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.FadeUtils;

public abstract class FlagView extends RelativeLayout {

    private FlagMode flagMode;

    private boolean flipAble;

    protected FlagView() {
        super(null);
    }

    public abstract void bindItem(ColorEnvelope item);

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * With ALWAYS, down and move change nothing. LAST hides on down and on move, FADE fades out on
     * down, and every mode ends visible on up or on any other action. For example, in LAST mode
     * the sequence down, move, move, up gives hidden, hidden, hidden, visible.
     */
    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getFlagMode() == FlagMode.LAST) {
                    hide();
                } else if (getFlagMode() == FlagMode.FADE) {
                    FadeUtils.fadeOut(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (getFlagMode() == FlagMode.LAST) {
                    show();
                } else if (getFlagMode() == FlagMode.FADE) {
                    FadeUtils.fadeIn(this);
                }
                // Runs for every mode, so even after fadeIn the view is set VISIBLE at once.
                show();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getFlagMode() == FlagMode.LAST) {
                    hide();
                }
                break;
            // Any other action, such as a cancel, restores visibility.
            default:
                show();
                break;
        }
    }

    public FlagMode getFlagMode() {
        return flagMode;
    }

    public void setFlagMode(FlagMode flagMode) {
        this.flagMode = flagMode;
    }

    public boolean isFlipAble() {
        return flipAble;
    }

    public void setFlipAble(boolean flipAble) {
        this.flipAble = flipAble;
    }
}
