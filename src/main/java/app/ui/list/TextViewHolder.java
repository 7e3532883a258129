/*
 * Row holder that treats its whole view as a TextView and shows an item string, formatted through
 * a string resource and rendered as HTML.
 */
package app.ui.list;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import resource.ids2.ResourceIdGroup9;

public final class TextViewHolder extends BaseViewHolder {
    public TextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object object) {
        // The item must be a String, or this cast throws.
        bindText((String) object);
    }

    public void bindText(String text) {
        TextView textView = (TextView) itemView;
        // The text is put into the format string without escaping and the result is parsed as
        // HTML. So tags in the format or in the text take effect; for example, "<b>x</b>" shows x
        // in bold.
        textView.setText(Html.fromHtml(itemView.getContext().getString(ResourceIdGroup9.itemTextFormat, text)));
    }
}
