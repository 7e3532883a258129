/*
 * Contract for a list row view. It receives its view and container, is bound with context, list,
 * position, search box, title and size mode, takes click and selection callbacks, and can be
 * reset.
 */
package ui.list2;

import app.callback.NullaryFunction;
import app.sizing.SizeMode;
import andes.searchbox.SearchBox2;

import android.content.Context;
import android.view.View;

import com.quanerex.android.jaltebex.list.AndesList;

public interface ListItemView {

    void setView(View view);

    void bind(
            Context context,
            AndesList andesList,
            int position,
            SearchBox2 searchBox,
            String title,
            SizeMode sizeMode
    );

    void setOnClickListener(NullaryFunction onClickEvent);

    void setOnItemSelected(NullaryFunction trackEvent);

    void setContainer(View view);

    void reset();
}
