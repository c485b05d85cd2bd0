/*
 * Shows one onboarding page. It inflates the intro layout and fills the image, title and
 * description according to the page field.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelor.lulaprovider.R;

public class IntroFragment extends Fragment {

    /**
     * These references are set in onCreateView and are null before it runs.
     */
    public ImageView image;
    public TextView title;
    public TextView description;

    // instance variable page
    public int page;

    // inflates the layout and sets
    // image, text based on page number
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // fetch the view of the layout to inflate
        View v = inflater.inflate(R.layout.fragment_splash_intro, container, false);

        image = v.findViewById(R.id.id_intro_image);
        title = v.findViewById(R.id.id_intro_title_text);
        description = v.findViewById(R.id.id_intro_desc_text);
        Resources resources = getResources();

        // page must be set before the view is created. Pages 1, 2 and 3 use drawables ic_intro_1,
        // ic_intro_3 and ic_intro_4 with the matching "one", "three" and "four" strings. For
        // example, page 2 shows ic_intro_3 with intro_title_three. Any other value leaves whatever
        // the layout itself defines.
        if(page == 1) {
            image.setImageResource(R.drawable.ic_intro_1);
            title.setText(resources.getString(R.string.intro_title_one));
            description.setText(resources.getString(R.string.intro_desc_one));
        } else if(page == 2) {
            image.setImageResource(R.drawable.ic_intro_3);
            title.setText(resources.getString(R.string.intro_title_three));
            description.setText(resources.getString(R.string.intro_desc_three));
        } else if(page == 3) {
            image.setImageResource(R.drawable.ic_intro_4);
            title.setText(resources.getString(R.string.intro_title_four));
            description.setText(resources.getString(R.string.intro_desc_four));
        }
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio. It is
        // applied for every page, including unmatched ones.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // after inflating the layout, return the view
        return v;
    }
}
