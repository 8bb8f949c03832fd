/*
 * Loads images into an ImageView through Glide from a bitmap, a URL string or a resource id, and
 * holds the shared default options and placeholder drawables those loads use. Most loaders copy
 * one of the lazy defaults into a fresh RequestOptions, let the caller's optional lambda change
 * that copy, and then either start a Glide request or, for a null or empty source, clear the
 * view's request and show the error image at once. Each Glide call sits in runCatching, so a throw
 * while building or starting the request sets the error image directly. The round loaders add
 * corner transformations on top of the defaults, and loadUserHead layers the circular head options
 * beneath the caller's lambda.
 */
package com.Raldetix.ITZ.core.utils.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.Raldetix.ITZ.core.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Built once on first access. The same drawable instance then serves as error and placeholder
 * image for every request built from defRequestOptions or defRequestOptionsOrigin.
 */
val defImageDrawable by lazy {
    DefImageDrawable()
}

val defImageDrawableRadius2dp by lazy {
    DefImageDrawable(defImageRadius = R.dimen.def_image_drawable_radius_2_dp)
}

val defImageDrawableRadius4dp by lazy {
    DefImageDrawable(defImageRadius = R.dimen.def_image_drawable_radius_4_dp)
}

val defImageDrawableRadius6dp by lazy {
    DefImageDrawable(defImageRadius = R.dimen.def_image_drawable_radius_6_dp)
}

/**
 * Top and bottom both read def_margin_top, and left and right both read def_margin_left, so the
 * margins match on each axis.
 */
val defImageDrawableRadius6dpAndMargin by lazy {
    DefImageDrawable(
        defImageRadius = R.dimen.def_image_drawable_radius_6_dp,
        marginTopId = R.dimen.def_margin_top,
        marginBottomId = R.dimen.def_margin_top,
        marginLeftId = R.dimen.def_margin_left,
        marginRightId = R.dimen.def_margin_left
    )
}

/**
 * 原图显示的默认配置，只设置错误图和占位图
 * */
private val defRequestOptionsOrigin by lazy {
    // No transformation is set here. When the request goes into an ImageView, Glide picks one from
    // the view's scaleType instead of forcing a center crop.
    RequestOptions()
        .error(defImageDrawable)
        .placeholder(defImageDrawable)
}

/**
 * 默认的图片大小计算方式和显示方式
最基本的配置，后续的配置都要基于这个配置，满足大多数情况
 * */
private val defRequestOptions by lazy {
    // The loaders never change this shared instance. They merge it into a new RequestOptions
    // before the caller's lambda runs, so one call's edits cannot leak into later calls.
    RequestOptions()
        .centerCrop()
        .error(defImageDrawable)
        .placeholder(defImageDrawable)
}

/**
 * Merged over the defaults in loadUserHead. Glide's merge lets this circle crop take the place of
 * the center crop, and the resource ids replace the default drawable. errorPlaceholder therefore
 * becomes null, and the error fallbacks use errorId.
 */
val defUserHeadRequestOptions by lazy {
    RequestOptions()
        .circleCrop()
        .error(R.mipmap.ic_user_head_default)
        .placeholder(R.mipmap.ic_user_head_default)
}

/**
 * context#glide
 */
fun Context.glide(): RequestManager {
    return Glide.with(this)
}

/**
 * fragment#glide
 */
fun Fragment.glide(): RequestManager {
    return Glide.with(this)
}

/**
 * view#glide
 */
fun View.glide(): RequestManager {
    // Glide scopes the request to the fragment or activity it finds for the view. This call can
    // throw when that activity is already destroyed, which is one reason the loaders wrap it in
    // runCatching.
    return Glide.with(this)
}

/**
 * 加载Bitmap图片
 */
