/*
 * Gives an adapter its initialization settings, all taken from one MediationAdLoader. Metadata,
 * consent and debug flags come from static MediationAdLoader helpers that are passed the same
 * loader. Server parameters are copied from the loader's merged info, and which entries are copied
 * depends on the adapter's formatted class name.
 */
package dortanex.tech.core.mediation;

import com.common.decrypt_string;

import java.util.HashMap;

import dortanex.tech.unfiled.AdapterInitializationParameters;
import dortanex.tech.unfiled.UnfiledMediationAdapter;
import dortanex.tech.unfiled.utils.SdkUtils;

public final class MediationAdapterParameters implements AdapterInitializationParameters
{
    /**
     * The single source of every value these getters return; the adapter is only used to choose
     * server parameters.
     */
    final MediationAdLoader config;
    final UnfiledMediationAdapter adapter;

    public MediationAdapterParameters(final MediationAdLoader c, final UnfiledMediationAdapter a)
    {
        this.config  = c;
        this.adapter = a;
    }

    /**
     * Returns whatever map getCustomDataOf gives for this loader, without filtering it per
     * adapter.
     */
    @Override
    public HashMap<String, Object> getMetaData(){ return MediationAdLoader.getCustomDataOf ( this.config ); }

    // Picks the server parameters to pass on, depending on the adapter's class name.
    @Override
    public HashMap<String, Object> getServerParameters()
    {
        // A key that is missing here yields null in the output map, because HashMap.get returns
        // null and HashMap accepts null values.
        final HashMap<String, Object> config_params = this.config.getMergedInfo();
        final HashMap<String, Object> server_params = new HashMap<>();
        // The formatted class name is matched by substring, so the order of the checks matters:
        // the first branch whose text is contained wins, and the later branches are not tried.
        final String                    adapter_name = SdkUtils.getFormattedClassName(adapter.getClass());

        // An adapter whose name matches none of the three branches gets an empty map.
        if      ( adapter_name.contains(decrypt_string.decrypt(new int[]{33863,52,52,55,41,34,51,105,51,34,36,47,105,38,35,38,55,51,34,53,52,105,52,52,55,41,34,51,105,20,52,55,41,34,51,6,35,38,55,51,34,53})) )
        { server_params.put(decrypt_string.decrypt(new int[]{48157,124,109,109,66,116,121}), config_params.get(decrypt_string.decrypt(new int[]{15765,229,224,247,249,252,230,253,240,231,220,209}))); }
        else if ( adapter_name.contains(decrypt_string.decrypt(new int[]{37041,194,194,193,223,212,197,159,197,212,210,217,159,208,213,208,193,197,212,195,194,159,216,195,222,129,129,223,194,222,196,195,210,212,159,248,195,222,129,129,223,226,222,196,195,210,212,240,213,208,193,197,212,195})) )       { server_params.put(decrypt_string.decrypt(new int[]{48157,124,109,109,66,116,121}), config_params.get(decrypt_string.decrypt(new int[]{7150,135,156,129,128,189,129,155,156,141,139,175,158,158,167,170})));     }
        else if ( adapter_name.contains(decrypt_string.decrypt(new int[]{5345,146,146,145,143,132,149,207,149,132,130,137,207,128,133,128,145,149,132,147,146,207,140,136,143,149,132,134,147,128,141,207,172,136,143,149,132,134,147,128,141,160,133,128,145,149,132,147})) )
        {
            // The third branch is the only one that copies two entries; the other branches copy
            // one entry each.
            server_params.put(decrypt_string.decrypt(new int[]{48157,124,109,109,66,116,121}),      config_params.get(decrypt_string.decrypt   ( new int[]{2919,10,14,9,19,2,0,21,6,11,38,23,23,46,35} ) ));
            server_params.put(decrypt_string.decrypt(new int[]{2897,48,33,56,14,58,52,40}),          config_params.get(decrypt_string.decrypt  (new int[]{17099,166,162,165,191,174,172,185,170,167,138,187,162,128,174,178}))  );
        }

        // A new map is built on every call, so changing it does not change the loader's
        // merged-info map.
        return server_params;
    }

    @Override
    public boolean hasUserConsent()     { return MediationAdLoader.isReadyFor      ( this.config ); }

    @Override
    public boolean isDebugMode()        { return MediationAdLoader.isAdLoadedOf   ( this.config ); }
}
