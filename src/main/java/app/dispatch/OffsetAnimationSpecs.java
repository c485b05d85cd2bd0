/*
 * Holds three tween specs and picks one for animating a u1.c_2 value to a target, based on the
 * types of two interaction objects. If the animation call suspends, that result goes straight back
 * to the caller; otherwise Unit is returned.
 */
package app.dispatch;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.TweenSpec;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class OffsetAnimationSpecs {
   public static final TweenSpec enterSpec;
   public static final TweenSpec exitSpec;
   public static final TweenSpec plainSpec;

   static {
      // Cubic-bezier control points; enterSpec runs 150 ms, exitSpec and plainSpec 120 ms, each
      // with no delay.
      CubicBezierEasing easing = new CubicBezierEasing(0.4F, 0.0F, 0.6F, 1.0F);
      plainSpec = new TweenSpec(120, 0, u1.x_2.a);
      enterSpec = new TweenSpec(150, 0, easing);
      exitSpec = new TweenSpec(120, 0, easing);
   }

   // Animates to the target value, picking the spec from the current or, failing that, the previous interaction.
   public static final Object animateToTarget(u1.c_2 animatable, float target, a2.j_2 previous, a2.j_2 current, ContinuationImpl continuation) {
      TweenSpec spec = null;
      // A non-null current decides alone: a2.n_2, b_2, h_2 and d_2 give plainSpec, and any other
      // type leaves spec null without consulting previous.
      if(current != null) {
         if(!(current instanceof a2.n_2) && !(current instanceof a2.b_2) && !(current instanceof a2.h_2)) {
            if(current instanceof a2.d_2) {
               spec = plainSpec;
            }
         } else {
            spec = plainSpec;
         }
      } else if(previous != null) {
         // With no current, previous a2.h_2 gives exitSpec and n_2, b_2 or d_2 give enterSpec; if
         // both are null, spec stays null and the spec-less call runs.
         if(!(previous instanceof a2.n_2) && !(previous instanceof a2.b_2)) {
            if(previous instanceof a2.h_2) {
               spec = exitSpec;
            } else if(previous instanceof a2.d_2) {
               spec = enterSpec;
            }
         } else {
            spec = enterSpec;
         }
      }

      Object result;
      if(spec != null) {
         result = u1.c_2.c(animatable, new o5.f_2(target), spec, null, continuation, 12);
         if(result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }
      } else {
         result = animatable.e(new o5.f_2(target), continuation);
         if(result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }
      }

      return Unit.INSTANCE;
   }
}
