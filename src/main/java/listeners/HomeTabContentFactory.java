/*
 * Tab content factory that hands back the activity's content frame view as the content of a tab.
 */
package listeners;

import android.view.View;
import android.widget.TabHost;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;

public final class HomeTabContentFactory implements TabHost.TabContentFactory
{
    private final int mode;
    private final HomeActivity activity;

    public HomeTabContentFactory(HomeActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public View createTabContent(String tag)
    {
        // Every mode, listed 0 to 8 or not, falls through to the same return, so the mode has no
        // effect and all tabs get this one view looked up by id.
        View view = activity.findViewById(R.id.id_content_frame);
        switch(mode)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            default:
                return view;
        }
    }
}
