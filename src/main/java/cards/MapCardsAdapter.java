/*
 * Pages one TextView card per point of a MapPointProvider, each showing the point's title. The
 * point object itself is the page key: instantiateItem tags its card with it and returns it,
 * destroyItem finds the card by that tag, and isViewFromObject compares tag and key by identity.
 */
package cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.quanerex.android.maps.MapCardItemActionListener;

import customview.CustomViewProvider;
import resource.ids2.MapPointProvider;

/**
 * One card per map point, showing its title.
 */
public class MapCardsAdapter extends PagerAdapter {
    private final MapPointProvider provider;
    private final int itemsType;
    private MapCardItemActionListener actionListener;
    private CustomViewProvider customViewProvider;

    public MapCardsAdapter(MapPointProvider provider, int itemsType) {
        this.provider = provider;
        this.itemsType = itemsType;
    }

    public void setActionListener(MapCardItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCustomViewProvider(CustomViewProvider customViewProvider) {
        this.customViewProvider = customViewProvider;
    }

    @Override
    public int getCount() {
        // The count is read from the provider on each call, so the pager picks up a change only
        // after notifyDataSetChanged.
        return provider.count();
    }

    /** The card's item: its map point. */
    public Object getItem(int position) {
        return provider.getPointAt(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView card = new TextView(container.getContext());
        CharSequence title = provider.getPointAt(position).getTitle();
        card.setText(title);
        // The tag and the returned key come from separate getPointAt calls, so they match under
        // isViewFromObject's == only if the provider returns the same object for a position each
        // time.
        card.setTag(getItem(position));
        container.addView(card);
        return getItem(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View card = container.findViewWithTag(object);
        if (card != null) {
            container.removeView(card);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.getTag() == object;
    }
}
