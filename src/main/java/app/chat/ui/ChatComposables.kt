/*
 * Builds a job's chat screen in Compose: MessageScreen gets a ChatViewModel, wires its dialogs,
 * image picker, alert and scroll effect, and fills an AppScaffold. MessageItem lays out one
 * message, and MessageContent picks MediaMessage or TextMessage, both sending text through
 * LinkifiedText to tag URLs and phone numbers. MessageInput assembles the attachment row,
 * placeholder and buttons around one shared FocusRequester; it and MessageScreen both cap
 * attachments at 8. The Composer-taking functions other than playerSurface and FlagTextItem fold
 * changed and their argument checks into a dirty bitmask that decides which handlers are rebuilt.
 * Helpers cover class boxing, picker lookup, preview URLs, spans and reflective ViewModel
 * creation.
 */
package app.chat.ui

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
import android.widget.EdgeEffect
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.d1_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.analytics.BaseActivity
import base.ConsumeTapsHandler
import base.MatchRangeComparator
import app.compose.wrap.b0_2
import app.compose.wrap.j2_2
import app.compose.wrap.p2_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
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
import app.job.compose.ScreenActionLambda as ActivityAction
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
import app.job.compose.ConversationScaffoldLambda as MessageScreenBottomBar
import app.job.compose.JobsScreenContent as MessageScreenContent
import app.job.compose.DisposableLifecycleEffect as MessageScreenLifecycleEffect
import chatscreen.MessageScreenRecompose
import app.job.compose.ChatScreenContentLambda as MessageScreenTopBar
import chatscreen.MessageTextRecompose
import chatscreen.OutsideTapHandler
import chatscreen.SystemMessageRecompose
import app.job.compose.MessageFetchSuccessLambda as ViewModelActivityAction
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.h5_2
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext
import components.Components
import app.chat.ui.ChatTextStyles as TextStyles
import app.availability.model.Job
import app.util7.DateFormatter
import app.util6.JobUtils
import decor.InputDecoration
import api.request.ApiRequest as DialogState
import drawing.DotDrawer
import effects.StateEffect
import fm.MessageDirection
import enums.UserType
import events.AttachmentTapModifier
import ext.ComposeExt
import app.ui.PlaceholderBuilder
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
import app.db.entities.Message as ChatMessage
import app.db.entities.MediaUploadData
import app.api.QuoteConfig
import app.resources.StringResolver as ResourceProvider
import androidx.compose.ui.platform.SoftwareKeyboardController
import s4.h1_2
import s4.i0_2
import utils.Helpers
import app.messages.JobMessagesViewModel as ChatViewModel
import app.messages.MessageHandler as ChatViewModelCallback
import y3.z_2
import app.ui.compose2.e6_2
import app.ui.compose2.m8_2
import androidx.compose.material3.Typography
import app.ui.compose2.w9_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope

object ChatComposables {

    @JvmStatic
    @Volatile
    var instance: MainThreadExecutor? = null

    /**
     * Returns the class as Kotlin maps it, so Int::class gives the primitive int class;
     * toWrapperClass below is the variant that boxes primitives.
     */
    @JvmStatic
    fun KClass<*>.toJavaClass(): Class<*> {
        return this.java
    }

    /**
     * Maps a primitive class to its boxed counterpart by matching the primitive's name. Example:
     * Int::class has the name "int" and yields java.lang.Integer, and the void class yields
     * java.lang.Void. A non-primitive class such as String::class skips the when and is returned
     * unchanged.
     */
    @JvmStatic
    fun KClass<*>.toWrapperClass(): Class<*> {
        val platformClass = this.java
        if (platformClass.isPrimitive) {
            return when (platformClass.name) {
                "boolean" -> Boolean::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.javaObjectType
                else -> platformClass
            }
        }

        return platformClass
    }

    /**
     * Asks the package manager for an activity answering the PICK_IMAGES action; MATCH_SYSTEM_ONLY
     * limits candidates to system apps and MATCH_DEFAULT_ONLY to activities that accept the
     * default category. The result is null when no such activity exists, so callers must handle
     * null before relying on a system photo picker.
     */
    @JvmStatic
    fun getPhotoPicker(activity: Context): ResolveInfo? {
        return activity.packageManager.resolveActivity(
            Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
            PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
        )
    }

    /**
     * Takes the first usable source: externalID if it is neither null nor blank, then
     * thumbnailMediaUrl if not blank, then mediaPath, and orEmpty turns a null mediaPath into "".
     * Example: externalID "  " with thumbnailMediaUrl "thumb.jpg" gives "thumb.jpg". MediaMessage
     * uses this for its single-image preview.
     */
    @JvmStatic
    fun getPreviewUrl(mediaUploadData: MediaUploadData): String {
        return (mediaUploadData.externalID.takeIf { !it.isNullOrBlank() }
            ?: mediaUploadData.thumbnailMediaUrl.takeIf { !it.isBlank() }
            ?: mediaUploadData.mediaPath)
            .orEmpty()
    }

    /**
     * Tests the Unicode general category of a code point against the seven punctuation categories;
     * Character.getType returns an Int while the constants are Byte, hence toInt. Example: '('
     * (START_PUNCTUATION) and '_' (CONNECTOR_PUNCTUATION) give true, while '$' (CURRENCY_SYMBOL)
     * and '+' (MATH_SYMBOL) give false.
     */
    @JvmStatic
    fun isPunctuationType(codePoint: Int): Boolean {
        return when (Character.getType(codePoint)) {
            Character.CONNECTOR_PUNCTUATION.toInt(),
            Character.DASH_PUNCTUATION.toInt(),
            Character.END_PUNCTUATION.toInt(),
            Character.FINAL_QUOTE_PUNCTUATION.toInt(),
            Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
            Character.OTHER_PUNCTUATION.toInt(),
            Character.START_PUNCTUATION.toInt() -> true

            else -> false
        }
    }

