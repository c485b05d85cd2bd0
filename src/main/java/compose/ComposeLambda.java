/*
 * Wraps one of three composable calls as a two-argument function that takes a Composer and an
 * Integer of changed flags and returns Unit. The type set at construction picks both the target
 * and the mode. Types 0 and 1 call MediaProgressContent, 2 and 3 call jobMediaUpload, and 4 and
 * any other value call e_2.e, each with the captured repository and job. Only the even types read
 * the incoming flags and may skip; the rest always call through.
 */
package compose;

import functions.BinaryFunction;

import kotlin.Unit;

import app.availability.model.Job;

import api.response.MediaUploadRepository;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import upload.UploadScreens;

public final class ComposeLambda implements BinaryFunction {
    public final int type;
    public final MediaUploadRepository repository;
    public final Job job;

    public ComposeLambda(MediaUploadRepository mediaUploadRepository, Job job, int i) {
        this.type = i;
        this.repository = mediaUploadRepository;
        this.job = job;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        Composer composer = (Composer) obj;
        // Only the even branches unbox this Integer and the odd branches ignore it, so a null here
        // fails only for types 0, 2 and 4.
        Integer integer = (Integer) obj2;
        // Even types are content bodies that may skip; odd types recompose with forced flags
        switch (i) {
            case 0:
                {
                    int changed = integer;
                    // Low two bits equal to 2 mark the call as not dirty: a changed value of 2
                    // gives false, while 0, 1 or 3 give true. Bit 0 is passed on separately.
                    boolean dirty = (changed & 3) != 2;
                    int forceBit = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // When shouldExecute returns false, skipToGroupEnd skips the body and leaves
                    // this group's earlier output in place. When it runs, the callee gets 0 as its
                    // own changed flags.
                    if (composerImpl.shouldExecute(dirty, forceBit)) {
                        JobDetailComposablesKt.MediaProgressContent(this.repository, this.job, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Ignores the incoming Integer and hands the callee the flags built by
                    // ComposeRuntime.updateChangedFlags(1), with no skip check.
                    int flags = ComposeRuntime.updateChangedFlags(1);
                    JobDetailComposablesKt.MediaProgressContent(this.repository, this.job, composer, flags);
                    break;
                }
            case 2:
                {
                    int changed = integer;
                    boolean dirty = (changed & 3) != 2;
                    int forceBit = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute(dirty, forceBit)) {
                        UploadScreens.jobMediaUpload(this.repository, this.job, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int flags = ComposeRuntime.updateChangedFlags(1);
                    UploadScreens.jobMediaUpload(this.repository, this.job, composer, flags);
                    break;
                }
            case 4:
                {
                    int changed = integer;
                    boolean dirty = (changed & 3) != 2;
                    int forceBit = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute(dirty, forceBit)) {
                        com.bumptech.glide.e_2.e(this.repository, this.job, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = ComposeRuntime.updateChangedFlags(1);
                    com.bumptech.glide.e_2.e(this.repository, this.job, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets the same fields as the other constructor, but type is read from the last argument and
     * the third int is not stored.
     */
    public ComposeLambda(MediaUploadRepository mediaUploadRepository, Job job, int i, int type) {
        this.type = type;
        this.repository = mediaUploadRepository;
        this.job = job;
    }
}
