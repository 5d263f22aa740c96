package com.example.a11699.comp_envelope

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.security.MessageDigest

/** Crops the image to the view's size and rounds the corners the corner type names. */
class GlideRoundedCornersTransform_Envelop(private val radius: Float, private val cornerType: CornerType) : CenterCrop() {

    enum class CornerType { ALL, TOP }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = super.transform(pool, toTransform, outWidth, outHeight)
        val result = pool.get(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = radius
        val bottom = if (cornerType == CornerType.ALL) r else 0f
        val path = Path()
        path.addRoundRect(RectF(0f, 0f, cropped.width.toFloat(), cropped.height.toFloat()),
            floatArrayOf(r, r, r, r, bottom, bottom, bottom, bottom), Path.Direction.CW)
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun equals(other: Any?): Boolean =
        other is GlideRoundedCornersTransform_Envelop && other.radius == radius && other.cornerType == cornerType

    override fun hashCode(): Int = javaClass.name.hashCode() + radius.hashCode() * 31 + cornerType.ordinal

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("${javaClass.name}$radius$cornerType".toByteArray())
    }
}
