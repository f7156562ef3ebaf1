// Stand-in for LFilePicker's file list screen (com.leon.lfilepickerlibrary): lists folders and size-filtered files
// under the start folder; tapping a folder opens it, tapping a file picks it (single mode) or ticks it (multi mode,
// returned by the button). The result holds the picked absolute paths in the "paths" extra.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class LFilePickerActivity extends Activity {
    public static final String EXTRA_START_PATH = "startPath";
    public static final String EXTRA_IS_GREATER = "isGreater";
    public static final String EXTRA_MULTI_MODE = "mutilyMode";
    public static final String EXTRA_FILE_SIZE = "fileSize";
    public static final String RESULT_PATHS = "paths";

    private final List<File> files = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;
    private Button done;
    private File current;
    private boolean greater;
    private boolean multiMode;
    private long fileSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        greater = getIntent().getBooleanExtra(EXTRA_IS_GREATER, false);
        multiMode = getIntent().getBooleanExtra(EXTRA_MULTI_MODE, true);
        fileSize = getIntent().getLongExtra(EXTRA_FILE_SIZE, 0);
        String start = getIntent().getStringExtra(EXTRA_START_PATH);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        root.addView(pathView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileClick(files.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        done = new Button(this);
        done.setVisibility(multiMode ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPicked();
            }
        });
        root.addView(done);
        setContentView(root);
        show(start != null ? new File(start) : Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        current = dir;
        files.clear();
        File parent = dir.getParentFile();
        if (parent != null && parent.canRead()) {
            files.add(parent);
        }
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File f : children) {
                if (f.isDirectory() || passesSize(f)) {
                    files.add(f);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (File f : files) {
            String name = f.equals(parent) ? ".." : f.getName() + (f.isDirectory() ? "/" : "");
            names.add((picked.contains(f.getAbsolutePath()) ? "[x] " : "") + name);
        }
        adapter.clear();
        adapter.addAll(names);
        pathView.setText(dir.getAbsolutePath());
        done.setText("选中(" + picked.size() + ")");
    }

    private boolean passesSize(File f) {
        return fileSize <= 0 || (greater ? f.length() > fileSize : f.length() <= fileSize);
    }

    private void onFileClick(File f) {
        if (f.isDirectory()) {
            show(f);
            return;
        }
        String path = f.getAbsolutePath();
        if (!multiMode) {
            picked.clear();
            picked.add(path);
            returnPicked();
            return;
        }
        if (!picked.remove(path)) {
            picked.add(path);
        }
        show(current);
    }

    private void returnPicked() {
        Intent data = new Intent();
        // Only the picked list goes back here; LFilePicker also puts the folder shown at the end
        // into a "path" extra.
        data.putStringArrayListExtra(RESULT_PATHS, picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
