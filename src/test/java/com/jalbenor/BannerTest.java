/*
 * Checks where AppActivity puts its banner: one full-width ATBannerView in the top or bottom
 * FrameLayout on white, kept while shown and removed by HideBanner. The xhdpi qualifier sets the
 * density to 2, so the 50 dp banner height checks as 100 px.
 */
package com.jalbenor;

import static com.jalbenor.UnityHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BannerTest {
    @Test
    public void bannerShowsInTheChosenContainerIsKeptOnceShownAndHides() {
        AppActivity activity = launch();
        FrameLayout top = activity.findViewById(R.id.banner_top);
        FrameLayout bottom = activity.findViewById(R.id.banner_bottom);

        activity.ShowBanner(true, "tag");
        View first = bannerIn(top);
        assertEquals(0, bottom.getChildCount());

        // Moving to the bottom is expected to build a fresh banner; idle runs the posted
        // main-looper tasks before the top is checked empty.
        activity.ShowBanner(false, "tag");
        idle();
        assertEquals(0, top.getChildCount());
        View shown = bannerIn(bottom);
        assertNotSame(first, shown);

        // A show while a banner is up keeps the same view where it is, even when the other
        // container is asked for.
        activity.ShowBanner(true, "tag");
        assertSame(shown, bannerIn(bottom));

        activity.HideBanner();
        assertEquals(0, top.getChildCount() + bottom.getChildCount());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) top.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) bottom.getBackground()).getColor());
        // After HideBanner the next show builds a new view in the container asked for.
        activity.ShowBanner(true, "tag");
        assertNotSame(shown, bannerIn(top));
    }

    /** The one full-width banner, 50 dp at xhdpi, that container holds on white. */
    private static View bannerIn(FrameLayout container) {
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        assertEquals(ATBannerView.class, banner.getClass());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
        assertEquals(100, banner.getLayoutParams().height);
        assertEquals(Color.WHITE, ((ColorDrawable) container.getBackground()).getColor());
        return banner;
    }
}
