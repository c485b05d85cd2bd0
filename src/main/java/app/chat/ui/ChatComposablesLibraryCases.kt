package app.chat.ui

// Library-only cases cut from ChatComposables (same text): the activity-result picker's media
// type, Compose text's unit conversion and span styling, Kotlin's Result failure wrapping, coil's
// transformations and drawable-to-bitmap conversion, the savedstate view-tree owner, and
// foundation's EdgeEffect pull helpers. The served libraries do this themselves. Kept out of the
// build.

import actions.ClickAction
import actions.InputContent
import actions.MessageListContent
import actions.TapModifier
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.LocaleList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.EdgeEffect
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.d1_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import base.BaseActivity
import base.ConsumeTapsHandler
import base.MatchRangeComparator
import app.compose.wrap.b0_2
import app.compose.wrap.j2_2
import app.compose.wrap.p2_2
import androidx.compose.runtime.MutableState as f1_2
import app.compose.state.t_2
import app.compose.state.C
import app.compose.state.F
import app.compose.state.N
import app.compose.state.Q
import app.compose.state.S
import app.compose.state.T
import app.compose.state.V
import app.compose.state.Z
import app.compose.state.b0
import app.compose.state.c
import app.compose.state.d
import app.compose.state.d0
import app.compose.state.e
import app.compose.state.f
import app.compose.state.g
import app.compose.state.h
import app.compose.state.j
import app.compose.state.k
import app.compose.state.k0
import app.compose.state.l
import app.compose.state.l0
import app.compose.state.n0
import app.compose.state.p
import app.compose.state.q
import app.compose.state.s
import app.compose.state.z
import app.compose.state.v_2
import c5.q0
import chatscreen.ActivityAction
import chatscreen.AlertRecompose
import chatscreen.AttachmentRowContent
import chatscreen.ExpandInputAction
import chatscreen.ImageGridContent
import chatscreen.LinkifiedTextContent
import chatscreen.MediaMessageRecompose
import chatscreen.MessageContentRecompose
import chatscreen.MessageInputRecompose
import chatscreen.MessageItemRecompose
import chatscreen.MessageListRecompose
import chatscreen.MessageScreenBottomBar
import chatscreen.MessageScreenContent
import chatscreen.MessageScreenLifecycleEffect
import chatscreen.MessageScreenRecompose
import chatscreen.MessageScreenTopBar
import chatscreen.MessageTextRecompose
import chatscreen.OutsideTapHandler
import chatscreen.SystemMessageRecompose
import chatscreen.ViewModelActivityAction
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.h5_2
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext
import components.Components
import app.jobs.bindings.TextStyles
import app.availability.model.Job
import app.util7.DateFormatter
import decor.InputDecoration
import dialogs.DialogState
import drawing.DotDrawer
import effects.StateEffect
import enums.MessageDirection
import enums.UserType
import events.AttachmentTapModifier
import ext.ComposeExt
import handlers.AttachmentRowRecompose
import handlers.ButtonRecompose
import handlers.DialogConfirmAction
import handlers.ImagesPickedHandler
import handlers.ModifierBlock
import handlers.ScrollEffect
import handlers.ViewEffect
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import lambdas.ClickModifier
import lists.ListUtils
import media.UploadProgress
import model.ChatMessage
import app.db.entities.MediaUploadData
import photo.Operations
import res.ResourceProvider
import androidx.compose.ui.platform.SoftwareKeyboardController
import s4.h1_2
import s4.i0_2
import utils.Helpers
import viewmodel.ChatViewModel
import viewmodel.ChatViewModelCallback
import y3.z_2
import app.ui.compose2.e6_2
import app.ui.compose2.m8_2
import androidx.compose.material3.Typography
import app.ui.compose2.w9_2

object ChatComposablesLibraryCases {

    /**
     * Only the i.f_2 contract narrows the picker to images. i.e_2 gives null, and any other
     * subtype throws.
     */
    @JvmStatic
    fun getMimeType(contractType: i.g_2): String? {
        return when (contractType) {
            is i.f_2 -> "image/*"
            is i.e_2 -> null
            else -> throw ai.l()
        }
    }

    /**
     * On API 31 and above, the platform pull call returns the amount actually consumed. Older
     * releases have no such return value, so the full requested pull is reported back.
     */
    @JvmStatic
    fun pullEdgeEffect(effect: EdgeEffect, p: Float, f1: Float): Float {
        if (Build.VERSION.SDK_INT >= 31) {
            return w6.c_2.c(effect, p, f1)
        }
        w6.b_2.a(effect, p, f1)
        return p
    }

