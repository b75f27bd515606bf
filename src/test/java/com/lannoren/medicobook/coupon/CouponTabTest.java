/*
 * Drives the coupon tab as a user would. It covers the paged list and its More button, recovery
 * when the server is unreachable, and a coupon's detail with its info, route and comments. It also
 * swipes the picture slider with raw touch events and buys a coupon until its code shows in the
 * bought list, reached from the tab, the drawer and the profile. shownAcross, stepTop and
 * boughtList read state from the screen so that waitUntil can poll them.
 */
package com.lannoren.medicobook.coupon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoren.medicobook.R;
import com.lannoren.medicobook.view.CircleSeekBar;
import com.lannoren.medicobook.view.CustomViewPager;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.coupon3.BoughtCouponFragment;
import app.coupon3.CouponDetailFragment;
import app.coupon3.CouponFragment;
import app.doctor.detail.CommentFragment;
import backend.StandInServer;

/** The coupon tab's jobs: the list, a coupon's detail, buying one, and the bought coupons. */
public class CouponTabTest extends CouponBase {

    @Test
    public void tabListsCouponsAndMoreLoadsTheNextPage() throws Exception {
        openCoupons();
        // The server holds 25 coupons and a page holds 20, so the first answer fills 20 rows and
        // leaves More shown.
        assertEquals("25 مورد یافت شد", total());
        assertEquals(20, list().getAdapter().getItemCount());
        assertEquals("ویزیت گوارش با ۳۰٪ تخفیف", title(0));
        Spinner groups = spinner(R.id.coupon_filter_spn);
        // The group spinner's adapter builds the view for row 3 directly, so its text is read
        // without opening the drop-down.
        assertEquals("دندانپزشکی", ((TextView) groups.getAdapter().getView(3, null, groups).findViewById(R.id.text)).getText());

        View more = a.getTicketFragment().listFragment.requireView().findViewById(R.id.button7);
        assertTrue(more.isShown());
        more.performClick();
        waitUntil(() -> list().getAdapter().getItemCount() == 25);
        // Once all 25 coupons are listed there is no further page, and More hides.
        assertFalse(more.isShown());
    }

    @Test
    public void offlineAPageIsAskedOnceAndTheListWaitsToBeAskedAgain() throws Exception {
        openCoupons();
        View tab = a.getTicketFragment().listFragment.requireView(), more = tab.findViewById(R.id.button7);
        // A further page fails once (the tab settles) and its button comes back.
        server.stop();
        more.performClick();
        waitSettled();
        assertTrue(more.isShown());
        assertFalse(tab.findViewById(R.id.progressBar3).isShown());
        // Back online, the tap asks for the page that failed.
        server = StandInServer.start(8765);
        more.performClick();
        waitUntil(() -> list().getAdapter().getItemCount() == 25);

        // A new sort's first page fails: its spinner goes and the list shows.
        server.stop();
        // A sort change asks for page one again. With the server down, its loading spinner must
        // hide and the old list stay visible.
        spinner(R.id.coupon_order_spn).setSelection(1);
        waitSettled();
        assertFalse(tab.findViewById(R.id.pb).isShown());
        assertTrue(list().isShown());
    }

