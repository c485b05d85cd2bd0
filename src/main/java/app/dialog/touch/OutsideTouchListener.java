/*
 * Treats a touch outside a dialog's content as an outside touch. The content bounds are the
 * content view's frame shifted by the left and top captured at construction. A touch inside
 * returns false so normal handling continues. A touch outside is copied, with an up action
 * rewritten to ACTION_OUTSIDE, and handed to the dialog.
 */
package app.dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
   public final Dialog dialog;
   public final int  rectLeft;
   public final int  rectTop;

   public OutsideTouchListener(Dialog dialog, Rect contentRect) {
      this.dialog = dialog;
      this.rectLeft = contentRect.left;
      this.rectTop = contentRect.top;
      ViewConfiguration.get(this.dialog.getContext()).getScaledWindowTouchSlop();

   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      View originalView = v.findViewById(android.R.id.content);
      int dialogRectLeft = rectLeft;
      int originalViewLeft = originalView.getLeft();
      // With left 20, top 50 and a content view at (0,0) measuring 300 by 400, the bounds are 20
      // to 320 by 50 to 450, so a touch at (10,100) is outside.
      RectF contentBounds = new RectF(dialogRectLeft + originalViewLeft, rectTop + originalView.getTop(), rectLeft + originalView.getLeft() + originalView.getWidth(), rectTop + originalView.getTop() + originalView.getHeight());
      if (contentBounds.contains(event.getX(), event.getY())) {
         return false;
      } else {
         MotionEvent event2 = MotionEvent.obtain(event);
         // 1 is ACTION_UP and 4 is ACTION_OUTSIDE; the copy is changed, so the original event is
         // left intact.
         if (event.getAction() == 1) {
            event2.setAction(4);
         }

         v.performClick();
         return this.dialog.onTouchEvent(event2);
      }
   }
}
