/*
 * Supplies a third-party mediation adapter with its load parameters, read from the owning loader's
 * merged info map. Each getter compares the adapter's formatted class name against encoded name
 * fragments, and the first fragment found picks the map key to read. Nothing is cached. Every call
 * reads the host's map again, so values follow its current contents.
 */
package dortanex.tech.core.mediation;

import com.common.decrypt_string;

import java.util.HashMap;

import dortanex.tech.unfiled.AdapterParameters;

public final class AdapterParamsImpl implements AdapterParameters {
    // to access getters of the owning mediation adapter
    final MediationAdLoader host;

    // Adapter class Name
    final String adapterClassName;

    public AdapterParamsImpl(MediationAdLoader host, String adapterClassName) {
        this.host = host;
        this.adapterClassName = adapterClassName;
    }

    @Override
    public String getAdUnitId() {
        // Branches are tried top to bottom and the first fragment found in the name wins; each one
        // reads a different key from the merged info. A missing key returns null. A stored value
        // that is not a String makes the cast throw ClassCastException.
        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{3972, 247, 247, 244, 234, 225, 240, 170, 240, 225, 231, 236, 170, 229, 224, 229, 244, 240, 225, 246, 247, 170, 247, 247, 244, 234, 225, 240, 170, 215, 247, 244, 234, 225, 240, 197, 224, 229, 244, 240, 225, 246}))) {
            return (String) host.getMergedInfo().get(decrypt_string.decrypt(new int[]{15109, 102, 106, 119, 96, 87, 96, 114, 100, 119, 97, 96, 97, 80, 107, 108, 113, 76, 65}));
        }

        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{29363, 192, 192, 195, 221, 214, 199, 157, 199, 214, 208, 219, 157, 210, 215, 210, 195, 199, 214, 193, 192, 157, 202, 210, 221, 131, 131, 215, 214, 203, 157, 234, 210, 221, 215, 214, 203, 242, 215, 210, 195, 199, 214, 193}))) {
            return (String) host.getMergedInfo().get(decrypt_string.decrypt(new int[]{6445, 84, 76, 67, 73, 72, 85, 127, 72, 90, 76, 95, 73, 72, 73, 120, 67, 68, 89, 100, 105}));
        }

        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{38509, 30, 30, 29, 3, 8, 25, 67, 25, 8, 14, 5, 67, 12, 9, 12, 29, 25, 8, 31, 30, 67, 0, 4, 3, 25, 8, 10, 31, 12, 1, 67, 32, 4, 3, 25, 8, 10, 31, 12, 1, 44, 9, 12, 29, 25, 8, 31}))) {
            return (String) host.getMergedInfo().get(decrypt_string.decrypt(new int[]{28933, 104, 108, 107, 113, 96, 98, 119, 100, 105, 87, 96, 114, 100, 119, 97, 96, 97, 80, 107, 108, 113, 76, 65}));
        }

        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{31772, 111, 111, 108, 114, 121, 104, 50, 104, 121, 127, 116, 50, 125, 120, 125, 108, 104, 121, 110, 111, 50, 125, 108, 108, 44, 44, 112, 115, 106, 117, 114, 50, 93, 108, 108, 112, 115, 106, 117, 114, 93, 120, 125, 108, 104, 121, 110}))) {
            return (String) host.getMergedInfo().get(decrypt_string.decrypt(new int[]{38728, 41, 56, 56, 36, 39, 62, 33, 38, 26, 45, 63, 41, 58, 44, 45, 44, 29, 38, 33, 60, 1, 12}));
        }

        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{41279, 76, 76, 79, 81, 90, 75, 17, 75, 90, 92, 87, 17, 94, 91, 94, 79, 75, 90, 77, 76, 17, 94, 79, 79, 15, 15, 81, 90, 71, 75, 17, 126, 79, 79, 81, 90, 71, 75, 126, 91, 94, 79, 75, 90, 77}))) {
            return (String) host.getMergedInfo().get(decrypt_string.decrypt(new int[]{38395, 154, 139, 139, 149, 158, 131, 143, 169, 158, 140, 154, 137, 159, 158, 159, 174, 149, 146, 143, 178, 191}));
        }
        
        // No recognised adapter fragment matched, so the caller gets no ad unit ID.
        return null;
    }

    @Override
    public String getThirdPartyAdPlacementId() {
        // Same first-match lookup as getAdUnitId, but only two adapter fragments are recognised
        // here; every other adapter gets null.
        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{55629, 62, 62, 61, 35, 40, 57, 99, 57, 40, 46, 37, 99, 44, 41, 44, 61, 57, 40, 63, 62, 99, 32, 36, 35, 57, 40, 42, 63, 44, 33, 99, 0, 36, 35, 57, 40, 42, 63, 44, 33, 12, 41, 44, 61, 57, 40, 63}))) {
            return (String) host.getMergedInfo().get(decrypt_string.decrypt(new int[]{23413, 24, 28, 27, 1, 16, 18, 7, 20, 25, 39, 16, 2, 20, 7, 17, 16, 17, 37, 25, 20, 22, 16, 24, 16, 27, 1, 60, 49}));
        }

        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{17002, 25, 25, 26, 4, 15, 30, 68, 30, 15, 9, 2, 68, 11, 14, 11, 26, 30, 15, 24, 25, 68, 3, 24, 5, 90, 90, 4, 25, 5, 31, 24, 9, 15, 68, 35, 24, 5, 90, 90, 4, 57, 5, 31, 24, 9, 15, 43, 14, 11, 26, 30, 15, 24}))) {
            return (String) host.getMergedInfo().get(decrypt_string.decrypt(new int[]{24324, 109, 118, 107, 106, 87, 107, 113, 118, 103, 97, 86, 97, 115, 101, 118, 96, 97, 96, 84, 104, 101, 103, 97, 105, 97, 106, 112, 77, 64}));
        }

        return null;
    }

    @Override
    public boolean isDebugMode() {
        return host.isAdLoaded();
    }

    @Override
    public boolean hasUserConsent() {
        return host.isReady();
    }

    @Override
    public HashMap<String, Object> getServerParameters() {
        // Only the adapter matching this fragment receives the host's merged info map as returned.
        // Any other adapter gets a new empty map on each call, so changes to that result never
        // reach the host.
        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{52380, 239, 239, 236, 242, 249, 232, 178, 232, 249, 255, 244, 178, 253, 248, 253, 236, 232, 249, 238, 239, 178, 239, 239, 236, 242, 249, 232, 178, 207, 239, 236, 242, 249, 232, 221, 248, 253, 236, 232, 249, 238}))) {
            return host.getMergedInfo();
        }

        return new HashMap<>();
    }
}
