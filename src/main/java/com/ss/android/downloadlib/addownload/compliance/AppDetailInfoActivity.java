/*
 * Shows the permission list of a cached ad download and lets the user go back or continue the
 * download. start() puts the download id into the launch intent; onCreate sets the layout, and
 * loadDownloadInfo looks that id up in AdModelCache, finishing at once when nothing is cached,
 * before initViews runs. initViews either shows the empty-state text or fills the RecyclerView
 * through the inner PermissionAdapter, which reads the same permissionItems list. The back button,
 * the system back key and the download button each report a refer event through ComplianceEvents
 * keyed by the model's log id; the download button also resumes the download through
 * AdDownloadHandler.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.matching.AdModel;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.xiaomi.ad.mediation.mimonew.R;

import java.util.List;

/**
 * Lists the app permissions for one download. The download id comes from the intent, and the
 * details come from AdModelCache.
 */
public class AppDetailInfoActivity extends Activity {

    /**
     * Key used for the AdModelCache lookup; 0 when the intent carries no id.
     */
    private long downloadId;
    /**
     * Copied from AdModel.logId; both event reporting and resuming the download are keyed by this
     * value, not by downloadId.
     */
    private long modelId;
    private List<Pair<String, String>> permissionItems;
    private RecyclerView permissionList;
    private LinearLayout downloadButton;
    private ImageView backButton;
    private TextView emptyView;

    /**
     * loadDownloadInfo reads the id back under its own key, and the two keys must agree for the id
     * to arrive.
     */
    public static void start(Activity activity, long downloadId) {
        Intent intent = new Intent(activity, AppDetailInfoActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{59247,14,31,31,48,6,1,9,0,48,6,11}), downloadId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_detail_info);
        // Finishing before initViews ensures the views are never set up with an unloaded
        // permission list.
        if (!loadDownloadInfo()) {
            ApkInstaller.finishActivity(this);
            return;
        }
        initViews();

    }



    private boolean loadDownloadInfo() {
        downloadId = getIntent().getLongExtra(decrypt_string.decrypt(new int[]{7568,241,224,224,207,249,254,246,255,207,249,244}), 0);
        AdModel adInfo = AdModelCache.getInstance().get(downloadId);
        if (adInfo == null) return false;

        modelId = adInfo.logId;
        // Holds the model's own list reference, with no copy made, and the adapter reads it at
        // bind time.
        permissionItems = adInfo.extraList;
        return true;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_detail_back);
        emptyView = findViewById(R.id.tv_empty);
        permissionList = findViewById(R.id.permission_list);
        downloadButton = findViewById(R.id.ll_download);

        if (permissionItems.isEmpty()) {
            // 无应用权限信息
            permissionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            permissionList.setLayoutManager(layoutManager);
            permissionList.setAdapter(new PermissionAdapter());
        }

        // Reports the event before finish() so it is sent while modelId still refers to this
        // screen's model.
        backButton.setOnClickListener(v -> {
            ComplianceEvents.reportWithRefer(decrypt_string.decrypt(new int[]{46057,133,153,182,136,153,153,182,141,140,157,136,128,133,182,138,133,128,138,130,182,138,133,134,154,140}), modelId);
            finish();
        });

        // Reports the click, resumes the download by modelId, and then closes both this screen and
        // the activity held by AdDownloadHandler, so the user returns past both screens.
        downloadButton.setOnClickListener(v -> {
            ComplianceEvents.reportWithRefer(decrypt_string.decrypt(new int[]{3822,130,158,177,143,158,158,177,138,139,154,143,135,130,177,141,130,135,141,133,177,138,129,153,128,130,129,143,138}), modelId);
            AdDownloadHandler.getInstance().resumeDownload(modelId);
            ApkInstaller.finishActivity(this);
            ApkInstaller.finishActivity(AdDownloadHandler.getInstance().getActivity());
        });

    }



    @Override
    public void onBackPressed() {
        // Sends the event before super.onBackPressed(), which finishes the activity.
        ComplianceEvents.reportWithRefer(decrypt_string.decrypt(new int[]{26408,68,88,119,73,88,88,119,76,77,92,73,65,68,119,75,68,65,75,67,119,75,68,71,91,77}), modelId);
        super.onBackPressed();
    }

    /**
     * Each row is a bare TextView created in code rather than an inflated layout.
     */
    public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private PermissionAdapter() {}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each item holds a permission name and its description
            Pair<String, String> item = permissionItems.get(position);
            ((TextView) holder.itemView).setText(item.first + "\n" + item.second);
        }

        @Override
        public int getItemCount() {
            // The count is read live from permissionItems, matching the positions onBindViewHolder
            // looks up.
            return permissionItems.size();
        }
    }
}
