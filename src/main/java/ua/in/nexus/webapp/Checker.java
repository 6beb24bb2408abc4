/*
 * Shows the connection-error screen and reports the user's choice to the activity that started it
 * for a result. The check button asks ConnectivityManager for the active network and finishes only
 * when it is connected; otherwise a toast appears and the screen stays.
 */
package ua.in.nexus.webapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pridenia.mobile.app.R;

/**
 * Tells the user that the site could not be reached. "Try again" answers RESULT_OK once the
 * device is online; "Close" answers RESULT_CANCELED.
 */
public class Checker extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_screen);

		findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo() answers null when there is no network at all, hence the
				// null check.
				NetworkInfo network = manager.getActiveNetworkInfo();
				if (network != null && network.isConnected()) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(Checker.this, "No connection", Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back also ends with RESULT_CANCELED, the Activity default, so the caller sees
				// the same answer either way.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
