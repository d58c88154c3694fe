/*
 * Shows a single button that restarts MainActivity and finishes the current activity. newInstance
 * also puts the given url in both the fragment arguments and a static field.
 */
package net.lantetix.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

public class Reload_fragment extends Fragment {

	RelativeLayout v;
	/**
	 * Static, so the value written by the latest newInstance call is shared by every instance.
	 */
	public static String url;
	Button bt01;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = (RelativeLayout) inflater.inflate(R.layout.reload_fragment,
				container, false);

		findViews();
		setListener();

		return v;
	}

	private void findViews() {
		bt01 = (Button) v.findViewById(R.id.reload_fragment_button01);
	}

	private void setListener() {
		bt01.setOnClickListener(bt01_click);
	}

	public static Reload_fragment newInstance(String url_String) {

		Reload_fragment f = new Reload_fragment();

		Bundle args = new Bundle();
		args.putString("url", url_String);
		url = url_String;

		f.setArguments(args);

		return f;
	}

	View.OnClickListener bt01_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(Reload_fragment.this.getActivity(),
					MainActivity.class);
			startActivity(intent);
			// Finishing the host activity keeps it from remaining behind the new MainActivity.
			Reload_fragment.this.getActivity().finish();
		}
	};
}