fun ImageView.loadImage(
    bitmap: Bitmap?,
    errorCallBack: (() -> Unit)? = null,
    resourceReadyCallback: ((Drawable) -> Unit)? = null,
    options: ((RequestOptions) -> Unit)? = null
) {
    // Here apply is Glide's merge, copying every option set on the default into the new instance.
    val opt = RequestOptions().apply(defRequestOptions)
    // The lambda's return value is ignored. It takes effect only because RequestOptions setters
    // change this unlocked instance in place.
    options?.invoke(opt)
    // A null bitmap starts no request; a pending one on this view is cleared, so it cannot land
    // later. The error drawable is shown if there is one, otherwise the error resource id.
    if (bitmap == null) {
        runCatching { glide().clear(this) }
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    } else {
        // Glide's into requires the main thread and throws otherwise. That throw, like one from
        // Glide.with, lands in onFailure below.
        runCatching {
            glide().load(bitmap)
                .apply(opt)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Runs after Glide has given up on the source. Returning false lets Glide
                        // still put its error image on the view.
                        errorCallBack?.invoke()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the resource on the view itself. The
                        // callback only observes the drawable and does not need to place it.
                        resourceReadyCallback?.invoke(resource)
                        return false
                    }
                })
                .into(this)
        }.onFailure {
            // Reached only when creating or starting the request throws. A load that fails later
            // goes through onLoadFailed instead.
            opt.errorPlaceholder?.let { setImageDrawable(it) }
                ?: run { setImageResource(opt.errorId) }
        }
    }
}

/**
 * 按地址加载图片
 */
fun ImageView.loadImage(
    url: String?,
    errorCallBack: (() -> Unit)? = null,
    resourceReadyCallback: ((Drawable) -> Unit)? = null,
    options: ((RequestOptions) -> Unit)? = null
) {
    val opt = RequestOptions().apply(defRequestOptions)
    options?.invoke(opt)
    // Both null and "" count as missing: the view's pending request is cleared and the error
    // image is shown without starting a new one.
    if (url.isNullOrEmpty()) {
        runCatching { glide().clear(this) }
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    } else {
        runCatching {
            // Because of the check above, Glide only sees a non-empty url here.
            glide().load(url)
                .apply(opt)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        errorCallBack?.invoke()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        resourceReadyCallback?.invoke(resource)
                        return false
                    }
                })
                .into(this)
        }.onFailure {
            opt.errorPlaceholder?.let { setImageDrawable(it) }
                ?: run { setImageResource(opt.errorId) }
        }
    }
}

/**
 * 按地址原图加载图片
 */
fun ImageView.loadImageOrigin(
    url: String?,
    errorCallBack: (() -> Unit)? = null,
    resourceReadyCallback: ((Drawable) -> Unit)? = null,
    options: ((RequestOptions) -> Unit)? = null
) {
    // Same flow as the String overload of loadImage. The only difference is the base options,
    // which carry the default images but no crop.
    val opt = RequestOptions().apply(defRequestOptionsOrigin)
    options?.invoke(opt)
    if (url.isNullOrEmpty()) {
        runCatching { glide().clear(this) }
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    } else {
        runCatching {
            glide().load(url)
                .apply(opt)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        errorCallBack?.invoke()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        resourceReadyCallback?.invoke(resource)
                        return false
                    }
                })
                .into(this)
        }.onFailure {
            opt.errorPlaceholder?.let { setImageDrawable(it) }
                ?: run { setImageResource(opt.errorId) }
        }
    }
}

/**
 * 原图加载资源图片
 */
fun ImageView.loadImageOrigin(
    url: Int?,
    errorCallBack: (() -> Unit)? = null,
    resourceReadyCallback: ((Drawable) -> Unit)? = null,
    options: ((RequestOptions) -> Unit)? = null
) {
    val opt = RequestOptions().apply(defRequestOptionsOrigin)
    options?.invoke(opt)
    runCatching {
        // There is no null check here. A null id is handed to Glide, which treats a null model as
        // a failed load: it shows the error image and calls onLoadFailed.
        glide().load(url)
            .apply(opt)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    errorCallBack?.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    resourceReadyCallback?.invoke(resource)
                    return false
                }
            })
            .into(this)
    }.onFailure {
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    }

}

/**
 * 返回一个有圆角的图片
 */
