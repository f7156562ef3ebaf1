// Stand-in for the IM SDK's kit (io.rong.imkit.emoticon): the input bar's emoticon board.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapping an emoji inserts it at the cursor; the last cell deletes one character.
 */
public class EmoticonTabAdapter {
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F612, 0x1F614, 0x1F618, 0x1F61C,
            0x1F621, 0x1F622, 0x1F62D, 0x1F631, 0x1F44D, 0x1F44F, 0x1F64F};
    public static final String DELETE = "\u232B";

    private final GridView grid;

    public EmoticonTabAdapter(Context context, final EditText input) {
        final List<String> cells = new ArrayList<>();
        for (int cp : CODE_POINTS) {
            cells.add(new String(Character.toChars(cp)));
        }
        cells.add(DELETE);
        grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(22);
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cell = cells.get(position);
                int start = Math.max(input.getSelectionStart(), 0);
                int end = Math.max(input.getSelectionEnd(), 0);
                if (DELETE.equals(cell)) {
                    if (start != end) {
                        input.getText().delete(Math.min(start, end), Math.max(start, end));
                    } else if (start > 0) {
                        int from = Character.offsetByCodePoints(input.getText(), start, -1);
                        input.getText().delete(from, start);
                    }
                } else {
                    input.getText().replace(Math.min(start, end), Math.max(start, end), cell);
                }
            }
        });
    }

    /** The board's view (a grid of emoji). */
    public View getView() {
        return grid;
    }

    public void setVisibility(int visibility) {
        grid.setVisibility(visibility);
    }

    public int getVisibility() {
        return grid.getVisibility();
    }
}
