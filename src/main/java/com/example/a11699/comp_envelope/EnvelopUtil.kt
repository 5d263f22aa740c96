/*
 * Converts dp sizes to pixels and loads an image path into an ImageView through Glide,
 * center-cropped and then given a rounded-corner transform. loadRoundedImage calls dpToPx to turn
 * its radius from dp into pixels before building the request.
 */
package com.example.a11699.comp_envelope

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object EnvelopUtil {
    fun dpToPx(context: Context, dpValue: Float): Int {
        try {
            if (context.resources != null) {
                val scale = context.resources.displayMetrics.density
                // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 10.3
                // dp gives 20.6 + 0.5 = 21.1, so 21 px.
                return (dpValue * scale + 0.5f).toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when resources are null or reading them throws, so the caller gets 0.
        return 0
    }

    fun loadRoundedImage(
        imageView: ImageView,
        path: String,
        radius: Int,
        cornerType: GlideRoundedCornersTransform_Envelop.CornerType
    ) {
        // Clearing first cancels any earlier request on this view, so a late result cannot
        // overwrite the new image.
        Glide.with(imageView.context).clear(imageView)

        val options = RequestOptions()
            .centerCrop()
            .transform(
                GlideRoundedCornersTransform_Envelop(
                    dpToPx(imageView.context, radius * 1.0f).toFloat(),
                    cornerType
                )
            )

        Glide.with(imageView.context)
            .load(path)
            .apply(options)
            .into(imageView)
    }

}
