/*
 * Shows a mixed list of Prediction and Option items as rows, each with a title and an optional
 * subtitle. onBindViewHolder chooses the fields by the item's runtime type, and Holder.bind writes
 * them and hides an empty subtitle.
 */
package search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.mplay_tv.R;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.Prediction;

import java.util.List;

/** The search dialog's rows: an option's title and description, or a place's title and subtitle. */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.Holder> {
    /**
     * This is a raw list kept by reference, not copied, so each item's type is only checked when
     * it is bound.
     */
    private final List items;

    public SearchResultsAdapter(List items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.remedy_search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        // Any item that is not a Prediction is cast to Option, so an item of another type throws
        // ClassCastException.
        if (item instanceof Prediction) {
            holder.bind(((Prediction) item).title, ((Prediction) item).subtitle);
        } else {
            holder.bind(((Option) item).title, ((Option) item).description);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.remedy_search_result_title);
            subtitle = view.findViewById(R.id.remedy_search_result_subtitle);
        }

        void bind(String text, String detail) {
            title.setText(text);
            subtitle.setText(detail);
            // A null or empty detail hides the subtitle with GONE so it takes no space. A later
            // bind with text shows it again, which matters because holders are recycled.
            subtitle.setVisibility(detail == null || detail.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