fun ImageView.loadRoundImage(
    url: String?,
    radius: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ).toInt(),
    options: ((RequestOptions) -> Unit)? = null
) {
    // The default radius is 4dp converted to pixels and truncated by toInt. For example, 10.5f at
    // density 2.625 becomes 10.
    val opt = RequestOptions().apply(defRequestOptions)
    options?.invoke(opt)
    if (url.isNullOrEmpty()) {
        runCatching { glide().clear(this) }
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    } else {
        runCatching {
            // transforms replaces the default center crop with a chain that crops first and then
            // rounds. The corners are therefore cut on the cropped size. This branch registers no
            // listener.
            if (radius > 0) {
                /**
                 * 裁切填充中心
                 */
                glide().load(url).apply(
                    opt.transforms(
                        CenterCrop(),
                        RoundedCorners(radius)
                    )
                ).into(this)
            } else {
                // A radius of zero or less hands off to loadImage. That call rebuilds options from
                // the defaults and runs the caller's lambda again, so the opt built above goes
                // unused.
                loadImage(url, options = options)
            }
        }.onFailure {
            opt.errorPlaceholder?.let { setImageDrawable(it) }
                ?: run { setImageResource(opt.errorId) }
        }
    }
}

/**
 * 返回一个有圆角的图片
 */
fun ImageView.loadRoundImage(
    bitmap: Bitmap?,
    radius: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ).toInt(),
    options: ((RequestOptions) -> Unit)? = null
) {
    val opt = RequestOptions().apply(defRequestOptions)
    options?.invoke(opt)
    if (bitmap == null) {
        runCatching { glide().clear(this) }
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    } else {
        runCatching {
            // Same order as the String overload: the bitmap is center-cropped and then its corners
            // are rounded by radius pixels.
            if (radius > 0) {
                /**
                 * 裁切填充中心
                 */
                glide().load(bitmap).apply(
                    opt.transforms(
                        CenterCrop(),
                        RoundedCorners(radius)
                    )
                ).into(this)
            } else {
                loadImage(bitmap, options = options)
            }
        }.onFailure {
            opt.errorPlaceholder?.let { setImageDrawable(it) }
                ?: run { setImageResource(opt.errorId) }
        }
    }
}

/**
 * 加载原图，返回一个有圆角的图片
 */
fun ImageView.loadRoundImageWithOrigin(
    bitmap: Bitmap?,
    radius: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ).toInt(),
    options: ((RequestOptions) -> Unit)? = null
) {
    val opt = RequestOptions().apply(defRequestOptions)
    options?.invoke(opt)
    if (bitmap == null) {
        runCatching { glide().clear(this) }
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    } else {
        runCatching {
            // RoundedCorners alone replaces the default center-crop transformation, so the bitmap
            // is rounded without being cropped first.
            if (radius > 0) {
                /**
                 * 加载原图，返回一个有圆角的图片
                 */
                glide().load(bitmap).apply(
                    opt.transforms(RoundedCorners(radius))
                ).into(this)
            } else {
                // With no positive radius, the bitmap goes through loadImage and is center-cropped
                // with square corners.
                loadImage(bitmap, options = options)
            }
        }.onFailure {
            opt.errorPlaceholder?.let { setImageDrawable(it) }
                ?: run { setImageResource(opt.errorId) }
        }
    }
}

/**
 * 自定义圆角大小加载图片
 */
