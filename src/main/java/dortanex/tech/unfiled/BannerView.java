package dortanex.tech.unfiled;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a banner ad is shown in: made by the SDK or found in the app's layout. */
public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
