package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.render.ExpressRenderInfo;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The template end card (an ad with a video): the ad's title, description and action button in
 * the end-card layer; the button hands the ad's download to the screen's download handler. A
 * template render result, when one is told, decides whether the card rendered.
 */
public class TemplateEndCard extends EndCardBase {
    private final LinearLayout card;
    private final TextView title;
    private final TextView description;
    private final Button action;
    private ExpressRenderInfo renderInfo;

    public TemplateEndCard(TTBaseVideoActivity activity, AdModel adModel, String pageTag, int width, int height,
                           boolean isVideoMode, AbstractEndCardFrameLayout layout) {
        super(activity, adModel, pageTag, width, height, isVideoMode, layout);
        card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(Color.WHITE);
        title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        description = new TextView(activity);
        description.setTextColor(Color.DKGRAY);
        action = new Button(activity);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = TemplateEndCard.this.adModel.getDownloadUrl();
                if (downloadListener != null && !TextUtils.isEmpty(url)) {
                    downloadListener.onDownloadStart(url, null, null, null, 0);
                }
            }
        });
        card.addView(title);
        card.addView(description);
        card.addView(action);
        fill();
    }

    private void fill() {
        title.setText(adModel.getTitle());
        description.setText(adModel.getDescription());
        action.setText(adModel.getButtonText());
    }

    @Override
    protected View getView() {
        return card;
    }

    @Override
    public void setAdModel(AdModel adModel) {
        super.setAdModel(adModel);
        fill();
    }

    /** The template's render result (none told: the card's own views stand). */
    public void setRenderInfo(ExpressRenderInfo renderInfo) {
        this.renderInfo = renderInfo;
    }

    public boolean isRenderSuccess() {
        return renderInfo == null || renderInfo.isSuccess();
    }

    @Override
    public boolean isLoaded() {
        return isRenderSuccess();
    }

    /** The card's views are filled from the ad again. */
    @Override
    public void reload() {
        fill();
    }

    @Override
    public String getLabel() {
        return adModel.getButtonText();
    }
}
