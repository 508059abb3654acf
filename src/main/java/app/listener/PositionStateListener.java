package app.listener;

/**
 * Reports a position together with one boolean state for it.
 */
public interface PositionStateListener extends BaseListener {
    void onPositionChanged(int position, boolean state);
}
