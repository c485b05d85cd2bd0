/*
 * Animates a fling of a TouchImageView's image by running an OverScroller and turning its absolute
 * positions into matrix translations, one per animation frame. The constructor sets state FLING
 * and starts the scroller within the pan bounds; run applies each step and reposts itself while
 * the scroller is moving. Once the scroller has finished, run sets scrollerHolder to null, which
 * ImageTouchListener checks before force-finishing a fling on a new touch.
 */
package app.media3;

import android.graphics.Matrix;
import android.widget.OverScroller;

import com.pelnelor.lulaprovider.widgets.TouchImageView;

import ref.OwnerRef;

public final class FlingAnimator implements Runnable {
    public final TouchImageView target;

    public OwnerRef scrollerHolder;

    /**
     * Scroller position already applied to the matrix; run translates by the difference, since
     * postTranslate is relative.
     */
    public int lastX;
    public int lastY;


    public FlingAnimator(TouchImageView view, int velocityX
            , int velocityY) {

        target = view;
        TouchImageView.setState(view, ZoomState.FLING);

        scrollerHolder =
                new OwnerRef(2, false);

        scrollerHolder.value =
                new OverScroller(view.context);

        view.matrix.getValues(view.matrixValues);

        var currentX = (int) view.matrixValues[Matrix.MTRANS_X];
        var currentY = (int) view.matrixValues[Matrix.MTRANS_Y];

        int minX;
        int minY;
        int maxX;
        int maxY;

        // If the image is wider than the view, translation may range from viewWidth minus image
        // width up to 0, e.g. view 1000 and image 1500 give -500 to 0; otherwise min and max equal
        // the current X, so there is no horizontal fling.
        if (TouchImageView.getImageWidth(view) > view.viewWidth) {
            minX = view.viewWidth
                    - (int) TouchImageView.getImageWidth(view);
            maxX = 0;
        }
        else {
            minX = currentX;
            maxX = currentX;
        }

        if (TouchImageView.getImageHeight(view) > view.viewHeight) {
            minY = view.viewHeight
                    - (int) TouchImageView.getImageHeight(view);
            maxY = 0;
        }
        else {
            minY = currentY;
            maxY = currentY;
        }

        ((OverScroller) scrollerHolder.value).fling(currentX, currentY
                , velocityX, velocityY, minX, maxX, minY, maxY);

        lastX = currentX;
        lastY = currentY;
    }


    @Override
    public void run() {

        if (((OverScroller) scrollerHolder.value).isFinished()) {
            scrollerHolder = null;
            return;
        }

        ((OverScroller) scrollerHolder.value)
                .computeScrollOffset();

        if (((OverScroller) scrollerHolder.value)
                .computeScrollOffset()) {

            var newX = ((OverScroller) scrollerHolder.value).getCurrX();
            var newY = ((OverScroller) scrollerHolder.value).getCurrY();
            // E.g. lastX -100 and getCurrX -130 give transX -30.
            var transX = newX - lastX;
            var transY = newY - lastY;

            lastX = newX;
            lastY = newY;

            target.matrix.postTranslate(transX, transY);
            target.fixTrans();

            target.setImageMatrix(target.matrix);

            target.postOnAnimation(this);
        }
    }
}