    /**
     * Converts a packed text size to pixels against fontSizeMax. A size of the second unit type
     * scales fontSizeMax by its value, so 1.5 with fontSizeMax 20 gives 30. Any other unit type
     * gives NaN.
     */
    @JvmStatic
    fun Long.convertTextUnitToPx(fontSizeMax: Float, density: o5.c_2): Float {
        val textUnitType = o5.o_2.b(this)
        val multiplier: Float
        if (o5.p_2.a(textUnitType, 4294967296L)) {
            // Above a font scale of 1.05 the size is taken relative to the given font size
            if (!(density.S() > 1.05)) {
                return density.r0(this)
            }
            // The size is taken as a ratio of fontSizeMax expressed in the same unit. For example,
            // a size equal to fontSizeMax in that unit gives exactly fontSizeMax.
            val fontSizeSp = density.A(fontSizeMax)
            multiplier = o5.o_2.c(this) / o5.o_2.c(fontSizeSp)
        } else {
            if (!o5.p_2.a(textUnitType, 8589934592L)) {
                return Float.NaN
            }
            multiplier = o5.o_2.c(this)
        }
        return multiplier * fontSizeMax
    }

    @JvmStatic
    fun View.setSavedStateRegistryOwner(owner: za.f_2?) {
        this.setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }

