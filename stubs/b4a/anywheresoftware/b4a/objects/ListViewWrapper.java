// Stand-in for B4A's runtime, written for this project from main.java's calls: a ListView of single lines; a row click raises
// <name>_itemclick(position, value), a long click <name>_itemlongclick.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
    /** The look of the rows: a row takes its label's text colour. */
    public static class SingleLineLayout {
        public final LabelWrapper Label = new LabelWrapper();
    }

    private final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
    private final SingleLineLayout singleLine = new SingleLineLayout();
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            // Rows get a fixed size and padding here and take only the label's text colour; B4A's
            // rows follow all the SingleLineLayout label's settings.
            row.setTextSize(18);
            row.setPadding(24, 24, 24, 24);
            row.setTextColor(singleLine.Label.getObject().getTextColors());
            row.setText(items.get(position));
            return row;
        }
    };

    @Override
    void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        singleLine.Label.setObject(new TextView(view.getContext()));
        view.setAdapter(adapter);
        if (ba.subExists(eventName + "_itemclick"))
            view.setOnItemClickListener((p, v, position, id) ->
                    ba.raiseEvent(this, eventName + "_itemclick", position, items.get(position)));
        if (ba.subExists(eventName + "_itemlongclick"))
            view.setOnItemLongClickListener((p, v, position, id) -> {
                ba.raiseEvent(this, eventName + "_itemlongclick", position, items.get(position));
                return true;
            });
    }

    public void AddSingleLine(CharSequence text) {
        items.add(text);
        adapter.notifyDataSetChanged();
    }

    public Object GetItem(int index) {
        return items.get(index);
    }

    public int getSize() {
        return items.size();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public SingleLineLayout getSingleLineLayout() {
        return singleLine;
    }
}
