// Stand-in for the native-ads templates' NativeTemplateStyle: the builder calls the app makes, nothing kept.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NativeTemplateStyle {
    /**
     * Setters drop their arguments, while the real builder keeps them in the built style.
     */
    public static class Builder {
        public Builder withMainBackgroundColor(ColorDrawable background) {
            return this;
        }

        public Builder withCallToActionBackgroundDrawable(Drawable background) {
            return this;
        }

        public Builder withPrimaryTextTypefaceColor(int color) {
            return this;
        }

        public Builder withSecondaryTextTypefaceColor(int color) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
