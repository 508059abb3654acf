package ads;

import com.obralix.ads.models.AdsType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which ad placements are switched on. A type never set counts as on.
 */
public class AdsTypeEnabledMap {
    private final Map<AdsType, Boolean> enabled = new EnumMap<>(AdsType.class);

    public void setEnabled(AdsType type, boolean isEnabled) {
        enabled.put(type, isEnabled);
    }

    public boolean isEnabled(AdsType type) {
        Boolean value = enabled.get(type);
        return value == null || value;
    }
}
