// Stand-in for android.support.v4.app.ab, the FragmentPagerAdapter of a support library whose names were
// shortened (not served by any registry). It is the served support-v4 19.1.0 FragmentPagerAdapter.
package android.support.v4.app;

public abstract class ab extends FragmentPagerAdapter {

    public ab(FragmentManager fm) {
        super(fm);
    }
}
