/*
 * Takes its settings from a static field at creation and lists the admitted media-store rows in
 * _id order, with a camera cell first when asked for. Tapping a selected row unselects it.
 * Otherwise the row is checked against type, mixing, count limits and each filter, and the first
 * refusal is toasted instead of selecting. Confirm, enabled only with a selection, or a captured
 * photo answers RESULT_OK with the paths, in selection order, under a_2's result key.
 */
package c.l.a;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.l.a.n.a.c_2;
import c.l.a.n.a.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the picker library's screen: the device's media in a grid (android.R.id.list), a
 * camera cell first when asked for, and a confirm button (android.R.id.button1).
 */
public class g_2 extends Activity {
    private static final int REQUEST_CAPTURE = 24;

    private final List<d_2> items = new ArrayList<>();
    private final List<d_2> selected = new ArrayList<>();
    private final Map<Long, Bitmap> thumbnails = new HashMap<>();
    private k_2 spec;
    private BaseAdapter adapter;
    private Button confirm;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = k_2.current;
        if (spec.theme != 0) {
            setTheme(spec.theme);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        loadItems();

        final int cellSize = getResources().getDisplayMetrics().widthPixels / Math.max(1, spec.spanCount);
        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(spec.spanCount);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size() + (spec.capture ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView != null ? (TextView) convertView : new TextView(g_2.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                cell.setBackground(null);
                d_2 item = itemAt(position);
                if (item == null) {
                    cell.setText("拍照");
                    return cell;
                }
                Bitmap thumbnail = thumbnail(item, (int) (cellSize * spec.thumbnailScale));
                if (thumbnail != null) {
                    cell.setBackground(new BitmapDrawable(getResources(), thumbnail));
                }
                int index = selected.indexOf(item);
                String mark = index < 0 ? "" : spec.countable ? String.valueOf(index + 1) : "✓";
                cell.setText(thumbnail != null ? mark : mark + " " + new File(item.path).getName());
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> tap(position));

        confirm = new Button(this);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setEnabled(false);
        confirm.setOnClickListener(v -> answer(paths(selected)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        setContentView(root);
    }

    private void loadItems() {
        String[] columns = {"_id", "_data", "mime_type", "_size", "duration"};
        try (Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), columns, null, null, "_id")) {
            while (cursor != null && cursor.moveToNext()) {
                d_2 item = new d_2(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getLong(4));
                if ((item.d() || item.e()) && (!spec.chosenTypesOnly || spec.types.contains(typeOf(item)))) {
                    items.add(item);
                }
            }
        }
    }

    private Bitmap thumbnail(d_2 item, int size) {
        if (spec.loader == null) {
            return null;
        }
        if (!thumbnails.containsKey(item.id)) {
            thumbnails.put(item.id, spec.loader.a(this, item.a(), size));
        }
        return thumbnails.get(item.id);
    }

    /** The item at a grid position, or null for the camera cell. */
    private d_2 itemAt(int position) {
        int index = position - (spec.capture ? 1 : 0);
        return index < 0 ? null : items.get(index);
    }

    private void tap(int position) {
        d_2 item = itemAt(position);
        if (item == null) {
            capture();
        } else if (!selected.remove(item)) {
            String refusal = refusal(item);
            if (refusal != null) {
                Toast.makeText(this, refusal, Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        confirm.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    /** Why an item may not join the selection, or null when it may. */
    private String refusal(d_2 item) {
        if (!spec.types.contains(typeOf(item))) {
            return "不支持选择该类型的文件";
        }
        int images = 0;
        for (d_2 chosen : selected) {
            images += chosen.d() ? 1 : 0;
        }
        int videos = selected.size() - images;
        if (spec.exclusive && (item.d() ? videos : images) > 0) {
            return "不能同时选择图片和视频";
        }
        if (spec.maxImages >= 0) {
            if (item.d() && images >= spec.maxImages) {
                return "最多只能选择" + spec.maxImages + "张图片";
            }
            if (item.e() && videos >= spec.maxVideos) {
                return "最多只能选择" + spec.maxVideos + "个视频";
            }
        } else if (selected.size() >= spec.maxSelectable) {
            return "最多只能选择" + spec.maxSelectable + "个文件";
        }
        String message = null;
        for (c.l.a.m.a_2 filter : spec.filters) {
            c_2 refused = filter.a(this, item);
            if (refused != null && message == null) {
                message = refused.b;
            }
        }
        return message;
    }

    private static b_2 typeOf(d_2 item) {
        return item.d() ? b_2.IMAGE : b_2.VIDEO;
    }

    private void capture() {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        photo = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, spec.captureStrategy.a(this, photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && photo != null) {
            ArrayList<String> taken = new ArrayList<>();
            taken.add(photo.getPath());
            answer(taken);
        }
    }

    private static ArrayList<String> paths(List<d_2> chosen) {
        ArrayList<String> paths = new ArrayList<>();
        for (d_2 item : chosen) {
            paths.add(item.path);
        }
        return paths;
    }

    private void answer(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(a_2.EXTRA_RESULT_PATHS, paths));
        finish();
    }
}
