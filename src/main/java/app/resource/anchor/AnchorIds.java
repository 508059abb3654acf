/*
 * Exposes the R.id.anchor view id as the constant anchorId.
 */
package app.resource.anchor;

import com.obralix.qrcode.R;

public final class AnchorIds {
    public static final int anchorId;

    static {
        anchorId = R.id.anchor;
    }
}