    @Test
    public void rowOpensTheCouponsDetailAndBackReturns() throws Exception {
        openCoupons();
        CouponDetailFragment detail = openRow(0);
        View page = detail.requireView();
        assertEquals("ویزیت گوارش با ۳۰٪ تخفیف", shownTexts(page.findViewById(R.id.textView54)).get(0));
        assertEquals(1, ((SliderView) page.findViewById(R.id.coupon_detail_img)).getSliderAdapter().getItemCount());
        // The detail pager starts at index 1, not 0.
        assertEquals(1, ((CustomViewPager) page.findViewById(R.id.coupon_detail_viewPager)).getCurrentItem());

        View info = info(detail).requireView();
        List<String> texts = shownTexts(info);
        // Each value must appear as a whole shown text on the info page. 210,000 is 70% of
        // 300,000, matching the 30% in the title.
        for (String t : new String[]{"300,000", "210,000", "دکتر علی رضایی", "30 روز", "تعداد خرید 12 نفر", "هر روز ۹ تا ۲۰", "تهران، خیابان ولیعصر، کوچه بهار، پلاک ۱۲"})
            assertTrue(t, texts.contains(t));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("هماهنگی قبلی لازم است")));
        CircleSeekBar gauge = info.findViewById(R.id.circular);
        // The gauge's maximum is the original price and its progress the discounted price.
        assertEquals(300000, gauge.getMax());
        assertEquals(210000, gauge.getProgress());

        info.findViewById(R.id.imageView65).performClick();
        // The tap starts an intent that wraps the navigation intent in EXTRA_INTENT, as
        // Intent.createChooser does. The navigation intent's data carries the coupon's
        // coordinates.
        Intent route = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("google.navigation:q=35.729,51.4092", route.getDataString());

        Fragment comments = detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommentFragment).findFirst().get();
        assertTrue(shownTexts(comments.requireView()).contains("الهام رستمی"));

        page.findViewById(R.id.back).performClick();
        waitUntil(() -> top() instanceof CouponFragment && list().isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sliderShowsOnePictureAcrossItsWidthAndASwipeShowsTheNext() throws Exception {
        openCoupons();
        // Row 2 is scrolled into view first, because findViewHolderForAdapterPosition returns null
        // for rows that are not laid out and openRow taps the holder's view.
        list().scrollToPosition(2);
        waitUntil(() -> list().findViewHolderForAdapterPosition(2) != null);
        View slider = openRow(2).requireView().findViewById(R.id.coupon_detail_img);
        // The same colour at both edges means a single picture spans the slider's full width, not
        // parts of two.
        waitUntil(() -> shownAcross(slider) == 0xFFD68910); // the first picture, coupon.png
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        float y = at[1] + slider.getHeight() / 2f;
        // The swipe is eleven events 20 ms apart: a down at 90% of the slider's width, nine moves
        // each 8% further left, and an up at 10%. That is a leftward drag of 80% over 200 ms. The
        // events go through the activity so the whole view tree sees them.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++)
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    at[0] + slider.getWidth() * (0.9f - 0.08f * i), y, 0));
        waitUntil(() -> shownAcross(slider) == 0xFF2E86C1); // the second, doctor.png
    }

    /** The colour the slider shows at both its edges as the screen draws it, or 0 where they differ. */
    int shownAcross(View slider) {
        View root = a.getWindow().getDecorView();
        // Reading pixels relies on the test's NATIVE graphics mode, under which drawing the window
        // renders real pixels. The whole window is redrawn on each call, so every poll sees the
        // current frame.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        // Both samples are 4 px below the top. The right one is 5 px in from the right edge
        // because the rightmost pixel is at width minus 1.
        int left = screen.getPixel(at[0] + 4, at[1] + 4), right = screen.getPixel(at[0] + slider.getWidth() - 5, at[1] + 4);
        // 0 never equals the opaque colours the tests wait for, so a frame showing two pictures
        // keeps the wait going.
        return left == right ? left : 0;
    }

    @Test
    public void buyingShowsTheServersCodeThenMyCoupons() throws Exception {
        openCoupons();
        Dialog conditions = buy(openRow(0));
        assertTrue(shownText(conditions, R.id.textView50).startsWith("کد کوپن پس از خرید نمایش داده می‌شود."));
        Dialog code = confirm(conditions);
        // latestCode reads the server's record of the purchase, so the dialog must show the code
        // the server made.
        String made = latestCode();
        assertEquals("کد بن تخفیف خریداری شده: " + made, shownText(code, R.id.bon));

        code.findViewById(R.id.button2).performClick();
        assertFalse(code.isShowing() || conditions.isShowing());
        // Closing the code dialog also moves the main pager to index 2. The wait then needs the
        // new code among the texts of the bought list in that tab's container.
        assertEquals(2, ((CustomViewPager) a.findViewById(R.id.main_container)).getCurrentItem());
        waitUntil(() -> boughtList(a.getMapFragment(), R.id.mapContainer) != null
                && shownTexts(boughtList(a.getMapFragment(), R.id.mapContainer)).contains(made));
    }

    @Test
    public void myCouponsFromDrawerAndProfileShowTheirDetail() throws Exception {
        token = signIn(USER, 1);
        // Two purchases are made through the server before the app opens: coupon 10, then coupon
        // 3.
        post("buyCoupon", "token=" + token + "&copon_id=10");
        post("buyCoupon", "token=" + token + "&copon_id=3");
        openCoupons();
        String latest = latestCode();

        // The drawer opens them over the map; Back returns.
        a.findViewById(R.id.home).performClick();
        View map = a.getMapFragment().getMapFragment().requireView();
        map.findViewById(R.id.menu_click).performClick();
        map.findViewById(R.id.coupon_btn).performClick();
        waitUntil(() -> boughtList(a.getMapFragment(), R.id.mapContainer) != null);
        List<String> rows = shownTexts(boughtList(a.getMapFragment(), R.id.mapContainer));
        // The first row carries the latest code, so the list shows the most recent purchase first.
        // Row 2 then begins with the other purchase's title.
        assertEquals(List.of("1", "مشاورهٔ نازایی", latest, "مشاهده", "2", "ارزیابی زانو و برنامهٔ ورزشی"), rows.subList(0, 6));
        a.onBackPressed();
        // Back must bring the map screen itself back into the map tab's container.
        waitUntil(() -> a.getMapFragment().getChildFragmentManager().findFragmentById(R.id.mapContainer) == a.getMapFragment().getMapFragment());

        // From the profile, "show" opens the coupon in the profile tab; its back returns to the list.
        a.findViewById(R.id.user).performClick();
        waitUntil(() -> a.findViewById(R.id.profile_coupon) != null && a.findViewById(R.id.profile_coupon).isShown());
        a.findViewById(R.id.profile_coupon).performClick();
        waitUntil(() -> boughtList(a.getUserFragment(), R.id.stepContainer) != null);
        // Row 1 is the earlier purchase. Its detail is recognised by that row's title, and its
        // back must land on the bought list, not the map.
        boughtList(a.getUserFragment(), R.id.stepContainer).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.show_bought_coupon).performClick();
        waitUntil(() -> stepTop() instanceof CouponDetailFragment && stepTop().getView() != null && stepTop().requireView().isShown()
                && shownTexts(stepTop().requireView()).contains("ارزیابی زانو و برنامهٔ ورزشی"));
        stepTop().requireView().findViewById(R.id.back).performClick();
        waitUntil(() -> stepTop() instanceof BoughtCouponFragment && stepTop().requireView().isShown());
    }

    Fragment stepTop() {
        return a.getUserFragment().getChildFragmentManager().findFragmentById(R.id.stepContainer);
    }

    /** The list of the bought-coupons screen on top in a tab's container, once it has rows; else null. */
    static RecyclerView boughtList(Fragment container, int id) {
        Fragment f = container.getChildFragmentManager().findFragmentById(id);
        // Returning null until the screen is on top, shown and filled lets waitUntil poll this
        // without failing on a half-built screen.
        if (!(f instanceof BoughtCouponFragment) || f.getView() == null || !f.requireView().isShown()) return null;
        RecyclerView rv = f.requireView().findViewById(R.id.bought_coupon_rv);
        return rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0 ? null : rv;
    }
}
