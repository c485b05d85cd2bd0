package app.dispatch;

/*
 * Library-only branches of DisposableAction, moved here unchanged; this file is not built.
 * They repeat Material3/Compose UI internals (dialogs, popups, sheets, text toolbar, layout
 * observers), media3's player release and activity-compose's launcher unregistering; the served
 * libraries do this. The switch keeps the speech recognizer and the NTE countdown's dispose.

      case 0:
         rp.h_2 job = ((z2.q9_2)this.target).c;
         if(job != null) {
            job.g(null);
         }

         return;
      case 1:
         ((f8.a0_2)(ExoPlayer)this.target).x0();
         d8.t_2 listener = m8.n_2.Y;
         if(listener != null) {
            listener.j();
         }

         m8.n_2.Y = null;
         return;
      case 2:
         h.h_2 launcher = ((e.a_2)this.target).a;
         if(launcher != null) {
            launcher.b();
            return;
         }

         // Disposing before the launcher was set is treated as a programming error.
         throw new IllegalStateException("Launcher has not been initialized");
      case 3:
         ((g2.f0_2)this.target).d = null;
         return;
      case 4:
         g2.w0_2 holder = (g2.w0_2)this.target;
         c3.w0_2 scope = holder.c;
         if(scope != null) {
            scope.Y = false;
         }

         holder.c = null;
         return;
      case 5:
         ((g2.r0_2)this.target).f = true;
         return;
      case 7:
         ((x2.l1_2)this.target).o();
         return;
      case 9:
         r2.g_2 toolbar = (r2.g_2)this.target;
         p3.r_2 textState = toolbar.e;
         h8.b0_2 pending;
         // Pending work is handled before the text state resets, and the action mode ends only
         // once that is done.
         if((pending = textState.h) != null) {
            pending.a();
         }

         textState.a();
         ActionMode actionMode = toolbar.h;
         if(actionMode != null) {
            actionMode.finish();
         }

         toolbar.h = null;
         return;
      case 10:
         ((s4.k1_2)this.target).Y.invoke();
         return;
      case 11:
         s5.v_2 dialog = (s5.v_2)this.target;
         dialog.dismiss();
         dialog.w0.disposeComposition();
         return;
      case 12:
         s5.x_2 popup = (s5.x_2)this.target;
         popup.disposeComposition();
         androidx.lifecycle.z0_2.i(popup, null);
         popup.y0.removeViewImmediate(popup);
         return;
      case 13:
         t2.b_2 value = (t2.b_2)((t2.c_2)this.target).c.getValue();
         if(value != null) {
            value.close();
            return;
         }

         return;
      case 14:
         x2.u0_2 controller = (x2.u0_2)this.target;
         controller.i();
         controller.i.setValue(Boolean.FALSE);
         return;
      case 15:
         z2.q3_2 observer = (z2.q3_2)this.target;
         View view = observer.Y;
         // The layout listener is removed only if it was added; the attach listener is always
         // removed.
         if(observer.X) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(observer);
            observer.X = false;
         }

         view.removeOnAttachStateChangeListener(observer);
         return;
      // Covers kind 16 and any value not listed.
      default:
         z2.y4_2 sheet = (z2.y4_2)this.target;
         sheet.dismiss();
         sheet.x0.disposeComposition();
*/
