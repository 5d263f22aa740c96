/*
 * Shows a bottom-anchored sheet with a refuse-PK switch and a mirror switch, and turns each tap
 * into calls on one OnLiveSetListener. The refuse-PK switch starts from the flag given to
 * newInstance, and the mirror switch starts as the layout has it. Only the refuse-PK choice is
 * written to preferences.
 */
package com.calrovel.live.room.dialog;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import com.calrovel.live.R;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;

/**
 * The anchor's live settings: refusing PK invitations (stored for this user, then synced to the
 * server) and mirroring the camera. Every switch tap is told to onSwitchClicked first.
 */
public class LiveSetDialog extends BaseDialogFragment {
    private OnLiveSetListener onLiveSetListener;

    public interface OnLiveSetListener {
        void onSwitchClicked(boolean isClicked);

        void onRefusePkChanged(Boolean isClicked);

        /** Sends the stored refuse-PK choice to the server. */
        void syncRefusePk();

        void setMirror(boolean isMirror);
    }

    /**
     * The flag is kept in the arguments bundle, which the fragment keeps across recreation, and
     * init reads it back under the same "refusePk" key.
     */
    public static LiveSetDialog newInstance(boolean refusePk) {
        LiveSetDialog dialog = new LiveSetDialog();
        Bundle args = new Bundle();
        args.putBoolean("refusePk", refusePk);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Gravity is set in the constructor, so an instance the system recreates through this
     * constructor is bottom-anchored too.
     */
    public LiveSetDialog() {
        applyGravityStyle(GravityEnum.Bottom);
    }

    public void setOnLiveSetListener(OnLiveSetListener onLiveSetListener) {
        this.onLiveSetListener = onLiveSetListener;
    }

    public void show(FragmentManager manager) {
        show(manager, "liveSet");
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.dialog_live_set;
    }

    @Override
    protected void init() {
        CompoundButton refusePk = requireView().findViewById(R.id.sw_refuse_pk);
        CompoundButton mirror = requireView().findViewById(R.id.sw_mirror);
        refusePk.setChecked(requireArguments().getBoolean("refusePk"));
        refusePk.setOnClickListener(v -> {
            // A CompoundButton toggles before its click listener runs, so this is already the new
            // state. The choice is saved in the "refusepk" file, keyed by the current user's id,
            // before onRefusePkChanged and syncRefusePk run.
            boolean checked = refusePk.isChecked();
            onLiveSetListener.onSwitchClicked(checked);
            SharedPreferencesTool.save(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), checked);
            onLiveSetListener.onRefusePkChanged(checked);
            onLiveSetListener.syncRefusePk();
        });
        mirror.setOnClickListener(v -> {
            onLiveSetListener.onSwitchClicked(mirror.isChecked());
            onLiveSetListener.setMirror(mirror.isChecked());
        });
    }
}