fun ImageView.loadRoundImage(
    url: String?,
    topLeftRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ),
    topRightRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ),
    bottomLeftRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ),
    bottomRightRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ),
    options: ((RequestOptions) -> Unit)? = null
) {
    // Each default radius is 4dp in pixels, kept as a Float without truncation. For example, it is
    // 12f at density 3.
    val opt = RequestOptions().apply(defRequestOptions)
    options?.invoke(opt)
    // Unlike the other String loaders, this one does not screen out a null or empty url. Glide
    // receives it, and its failure path shows the error image.
    runCatching {
        // transforms changes opt in place and returns it, so roundOptions and opt are the same
        // object.
        val roundOptions = opt.transforms(
            RoundCorner(context, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
        )
        // Sets the error image on that object again: the drawable if there is one, otherwise the
        // resource id.
        opt.errorPlaceholder?.let { roundOptions.error(it) } ?: run { roundOptions.error(opt.errorId) }
        glide().load(url)
            .apply(roundOptions)
            .into(this)
    }.onFailure {
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    }
}

/**
 * 自定义圆角大小加载图片
 */
fun ImageView.loadRoundImage(
    bitmap: Bitmap?,
    topLeftRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ),
    topRightRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ),
    bottomLeftRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ),
    bottomRightRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
    ),
    options: ((RequestOptions) -> Unit)? = null
) {
    val opt = RequestOptions().apply(defRequestOptions)
    options?.invoke(opt)
    if (bitmap == null) {
        runCatching { glide().clear(this) }
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    } else {
        runCatching {
            // The four per-corner radii go to RoundCorner together with the context. That
            // transformation replaces the default center crop.
            glide().load(bitmap)
                .apply(
                    opt.transforms(
                        RoundCorner(
                            context,
                            topLeftRadius,
                            topRightRadius,
                            bottomLeftRadius,
                            bottomRightRadius
                        )
                    )
                ).into(this)
        }.onFailure {
            opt.errorPlaceholder?.let { setImageDrawable(it) }
                ?: run { setImageResource(opt.errorId) }
        }
    }
}

/**
 * 自定义圆角大小加载图片
 */
fun ImageView.loadRoundImage(
    url: Int,
    topLeftRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics
    ),
    topRightRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics
    ),
    bottomLeftRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics
    ),
    bottomRightRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics
    ),
    options: ((RequestOptions) -> Unit)? = null
) {
    // The defaults here are 10dp per corner, larger than the 4dp used by the other per-corner
    // loaders.
    val opt = RequestOptions().apply(defRequestOptions)
    options?.invoke(opt)
    runCatching {
        // The id is resolved to a Drawable before Glide sees it. An unknown id throws
        // Resources.NotFoundException, which onFailure turns into the error image.
        val drawable = resources.getDrawable(url)
        glide().load(drawable)
            .apply(
                opt.transforms(
                    RoundCorner(
                        context,
                        topLeftRadius,
                        topRightRadius,
                        bottomLeftRadius,
                        bottomRightRadius
                    )
                )
            ).into(this)
    }.onFailure {
        opt.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(opt.errorId) }
    }
}

/**
 * 加载资源图片，自己指定options
 */
fun ImageView.loadRoundImageWithId(
    @DrawableRes url: Int?,
    ops: RequestOptions = defRequestOptions
) {
    url?.let {
        runCatching {
            // Applying ops to the builder merges it into the request's own options, so the shared
            // default passed by default stays unchanged.
            glide().load(url)
                .apply(ops)
                .into(this)
        }.onFailure {
            ops.errorPlaceholder?.let { setImageDrawable(it) }
                ?: run { setImageResource(ops.errorId) }
        }
    } ?: kotlin.run {
        // A null id sets the error image from ops directly. Unlike most loaders here, it does not
        // clear a pending request on the view first.
        ops.errorPlaceholder?.let { setImageDrawable(it) }
            ?: run { setImageResource(ops.errorId) }
    }
}

fun ImageView.loadUserHead(
    url: String?,
    options: ((RequestOptions) -> Unit)? = null
) {
    // The layers stack as follows: defaults copied inside loadImage, then
    // defUserHeadRequestOptions, then the caller's lambda, which has the last word. A null or
    // empty url shows the head image through the errorId fallback.
    loadImage(url, options = { opt: RequestOptions ->
        opt.apply(defUserHeadRequestOptions)
        options?.invoke(opt)
    })
}

/**
 * Builds a fresh RequestOptions, lets the lambda configure it, and merges the result into the
 * builder. The builder is returned so the chain can continue.
 */
fun RequestBuilder<Drawable>.options(options: (RequestOptions) -> Unit) =
    apply(RequestOptions().also { options.invoke(it) })

/**
 * 图片填充方式相关
 */
fun RequestOptions.round(radius: Float?): RequestOptions =
    apply { transform(GlideRoundTransform(radius = radius ?: 0.0f)) }
