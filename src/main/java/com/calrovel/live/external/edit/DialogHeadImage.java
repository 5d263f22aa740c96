/*
 * Builds and shows one-off AlertDialogs: a camera/album picker, three string-list pickers, a
 * male/female chooser and a tips panel, each with its own layout placed into the dialog window.
 * Each show method first checks the shared dialog field, and only a call that finds it null builds
 * anything. Because nothing sets the field back to null, an instance shows at most one dialog in
 * its lifetime, and later calls return at once. Choices go back through DialogCallback or
 * AdapterItemCallBack. The chooser keeps its image views and context in fields so resetSexImages
 * can grey both options before one is highlighted.
 */
package com.calrovel.live.external.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.calrovel.live.R;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.funaction.DialogCallback;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DialogHeadImage {
    /**
     * Shared by every show method; it is assigned once and never cleared, so it also marks that
     * this instance has already shown a dialog.
     */
    private AlertDialog dialog = null;
    /**
     * The four image fields are filled only by showSexDialog and are read by resetSexImages and
     * the chooser's click handlers.
     */
    private ImageView maleImage;
    private ImageView maleChooseImage;
    private ImageView femaleImage;
    private ImageView femaleChooseImage;
    /**
     * Set only by the first showSexDialog call that builds a dialog; "1" selects male and any
     * other value selects female.
     */
    private String sex;
    /**
     * Kept for resetSexImages, which takes no context parameter; showSexDialog is the only method
     * that assigns it.
     */
    private Context context;

    /**
     * Shows a centred two-option dialog; either button reports its choice to dialogCallback, if
     * one is given, and then dismisses the dialog.
     */
    public void showCameraDialog(Context context, DialogCallback dialogCallback) {
        // A second call finds dialog non-null and does nothing, even after the first dialog was
        // dismissed.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
        } else {
            return;
        }
        // The title feature is removed before show(), because requestWindowFeature cannot be used
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside dismisses the dialog without calling any callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
        // The content is set after show() so this layout replaces the one the AlertDialog builds
        // when it is first shown.
        window.setContentView(R.layout.dialog_show_camera);
        LinearLayout btnCamera = window.findViewById(R.id.btnCamera);
        LinearLayout btnAlbum = window.findViewById(R.id.btnAlbum);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls wrap the whole handler body, so the
                // click is measured from start to finish.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialogCallback != null) {
                    dialogCallback.onCameraClick();
                }
                // The dialog is dismissed whether or not a callback was given.
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialogCallback != null) {
                    dialogCallback.onAlbumClick();
                }
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Shows a list of itemList strings anchored to the bottom; tapping a row hands that string to
     * itemCallBack and closes the dialog.
     */
    public void showReportSheet(Context context, AdapterItemCallBack itemCallBack, List<String> itemList) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
        } else {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//此处可以设置dialog显示的位置
        window.setContentView(R.layout.dialog_report1);
        ListView listView = window.findViewById(R.id.dialogList);
        // Each row puts its string in the strItem view; the adapter and the click handler read the
        // same list, so a row position maps straight to itemList.get(position).
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_dialog1, itemList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.strItem, item);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // With a null itemCallBack a tap does nothing, and the dialog stays open until the
                // user touches outside it.
                if (itemCallBack != null) {
                    itemCallBack.onItemSelected(itemList.get(position));
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }

    /**
     * Works the same as showReportSheet, but uses the dialog_report and item_dialog layouts.
     */
    public void showReportList(Context context, AdapterItemCallBack itemCallBack, List<String> itemList) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
        } else {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//此处可以设置dialog显示的位置
        window.setContentView(R.layout.dialog_report);
        ListView listView = window.findViewById(R.id.dialogList);
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_dialog, itemList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.strItem, item);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (itemCallBack != null) {
                    itemCallBack.onItemSelected(itemList.get(position));
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }

    /**
     * Shows the male/female chooser, highlights the option that matches sex, and reports that
     * starting choice to callback before any tap.
     */
    public void showSexDialog(Context context, DialogCallback callback, String sex) {
        if (dialog == null) {
            // context and sex are stored only when a dialog is actually built, so they always hold
            // the values from the first call.
            this.context = context;
            this.sex = sex;
            dialog = new AlertDialog.Builder(context).create();
        } else {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
        window.setContentView(R.layout.dialog_show_sex);
        LinearLayout btnMale = window.findViewById(R.id.btnCamera);
        LinearLayout btnFemale = window.findViewById(R.id.btnAlbum);
        maleImage = window.findViewById(R.id.image_male);
        maleChooseImage = window.findViewById(R.id.image_male_cloose);
        femaleImage = window.findViewById(R.id.image_famale);
        femaleChooseImage = window.findViewById(R.id.image_famale_choose);
        // Both options are greyed first, and then only the current one gets its colour and check
        // icon.
        resetSexImages();
        // sex must be non-null; for example, "1" highlights male, while "2" or "0" highlights
        // female.
        if (this.sex.equals("1")) {
            maleImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.sex_male));
            maleChooseImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_man));
            // callback is used here without a null check, so it must be non-null; the click
            // handlers below do check it.
            callback.onMaleSelected();
        } else {
            femaleImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.sex_female));
            femaleChooseImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_famale));
            callback.onFemaleSelected();
        }
        btnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap does not dismiss the dialog, so the user can switch back and forth, and
                // each switch is reported again.
                if (callback != null) {
                    resetSexImages();
                    maleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sex_male));
                    maleChooseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_man));
                    callback.onMaleSelected();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        btnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callback != null) {
                    resetSexImages();
                    femaleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sex_female));
                    femaleChooseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_famale));
                    callback.onFemaleSelected();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shows a centred tips panel whose title, rows and texts depend on the two flags; its button
     * only dismisses the panel.
     */
    public void showManagerTipsDialog(Context context, boolean isLiguan, boolean isManager) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
        } else {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
        window.setContentView(R.layout.dialog_tips_title);
        Button button = window.findViewById(R.id.button);
        LinearLayout layoutGoOut = window.findViewById(R.id.layout_go_out);
        LinearLayout layoutMessage = window.findViewById(mivonor.shipin.app.R.id.layout_message);
        TextView strManager = window.findViewById(R.id.strManager);
        TextView strManagerNew = window.findViewById(R.id.strManagerNew);
        TextView strTitle = window.findViewById(R.id.strTitle);
        // The two flags are checked separately: with both true, the title comes from isLiguan and
        // both texts from isManager; with neither, the views keep what the layout file gives them.
        if (isLiguan) {
            strTitle.setText("成为贵族将获得以下特权");
            layoutGoOut.setVisibility(View.VISIBLE);
            layoutMessage.setVisibility(View.VISIBLE);
        }
        if (isManager) {
            layoutGoOut.setVisibility(View.VISIBLE);
            layoutMessage.setVisibility(View.VISIBLE);
            strManager.setText("防主播踢人");
            strManagerNew.setText("防主播禁言");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Works like the other list dialogs, plus a cancel text that closes the dialog without
     * reporting a choice.
     */
    public void showLiveReportDialog(Context context, AdapterItemCallBack itemCallBack, List<String> itemList) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
        } else {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//此处可以设置dialog显示的位置
        window.setContentView(R.layout.dialog_live_report);
        ListView listView = window.findViewById(R.id.dialogList);
        TextView tvReportCancel = window.findViewById(R.id.tvReportCancel);

        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_live_report_dialog, itemList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.strItem, item);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (itemCallBack != null) {
                    itemCallBack.onItemSelected(itemList.get(position));
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        tvReportCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Reads the context and image fields, so it may only run after showSexDialog has assigned
     * them.
     */
    private void resetSexImages(){
        maleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sex_male_gray));
        femaleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sex_female_gray));
        maleChooseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_defult));
        femaleChooseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_defult));
    }

    public void release() {
    }

}
