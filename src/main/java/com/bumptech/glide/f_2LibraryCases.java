package com.bumptech.glide;

/*
 * Library-only cases cut out of f_2.invoke unchanged (with the imports only they use): they repeat
 * Intercom survey/theme/home/tickets defaults, Compose CompositionLocal defaults and service-loader
 * lists of the served libraries; the served libraries do this themselves. No app code builds an f_2
 * with these kinds; they now fall to the switch's default. Kept out of the build (left-out.txt).
 *
import compose.ComposeKey;
import compose.ComposeSlot;
import app.dispatch5.ExecutorHelper;
import listeners.ViewClickListener;
import io.intercom.android.sdk.m5.home.reducers.HomeReducer;
import io.intercom.android.sdk.tickets.list.reducers.TicketsListReducerKt;
import io.intercom.android.sdk.ui.theme.IntercomColorsKt;
import io.intercom.android.sdk.ui.theme.IntercomThemeKt;
import io.intercom.android.sdk.ui.theme.IntercomTypographyKt;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ServiceConfigurationError;
import locals.MapWrapper;
import screens.HomeScreen;
import scopes.ScopeHolder;
import collections.CollectionUtils2;
import states.StateFactory;
import states.StateWrapper;

            case 0:
                // Cases 0 to 8 delegate to factory functions and return whatever they produce.
                return SurveyComponentKt.a();
            case 1:
                return SurveyComponentKt.m();
            case 2:
                return SurveyComponentKt.b();
            case 3:
                return SurveyCtaButtonComponentKt.c();
            case 4:
                return SurveyTopBarComponentKt.b();
            case 5:
                return SurveyTopBarComponentKt.a();
            case 6:
                return IntercomColorsKt.a();
            case 7:
                return IntercomThemeKt.a();
            case 8:
                return IntercomTypographyKt.a();
            case 9: {
                // Reading the holder forces its class to initialise.
                ComposeSlot key;
                key = providers.ProviderHolder.slot;
                return null;
            }
            case 12:
                return HomeReducer.a();
            case 14:
                return new StateWrapper(StateFactory.create(1308617531));
            case 15: {
                ComposeKey key;
                key = ExecutorHelper.sharedExecutor;
                return null;
            }
            case 16:
                return new HomeScreen(0L);
            case 17:
                return new HomeScreen(0L);
            case 18: {
                ComposeKey key;
                key = defaults.DefaultHolder.key;
                return defaults.DefaultValue.value;
            }
            case 19:
                return TicketsListReducerKt.c();
            case 20: {
                // Fixed list of service providers, resolved without a ServiceLoader lookup.
                Iterator iterator;
                try {
                    // The ServiceConfigurationError wrapping mirrors a service lookup, so failures
                    // surface as that error type.
                    iterator = Arrays.asList(new ViewClickListener[]{new ViewClickListener()}).iterator();
                } catch (Throwable throwable) {
                    throw new ServiceConfigurationError(throwable.getMessage(), throwable);
                }
                return CollectionUtils2.toReadOnlyList(sequences.ViewFinder.toList(sequences.ViewFinder.sequenceOf(iterator)));
            }
            case 21: {
                Iterator iterator;
                try {
                    // An empty array yields an empty read-only list.
                    iterator = Arrays.asList(new lifecycle.LifecycleObserver[0]).iterator();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                return CollectionUtils2.toReadOnlyList(sequences.ViewFinder.toList(sequences.ViewFinder.sequenceOf(iterator)));
            }
            case 22:
                return new MapWrapper(new LinkedHashMap());
            case 23: {
                ComposeKey key;
                key = locals.LocalHolder.key;
                return null;
            }
            case 25: {
                ComposeKey key;
                key = ScopeHolder.key;
                return null;
            }
            case 26: {
                ComposeKey key;
                key = scopes.ScopeValue.key;
                return null;
            }
            case 27: {
                ComposeSlot key;
                key = slots.SlotHolder.slot;
                return null;
            }
            case 28: {
                ComposeSlot key;
                key = surfaces.SlotDefaults.slot;
                return null;
            }
 */
final class f_2LibraryCases {
}
