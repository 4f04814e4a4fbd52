/*
 * Stand-in for the MultiImageSelector library's chooser (see MultiImageSelector): it lists the
 * pictures on the device (the DCIM and Pictures folders, plus those already chosen), one check box
 * each, up to the allowed number; "完成" hands the chosen paths back under EXTRA_RESULT. The camera
 * tile of the real chooser is not offered.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {

	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_RESULT = "select_result";
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	private final ArrayList<String> chosen = new ArrayList<>();
	private int count;
	private Button done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		count = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE ? 1
				: getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
		ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
		ArrayList<String> pictures = new ArrayList<>();
		if (origin != null) {
			chosen.addAll(origin);
			pictures.addAll(origin);
		}
		for (String dir : new String[] {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
			find(Environment.getExternalStoragePublicDirectory(dir), pictures);
		}
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		done = new Button(this);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, chosen));
				finish();
			}
		});
		screen.addView(done);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (final String path : pictures) {
			CheckBox box = new CheckBox(this);
			box.setText(new File(path).getName());
			box.setChecked(chosen.contains(path));
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton b, boolean checked) {
					if (!checked) {
						chosen.remove(path);
					} else if (chosen.size() >= count) {
						b.setChecked(false);
						Toast.makeText(MultiImageSelectorActivity.this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
					} else {
						chosen.add(path);
					}
					showCount();
				}
			});
			list.addView(box);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		screen.addView(scroll);
		setContentView(screen);
		showCount();
	}

	private void showCount() {
		done.setText("完成(" + chosen.size() + "/" + count + ")");
	}

	private static void find(File dir, ArrayList<String> into) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				find(f, into);
			} else if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && !into.contains(f.getAbsolutePath())) {
				into.add(f.getAbsolutePath());
			}
		}
	}
}
