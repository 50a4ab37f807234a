/*
 * Sets up the analytics SDK in an application proxy's create callback; the other proxy callbacks
 * do nothing.
 */
package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.commonsdk.UMConfigure;

public class UMengApplication implements IApplicationListener
{

	@Override
	public void onProxyCreate() {


		// Any exception in these steps is caught and ignored, so the remaining steps are skipped
		// and nothing is logged.
		try{
			Log.d(decrypt_string.decrypt(new int[]{0x8d91, 0xc8, 0xd5, 0xc2, 0xd5, 0xda}), decrypt_string.decrypt(new int[]{0x880f, 0x5a, 0x42, 0x6a, 0x61, 0x68, 0x4e, 0x7f, 0x7f, 0x63, 0x66, 0x6c, 0x6e, 0x7b, 0x66, 0x60, 0x61, 0x2f, 0x22, 0x22, 0x31, 0x2f, 0x60, 0x61, 0x5f, 0x7d, 0x60, 0x77, 0x76, 0x4c, 0x7d, 0x6a, 0x6e, 0x7b, 0x6a}));
			// The parameters must be parsed into the UMengSDK singleton first, because the debug
			// flag, app key and channel read below come from it.
			UMengSDK.getInstance().parseSDKParams(YDSDK.getInstance().getSDKParams());
			if (UMengSDK.getInstance().isDEBUG_MODES())
			{
				UMConfigure.setLogEnabled(true);
			}
			else
			{
				UMConfigure.setLogEnabled(false);
			}
			UMConfigure.preInit(YDSDK.getInstance().getApplication(), UMengSDK.getInstance().getAppKey(),UMengSDK.getInstance().getChannel());
		}catch (Exception e)
		{

		}
    }
	
	public void onProxyTerminate()
	{
    }

    public void onProxyAttachBaseContext(Context context)
    {
    }


	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {

	}
}