    // Iterator whose elements are produced lazily by the given suspending block
    @JvmStatic
    fun <T> buildIterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
        // Uses the standard-library iterator builder: the block runs up to its next yield only
        // when hasNext or next asks for another element.
        return iterator(block)
    }

    /**
     * Does nothing for an empty list; otherwise it publishes a copy of the media in the shared
     * QuoteConfig.DEFAULTS.pagerPhotos field, which every call overwrites, and launches
     * PhotosPagerActivity through the caller's launcher so the result comes back to that
     * launcher's callback.
     */
    @JvmStatic
    fun openPhotoPager(
        mediaList: List<MediaUploadData>,
        context: BaseActivity,
        selectedImage: Int,
        photoPagerLauncher: ActivityResultLauncher<Intent>,
        imageQuote: Int
    ) {
        //If empty return
        if (mediaList.isEmpty()) {
            return
        }
        // mediaList passes through so.m.Y and so.m.y0 before ListUtils.toArrayList; the next line
        // wraps the result in a new ArrayList, so later edits to list do not reach pagerPhotos.
        val list = ListUtils.toArrayList(so.m.y0(so.m.Y(mediaList)))
        QuoteConfig.DEFAULTS.pagerPhotos = ArrayList(list)
        val intent = Intent(context, PhotosPagerActivity::class.java)
        intent.putExtra("isTusUpload", false)
        intent.putExtra("intent_selected_image", selectedImage)
        intent.putExtra("intent_image_quote", 273)
        intent.putExtra("intent_image_quote", imageQuote)
        photoPagerLauncher.launch(intent)
    }

    // True when the byte is not a UTF-8 continuation byte
    @JvmStatic
    fun isNotContinuationByte(b: Byte): Boolean {
        // A UTF-8 continuation byte is 0x80 to 0xBF, which as a signed Kotlin Byte is -128 to -65;
        // every other byte value is greater than -65. Example: 0x41 ('A') is 65 and gives true,
        // lead byte 0xC3 is -61 and gives true, and 0xBF is -65 and gives false.
        return b > -65
    }

    @JvmStatic
    fun throwIfFailed(result: Any?) {
        ResultFailure.throwIfFailure(result)
    }

    /**
     * enabled is used twice: as the condition ComposeExt.applyIf gets along with the tap handler,
     * and to choose 1.0f or 0.5f for the outer v3.f_2.a call. MessageInput shows this button only
     * while fewer than 8 images are attached and passes its own enabled flag through.
     */
    @JvmStatic
    fun AttachmentButton(changed: Int, composer: Composer, onAttachmentTapped: () -> Any?, enabled: Boolean) {
        val impl = composer
        impl.b0(1046654415)
        // Each argument gets a three-bit slot in dirty: onAttachmentTapped uses bits 1-3 (4 when
        // impl.h is true for it, else 2) and enabled bits 4-6 (32 or 16). A slot is filled only
        // when changed has none of that slot's bits, so bits a caller already set pass through
        // untouched.
        var dirty = if ((changed and 6) == 0) {
            (if (impl.h(onAttachmentTapped)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.g(enabled)) 32 else 16)
        }
        // The second argument to impl.Q is false only when dirty and 0x13 gives 18, that is bits 1
        // and 4 set (both slots at their lower value, 2 and 16) and bit 0 clear. Example: dirty 18
        // gives false, while dirty 20 (4 or 16) gives true. The same mask test recurs in every
        // function below with masks sized to its slots.
        if (impl.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val painter = e4_2.E(R.drawable.ic_attachment, impl, 6)
            // Bits 4-6 equal to 32 or bits 1-3 equal to 4 means one of the two arguments was
            // flagged, so the AttachmentTapModifier must be rebuilt with the current callback and
            // enabled flag.
            val invalid = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4)
            var onTap = impl.N()
            // A new handler is created and passed to impl.k0 when an argument was flagged or
            // impl.N() returned the c3.n_2.a object; otherwise the value impl.N() returned is used
            // as the handler. Every remembered handler in this object follows this shape.
            if (invalid || onTap === c3.n_2.a) {
                onTap = AttachmentTapModifier(onAttachmentTapped, enabled)
                impl.k0(onTap)
            }
            w1.m.c(
                painter, null,
                v3.f_2.a(
                    c2.g_2.w(
                        w1.m.g(
                            ComposeExt.applyIf(r3.o_2.X, enabled, onTap as (Any?) -> Any?),
                            so.y_2.h(impl, R.dimen.dimen_1),
                            b4_2.l(impl, R.color.color_D0D5DD),
                            l2.f_2.b(so.y_2.h(impl, R.dimen.dimen_8))
                        ),
                        so.y_2.h(impl, R.dimen.dimen_11)
                    ),
                    if (enabled) 1.0f else 0.5f
                ),
                null, null, 0.0f, null, impl, 56, 120
            )
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            // impl.s() can return null, in which case nothing is handed over; otherwise its d
            // field gets a ButtonRecompose built from the same callback, the enabled flag and the
            // original changed value rather than dirty.
            scope.d = ButtonRecompose(onAttachmentTapped, enabled, changed)
        }
    }

    /**
     * Lays out a c2.g_2.c container whose content lambda, AttachmentRowContent, holds the image
     * list and both tap callbacks; MessageInput calls it only while images is non-empty.
     */
    @JvmStatic
    fun AttachmentRow(
        imageList: SnapshotStateList<Any?>,
        onAttachmentCloseTap: (Any?) -> Any?,
        onAttachmentTap: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(995388596)
        // Three slots: imageList at bits 1-3 (4 or 2, checked with impl.f), onAttachmentCloseTap
        // at bits 4-6 (32 or 16) and onAttachmentTap at bits 7-9 (256 or 128).
        var dirty = if ((changed and 6) == 0) {
            (if (impl.f(imageList)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.h(onAttachmentCloseTap)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.h(onAttachmentTap)) 256 else 128)
        }
        // 0x93 keeps bits 0, 1, 4 and 7, and 146 is 2 + 16 + 128, so impl.Q's second argument is
        // false only when all three slots hold their lower value and bit 0 is clear.
        if (impl.Q(dirty and 1, (dirty and 0x93) != 146)) {
            c2.g_2.c(
                c2.g_2.A(p2_2.c(r3.o_2.X, 1.0f), 0.0f, 0.0f, 0.0f, so.y_2.h(impl, R.dimen.dimen_8), 7), null, null,
                null, 0, 0,
                k3.f_2.c(1150451801, AttachmentRowContent(imageList, onAttachmentCloseTap, onAttachmentTap, 0), impl),
                impl, 1572864, 62
            )
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = AttachmentRowRecompose(imageList, onAttachmentCloseTap, onAttachmentTap, changed, 7)
        }
    }

    /**
     * Draws one message: a column aligned by direction holding a row with the optional company
     * label, the sender name and an unread dot, then the bubble from MessageContent, then a
     * sending indicator or the formatted time. Each of the two impl.d0() blocks has a later
     * impl.p(true), innermost first, and each impl.Z(key) arm, drawn or empty, ends with
     * impl.p(false); keep these pairs balanced when editing.
     */
    @JvmStatic
    fun MessageItem(
        message: ChatMessage,
        onImageViewTap: (Any?, Any?) -> Any?,
        timeZone: String?,
        onMessageAnnotatedItemTap: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(1426669451)
        // Unlike most functions here, every slot is or-ed in regardless of changed: message 4/2,
        // onImageViewTap 32/16, timeZone 256/128, onMessageAnnotatedItemTap 2048/1024. With all
        // four at the lower value the sum is 2 + 16 + 128 + 1024 = 1170, the pattern the next line
        // tests under mask 0x493.
        val dirty = (changed or (if (impl.h(message)) 4 else 2) or (if (impl.h(onImageViewTap)) 32 else 16)
            or (if (impl.f(timeZone)) 256 else 128) or (if (impl.h(onMessageAnnotatedItemTap)) 2048 else 1024))
        if (impl.Q(dirty and 1, (dirty and 0x493) != 1170)) {
            val spacing = c2.m.g(so.y_2.h(impl, R.dimen.dimen_4))
            val direction = message.direction
            val outbound = MessageDirection.OUTBOUND
            // OUTBOUND messages align the column with r3.c_2.D0 and every other direction with
            // r3.c_2.B0; the same OUTBOUND test also picks the bubble color and whether
            // CompanyLabel runs.
            val alignment = if (direction == outbound) r3.c_2.D0 else r3.c_2.B0
            val verticalPadding = so.y_2.h(impl, R.dimen.dimen_8)
            val modifier = r3.o_2.X
            val columnModifier = c2.g_2.y(modifier, 0.0f, verticalPadding, 1)
            val columnPolicy = b0_2.a(spacing, alignment, impl, 0)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, columnModifier)
            val constructor = r4.g_2.b
            // The same sequence sets up every layout block in this object: impl.k(constructor) or
            // impl.n0() depending on impl.S, then the measure policy, impl.l()'s value, impl.T's
            // hash and the materialized modifier through the r4.g_2 setters, in that order.
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            val setMeasurePolicy = r4.g_2.f
            v_2.F(impl, setMeasurePolicy, columnPolicy)
            val setLocals = r4.g_2.e
            v_2.F(impl, setLocals, locals)
            val setHash = r4.g_2.g
            v_2.x(impl, hash, setHash)
            val setHashIfChanged = r4.g_2.h
            v_2.B(impl, setHashIfChanged)
            val setModifier = r4.g_2.d
            v_2.F(impl, setModifier, materialized)
            // The bubble color depends only on direction, one literal for OUTBOUND and another for
            // everything else, and it travels through MessageContent to the bubble itself.
            val bubbleColor = z_2.d(if (message.direction == outbound) 4292799487L else 4293718004L)
            val rowArrangement = c2.m.e
            val rowModifier = p2_2.p(0, ComposeExt.screenWidth(impl), modifier)
            val rowPolicy = j2_2.a(rowArrangement, r3.c_2.y0, impl, 6)
            val rowHash = impl.T.hashCode()
            val rowLocals = impl.l()
            val rowMaterialized = r3.a_2.c(impl, rowModifier)
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, setMeasurePolicy, rowPolicy)
            v_2.F(impl, setLocals, rowLocals)
            u0.d_2.n(rowHash, impl, setHash, impl, setHashIfChanged)
            v_2.F(impl, setModifier, rowMaterialized)
            if (message.direction == outbound) {
                impl.Z(1127109830)
                // CompanyLabel needs only the message slot, so dirty and 0xe hands over bits 1-3
                // and leaves its other bits zero.
                CompanyLabel(message, impl, dirty and 0xe)
                impl.p(false)
            } else {
                impl.Z(1127162685)
                impl.p(false)
            }
            val inbound = MessageDirection.INBOUND
            val nameModifier: r3.r_2
            // This INBOUND test is separate from the OUTBOUND test above, so a direction that is
            // neither takes the non-inbound name padding and shows no company label.
            if (message.direction == inbound) {
                impl.Z(-1626203776)
                nameModifier = c2.g_2.y(modifier, 0.0f, so.y_2.h(impl, R.dimen.dimen_4), 1)
                impl.p(false)
            } else {
                impl.Z(-1626200068)
                nameModifier = c2.g_2.A(
                    modifier, so.y_2.h(impl, R.dimen.dimen_4), so.y_2.h(impl, R.dimen.dimen_4), 0.0f,
                    so.y_2.h(impl, R.dimen.dimen_4), 4
                )
                impl.p(false)
            }
            // A null senderName becomes "", so m8_2.b still receives a String.
            val senderName = message.senderName ?: ""
            val typography = w9_2.a
            m8_2.b(
                senderName, nameModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                TextStyles.captionStyle(impl.j(typography) as Typography, impl), impl, 0, 0, 131068
            )
            // isRead is compared with false, so a null isRead shows no dot; only inbound messages
            // with isRead exactly false get UnreadDot. MediaMessage and TextMessage compute the
            // same condition for LinkifiedText's isUnread flag.
            if (message.isRead == false && message.direction == inbound) {
                impl.Z(1127844561)
                UnreadDot(impl, 0)
                impl.p(false)
            } else {
                impl.Z(1127886845)
                impl.p(false)
            }
            impl.p(true)
            // Slots are rearranged to MessageContent's order (message, bubbleColor,
            // onImageViewTap, onMessageAnnotatedItemTap): message stays in bits 1-3,
            // onImageViewTap moves from bits 4-6 to 7-9 through shl 3, and the callback stays at
            // bits 10-12. bubbleColor's bits 4-6 stay zero because it is computed here, not passed
            // in.
            MessageContent(
                message, bubbleColor, onImageViewTap, onMessageAnnotatedItemTap, impl,
                (dirty and 0x1c00) or ((dirty and 0xe) or ((dirty shl 3) and 0x380))
            )
            val status = message.sendStatus
            // Only sendStatus 2 shows the timestamp; null or any other value shows
            // SendingIndicator instead.
            if (status == null || status != 2) {
                impl.Z(1402273358)
                SendingIndicator(impl, 0)
                impl.p(false)
            } else {
                impl.Z(1401938775)
                val timeModifier = c2.g_2.y(modifier, 0.0f, so.y_2.h(impl, R.dimen.dimen_4), 1)
                val timeColor = b4_2.l(impl, R.color.black_60per)
                // createdAt is formatted with the "h:mma" pattern in the given timeZone, then
                // uppercased with Locale.ROOT so an am/pm marker such as "pm" becomes "PM" without
                // locale-specific casing rules.
                val time = DateFormatter.formatDate(message.createdAt, "h:mma", timeZone)
                val upperTime = time.uppercase(Locale.ROOT)
                m8_2.b(
                    upperTime, timeModifier, timeColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    TextStyles.captionStyle(impl.j(typography) as Typography, impl), impl, 0, 0, 131064
                )
                impl.p(false)
            }
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = MessageItemRecompose(message, onImageViewTap, timeZone, onMessageAnnotatedItemTap, changed, 0)
        }
    }

    /**
     * Shows text inside two nested boxes: an outer one built from p2_2.c with 1.0f and dimen_8 top
     * spacing, and an inner one whose shape uses dimen_16 and whose fill is color_F9FAFB, with the
     * text in black_60per and systemMessageStyle.
     */
    @JvmStatic
    fun SystemMessage(text: String, composer: Composer, changed: Int) {
        val impl = composer
        impl.b0(-245385224)
        // Single slot: the text contributes 4 or 2, and under mask 3 the value 2 means bit 1 set
        // and bit 0 clear, the only case that makes impl.Q's second argument false.
        val dirty = changed or (if (impl.f(text)) 4 else 2)
        if (impl.Q(dirty and 1, (dirty and 3) != 2)) {
            val modifier = r3.o_2.X
            val outerModifier = c2.g_2.A(p2_2.c(modifier, 1.0f), 0.0f, so.y_2.h(impl, R.dimen.dimen_8), 0.0f, 0.0f, 13)
            val outerPolicy = c2.r_2.d(r3.c_2.t0, false)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, outerModifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            val setMeasurePolicy = r4.g_2.f
            v_2.F(impl, setMeasurePolicy, outerPolicy)
            val setLocals = r4.g_2.e
            v_2.F(impl, setLocals, locals)
            val setHash = r4.g_2.g
            v_2.x(impl, hash, setHash)
            val setHashIfChanged = r4.g_2.h
            v_2.B(impl, setHashIfChanged)
            val setModifier = r4.g_2.d
            v_2.F(impl, setModifier, materialized)
            val cornerSize = so.y_2.h(impl, R.dimen.dimen_16)
            val corner = l2.c_2(cornerSize)
            val shape = l2.e_2(corner, corner, corner, corner)
            val innerModifier = w1.m.f(modifier, b4_2.l(impl, R.color.color_F9FAFB), shape)
            val innerPolicy = c2.r_2.d(r3.c_2.X, false)
            val innerHash = impl.T.hashCode()
            val innerLocals = impl.l()
            val innerMaterialized = r3.a_2.c(impl, innerModifier)
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, setMeasurePolicy, innerPolicy)
            v_2.F(impl, setLocals, innerLocals)
            u0.d_2.n(innerHash, impl, setHash, impl, setHashIfChanged)
            v_2.F(impl, setModifier, innerMaterialized)
            val textColor = b4_2.l(impl, R.color.black_60per)
            val style: q0 = TextStyles.systemMessageStyle(impl.j(w9_2.a) as Typography, impl)
            // dirty and 0xe passes text's slot on to m8_2.b, where the text is also the first
            // argument, so its flag keeps the same bits.
            m8_2.b(
                text, c2.g_2.w(modifier, so.y_2.h(impl, R.dimen.dimen_8)), textColor, 0L, null, 0L, null, 0L, 0, false,
                0, 0, null, style, impl, dirty and 0xe, 0, 131064
            )
            impl.p(true)
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = SystemMessageRecompose(text, changed, 0)
        }
    }

    /**
     * Entry point for one job's conversation. It gets the ChatViewModel from the nearest
     * ViewModelStoreOwner, keeps picker visibility and a coroutine scope across calls, registers
     * the result launcher and lifecycle effect, then shows two confirmation dialogs, the scaffold,
     * the picker sheet while pickerState is true, the no-access alert and a scroll effect keyed on
     * the list state.
     */
    @JvmStatic
    fun MessageScreen(
        jobId: Long,
        showJobDetail: Boolean,
        timeZone: String?,
        refreshOnResume: Boolean,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(1285951723)
        // Slots: jobId (a Long, checked with impl.e) 4/2, showJobDetail 32/16, timeZone 256/128
        // and refreshOnResume 2048/1024, all or-ed in regardless of changed; 1170 is again the
        // all-lower pattern.
        val dirty = (changed or (if (impl.e(jobId)) 4 else 2) or (if (impl.g(showJobDetail)) 32 else 16)
            or (if (impl.f(timeZone)) 256 else 128) or (if (impl.g(refreshOnResume)) 2048 else 1024))
        if (impl.Q(dirty and 1, (dirty and 0x493) != 1170)) {
            val listState = e2.f0_2.a(0, impl, 0, 3)
            val keyboardController = impl.j(h1_2.p) as SoftwareKeyboardController
            val focusManager = impl.j(h1_2.i)
            // Without a ViewModelStoreOwner there is nowhere to keep the view model, so the screen
            // fails fast with IllegalStateException.
            val storeOwner: ViewModelStoreOwner = s7.a_2.a(impl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Owners implementing HasDefaultViewModelProviderFactory pass their default creation
            // extras on; any other owner falls back to r7.a_2.b.
            val extras: CreationExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelCreationExtras
            } else {
                r7.a_2.b
            }
            // ur.d_2.D receives ChatViewModel::class, the owner and the extras, and its result is
            // cast to ChatViewModel, so any other type would throw ClassCastException here.
            var viewModel = ur.d_2.D(ChatViewModel::class, storeOwner, null, null, extras, impl) as ChatViewModel
            val empty = c3.n_2.a
            var pickerVisible = impl.N()
            // pickerState is created once as a Boolean state starting at false; the bottom-bar
            // lambda receives it, and the block near the end reads it to decide whether
            // ImagePickerSheet appears.
            if (pickerVisible === empty) {
                pickerVisible = v_2.z(false)
                impl.k0(pickerVisible)
            }
            val pickerState = pickerVisible as MutableState<Any?>
            val messages = viewModel.groupedMessages
            val images = viewModel.attachments
            // messagesState is built by v_2.n over viewModel.groupedMessages and is shared by the
            // content and bottom-bar lambdas.
            val messagesState = v_2.n(messages, impl, 0)
            var rememberedScope = impl.N()
            if (rememberedScope === empty) {
                rememberedScope = v_2.q(impl)
                impl.k0(rememberedScope)
            }
            val coroutineScope = rememberedScope as CoroutineScope
            // activity is whatever PlaceholderBuilder.findBaseFragment returns for the
            // LocalContext value; many handlers below capture it and are rebuilt whenever
            // impl.h(activity) is true.
            var activity = PlaceholderBuilder.findBaseFragment(impl.j(LocalContext))
            var lifecycleOwner = impl.j(p7.d_2.a)
            // The launcher pairs contract d1_2(4) with a ChatViewModelCallback that is rebuilt
            // only when impl.h(viewModel) is true; the same launcher goes to both the content and
            // the bottom-bar lambdas.
            val contract = d1_2(4)
            val viewModelChanged = impl.h(viewModel)
            var onResult = impl.N()
            if (viewModelChanged || onResult === empty) {
                onResult = ChatViewModelCallback(viewModel, 4)
                impl.k0(onResult)
            }
            val launcher = so.y_2.u(contract, onResult as (Any?) -> Any?, impl, 0)
            val activityChanged = impl.h(activity)
            var onBack = impl.N()
            if (activityChanged || onBack === empty) {
                onBack = ActivityAction(activity, 0)
                impl.k0(onBack)
            }
            // The ActivityAction objects built with codes 0, 1 and 2 all wrap the same activity
            // and differ only in that integer; code 0 goes to h5_2.a along with false.
            h5_2.a(false, onBack as () -> Any?, impl, 0, 1)
            // The lifecycle effect is rebuilt when jobId's slot reads 4, refreshOnResume's reads
            // 2048, timeZone's reads 256, or viewModel, activity or lifecycleOwner report a
            // change; showJobDetail is not a key because the effect does not receive it.
            val effectKeysChanged = ((dirty and 0xe) == 4) or
                (impl.h(viewModel) or ((dirty and 0x1c00) == 2048) or impl.h(activity))
            val timeZoneBits = dirty and 0x380
            val effectInvalid = effectKeysChanged or (timeZoneBits == 256) or impl.h(lifecycleOwner)
            var lifecycleEffect = impl.N()
            if (effectInvalid || lifecycleEffect === empty) {
                // timeZone.orEmpty() makes a null time zone reach this effect as "", while
                // MessageList callers and DialogConfirmAction receive the nullable value itself.
                lifecycleEffect = MessageScreenLifecycleEffect(
                    lifecycleOwner, viewModel, refreshOnResume, activity, jobId, timeZone.orEmpty()
                )
                impl.k0(lifecycleEffect)
            }
            v_2.c(lifecycleOwner, lifecycleEffect as (Any?) -> Any?, impl)
            // The error dialog gets nothingPending true only when upload?.current is null and
            // pendingMessages is empty; a null uploadState also counts as no current upload.
            // Example: an upload with a current item and no pending messages gives false.
            val errorDialog = viewModel.messagesRequest.value as DialogState?
            val upload = viewModel.uploadState.value as UploadProgress?
            val nothingPending = upload?.current == null && viewModel.pendingMessages.isEmpty()
            val errorDismissChanged = impl.h(activity) or impl.h(viewModel)
            var onErrorDismiss = impl.N()
            if (errorDismissChanged || onErrorDismiss === empty) {
                onErrorDismiss = ViewModelActivityAction(activity, viewModel)
                impl.k0(onErrorDismiss)
            }
            val errorConfirmChanged = impl.h(activity)
            var onErrorConfirm = impl.N()
            if (errorConfirmChanged || onErrorConfirm === empty) {
                onErrorConfirm = ActivityAction(activity, 1)
                impl.k0(onErrorConfirm)
            }
            // Both ConfirmationDialog calls take a DialogState read from a view-model value; this
            // one also receives nothingPending, the delete dialog below gets false in that
            // position.
            Components.ConfirmationDialog(
                errorDialog, nothingPending, false, onErrorDismiss as () -> Any?, onErrorConfirm as () -> Any?, impl, 0, 4052
            )
            // The confirm handler for jobRequest's dialog also captures timeZone, so besides
            // activity and viewModel changes it is rebuilt when the timeZone slot reads 256.
            val deleteDialog = viewModel.jobRequest.value as DialogState?
            val deleteConfirmChanged = impl.h(activity) or impl.h(viewModel) or (timeZoneBits == 256)
            var onDeleteConfirm = impl.N()
            if (deleteConfirmChanged || onDeleteConfirm === empty) {
                onDeleteConfirm = DialogConfirmAction(activity, viewModel, timeZone, 10)
                impl.k0(onDeleteConfirm)
            }
            val deleteDismissChanged = impl.h(activity)
            var onDeleteDismiss = impl.N()
            if (deleteDismissChanged || onDeleteDismiss === empty) {
                onDeleteDismiss = ActivityAction(activity, 2)
                impl.k0(onDeleteDismiss)
            }
            Components.ConfirmationDialog(
                deleteDialog, false, false, onDeleteConfirm as () -> Any?, onDeleteDismiss as () -> Any?, impl, 0, 4054
            )
            // The scaffold is tagged "message_screen" through i0_2.s; only the bottom-bar lambda
            // receives coroutineScope and pickerState, the content lambda alone gets focusManager,
            // and only the top bar gets showJobDetail.
            Components.AppScaffold(
                i0_2.s(r3.o_2.X, "message_screen"), null, null, false,
                k3.f_2.c(
                    1688862374,
                    MessageScreenContent(
                        viewModel, keyboardController, focusManager, listState, activity, launcher, messagesState, 0
                    ),
                    impl
                ),
                k3.f_2.c(-419116316, MessageScreenTopBar(activity, viewModel, showJobDetail), impl), null,
                k3.f_2.c(
                    -55649818,
                    MessageScreenBottomBar(
                        viewModel, keyboardController, activity, coroutineScope, messagesState, listState, launcher,
                        pickerState, 0, 0
                    ),
                    impl
                ),
                impl, 12804102, 78
            )
            if (pickerState.value as Boolean) {
                impl.Z(-1309230251)
                if (images.size == 8) {
                    pickerState.value = false
                    impl.p(false)
                    val scope = impl.s()
                    if (scope != null) {
                        scope.d = MessageScreenRecompose(jobId, showJobDetail, timeZone, refreshOnResume, changed, 0)
                        return
                    }
                    return
                }
                // The picker may add only up to the 8-image cap minus what is already attached,
                // e.g. 3 attached images leave 5; MessageInput uses the same 8 to hide its
                // attachment button.
                val remaining = 8 - images.size
                var onPickerDismiss = impl.N()
                if (onPickerDismiss === empty) {
                    // onPickerDismiss is created once from pickerState and never rebuilt, since
                    // pickerState is itself created only once above.
                    onPickerDismiss = e2.n_2(pickerState, 8)
                    impl.k0(onPickerDismiss)
                }
                val pickedChanged = impl.h(activity) or impl.h(viewModel)
                var onImagesPicked = impl.N()
                if (pickedChanged || onImagesPicked === empty) {
                    // ImagesPickedHandler holds activity, pickerState and viewModel and is rebuilt
                    // when activity or viewModel report a change.
                    onImagesPicked = ImagesPickedHandler(activity, pickerState, viewModel, 5)
                    impl.k0(onImagesPicked)
                }
                Components.ImagePickerSheet(
                    onPickerDismiss as () -> Any?, onImagesPicked as (Any?, Any?) -> Any?, remaining, impl, 6
                )
                impl.p(false)
            } else {
                impl.Z(-1308152009)
                impl.p(false)
            }
            // The no-access alert follows showNoAccess and noAccessMessage; its dismiss handler is
            // a ViewModelActivityAction built with (viewModel, activity), the reverse argument
            // order of the error dialog's handler above.
            val showAlert = viewModel.showNoAccess.value
            val alertMessage = viewModel.noAccessMessage.value
            val alertDismissChanged = impl.h(viewModel) or impl.h(activity)
            var onAlertDismiss = impl.N()
            if (alertDismissChanged || onAlertDismiss === empty) {
                onAlertDismiss = ViewModelActivityAction(viewModel, activity)
                impl.k0(onAlertDismiss)
            }
            AlertMessage(0, impl, onAlertDismiss as () -> Any?, alertMessage, showAlert)
            val scrollChanged = impl.f(listState) or impl.h(viewModel)
            var scrollEffect = impl.N()
            if (scrollChanged || scrollEffect === empty) {
                // ScrollEffect captures listState and viewModel and is rebuilt when either
                // changes; v_2.f receives listState as its key.
                scrollEffect = ScrollEffect(listState, viewModel, null, 17)
                impl.k0(scrollEffect)
            }
            v_2.f(impl, scrollEffect as (Any?, Any?) -> Any?, listState)
        } else {
            impl.T()
        }
        // When impl.s() returns null the function ends here without handing over a
        // MessageScreenRecompose.
        val scope = impl.s() ?: return
        scope.d = MessageScreenRecompose(jobId, showJobDetail, timeZone, refreshOnResume, changed, 1)
    }

    /**
     * Wraps the list in a box whose modifier adds R.color.white, paddingValues and an
     * OutsideTapHandler built from outSideTapped; the list inside carries ConsumeTapsHandler on
     * its own modifier.
     */
    @JvmStatic
    fun MessageList(
        paddingValues: PaddingValues,
        outSideTapped: () -> Any?,
        lazyListState: LazyListState,
        messageList: List<*>,
        onImageViewTap: (Any?, Any?) -> Any?,
        timeZone: String?,
        onMessageAnnotatedItemTap: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(-626667754)
        // Seven three-bit slots in parameter order, from paddingValues at bits 1-3 to
        // onMessageAnnotatedItemTap at bits 19-21; each is filled only when changed leaves that
        // slot empty.
        var dirty = if ((changed and 6) == 0) {
            (if (impl.f(paddingValues)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.h(outSideTapped)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.f(lazyListState)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (impl.h(messageList)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (impl.h(onImageViewTap)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (impl.f(timeZone)) 131072 else 65536)
        }
        val allDirty = if ((0x180000 and changed) == 0) {
            dirty or (if (impl.h(onMessageAnnotatedItemTap)) 1048576 else 524288)
        } else {
            dirty
        }
        // 0x92493 keeps bit 0 and the low bit of each slot, and 599186 is 2 + 16 + 128 + 1024 +
        // 8192 + 65536 + 524288, the sum of every slot's lower value, so impl.Q's second argument
        // is false only for that exact pattern with bit 0 clear.
        if (impl.Q(allDirty and 1, (0x92493 and allDirty) != 599186)) {
            val background = b4_2.l(impl, R.color.white)
            val shape = z_2.b
            val modifier = r3.o_2.X
            val backgroundModifier = w1.m.f(modifier, background, shape)
            val fillMaxSize = p2_2.c
            val paddedModifier = c2.g_2.v(backgroundModifier.then(fillMaxSize), paddingValues)
            val tapChanged = (allDirty and 0x70) == 32
            var tapHandler = impl.N()
            val empty = c3.n_2.a
            // The outside-tap handler captures only outSideTapped, so only that slot reading 32 or
            // the c3.n_2.a match rebuilds it.
            if (tapChanged || tapHandler === empty) {
                tapHandler = OutsideTapHandler(0, outSideTapped)
                impl.k0(tapHandler)
            }
            val handler = tapHandler as PointerInputEventHandler
            // Both tap modifiers below use Unit as their key, so the key itself is the same on
            // every call and only the handler object can differ.
            val pointerKey = Unit
            val boxModifier = l4.i0_2.b(paddedModifier, pointerKey, handler)
            val boxPolicy = c2.r_2.d(r3.c_2.X, false)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, boxModifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, r4.g_2.f, boxPolicy)
            v_2.F(impl, r4.g_2.e, locals)
            v_2.x(impl, hash, r4.g_2.g)
            v_2.B(impl, r4.g_2.h)
            v_2.F(impl, r4.g_2.d, materialized)
            val listModifier = c2.g_2.y(
                l4.i0_2.b(modifier, pointerKey, ConsumeTapsHandler).then(fillMaxSize),
                so.y_2.h(impl, R.dimen.dimen_16), 0.0f, 2
            )
            // The content lambda is rebuilt when impl.h(messageList) is true or when
            // onImageViewTap, timeZone or onMessageAnnotatedItemTap read 16384, 131072 or 1048576
            // in their slots; MessageListContent does not capture paddingValues, outSideTapped or
            // lazyListState.
            val contentChanged = impl.h(messageList) or ((0xe000 and allDirty) == 16384) or
                ((0x70000 and allDirty) == 131072) or ((0x380000 and allDirty) == 1048576)
            var content = impl.N()
            if (contentChanged || content === empty) {
                val listContent = MessageListContent(messageList, onImageViewTap, timeZone, onMessageAnnotatedItemTap, 10)
                impl.k0(listContent)
                content = listContent
            }
            // fg.f_2.a takes lazyListState as its second argument, so (allDirty shr 3) and 0x70
            // moves that slot from bits 7-9 to 4-6, with 0xc00 or-ed in as a fixed value.
            fg.f_2.a(
                listModifier, lazyListState, null, true, null, null, null, false, null, content as (Any?) -> Any?, impl,
                ((allDirty shr 3) and 0x70) or 0xc00, 500
            )
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = MessageListRecompose(
                paddingValues, outSideTapped, lazyListState, messageList, onImageViewTap, timeZone,
                onMessageAnnotatedItemTap, changed
            )
        }
    }

    /**
     * Splits message into plain runs and URL or phone matches, giving each match to builder.h with
     * a "URL" or "PHONE" tag and its matched text, and wrapping its text between builder.j and
     * builder.f with a c5.h0_2 holding colorPrimary. The built result, isUnread, the tap callback
     * and a remembered state then go to LinkifiedTextContent inside a box using the caller's
     * modifier.
     */
    @JvmStatic
    fun LinkifiedText(
        isUnread: Boolean,
        message: String,
        modifier: r3.r_2,
        onMessageAnnotatedItemTap: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(2085589220)
        // Slots: isUnread 4/2, message 32/16, modifier 256/128 and onMessageAnnotatedItemTap
        // 2048/1024, each filled only when changed leaves it empty; 1170 under 0x493 is the
        // all-lower pattern.
        var dirty = if ((changed and 6) == 0) {
            (if (impl.g(isUnread)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.f(message)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.f(modifier)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (impl.h(onMessageAnnotatedItemTap)) 2048 else 1024)
        }
        if (impl.Q(dirty and 1, (dirty and 0x493) != 1170)) {
            val builder = c5.d_2()
            // An empty message skips matching entirely, so builder.k() is called on a builder that
            // received nothing.
            if (message.length != 0) {
                // URL and phone number matches, ordered by position
                val matchSequences = arrayOf<Sequence<op.g_2>>(
                    op.i_2.a(op.i_2("(https?://|www\\.)[-a-zA-Z0-9@:%._+~#=,!?&/]*"), message),
                    op.i_2.a(
                        op.i_2("^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3,4})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*$"),
                        message
                    )
                )
                val combined = np.l(2, matchSequences)
                val transform = m2.g_2(13)
                val flattened = np.g_2(combined, m2.g_2(16), transform)
                val comparator = MatchRangeComparator()
                val matches = ArrayList<Any?>()
                val iterator = np.f_2(flattened)
                while (iterator.hasNext()) {
                    matches.add(iterator.next())
                }
                // so.q_2.M gets the matches and a MatchRangeComparator; the loop below depends on
                // the resulting order, because any match starting before the current position is
                // dropped.
                so.q_2.M(matches, comparator)
                val count = matches.size
                var position = 0
                var index = 0
                while (index < count) {
                    val item = matches[index]
                    index++
                    val match = item as op.g_2
                    val range = match.a()
                    val matcher = match.a
                    val start = range.X
                    val end = match.a().Y + 1
                    // A match is used only if it starts at or after the end of the previous used
                    // match and lies within message; start comes from range.X, and end is range.Y
                    // plus one, used as an exclusive substring bound.
                    if (start >= position && start < message.length && end <= message.length) {
                        if (position < start) {
                            val plain = message.substring(position, start)
                            builder.d(plain)
                        }
                        val pattern = Pattern.compile("(https?://|www\\.)[-a-zA-Z0-9@:%._+~#=,!?&/]*")
                        val matched = matcher.group()
                        // The tag is decided by testing the matched text against the URL pattern
                        // with matches(), which needs the whole text to match; anything that fails
                        // came from the phone pattern and gets "PHONE".
                        val tag = if (pattern.matcher(matched).matches()) "URL" else "PHONE"
                        val annotation = matcher.group()
                        builder.h(tag, annotation)
                        val styleIndex = builder.j(
                            c5.h0_2(
                                z_2.c(ResourceProvider.getInstance().getColor(R.color.colorPrimary)), 0L, null, null,
                                null, null, null, 0L, null, null, null, 0L, null, null, 65534
                            )
                        )
                        // finally makes builder.f(styleIndex) run after builder.j even if
                        // appending the link text throws, keeping the two calls paired.
                        try {
                            val linkText = matcher.group()
                            builder.d(linkText)
                        } finally {
                            builder.f(styleIndex)
                        }
                        // builder.e() runs once per used match, after builder.h and the styled
                        // link text.
                        builder.e()
                        position = end
                    }
                }
                // Text after the last used match, or the whole message when nothing matched, is
                // appended plain.
                if (position < message.length) {
                    val rest = message.substring(position)
                    builder.d(rest)
                }
            }
            val annotated = builder.k()
            var layoutHolder = impl.N()
            // layoutState is created once as a state holding null and is passed to
            // LinkifiedTextContent on every call, so its value carries over between calls.
            if (layoutHolder === c3.n_2.a) {
                layoutHolder = v_2.z(null)
                impl.k0(layoutHolder)
            }
            val layoutState = layoutHolder as MutableState<Any?>
            val boxPolicy = c2.r_2.d(r3.c_2.X, false)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, modifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, r4.g_2.f, boxPolicy)
            v_2.F(impl, r4.g_2.e, locals)
            v_2.x(impl, hash, r4.g_2.g)
            v_2.B(impl, r4.g_2.h)
            v_2.F(impl, r4.g_2.d, materialized)
            x2.w0_2.c(
                null,
                k3.f_2.c(-1091445736, LinkifiedTextContent(isUnread, annotated, onMessageAnnotatedItemTap, layoutState), impl),
                impl, 48
            )
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = MessageTextRecompose(isUnread, message, modifier, onMessageAnnotatedItemTap, changed)
        }
    }

    /**
     * Shows message.companyName in a label with color_0F1075CC fill and color_1075CC text, but
     * only when AppContext.settings exists with accountType COMPANY and the name is neither null
     * nor blank; otherwise only an empty impl.Z arm runs. MessageItem calls it for outbound
     * messages only.
     */
    @JvmStatic
    fun CompanyLabel(message: ChatMessage, composer: Composer, changed: Int) {
        val impl = composer
        impl.b0(-1087046657)
        val dirty = changed or (if (impl.h(message)) 4 else 2)
        if (impl.Q(dirty and 1, (dirty and 3) != 2)) {
            val user = AppContext.settings
            if (user != null && user.accountType == UserType.COMPANY) {
                impl.Z(-974777168)
                var companyName = message.companyName
                // Blank names such as "  " become null so that one null check decides whether the
                // label is drawn.
                if (companyName == null || companyName.isBlank()) {
                    companyName = null
                }
                if (companyName == null) {
                    impl.Z(-153321135)
                    impl.p(false)
                } else {
                    impl.Z(-153321134)
                    val cornerSize = so.y_2.h(impl, R.dimen.dimen_4)
                    val corner = l2.c_2(cornerSize)
                    val shape = l2.e_2(corner, corner, corner, corner)
                    val modifier = r3.o_2.X
                    val labelModifier = w1.m.f(v3.f_2.b(modifier, shape), b4_2.l(impl, R.color.color_0F1075CC), z_2.b)
                    val boxPolicy = c2.r_2.d(r3.c_2.X, false)
                    val hash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = r3.a_2.c(impl, labelModifier)
                    val constructor = r4.g_2.b
                    impl.d0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.n0()
                    }
                    v_2.F(impl, r4.g_2.f, boxPolicy)
                    v_2.F(impl, r4.g_2.e, locals)
                    v_2.x(impl, hash, r4.g_2.g)
                    v_2.B(impl, r4.g_2.h)
                    v_2.F(impl, r4.g_2.d, materialized)
                    m8_2.b(
                        companyName, c2.g_2.w(modifier, so.y_2.h(impl, R.dimen.dimen_4)),
                        b4_2.l(impl, R.color.color_1075CC), 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        TextStyles.captionStyle(impl.j(w9_2.a) as Typography, impl), impl, 0, 0, 131064
                    )
                    impl.p(true)
                    impl.p(false)
                }
                impl.p(false)
            } else {
                impl.Z(-152745309)
                impl.p(false)
            }
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = c2.e_2(message, changed, 11)
        }
    }

    /**
     * Lays out imageList in a c2.g_2.c container with the caller's columns and gives
     * ImageGridContent a cell size from the screen width. MediaMessage passes 2 columns for up to
     * 4 images and 3 above, matching the half or third cell widths chosen here.
     */
    @JvmStatic
    fun ImageGrid(imageList: List<*>, columns: Int, onImageViewTap: (Any?, Any?) -> Any?, composer: Composer, changed: Int) {
        val impl = composer
        impl.b0(-733070699)
        var dirty = if ((changed and 6) == 0) {
            (if (impl.h(imageList)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.d(columns)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.h(onImageViewTap)) 256 else 128)
        }
        if (impl.Q(dirty and 1, (dirty and 0x93) != 146)) {
            val width = ComposeExt.screenWidth(impl)
            val size = imageList.size
            // Cells are half the screen width for 2 to 4 images and a third otherwise. Example: a
            // width of 360 gives 180 for 3 images and 120 for 5; 1 image would also give 120,
            // though MediaMessage only calls ImageGrid when the count is not 1.
            val cellSize = width / (if (2 <= size && size < 5) 2.0f else 3.0f)
            // (dirty shl 9) and 0xe000 moves columns' slot from bits 4-6 to 13-15, matching
            // columns' place as c2.g_2.c's fifth argument, and 0x180000 is or-ed in as a fixed
            // value.
            c2.g_2.c(
                c2.g_2.w(p2_2.s(r3.o_2.X, 3), so.y_2.h(impl, R.dimen.dimen_4)), null, null, null, columns, 0,
                k3.f_2.c(-1000333616, ImageGridContent(imageList, cellSize, onImageViewTap), impl), impl,
                ((dirty shl 9) and 0xe000) or 0x180000, 46
            )
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = io.intercom.android.sdk.m5.components.w_2(imageList, columns, onImageViewTap, changed, 13)
        }
    }

    /**
     * Job header: a tappable column holding a row with the earning amount and an optional status
     * label, followed by a line with the job number and title.
     */
    @JvmStatic
    fun JobDetailHeader(job: Job, onDetailViewTapped: () -> Any?, composer: Composer, changed: Int) {
        val impl = composer
        impl.b0(1591458418)
        // Slots are job 4/2 and onDetailViewTapped 32/16, both always filled; 18 under 0x13 is the
        // all-lower pattern.
        val dirty = (if (impl.h(job)) 4 else 2) or changed or (if (impl.h(onDetailViewTapped)) 32 else 16)
        if (impl.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val quoteStatus = job.lastEventType
            // When lastEventType is non-null and either equals the literal event string or
            // job.isApproved() is true, the label is sourceChannel and the color key
            // lastEventType; otherwise jobSubtype and jobNote. isApproved() is not called when
            // lastEventType is null, and nulls in either pair become "".
            val statusPair = if (quoteStatus != null &&
                (quoteStatus == "approved-quote-without-provider-visibility" || job.isApproved())
            ) {
                Pair(job.sourceChannel ?: "", job.lastEventType ?: "")
            } else {
                Pair(job.jobSubtype ?: "", job.jobNote ?: "")
            }
            val label = statusPair.first
            val statusKey = statusPair.second
            // The status color comes from categoryKey and the second pair value, so label text and
            // color key are always chosen by the same branch.
            val statusColor = z_2.c(android.support.v4.media.session.b_2.u(job.categoryKey, statusKey))
            val hourly = Helpers.isHourly(job)
            val amountText: String
            // Hourly jobs get the formatted providerEarning followed by " (", the job_hourly
            // string and ")"; e.g. if formatPrice gives "$40" and the string is "Hourly", the text
            // is "$40 (Hourly)".
            if (hourly) {
                impl.Z(-1005961294)
                val price = job.lineItemGroup
                amountText = StringBuilder().append(if (price != null) JobUtils.formatPrice(price.providerEarning) else null).append(" (")
                    .append(h5_2.w(impl, R.string.job_hourly)).append(')').toString()
                impl.p(false)
            } else {
                impl.Z(-1005863365)
                impl.p(false)
                val price = job.lineItemGroup
                amountText = (if (price != null) JobUtils.formatPrice(price.providerEarning) else null).toString()
            }
            val background = b4_2.l(impl, R.color.color_ECF5F2)
            val shape = z_2.b
            val modifier = r3.o_2.X
            val backgroundModifier = w1.m.f(modifier, background, shape)
            val verticalPadding = so.y_2.h(impl, R.dimen.dimen_12)
            val paddedModifier = c2.g_2.x(so.y_2.h(impl, R.dimen.dimen_16), verticalPadding, backgroundModifier)
            // The tap handler captures job and onDetailViewTapped, so it is rebuilt when
            // onDetailViewTapped's slot reads 32 or impl.h(job) is true.
            val tapChanged = ((dirty and 0x70) == 32) or impl.h(job)
            var onTap = impl.N()
            if (tapChanged || onTap === c3.n_2.a) {
                onTap = ClickModifier(9, job, onDetailViewTapped)
                impl.k0(onTap)
            }
            val columnModifier = ComposeExt.applyIf(paddedModifier, true, onTap as (Any?) -> Any?)
            val columnPolicy = b0_2.a(c2.m.c, r3.c_2.B0, impl, 0)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, columnModifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            val setMeasurePolicy = r4.g_2.f
            v_2.F(impl, setMeasurePolicy, columnPolicy)
            val setLocals = r4.g_2.e
            v_2.F(impl, setLocals, locals)
            val setHash = r4.g_2.g
            v_2.x(impl, hash, setHash)
            val setHashIfChanged = r4.g_2.h
            v_2.B(impl, setHashIfChanged)
            val setModifier = r4.g_2.d
            v_2.F(impl, setModifier, materialized)
            val rowModifier = c2.g_2.A(p2_2.c(modifier, 1.0f), 0.0f, 0.0f, 0.0f, so.y_2.h(impl, R.dimen.dimen_4), 7)
            val rowPolicy = j2_2.a(c2.m.g, r3.c_2.y0, impl, 6)
            val rowHash = impl.T.hashCode()
            val rowLocals = impl.l()
            val rowMaterialized = r3.a_2.c(impl, rowModifier)
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, setMeasurePolicy, rowPolicy)
            v_2.F(impl, setLocals, rowLocals)
            u0.d_2.n(rowHash, impl, setHash, impl, setHashIfChanged)
            v_2.F(impl, setModifier, rowMaterialized)
            val amountColor = b4_2.l(impl, R.color.color_101828)
            val typography = w9_2.a
            m8_2.b(
                amountText, null, amountColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                TextStyles.titleStyle(impl.j(typography) as Typography, impl), impl, 0, 0, 131066
            )
            // The status label appears only when job.showStatus is true, while the amount text is
            // drawn in both cases.
            if (job.showStatus) {
                impl.Z(-778985650)
                m8_2.b(
                    label, null, statusColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    TextStyles.statusStyle(impl.j(typography) as Typography, impl), impl, 0, 0, 131066
                )
                impl.p(false)
            } else {
                impl.Z(-778804982)
                impl.p(false)
            }
            impl.p(true)
            // The job line has the form "#" + jobNumber + " - " + title, e.g. "#1203 - Lawn care".
            val jobLine = "#" + job.jobNumber + " - " + job.title
            val jobLineColor = b4_2.l(impl, R.color.color_667085)
            impl.j(typography) as Typography
            val fontFamily = TextStyles.appFontFamily
            val fontSize = Helpers.textUnit(so.y_2.h(impl, R.dimen.dimen_13), 4294967296L)
            val lineHeight = Helpers.textUnit(so.y_2.h(impl, R.dimen.dimen_17), 4294967296L)
            m8_2.b(
                jobLine, null, jobLineColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                q0(0L, fontSize, null, fontFamily, 0L, 0, lineHeight, 16646109), impl, 0, 0, 131066
            )
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = c2.x_2(changed, 12, job, onDetailViewTapped)
        }
    }

    /**
     * Text field bound to inputEditTextValueState, tagged "message_input_edit", styled with
     * color_101828 and a dimen_17-based size, with focusRequester given to w3.d_2.j and
     * InputDecoration built from the same state.
     */
    @JvmStatic
    fun MessageInputField(
        inputEditTextValueState: MutableState<Any?>,
        focusRequester: FocusRequester,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(-479401619)
        val dirty = (if (impl.f(inputEditTextValueState)) 4 else 2) or changed
        if (impl.Q(dirty and 1, (dirty and 0x13) != 18)) {
            // The state must hold a non-null String; a null or any other value makes this cast
            // throw.
            val value = inputEditTextValueState.value as String
            impl.j(w9_2.a) as Typography
            val fontFamily = TextStyles.appFontFamily
            val textColor = b4_2.l(impl, R.color.color_101828)
            val fontSize = Helpers.textUnit(so.y_2.h(impl, R.dimen.dimen_17), 4294967296L)
            val style = q0(textColor, fontSize, null, fontFamily, 0L, 0, 0L, 16777180)
            val fieldModifier = w3.d_2.j(
                w1.m.f(
                    p2_2.c(
                        c2.g_2.y(
                            i0_2.s(r3.o_2.X, "message_input_edit"), 0.0f, so.y_2.h(impl, R.dimen.dimen_8), 1
                        ),
                        1.0f
                    ),
                    y3.r_2.j, z_2.b
                ),
                focusRequester
            )
            // The value-change handler is built from inputEditTextValueState alone, so it is
            // rebuilt only when that slot reads 4 or on the c3.n_2.a match.
            val stateChanged = (dirty and 0xe) == 4
            var onValueChange = impl.N()
            if (stateChanged || onValueChange === c3.n_2.a) {
                onValueChange = io.intercom.android.sdk.m5.home.ui.components.g_2(inputEditTextValueState, 4)
                impl.k0(onValueChange)
            }
            m2.j_2.b(
                value, onValueChange as (Any?) -> Any?, fieldModifier, false, false, style, null, null, false, 3, 0, null, null,
                null, null, k3.f_2.c(-1702993366, InputDecoration(3, inputEditTextValueState), impl), impl, 805306368,
                196608, 32216
            )
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = c2.x_2(changed, 14, inputEditTextValueState, focusRequester)
        }
    }

    /**
     * Shows the type_message hint while the expanded state is false and "" once it is true; the
     * text, tagged "message_input_view", gets a TapModifier around onTapped through
     * ComposeExt.applyIf with true.
     */
    @JvmStatic
    fun MessageInputPlaceholder(
        hasMessageInputViewExpanded: MutableState<Any?>,
        onTapped: () -> Any?,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(-727188422)
        val dirty = (if (impl.f(hasMessageInputViewExpanded)) 4 else 2) or changed or (if (impl.h(onTapped)) 32 else 16)
        if (impl.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val placeholder: String
            // hasMessageInputViewExpanded must hold a Boolean, since the cast fails on anything
            // else, including null.
            if (!(hasMessageInputViewExpanded.value as Boolean)) {
                placeholder = h.e_2.k(impl, 1251600703, R.string.type_message, impl, false)
            } else {
                impl.Z(144957700)
                impl.p(false)
                placeholder = ""
            }
            val style = TextStyles.inputStyle(impl.j(w9_2.a) as Typography, impl)
            val textColor = b4_2.l(impl, R.color.color_667085)
            val modifier = p2_2.c(i0_2.s(r3.o_2.X, "message_input_view"), 1.0f)
            // Only onTapped is captured, so its slot reading 32 rebuilds the handler; MessageInput
            // passes bits for the state slot only and leaves this slot for impl.h to fill.
            val tapChanged = (dirty and 0x70) == 32
            var onTap = impl.N()
            if (tapChanged || onTap === c3.n_2.a) {
                onTap = TapModifier(5, onTapped)
                impl.k0(onTap)
            }
            m8_2.b(
                placeholder, ComposeExt.applyIf(modifier, true, onTap as (Any?) -> Any?), textColor, 0L, null, 0L, null, 0L, 0,
                false, 0, 0, null, style, impl, 0, 0, 131064
            )
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = c2.x_2(changed, 13, hasMessageInputViewExpanded, onTapped)
        }
    }

    /**
     * Shows a message's media in a bubble: one item as a NetworkImage, more in an ImageGrid, then
     * any non-empty text through LinkifiedText. isOutbound picks r3.c_2.u0 or r3.c_2.s0 for the
     * outer box. MessageContent calls it only when mediaList is non-empty.
     */
    @JvmStatic
    fun MediaMessage(
        message: ChatMessage,
        isOutbound: Boolean,
        bubbleColor: Long,
        onImageViewTap: (Any?, Any?) -> Any?,
        onMessageAnnotatedItemTap: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ) {
        val media = message.mediaList
        val impl = composer
        impl.b0(1388034964)
        val messageChanged = impl.h(message)
        var columns = 2
        // message and isOutbound slots are always filled, while bubbleColor (a Long, checked with
        // impl.e), onImageViewTap and onMessageAnnotatedItemTap are filled only when changed
        // leaves them empty; 9362 = 2 + 16 + 128 + 1024 + 8192 is the all-lower pattern under
        // 0x2493.
        var dirty = (if (messageChanged) 4 else 2) or changed or (if (impl.g(isOutbound)) 32 else 16)
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.e(bubbleColor)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (impl.h(onImageViewTap)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (impl.h(onMessageAnnotatedItemTap)) 16384 else 8192)
        }
        if (impl.Q(dirty and 1, (dirty and 0x2493) != 9362)) {
            // Example: 4 images keep 2 columns and 5 images switch to 3, matching ImageGrid's half
            // or third cell width for those counts.
            if (media.size > 4) {
                columns = 3
            }
            val modifier = r3.o_2.X
            val outerModifier = p2_2.c(modifier, 1.0f)
            val outerPolicy = c2.r_2.d(if (isOutbound) r3.c_2.u0 else r3.c_2.s0, false)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, outerModifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            val setMeasurePolicy = r4.g_2.f
            v_2.F(impl, setMeasurePolicy, outerPolicy)
            val setLocals = r4.g_2.e
            v_2.F(impl, setLocals, locals)
            val setHash = r4.g_2.g
            v_2.x(impl, hash, setHash)
            val setHashIfChanged = r4.g_2.h
            v_2.B(impl, setHashIfChanged)
            val setModifier = r4.g_2.d
            v_2.F(impl, setModifier, materialized)
            val cornerSize = so.y_2.h(impl, R.dimen.dimen_4)
            val corner = l2.c_2(cornerSize)
            val columnModifier = c2.g_2.w(
                w1.m.f(v3.f_2.b(modifier, l2.e_2(corner, corner, corner, corner)), bubbleColor, z_2.b),
                so.y_2.h(impl, R.dimen.dimen_8)
            )
            val columnPolicy = b0_2.a(c2.m.c, r3.c_2.B0, impl, 0)
            val columnHash = impl.T.hashCode()
            val columnLocals = impl.l()
            val columnMaterialized = r3.a_2.c(impl, columnModifier)
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, setMeasurePolicy, columnPolicy)
            v_2.F(impl, setLocals, columnLocals)
            u0.d_2.n(columnHash, impl, setHash, impl, setHashIfChanged)
            v_2.F(impl, setModifier, columnMaterialized)
            val innerPolicy = c2.r_2.d(r3.c_2.X, false)
            val innerHash = impl.T.hashCode()
            val innerLocals = impl.l()
            val innerMaterialized = r3.a_2.c(impl, modifier)
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, setMeasurePolicy, innerPolicy)
            v_2.F(impl, setLocals, innerLocals)
            u0.d_2.n(innerHash, impl, setHash, impl, setHashIfChanged)
            v_2.F(impl, setModifier, innerMaterialized)
            if (media.size == 1) {
                impl.Z(1820345045)
                // media.size is 1 here, so first is null only when the list's single element is
                // itself null.
                val first = media.firstOrNull() as MediaUploadData?
                if (first == null) {
                    impl.Z(1820345044)
                    impl.p(false)
                } else {
                    impl.Z(1820345045)
                    val url = getPreviewUrl(first)
                    val orientation = first.orientation
                    // The image tap handler captures onImageViewTap and message, so it is rebuilt
                    // when onImageViewTap's slot (bits 10-12) reads 2048 or impl.h(message) is
                    // true.
                    val tapChanged = ((dirty and 0x1c00) == 2048) or impl.h(message)
                    var onTap = impl.N()
                    if (tapChanged || onTap === c3.n_2.a) {
                        onTap = ClickModifier(11, onImageViewTap, message)
                        impl.k0(onTap)
                    }
                    Components.NetworkImage(
                        url,
                        p2_2.d(
                            p2_2.k(
                                c2.g_2.w(
                                    ComposeExt.applyIf(modifier, true, onTap as (Any?) -> Any?),
                                    so.y_2.h(impl, R.dimen.dimen_4)
                                ),
                                ComposeExt.screenWidth(impl)
                            ),
                            so.y_2.h(impl, R.dimen.dimen_250)
                        ),
                        orientation, impl, 384, 0
                    )
                    impl.p(false)
                }
                impl.p(false)
            } else {
                impl.Z(1821047567)
                // (dirty shr 3) and 0x380 moves onImageViewTap from bits 10-12 to 7-9, ImageGrid's
                // third slot, leaving imageList's and columns' slots for ImageGrid to fill.
                ImageGrid(media, columns, onImageViewTap, impl, (dirty shr 3) and 0x380)
                impl.p(false)
            }
            impl.p(true)
            var text = message.messageText
            // Both null and empty text count as no text here, unlike TextMessage, which skips only
            // null.
            if (text == null || text.length <= 0) {
                text = null
            }
            if (text == null) {
                impl.Z(-1149835988)
                impl.p(false)
            } else {
                impl.Z(-1149835987)
                // (dirty shr 3) and 0x1c00 moves onMessageAnnotatedItemTap from bits 13-15 to
                // 10-12, LinkifiedText's fourth slot: 16384 becomes 2048.
                LinkifiedText(
                    message.isRead == false && message.direction == MessageDirection.INBOUND, text,
                    c2.g_2.w(p2_2.c(modifier, 0.7f), so.y_2.h(impl, R.dimen.dimen_4)), onMessageAnnotatedItemTap, impl,
                    (dirty shr 3) and 0x1c00
                )
                impl.p(false)
            }
            impl.p(true)
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = MediaMessageRecompose(
                message, isOutbound, bubbleColor, onImageViewTap, onMessageAnnotatedItemTap, changed
            )
        }
    }

    /**
     * Input area: keeps a keyboard flag and a FocusRequester across calls, registers a ViewEffect
     * and two StateEffect objects, and lays out a column with the attachment row, the expandable
     * input, a placeholder row and the attachment and send buttons. enabled picks the 1.0f or 0.5f
     * values and is passed on to both buttons and ExpandInputAction.
     */
    @JvmStatic
    fun MessageInput(
        expandedState: MutableState<Any?>,
        inputTextState: MutableState<Any?>,
        keyboardController: SoftwareKeyboardController,
        onAttachmentTapped: () -> Any?,
        images: SnapshotStateList<Any?>,
        onMessageTap: () -> Any?,
        onAttachmentCloseTap: (Any?) -> Any?,
        onAttachmentTap: (Any?) -> Any?,
        enabled: Boolean,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(1013704329)
        // Nine slots in parameter order, all always filled, from expandedState at 4/2 up to
        // enabled at 67108864/33554432; 38347922 is the sum of all nine lower values, tested under
        // 0x2492493.
        val dirty = (changed or (if (impl.f(expandedState)) 4 else 2) or (if (impl.f(inputTextState)) 32 else 16)
            or (if (impl.f(keyboardController)) 256 else 128) or (if (impl.h(onAttachmentTapped)) 2048 else 1024)
            or (if (impl.f(images)) 16384 else 8192) or (if (impl.h(onMessageTap)) 131072 else 65536)
            or (if (impl.h(onAttachmentCloseTap)) 1048576 else 524288)
            or (if (impl.h(onAttachmentTap)) 8388608 else 4194304) or (if (impl.g(enabled)) 67108864 else 33554432))
        if (impl.Q(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            val view = impl.j(LocalView)
            var keyboardHolder = impl.N()
            val empty = c3.n_2.a
            // keyboardState starts false and is created once; ViewEffect(14, view, keyboardState)
            // is rebuilt when the view changes and goes to v_2.c with view as key.
            if (keyboardHolder === empty) {
                keyboardHolder = v_2.z(false)
                impl.k0(keyboardHolder)
            }
            val keyboardState = keyboardHolder as MutableState<Any?>
            val viewChanged = impl.h(view)
            var viewEffect = impl.N()
            if (viewChanged || viewEffect === empty) {
                viewEffect = ViewEffect(14, view, keyboardState)
                impl.k0(viewEffect)
            }
            v_2.c(view, viewEffect as (Any?) -> Any?, impl)
            var requesterHolder = impl.N()
            if (requesterHolder === empty) {
                // One FocusRequester is created once and handed to InputContent, the focus
                // StateEffect and ExpandInputAction, so all three hold the same instance.
                requesterHolder = FocusRequester()
                impl.k0(requesterHolder)
            }
            val focusRequester = requesterHolder as FocusRequester
            val keyboardValue = keyboardState.value
            val keyboardStateChanged = impl.f(keyboardState)
            val textBits = dirty and 0x70
            val expandedBits = dirty and 0xe
            // The keyboard StateEffect captures keyboardState, inputTextState and expandedState,
            // so it is rebuilt when impl.f(keyboardState) is true or the text and expanded slots
            // read 32 or 4; v_2.f gets keyboardState's current value as key.
            val keyboardEffectInvalid = keyboardStateChanged or (textBits == 32) or (expandedBits == 4)
            var keyboardEffect = impl.N()
            if (keyboardEffectInvalid || keyboardEffect === empty) {
                keyboardEffect = StateEffect(keyboardState, inputTextState, expandedState, null, 3)
                impl.k0(keyboardEffect)
            }
            v_2.f(impl, keyboardEffect as (Any?, Any?) -> Any?, keyboardValue)
            val expandedValue = expandedState.value
            val controllerBits = dirty and 0x380
            // The focus StateEffect captures expandedState, keyboardController and focusRequester;
            // focusRequester never changes, so only the expanded slot (4) or the controller slot
            // (256) rebuilds it, and its key is expandedState's value.
            val focusEffectInvalid = (expandedBits == 4) or (controllerBits == 256)
            var focusEffect = impl.N()
            if (focusEffectInvalid || focusEffect === empty) {
                val effect = StateEffect(expandedState, keyboardController, focusRequester, null, 4)
                impl.k0(effect)
                focusEffect = effect
            }
            v_2.f(impl, focusEffect as (Any?, Any?) -> Any?, expandedValue)
            val modifier = r3.o_2.X
            // enabled chooses y3.r_2.k or y3.r_2.e for the w1.m.f call and 1.0f or 0.5f alongside
            // color_D0D5DD, and the column modifier built from this gets 1.0f or 0.5f again
            // through v3.f_2.a.
            val containerModifier = w1.m.g(
                c2.g_2.H(
                    c2.g_2.w(
                        w1.m.f(p2_2.c(modifier, 1.0f), if (!enabled) y3.r_2.k else y3.r_2.e, z_2.b),
                        so.y_2.h(impl, R.dimen.dimen_16)
                    ),
                    ModifierBlock(15)
                ),
                so.y_2.h(impl, R.dimen.dimen_1),
                y3.r_2.b(if (enabled) 1.0f else 0.5f, b4_2.l(impl, R.color.color_D0D5DD)),
                l2.f_2.b(so.y_2.h(impl, R.dimen.dimen_8))
            )
            val startPadding = so.y_2.h(impl, R.dimen.dimen_10)
            val endPadding = so.y_2.h(impl, R.dimen.dimen_6)
            val columnModifier = v3.f_2.a(
                c2.g_2.z(
                    containerModifier, startPadding, so.y_2.h(impl, R.dimen.dimen_6), endPadding,
                    so.y_2.h(impl, R.dimen.dimen_6)
                ),
                if (enabled) 1.0f else 0.5f
            )
            val columnPolicy = b0_2.a(c2.m.c, r3.c_2.B0, impl, 0)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, columnModifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            val setMeasurePolicy = r4.g_2.f
            v_2.F(impl, setMeasurePolicy, columnPolicy)
            val setLocals = r4.g_2.e
            v_2.F(impl, setLocals, locals)
            val setHash = r4.g_2.g
            v_2.x(impl, hash, setHash)
            val setHashIfChanged = r4.g_2.h
            v_2.B(impl, setHashIfChanged)
            val setModifier = r4.g_2.d
            v_2.F(impl, setModifier, materialized)
            if (!images.isEmpty()) {
                impl.Z(-549419179)
                val shifted = dirty shr 15
                // Flags are moved to AttachmentRow's order: images from bits 13-15 to 1-3 (shr
                // 12), onAttachmentCloseTap from bits 19-21 to 4-6 and onAttachmentTap from bits
                // 22-24 to 7-9 (both shr 15). Example: images flagged 16384 becomes 4, and 1048576
                // for the close callback becomes 32.
                AttachmentRow(
                    images, onAttachmentCloseTap, onAttachmentTap, impl,
                    ((dirty shr 12) and 0xe) or (shifted and 0x70) or (shifted and 0x380)
                )
                impl.p(false)
            } else {
                impl.Z(-549221213)
                impl.p(false)
            }
            // t1.z_2.d receives expandedState's Boolean value first and an InputContent lambda
            // built from inputTextState and focusRequester.
            t1.z_2.d(
                expandedState.value as Boolean, null, null, null, null,
                k3.f_2.c(1308394327, InputContent(2, inputTextState, focusRequester), impl), impl, 1572870, 30
            )
            val verticalCenter = r3.c_2.z0
            val rowModifier = p2_2.c(modifier, 1.0f)
            val rowPolicy = j2_2.a(c2.m.a, verticalCenter, impl, 48)
            val rowHash = impl.T.hashCode()
            val rowLocals = impl.l()
            val rowMaterialized = r3.a_2.c(impl, rowModifier)
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, setMeasurePolicy, rowPolicy)
            v_2.F(impl, setLocals, rowLocals)
            u0.d_2.n(rowHash, impl, setHash, impl, setHashIfChanged)
            v_2.F(impl, setModifier, rowMaterialized)
            if (!(1.0f > 0.0)) {
                d2.a_2.a("invalid weight; must be greater than zero")
            }
            val weighted = c2.t1_2(true, 1.0f)
            val boxPolicy = c2.r_2.d(r3.c_2.X, false)
            val boxHash = impl.T.hashCode()
            val boxLocals = impl.l()
            val boxMaterialized = r3.a_2.c(impl, weighted)
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, setMeasurePolicy, boxPolicy)
            v_2.F(impl, setLocals, boxLocals)
            u0.d_2.n(boxHash, impl, setHash, impl, setHashIfChanged)
            v_2.F(impl, setModifier, boxMaterialized)
            // ExpandInputAction captures keyboardController, expandedState, inputTextState,
            // focusRequester and enabled, so their slots reading 256, 4, 32 or 67108864 rebuild
            // it; focusRequester never changes.
            val expandChanged = (controllerBits == 256) or ((0xe000000 and dirty) == 67108864) or
                (expandedBits == 4) or (textBits == 32)
            var onExpand = impl.N()
            if (expandChanged || onExpand === empty) {
                onExpand = ExpandInputAction(0, keyboardController, expandedState, inputTextState, focusRequester, enabled)
                impl.k0(onExpand)
            }
            // MessageInputPlaceholder puts its state in bits 1-3 like this function, so
            // expandedBits passes through as is and its onTapped slot is left for it to fill.
            MessageInputPlaceholder(expandedState, onExpand as () -> Any?, impl, expandedBits)
            impl.p(true)
            val actionsModifier = p2_2.s(modifier, 2)
            val actionsPolicy = j2_2.a(c2.m.b, r3.c_2.y0, impl, 6)
            val actionsHash = impl.T.hashCode()
            val actionsLocals = impl.l()
            val actionsMaterialized = r3.a_2.c(impl, actionsModifier)
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, setMeasurePolicy, actionsPolicy)
            v_2.F(impl, setLocals, actionsLocals)
            u0.d_2.n(actionsHash, impl, setHash, impl, setHashIfChanged)
            v_2.F(impl, setModifier, actionsMaterialized)
            // The attachment button disappears once 8 images are attached, the same cap
            // MessageScreen uses to size the picker.
            if (images.size < 8) {
                impl.Z(-45594862)
                val attachChanged = (dirty and 0x1c00) == 2048
                var onAttach = impl.N()
                if (attachChanged || onAttach === empty) {
                    onAttach = ClickAction(8, onAttachmentTapped)
                    impl.k0(onAttach)
                }
                // (dirty shr 21) and 0x70 moves enabled from bits 25-27 to 4-6, AttachmentButton's
                // second slot, leaving its callback slot zero. Example: 67108864 becomes 32.
                AttachmentButton((dirty shr 21) and 0x70, impl, onAttach as () -> Any?, enabled)
                impl.p(false)
            } else {
                impl.Z(-45309445)
                impl.p(false)
            }
            // onSend wraps onMessageTap and is rebuilt when that slot (bits 16-18) reads 131072.
            val sendChanged = (0x70000 and dirty) == 131072
            var onSend = impl.N()
            if (sendChanged || onSend === empty) {
                onSend = ClickAction(9, onMessageTap)
                impl.k0(onSend)
            }
            // (dirty shr 24) and 0xe moves enabled from bits 25-27 to 1-3, because SendButton's
            // first slot is enabled: 67108864 becomes 4.
            SendButton((dirty shr 24) and 0xe, impl, onSend as () -> Any?, enabled)
            u0.d_2.t(impl, true, true, true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = MessageInputRecompose(
                expandedState, inputTextState, keyboardController, onAttachmentTapped, images, onMessageTap,
                onAttachmentCloseTap, onAttachmentTap, enabled, changed
            )
        }
    }

    /**
     * Shows ic_send and the send string in a row tagged "send_button", with colorAccent paired
     * with 1.0f or 0.5f by enabled; the TapModifier reaches ComposeExt.applyIf with enabled as its
     * condition.
     */
    @JvmStatic
    fun SendButton(changed: Int, composer: Composer, onMessageTap: () -> Any?, enabled: Boolean) {
        val impl = composer
        impl.b0(357065023)
        // Slot order here is enabled (4/2) then onMessageTap (32/16), the reverse of
        // AttachmentButton, although both take (changed, composer, callback, enabled).
        var dirty = if ((changed and 6) == 0) {
            (if (impl.g(enabled)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.h(onMessageTap)) 32 else 16)
        }
        if (impl.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val modifier = r3.o_2.X
            val buttonModifier = w1.m.f(
                c2.g_2.A(i0_2.s(modifier, "send_button"), so.y_2.h(impl, R.dimen.dimen_8), 0.0f, 0.0f, 0.0f, 14),
                y3.r_2.b(if (enabled) 1.0f else 0.5f, b4_2.l(impl, R.color.colorAccent)),
                l2.f_2.b(so.y_2.h(impl, R.dimen.dimen_8))
            )
            val tapChanged = (dirty and 0x70) == 32
            var onTap = impl.N()
            if (tapChanged || onTap === c3.n_2.a) {
                onTap = TapModifier(4, onMessageTap)
                impl.k0(onTap)
            }
            val clickableModifier = ComposeExt.applyIf(buttonModifier, enabled, onTap as (Any?) -> Any?)
            val rowModifier = c2.g_2.x(
                so.y_2.h(impl, R.dimen.dimen_16), so.y_2.h(impl, R.dimen.dimen_11), clickableModifier
            )
            val verticalCenter = r3.c_2.z0
            val rowPolicy = j2_2.a(c2.m.a, verticalCenter, impl, 48)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, rowModifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, r4.g_2.f, rowPolicy)
            v_2.F(impl, r4.g_2.e, locals)
            v_2.x(impl, hash, r4.g_2.g)
            v_2.B(impl, r4.g_2.h)
            v_2.F(impl, r4.g_2.d, materialized)
            w1.m.c(e4_2.E(R.drawable.ic_send, impl, 6), null, modifier, null, null, 0.0f, null, impl, 440, 120)
            val label = h5_2.w(impl, R.string.send)
            val style = TextStyles.inputStyle(impl.j(w9_2.a) as Typography, impl)
            val textColor = y3.r_2.e
            m8_2.b(
                label, c2.g_2.A(modifier, so.y_2.h(impl, R.dimen.dimen_6), 0.0f, 0.0f, 0.0f, 14), textColor, 0L, null,
                0L, null, 0L, 0, false, 0, 0, null, style, impl, 384, 0, 131064
            )
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            // ButtonRecompose is built here with (enabled, onMessageTap, changed, 1) but in
            // AttachmentButton with (onAttachmentTapped, enabled, changed), so the two calls
            // differ in both order and count.
            scope.d = ButtonRecompose(enabled, onMessageTap, changed, 1)
        }
    }

    /**
     * Shows e6_2.a in color_1D66FF next to the sending string at a dimen_10-based size;
     * MessageItem uses it whenever sendStatus is not 2.
     */
    @JvmStatic
    fun SendingIndicator(composer: Composer, changed: Int) {
        val impl = composer
        impl.b0(898053288)
        // With no value parameters, impl.Q's second argument is just changed != 0; MessageItem
        // passes 0.
        if (impl.Q(changed and 1, changed != 0)) {
            val verticalCenter = r3.c_2.z0
            val padding = so.y_2.h(impl, R.dimen.dimen_4)
            val modifier = r3.o_2.X
            val rowModifier = c2.g_2.w(modifier, padding)
            val rowPolicy = j2_2.a(c2.m.a, verticalCenter, impl, 48)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, rowModifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, r4.g_2.f, rowPolicy)
            v_2.F(impl, r4.g_2.e, locals)
            v_2.x(impl, hash, r4.g_2.g)
            v_2.B(impl, r4.g_2.h)
            v_2.F(impl, r4.g_2.d, materialized)
            e6_2.a(
                p2_2.k(modifier, so.y_2.h(impl, R.dimen.dimen_10)), b4_2.l(impl, R.color.color_1D66FF),
                so.y_2.h(impl, R.dimen.dimen_1), 0L, 0, 0.0f, impl, 0, 56
            )
            val label = h5_2.w(impl, R.string.sending)
            impl.j(w9_2.a) as Typography
            val fontFamily = TextStyles.appFontFamily
            val fontSize = Helpers.textUnit(so.y_2.h(impl, R.dimen.dimen_10), 4294967296L)
            val style = q0(0L, fontSize, null, fontFamily, 0L, 0, 0L, 16777181)
            val textColor = b4_2.l(impl, R.color.black)
            m8_2.b(
                label, c2.g_2.A(modifier, so.y_2.h(impl, R.dimen.dimen_4), 0.0f, 0.0f, 0.0f, 14), textColor, 0L, null,
                0L, null, 0L, 0, false, 0, 0, null, style, impl, 0, 0, 131064
            )
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = c5.b0_2(changed, 17)
        }
    }

    /**
     * Wraps LinkifiedText in a box filled with bubbleColor and bounded by ComposeExt.screenWidth;
     * nothing is drawn inside when messageText is null.
     */
    @JvmStatic
    fun TextMessage(
        bubbleColor: Long,
        message: ChatMessage,
        onMessageAnnotatedItemTap: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(-1424114022)
        // Slot order: bubbleColor (a Long, checked with impl.e) 4/2, message 32/16,
        // onMessageAnnotatedItemTap 256/128; 146 under 0x93 is the all-lower pattern.
        var dirty = if ((changed and 6) == 0) {
            (if (impl.e(bubbleColor)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.h(message)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.h(onMessageAnnotatedItemTap)) 256 else 128)
        }
        if (impl.Q(dirty and 1, (dirty and 0x93) != 146)) {
            val maxWidth = ComposeExt.screenWidth(impl)
            val modifier = r3.o_2.X
            val widthModifier = p2_2.p(0, maxWidth, modifier)
            val cornerSize = so.y_2.h(impl, R.dimen.dimen_4)
            val corner = l2.c_2(cornerSize)
            val bubbleModifier = w1.m.f(
                v3.f_2.b(widthModifier, l2.e_2(corner, corner, corner, corner)), bubbleColor, z_2.b
            )
            val boxPolicy = c2.r_2.d(r3.c_2.X, false)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, bubbleModifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, r4.g_2.f, boxPolicy)
            v_2.F(impl, r4.g_2.e, locals)
            v_2.x(impl, hash, r4.g_2.g)
            v_2.B(impl, r4.g_2.h)
            v_2.F(impl, r4.g_2.d, materialized)
            val text = message.messageText
            // Only null is skipped; an empty string still goes to LinkifiedText, which then builds
            // an empty result.
            if (text == null) {
                impl.Z(1565258761)
                impl.p(false)
            } else {
                impl.Z(1565258762)
                // (dirty shl 3) and 0x1c00 moves onMessageAnnotatedItemTap from bits 7-9 to 10-12,
                // LinkifiedText's fourth slot: 256 becomes 2048.
                LinkifiedText(
                    message.isRead == false && message.direction == MessageDirection.INBOUND, text,
                    c2.g_2.x(so.y_2.h(impl, R.dimen.dimen_12), so.y_2.h(impl, R.dimen.dimen_8), modifier),
                    onMessageAnnotatedItemTap, impl, (dirty shl 3) and 0x1c00
                )
                impl.p(false)
            }
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = io.intercom.android.sdk.survey.ui.questiontype.files.g_2(
                bubbleColor, message, onMessageAnnotatedItemTap, changed
            )
        }
    }

    /**
     * Chooses the bubble kind: any media goes to MediaMessage, which also shows the text;
     * otherwise a non-null messageText goes to TextMessage, and a message with neither draws
     * nothing.
     */
    @JvmStatic
    fun MessageContent(
        message: ChatMessage,
        bubbleColor: Long,
        onImageViewTap: (Any?, Any?) -> Any?,
        onMessageAnnotatedItemTap: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ) {
        val impl = composer
        impl.b0(-1150433201)
        val dirty = (if (impl.h(message)) 4 else 2) or changed or (if (impl.e(bubbleColor)) 32 else 16)
        // onImageViewTap's slot is filled only when changed leaves bits 7-9 empty, but
        // onMessageAnnotatedItemTap's 2048/1024 is always or-ed in; 1170 under 0x493 is the
        // all-lower pattern.
        val allDirty = (if ((changed and 0x180) == 0) {
            dirty or (if (impl.h(onImageViewTap)) 256 else 128)
        } else {
            dirty
        }) or (if (impl.h(onMessageAnnotatedItemTap)) 2048 else 1024)
        if (impl.Q(allDirty and 1, (allDirty and 0x493) != 1170)) {
            if (!message.mediaList.isEmpty()) {
                impl.Z(1283721214)
                val outbound = message.direction == MessageDirection.OUTBOUND
                val shifted = allDirty shl 3
                // Shifting left by 3 lines up bubbleColor (32 to 256), onImageViewTap (256 to
                // 2048) and onMessageAnnotatedItemTap (2048 to 16384) with MediaMessage's third to
                // fifth slots; message keeps bits 1-3, and isOutbound, computed here, gets no
                // bits.
                MediaMessage(
                    message, outbound, bubbleColor, onImageViewTap, onMessageAnnotatedItemTap, impl,
                    (allDirty and 0xe) or (shifted and 0x380) or (shifted and 0x1c00) or (shifted and 0xe000)
                )
                impl.p(false)
            } else {
                impl.Z(1283967168)
                if (message.messageText == null) {
                    impl.Z(1283967167)
                    impl.p(false)
                } else {
                    impl.Z(1283967168)
                    val shifted = allDirty shr 3
                    // For TextMessage's (bubbleColor, message, callback) order, message moves up
                    // from 4 to 32 through shl 3, while bubbleColor and the callback move down, 32
                    // to 4 and 2048 to 256, through shr 3.
                    TextMessage(
                        bubbleColor, message, onMessageAnnotatedItemTap, impl,
                        ((allDirty shl 3) and 0x70) or (shifted and 0xe) or (shifted and 0x380)
                    )
                    impl.p(false)
                }
                impl.p(false)
            }
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = MessageContentRecompose(message, bubbleColor, onImageViewTap, onMessageAnnotatedItemTap, changed)
        }
    }

    /**
     * Draws a dimen_8 element with DotDrawer inside a box padded by dimen_5; the DotDrawer is
     * created once and never rebuilt, since it captures none of the arguments.
     */
    @JvmStatic
    fun UnreadDot(composer: Composer, changed: Int) {
        val impl = composer
        impl.b0(-2001249827)
        if (impl.Q(changed and 1, changed != 0)) {
            val padding = so.y_2.h(impl, R.dimen.dimen_5)
            val modifier = r3.o_2.X
            val boxModifier = c2.g_2.w(modifier, padding)
            val boxPolicy = c2.r_2.d(r3.c_2.t0, false)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = r3.a_2.c(impl, boxModifier)
            val constructor = r4.g_2.b
            impl.d0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.n0()
            }
            v_2.F(impl, r4.g_2.f, boxPolicy)
            v_2.F(impl, r4.g_2.e, locals)
            v_2.x(impl, hash, r4.g_2.g)
            v_2.B(impl, r4.g_2.h)
            v_2.F(impl, r4.g_2.d, materialized)
            val dotModifier = p2_2.k(modifier, so.y_2.h(impl, R.dimen.dimen_8))
            var onDraw = impl.N()
            if (onDraw === c3.n_2.a) {
                onDraw = DotDrawer(27)
                impl.k0(onDraw)
            }
            w1.m.b(dotModifier, onDraw as (Any?) -> Any?, impl, 48)
            impl.p(true)
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = c5.b0_2(changed, 18)
        }
    }

    /**
     * Shows MessageAlertDialog with message and the app_name string only while show is true;
     * otherwise only an empty impl.Z arm runs. The parameter order (changed, composer, onDismiss,
     * message, show) differs from the slot order, which is show, message, onDismiss.
     */
    @JvmStatic
    fun AlertMessage(changed: Int, composer: Composer, onDismiss: () -> Any?, message: String?, show: Boolean) {
        val impl = composer
        impl.b0(-261055772)
        val dirty = ((if (impl.g(show)) 4 else 2) or changed or (if (impl.f(message)) 32 else 16)
            or (if (impl.h(onDismiss)) 256 else 128))
        if (impl.Q(dirty and 1, (dirty and 0x93) != 146)) {
            if (show) {
                impl.Z(1073407387)
                // ((dirty shr 3) and 0xe) moves message from bits 4-6 to 1-3 for the dialog's
                // first argument, and dirty and 0x380 keeps onDismiss at bits 7-9, its third; the
                // title's slot stays zero.
                Components.MessageAlertDialog(
                    message, h5_2.w(impl, R.string.app_name), onDismiss, null, impl,
                    ((dirty shr 3) and 0xe) or (dirty and 0x380)
                )
                impl.p(false)
            } else {
                impl.Z(1073569982)
                impl.p(false)
            }
        } else {
            impl.T()
        }
        val scope = impl.s()
        if (scope != null) {
            scope.d = AlertRecompose(show, message, onDismiss, changed)
        }
    }

    // Sets the span, first removing an equal span of the same type on exactly this range
    @JvmStatic
    fun setSpanReplacing(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
        // getSpans returns every span of this runtime class or a subclass overlapping start..end,
        // but only those with exactly this start, end and SPAN_EXCLUSIVE_EXCLUSIVE are removed, so
        // a span on 0..6 survives a replacement on 0..5 and both then apply. The result is an
        // array, so removing spans inside the loop does not disturb iteration.
        for (existing in builder.getSpans(start, end, span.javaClass)) {
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end &&
                builder.getSpanFlags(existing) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) {
                builder.removeSpan(existing)
            }
        }
        // The span is always set with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either
        // edge is not covered, and a later call on the same range finds and removes this span.
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    fun createViewModel(modelClass: Class<*>): ViewModel {
        // Requires a declared no-argument constructor that is public; a missing or non-public one,
        // an abstract class (InstantiationException) or an access failure all become a
        // RuntimeException naming the class. An exception thrown by the constructor itself arrives
        // as InvocationTargetException, which is not caught, and a class that is not a ViewModel
        // fails the cast.
        val modelConstructor =
            try {
                modelClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        // Modifier here is java.lang.reflect.Modifier, so this tests the constructor's access
        // flags; a private or package-private constructor is rejected.
        if (!Modifier.isPublic(modelConstructor.modifiers)) {
            throw RuntimeException("Cannot create an instance of $modelClass")
        }
        return try {
            modelConstructor.newInstance() as ViewModel
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    /**
     * The full-screen surface that shows [binder]'s video: the viewer pinches it to zoom (1x to
     * 5x), and a tap hides it by setting [visibleState], which its AnimatedVisibility reads, to
     * false.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun playerSurface(visibleState: app.compose.state.FlowTarget<*>, binder: app.media.ZoomablePlayerBinder, composer: Composer, changed: Int) {
        (@androidx.compose.runtime.Composable {
            // scale starts at 1f and is remembered, so the zoom level persists across calls while
            // this surface stays in the composition and starts over at 1f when it re-enters.
            val scale = androidx.compose.runtime.remember { androidx.compose.runtime.mutableFloatStateOf(1f) }
            // PlayerView is created by factory with binder.player, and no update block is given,
            // so a player set on the binder after the view exists is not applied to it.
            androidx.compose.ui.viewinterop.AndroidView(
                factory = { context -> androidx.media3.ui.PlayerView(context).apply { player = binder.player } },
                modifier = androidx.compose.ui.Modifier.fillMaxSize()
                    .pointerInput(binder) {
                        // Each pinch multiplies scale by the gesture's zoom and clamps it to 1..5:
                        // at 4f a 1.5 zoom gives 6, stored as 5; at 1.2f a 0.5 zoom gives 0.6,
                        // stored as 1. Pan, centroid and rotation values are ignored, and a
                        // different binder restarts this detector.
                        detectTransformGestures { _, _, zoom, _ -> scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 5f) }
                    }
                    .pointerInput(visibleState) {
                        // Any tap sets the state to false through an unchecked cast to
                        // FlowTarget<Boolean>; passing a different visibleState object restarts
                        // this detector with the new key.
                        detectTapGestures { (visibleState as app.compose.state.FlowTarget<Boolean>).value = false }
                    }
                    .graphicsLayer(scaleX = scale.floatValue, scaleY = scale.floatValue)
            )
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * A checkbox ticked while [flag] is set, with [text] beside it, laid out with [modifier];
     * ticking or unticking it hands the new state to [onCheckedChange].
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun FlagTextItem(flag: Boolean, text: String, modifier: androidx.compose.ui.Modifier, onCheckedChange: (Any?) -> Any?, composer: Composer, changed: Int) {
        (@androidx.compose.runtime.Composable {
            // The row centers checkbox and text vertically and applies the caller's modifier to
            // the row itself.
            androidx.compose.foundation.layout.Row(modifier, verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                // checked comes only from flag, so the box changes only after the caller passes a
                // new flag; onCheckedChange just receives the proposed Boolean.
                androidx.compose.material3.Checkbox(checked = flag, onCheckedChange = { onCheckedChange(it) })
                androidx.compose.material3.Text(text)
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
