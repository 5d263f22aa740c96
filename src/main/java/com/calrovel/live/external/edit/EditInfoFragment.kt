/*
 * Keeps the chosen sex and a pending avatar in fields only, until save sends them together. Camera
 * and album are started through the activity, so their request codes return unchanged to the host,
 * and a picture arrives here only if the host forwards it. A picture is scaled down and
 * JPEG-encoded before it is kept and shown. Nickname and signature are edited on other pages, and
 * onResume re-reads them on return.
 */
package com.calrovel.live.external.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.funaction.DialogCallback
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager

import java.io.ByteArrayOutputStream

/**
 * Edits the stored user's avatar and sex, and opens the nickname and signature pages. The picture
 * dialog starts the camera or the album from the host activity, which forwards the result here;
 * the picture becomes the new avatar (a data URI of a small JPEG). The host's save menu calls save().
 */
class EditInfoFragment : BaseFragment<EditViewModel>() {
    private lateinit var imgHead: ImageView
    private lateinit var strSex: TextView
    /**
     * "1" shows male and "2" female; anything else, including the empty start value, shows unset.
     */
    private var sex = ""
    /**
     * Stays null until onActivityResult builds one; each later picture replaces it.
     */
    private var avatar: String? = null

    companion object {
        /**
         * Serves both as the permission request code and as the capture's result code.
         */
        const val REQUEST_CAMERA = 101
        const val REQUEST_ALBUM = 102
        private const val AVATAR_SIZE = 200
    }

    override fun requestLayoutId() = R.layout.fragment_edit_info

    override fun initData(arguments: Bundle?) {
    }

    override fun initView(rootView: View) {
        imgHead = rootView.findViewById(R.id.imgHead)
        strSex = rootView.findViewById(R.id.strSex)
        val user = UserInfoManager.getUserInfo()
        GlideHelper.loadHeadImage(imgHead, user?.avatar)
        // With no stored user the avatar loads from null and sex shows unset.
        showSex(user?.sex ?: "")
        rootView.findViewById<View>(R.id.layoutHead).setOnClickListener {
            // A dialog shows once per DialogHeadImage, so each tap takes a new one.
            DialogHeadImage().showCameraDialog(requireContext(), object : DialogCallback {
                override fun onCameraClick() = startCamera()
                override fun onAlbumClick() = requireActivity().startActivityForResult(
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM)
            })
        }
        rootView.findViewById<View>(R.id.layoutSex).setOnClickListener {
            DialogHeadImage().showSexDialog(requireContext(), object : DialogCallback {
                // Picking a sex only updates the field and its label; nothing is stored until
                // save.
                override fun onMaleSelected() = showSex("1")
                override fun onFemaleSelected() = showSex("2")
            }, sex)
        }
        // Each row opens FragmentMgrActivity with its page name, passed as it stands in
        // FRAGMENTNAME.
        for ((row, page) in listOf(R.id.layoutName to "EditNameFargment", R.id.layoutSign to "EditNameFargment1")) {
            rootView.findViewById<View>(row).setOnClickListener {
                startActivity(Intent(context, FragmentMgrActivity::class.java).putExtra("FRAGMENTNAME", page))
            }
        }
    }

    /** The nickname and signature as stored, also on return from their pages. */
    override fun onResume() {
        super.onResume()
        // The name and signature pages save through EditViewModel, which updates the stored user
        // before they close, so reading it here shows the new text.
        val user = UserInfoManager.getUserInfo()
        requireView().findViewById<TextView>(R.id.strName).text = user?.nickname
        requireView().findViewById<TextView>(R.id.strSign).text = user?.sign
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun observeLiveData() {
        // The value itself is ignored; any saved user shows the toast and closes the host
        // activity.
        viewModel.savedUser.observe(viewLifecycleOwner, Observer {
            ToastUtils.showToast(context, getString(R.string.pages_saved))
            activity?.finish()
        })
    }

    /** The camera needs its permission first; once asked, a second tap starts it. */
    private fun startCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
            return
        }
        requireActivity().startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    private fun showSex(sex: String) {
        this.sex = sex
        strSex.setText(if (sex == "1") R.string.pages_male else if (sex == "2") R.string.pages_female else R.string.pages_unset)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        // A failed decode, a missing extra or an unknown request code yields null, and the elvis
        // return then leaves the current avatar untouched.
        val picture = when (requestCode) {
            // ACTION_IMAGE_CAPTURE without an output URI returns only a thumbnail bitmap in the
            // data extra.
            REQUEST_CAMERA -> data.extras?.get("data") as? Bitmap
            REQUEST_ALBUM -> data.data?.let { uri ->
                requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }
            else -> null
        } ?: return
        // Shrinks but never enlarges: 800x600 gives a scale of 0.25 and 200x150, while 150x100
        // gives min(1, 1.33) = 1 and stays as it is.
        val scale = minOf(1f, AVATAR_SIZE.toFloat() / maxOf(picture.width, picture.height))
        // maxOf(1, ...) keeps each side at least one pixel: 4000x10 scales by 0.05 to 200x0.5, the
        // 0.5 truncates to 0, and it becomes 1.
        val small = Bitmap.createScaledBitmap(picture, maxOf(1, (picture.width * scale).toInt()), maxOf(1, (picture.height * scale).toInt()), true)
        val jpeg = ByteArrayOutputStream()
        small.compress(Bitmap.CompressFormat.JPEG, 85, jpeg)
        // NO_WRAP keeps the Base64 text on one line, so the data URI has no line breaks.
        avatar = "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)
        imgHead.setImageBitmap(small)
    }

    /** Stores the sex and, if one was chosen, the new avatar. */
    fun save() {
        // Sex is always sent, as "" if it was never set; the map is mutable so the avatar can be
        // added to it.
        val fields = mutableMapOf("sex" to sex)
        avatar?.let { fields["avatar"] = it }
        viewModel.saveUserInfo(fields)
    }
}
