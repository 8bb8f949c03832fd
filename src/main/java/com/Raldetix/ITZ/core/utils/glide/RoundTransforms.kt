/*
 * Glide helpers for rounded images. DefImageDrawable is a grey inset placeholder sized from
 * dimension resources, and RoundCorner, with GlideRoundTransform as its equal-radius form, redraws
 * a bitmap through a rounded path. RoundCorner's cache key, equals and hashCode all use the class
 * name and the four radii, so Glide reuses a result only for the same class and radii.
 */
package com.Raldetix.ITZ.core.utils.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * A null resource id gives 0 pixels, so an unset radius or margin means none.
 */
private fun dimen(id: Int?): Int = id?.let { GlobalContextProvider.globalContext.resources.getDimensionPixelSize(it) } ?: 0

/**
 * The grey placeholder and error image of the image loaders, with the given corner radius and
 * margins (dimension resources).
 */
class DefImageDrawable(
    defImageRadius: Int? = null,
    marginTopId: Int? = null,
    marginBottomId: Int? = null,
    marginLeftId: Int? = null,
    marginRightId: Int? = null
) : InsetDrawable(
    GradientDrawable().apply {
        setColor(Color.parseColor("#EEEEEE"))
        cornerRadius = dimen(defImageRadius).toFloat()
    },
    dimen(marginLeftId), dimen(marginTopId), dimen(marginRightId), dimen(marginBottomId)
)

/**
 * Crops the image to a rectangle whose four corners have the given radii in pixels.
 */
open class RoundCorner(
    context: Context? = null,
    private val topLeft: Float = 0f,
    private val topRight: Float = 0f,
    private val bottomLeft: Float = 0f,
    private val bottomRight: Float = 0f
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output keeps the source size; outWidth and outHeight are not used.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // Path radii are x,y pairs in the order top-left, top-right, bottom-right, bottom-left;
        // for example topLeft 8 with the rest 0 gives 8,8,0,0,0,0,0,0.
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val path = Path().apply {
            addRoundRect(RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat()), radii, Path.Direction.CW)
        }
        // The shader paints the source pixels only inside the rounded path.
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("${javaClass.name}$topLeft$topRight$bottomLeft$bottomRight".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundCorner && other.javaClass == javaClass &&
        other.topLeft == topLeft && other.topRight == topRight && other.bottomLeft == bottomLeft && other.bottomRight == bottomRight

    // Built from the same string as the cache key; for example GlideRoundTransform(4f) hashes its
    // class name followed by 4.04.04.04.0.
    override fun hashCode() = "${javaClass.name}$topLeft$topRight$bottomLeft$bottomRight".hashCode()
}

/** The same radius on every corner. */
class GlideRoundTransform(radius: Float = 0f) : RoundCorner(null, radius, radius, radius, radius)
