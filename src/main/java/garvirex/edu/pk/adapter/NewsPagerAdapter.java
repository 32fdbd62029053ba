/*
 * Supplies ViewPager pages, one NewsPagerFragment per item in the given news list. It hands each
 * fragment only its index. FragmentStatePagerAdapter destroys off-screen pages and saves their
 * state.
 */
package garvirex.edu.pk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import garvirex.edu.pk.fragment.NewsPagerFragment;
import garvirex.edu.pk.model.NewsResponse;

import java.util.ArrayList;

public class NewsPagerAdapter extends FragmentStatePagerAdapter
{

    ArrayList<NewsResponse.News> newsList;
    int dataCount;

    public NewsPagerAdapter(FragmentManager fm, ArrayList<NewsResponse.News> newsList)
    {

        super(fm);
        // Kept by reference, so the page count follows the caller's list whenever the pager asks
        // for it again.
        this.newsList = newsList;
    }

    @Override
    public Fragment getItem(int pos)
    {
        // Only the index reaches the fragment; this method does not hand it the News object.
        Fragment f = NewsPagerFragment.newInstance(pos);
        return f;
    }

    @Override
    public int getCount()
    {
        // The list must be non-null. Its current size is the page count each time the pager asks.
        return newsList.size();
    }

}
