/*
 * A centred, cancelable dialog that shows the dialog_alarm layout and closes when its image is
 * tapped.
 */
package com.example.a11699.comp_envelope.dialog

import android.widget.ImageView
import com.example.a11699.comp_envelope.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class AlarmNoChanceDialog: BaseDialogFragment()  {
    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_alarm
    override fun init() {
        requireView().findViewById<ImageView>(R.id.imgalarm).setOnClickListener {
          dismiss()
        }
    }

    /**
     * This only calls super, because the dialog holds nothing else that needs releasing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