    @JvmStatic
    fun Spannable.applyTextColorSpan(color: Long, start: Int, end: Int) {
        // A value of 16L is treated as "no colour set", so no span is added.
        if (color != 16L) {
            this.setSpan(
                ForegroundColorSpan(z_2.E(color)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The first unit type becomes an absolute pixel size, and the second becomes a size relative
     * to the surrounding text. Any other unit type adds no span.
     */
    @JvmStatic
    fun Spannable.applyTextSizeSpan(size: Long, density: o5.c_2, start: Int, end: Int) {
        val unitType = o5.o_2.b(size)
        if (o5.p_2.a(unitType, 4294967296L)) {
            this.setSpan(
                AbsoluteSizeSpan(density.r0(size).roundToInt(), false),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return
        }
        if (o5.p_2.a(unitType, 8589934592L)) {
            this.setSpan(
                RelativeSizeSpan(
                    o5.o_2.c(size),
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * A null locale list leaves the text untouched. Otherwise every locale in the list is carried
     * into one platform LocaleList, in the same order.
     */
    @JvmStatic
    fun Spannable.applyLocaleSpan(locales: j5.b_2?, start: Int, end: Int) {
        if (locales == null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val platformLocaleList =
            LocaleList(*(locales.X as List<j5.a_2>).map { it.a }.toTypedArray())
        this.setSpan(LocaleSpan(platformLocaleList), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Returns the result unchanged when there are no transformations. It also does so when the
     * image is not a bitmap and the request does not allow converting it.
     */
    @JvmStatic
    suspend fun applyTransformations(
        result: bd.a_2,
        request: jd.g_2,
        options: jd.n_2,
        eventListener: vc.f_2
    ): bd.a_2 {
        val transformations = vc.m.d(request, jd.h_2.a) as List<*>
        if (transformations.isEmpty()) {
            return result
        }
        val image = result.a
        val isBitmapImage = image is vc.a_2
        if (!isBitmapImage && !(vc.m.d(request, jd.h_2.d) as Boolean)) {
            return result
        }
        var bitmap: Bitmap
        if (isBitmapImage) {
            bitmap = (image as vc.a_2).a
            val config = bitmap.config ?: Bitmap.Config.ARGB_8888
            // A bitmap whose config is outside the accepted set is redrawn into a new bitmap with
            // the requested config and size. A missing config counts as ARGB_8888.
            if (!so.l.z(nd.i_2.a, config)) {
                bitmap = h5_2.d(
                    vc.m.b(image, options.a.resources), vc.m.e(options, jd.i_2.b) as Bitmap.Config,
                    options.b, options.c, options.d == kd.d_2.INEXACT
                )
            }
        } else {
            bitmap = h5_2.d(
                vc.m.b(image, options.a.resources), vc.m.e(options, jd.i_2.b) as Bitmap.Config,
                options.b, options.c, options.d == kd.d_2.INEXACT
            )
        }
        // Any entry in the list ends the call with an exception, so a request that reaches this
        // loop with a non-empty list never returns normally.
        for (transformation in transformations) {
            // This build has no transformation type, so a non-null entry fails its cast
            if (transformation != null) {
                throw ClassCastException()
            }
            throw NullPointerException()
        }
        return bd.a_2(vc.a_2(bitmap), result.b, result.c, result.d)
    }

    /**
     * Returns the drawable's own bitmap when it already has the wanted config, and either inexact
     * size is allowed or no scaling is needed. Otherwise it draws into a new bitmap.
     */
    @JvmStatic
    fun toBitmap(
        source: Drawable,
        config: Bitmap.Config?,
        i: qc.i_2,
        h: qc.h_2,
        allowInexactSize: Boolean,
    ): Bitmap {
        if (source is BitmapDrawable) {
            val sourceBitmap = source.bitmap
            if (sourceBitmap.config ==
                if (config != null && config != Bitmap.Config.HARDWARE) config
                else Bitmap.Config.ARGB_8888
            ) {
                if (allowInexactSize) {
                    return sourceBitmap
                }
                val width = sourceBitmap.width
                val height = sourceBitmap.height
                val original = qc.i_2.c
                if (Helpers.computeSizeMultiplier(
                        width,
                        height,
                        if (i == original) sourceBitmap.width else uc.f_2.e(i.a, h),
                        if (i == original) sourceBitmap.height else uc.f_2.e(i.b, h),
                        h
                    ) == 1.0
                ) {
                    return sourceBitmap
                }
            }
        }

        // mutate keeps the bounds change below from affecting other drawables that share the same
        // state.
        val drawable = source.mutate()

        var bitmapWidth =
            (if (drawable is BitmapDrawable) drawable.bitmap?.width else null) ?: drawable.intrinsicWidth
        // A drawable with no intrinsic size, such as a colour, reports -1. A 512 fallback is used
        // for it.
        if (bitmapWidth <= 0) {
            bitmapWidth = 512
        }

        var bitmapHeight =
            (if (drawable is BitmapDrawable) drawable.bitmap?.height else null) ?: drawable.intrinsicHeight
        if (bitmapHeight <= 0) {
            bitmapHeight = 512
        }

        val original = qc.i_2.c
        val ratio =
            Helpers.computeSizeMultiplier(
                bitmapWidth,
                bitmapHeight,
                if (i == original) {
                    bitmapWidth
                } else {
                    uc.f_2.e(i.a, h)
                },
                if (i == original) {
                    bitmapHeight
                } else {
                    uc.f_2.e(i.b, h)
                },
                h
            )

        // The size is rounded after scaling. For example, 512 × 0.5 gives 256.
        val scaledWidth = (bitmapWidth * ratio).roundToInt()
        val scaledHeight = (ratio * bitmapHeight).roundToInt()

        val bitmap =
            Bitmap.createBitmap(
                scaledWidth,
                scaledHeight,
                if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
            )

        val oldBounds = drawable.bounds
        val oldLeft = oldBounds.left
        val oldTop = oldBounds.top
        val oldRight = oldBounds.right
        val oldBottom = oldBounds.bottom

        drawable.setBounds(0, 0, scaledWidth, scaledHeight)
        drawable.draw(Canvas(bitmap))

        // The original bounds are restored, so drawing into the bitmap leaves the drawable as it
        // was.
        drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)

        return bitmap
    }

    @JvmStatic
    fun wrapFailure(exception: Throwable): ro.m {
        return ro.m(exception)
    }

    /**
     * Walks up the view parents until one carries the owner tag. It returns null when it reaches
     * the root without finding one.
     */
    @JvmStatic
    fun View.findSavedStateRegistryOwner(): za.f_2? {
        var currentView: View? = this
        while (currentView != null) {
            val viewTreeOwner = currentView.getTag(R.id.view_tree_saved_state_registry_owner) as? za.f_2
            if (viewTreeOwner != null) {
                return viewTreeOwner
            }
            val parent = com.bumptech.glide.e_2.q(currentView)
            currentView = parent as? View
        }
        return null
    }

    /**
     * Only API 31 and above can report the pull distance. Earlier releases always report 0.
     */
    @JvmStatic
    fun distance(effect: EdgeEffect): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            w6.c_2.b(effect)
        } else {
            0.0f
        }
    }
}
