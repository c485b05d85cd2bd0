/*
 * Single callback type that does one of three jobs chosen by actionType. Job 0 registers a
 * lifecycle Listener for a back-stack entry and returns a disposable. Job 1 adds paging actions to
 * a semantics map. The default job adds a click action, an optional role and a description. The
 * object slots and the flag mean something different for each job, and invoke casts them to match,
 * so the constructor arguments must suit the chosen actionType.
 */
package app.ui.lambda;

import compose.ComposeScope;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.analytics.DisposableAction;

import functions.ValueCallback;

import java.util.List;

import material.ContentSource;
import material.EmitterAction;

import nav.ListenerRegistration;

import model.descriptors.DescriptorBase;

import repository.RepositoryAction;
import repository.RepositoryHolder;

import semantics.ContentDescriptors;
import semantics.ContentEmitter;
import semantics.ContentEntry;
import semantics.ContentKeys;

public final class EffectCallback implements ValueCallback {
    /**
     * 0 and 1 select their own branches in invoke; every other value takes the default branch.
     */
    public final int actionType;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public EffectCallback(int actionType, Object first, Object second, boolean flag) {
        this.actionType = actionType;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Convenience constructor for job 0. The entry goes into first and the list into second, and
     * the flag tells the Listener whether to add the entry on every event.
     */
    public EffectCallback(ListenerRegistration registerCallback, List onBackPressedDispatcher, boolean shouldAddObserver) {
        this.actionType = 0;
        this.first = registerCallback;
        this.flag = shouldAddObserver;
        this.second = onBackPressedDispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        boolean flag = this.flag;
        switch (actionType) {
            case 0: {
                ListenerRegistration navBackStackEntry = (ListenerRegistration) first;
                List onBackPressedDispatcher = (List) second;
                ComposeScope disposableEffectScope = (ComposeScope) obj;
                // The observer is added to the entry's lifecycle registry. The entry and observer
                // are then handed together to a DisposableAction of kind 4, which is the effect's
                // return value.
                Listener observer = new Listener(navBackStackEntry, onBackPressedDispatcher, flag);
                navBackStackEntry.lifecycleHolder.registry.addObserver(observer);
                return new DisposableAction(4, navBackStackEntry, observer);
            }
            case 1: {
                RepositoryHolder repositoryHolder = (RepositoryHolder) first;
                CoroutineScope creatorGlancePreviewState = (CoroutineScope) second;
                ContentEmitter mutablePersistableMap = (ContentEmitter) obj;
                // The flag picks the axis. True sets pageUp and pageDown with RepositoryAction
                // kinds 0 and 1; false sets pageLeft and pageRight with kinds 2 and 3. Both
                // actions share the same coroutine scope and holder.
                if (flag) {
                    RepositoryAction action = new RepositoryAction(creatorGlancePreviewState, repositoryHolder, 0);
                    DescriptorBase[] descriptors = ContentDescriptors.properties;
                    mutablePersistableMap.set(ContentKeys.pageUp, new ContentEntry(null, action));
                    RepositoryAction secondAction = new RepositoryAction(creatorGlancePreviewState, repositoryHolder, 1);
                    mutablePersistableMap.set(ContentKeys.pageDown, new ContentEntry(null, secondAction));
                } else {
                    RepositoryAction action = new RepositoryAction(creatorGlancePreviewState, repositoryHolder, 2);
                    DescriptorBase[] descriptors = ContentDescriptors.properties;
                    mutablePersistableMap.set(ContentKeys.pageLeft, new ContentEntry(null, action));
                    RepositoryAction secondAction = new RepositoryAction(creatorGlancePreviewState, repositoryHolder, 3);
                    mutablePersistableMap.set(ContentKeys.pageRight, new ContentEntry(null, secondAction));
                }
                return unit;
            }
            default: {
                String position = (String) first;
                ContentSource contentsFromPosition = (ContentSource) second;
                ContentEmitter mutablePersistableMap = (ContentEmitter) obj;
                // The role is set only when the flag is true. The click action and the description
                // taken from first are always set.
                if (flag) {
                    ContentDescriptors.setRole(mutablePersistableMap, 0);
                }
                EmitterAction action = new EmitterAction(contentsFromPosition, 0);
                DescriptorBase[] descriptors = ContentDescriptors.properties;
                mutablePersistableMap.set(ContentKeys.onClick, new ContentEntry(null, action));
                ContentDescriptors.setDescription(position, mutablePersistableMap);
                return unit;
            }
        }
    } 
}
