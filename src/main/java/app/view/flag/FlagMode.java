package app.view.flag;

/**
 * Selects how FlagView reacts to touch events in handleTouch.
 */
public enum FlagMode {
    /**
     * FlagView always visible
     */
    ALWAYS,

    /**
     * Hidden while touching, shown on release
     */
    LAST,

    /**
     * Faded out while touching, faded in on release
     */
    FADE
}
